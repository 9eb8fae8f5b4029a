/*
 * Holds the fixed coordinates of one lasso corner. Moving a corner replaces the object at its
 * index rather than changing it, so there are no setters.
 */
package net.renrovex.comex;

final class DrawPoint {
	private float x;
	private float y;
	final PhotoDrawingView view;

	public DrawPoint(PhotoDrawingView viewValue, float xValue, float yValue) {
		view = viewValue;
		x = xValue;
		y = yValue;
	}

	public final float getY() {
		return y;
	}

	public final float getX() {
		return x;
	}
};
