package net.renrovex.comex.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

/**
 * The ColorSwatchDrawable intercepts the call to draw its bitmap, rotates the
 * canvas by a given angle and paints a colored circle behind the bitmap.
 */
public final class ColorSwatchDrawable extends BitmapDrawable {

    private float rotation = 0;
    private int color = 0xff000000;
    private Bitmap bitmap;

    /**
     * Create the drawable with the resources and the bitmap
     * @param r The Resources
     * @param bitmap The bitmap to draw
     */
    public ColorSwatchDrawable(Resources r, Bitmap bitmap) {
        super(r, bitmap);
        this.bitmap = bitmap;
    }

    /**
     * Set the rotation to use in the current color image
     * @param angle The angle to rotate the image (in degrees)
     */
    public final void setRotation(float angle) {
        rotation = angle;
    }

    /**
     * Set the color in which to paint the swatch
     * @param color The color to paint, in integer form
     */
    public final void setColor(int color) {
        this.color = color;
    }

    /**
     * Draw the colored circle and the bitmap on the rotated canvas
     * @param canvas The canvas where we need to draw
     */
    @Override
    public final void draw(Canvas canvas) {
        Paint p = new Paint();
        // The rotation is in degrees and turns the canvas about its origin, not about the bitmap's
        // centre. It is undone at the end, so later drawing on the canvas is not turned.
        canvas.save();
        canvas.rotate(rotation);
        // The OR forces full alpha, so any color passed in is drawn opaque.
        p.setColor(color|0xff000000);
        // The circle sits 3 px right of and 4 px above the bitmap centre. For a 100x100 bitmap the
        // centre is (53, 46) and the radius is 31.
        float x = (bitmap.getWidth() >> 1) + 3;
        float y = (bitmap.getHeight() >> 1) - 4;
        float size = bitmap.getHeight() * 0.31f;
        canvas.drawCircle(x, y, size, p);
        // The bitmap is drawn after the circle, so it covers the circle.
        canvas.drawBitmap(bitmap, 0, 0, this.getPaint());
        canvas.restore();
    }
}
