/*
 * Lasso view: a tap places a corner point, a drag moves the point under the finger, and the
 * polygon through the points is filled in translucent color on an offscreen bitmap. Touches above
 * the bottom of the lasso toolbar are refused, so the toolbar still gets them. onSizeChanged must
 * run before the first onDraw, because it creates the bitmap and canvas that onDraw uses.
 */
package net.renrovex.comex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

public final class PhotoDrawingView extends View {

	private int color;
	private Bitmap bitmap;
	private Canvas canvas;
	private Path path = new Path();
	private Paint bitmapPaint;
	private Paint strokePaint;
	final PhotoActivity activity;
	private Vector<DrawPoint> points = new Vector<DrawPoint>();
	/**
	 * -1 means no point is being dragged.
	 */
	private int selectedIndex = -1;
	int touchRadius;

	public PhotoDrawingView(PhotoActivity activityValue, Context context, int colorValue) {
		super(context);

		activity = activityValue;
		// The hit radius is one eighth of the screen width minus one; a 480 px wide screen gives
		// 480/8-1 = 59 px.
		touchRadius = (activity.screenWidth / 8) - 1;

		color = colorValue;
		bitmapPaint = new Paint(Paint.DITHER_FLAG);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setColor(color);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeWidth(2.0f);
	}

	@Override
	protected final void onDraw(Canvas screen) {
		int numPoints = points.size();

		screen.drawBitmap(bitmap, 0, 0, bitmapPaint);
		DrawPoint point;

		for (int co = 0; co < numPoints; co++) {
			point = points.elementAt(co);

			if (activity.controlsVisible) {
				screen.drawCircle(point.getX(), point.getY(), touchRadius, strokePaint);
				screen.drawPoint(point.getX(), point.getY(), strokePaint);
			}

			// The path is rebuilt only when there are at least three points, the fewest that
			// enclose an area.
			if (numPoints > 2) {
				if (co == 0) {
					path.reset();
					path.moveTo(point.getX(), point.getY());
				} else {
					path.lineTo(point.getX(), point.getY());
				}
			}
		}

		if (path != null) {
			// The fill is painted into the offscreen bitmap after that bitmap has already been
			// drawn to the screen, so a frame shows the fill from the previous pass. Erasing first
			// stops old shapes from piling up.
			bitmap.eraseColor(Color.TRANSPARENT);
			strokePaint.setAlpha(180);
			strokePaint.setStyle(Paint.Style.FILL);
			canvas.drawPath(path, strokePaint);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setAlpha(255);
		}
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		bitmap = null;
		// The old bitmap is dropped on each resize, so the fill must be painted again by a later
		// onDraw.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
		canvas = new Canvas(bitmap);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		// Returning false lets the toolbar area handle its own touches.
		if (y < activity.lassoToolLayout.getBottom()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int current = -1;
			DrawPoint other;
			// The first point within touchRadius wins, so where circles overlap the earliest added
			// point is picked.
			for (int co = 0; co < points.size(); co++) {
				other = points.elementAt(co);
				if (Math.hypot(x - other.getX(), y - other.getY()) < touchRadius) {
					current = co;
					break;
				}
			}
			selectedIndex = current;

			// A tap away from every point appends a new point and selects it, so the same gesture
			// can drag it.
			if (selectedIndex < 0) {
				points.add(new DrawPoint(this, x, y));
				selectedIndex = points.size() - 1;
			}

			invalidate();

			break;
		case MotionEvent.ACTION_MOVE:
			if (selectedIndex >= 0) {
				DrawPoint p = new DrawPoint(this, x, y);
				// Replacing the point at the same index keeps the order in which the polygon
				// visits the points.
				points.removeElementAt(selectedIndex);
				points.add(selectedIndex, p);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			selectedIndex = -1;
			invalidate();
			break;
		}
		return true;
	}
}
