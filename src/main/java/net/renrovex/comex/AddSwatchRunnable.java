/*
 * Appends one family swatch to ColorChoiceActivity's family row. LoadColorsTask posts it with
 * runOnUiThread so the view changes on the UI thread.
 */
package net.renrovex.comex;

import net.renrovex.comex.widget.ColorButton;

final class AddSwatchRunnable implements Runnable {
	
	final ColorChoiceActivity activity;
	private final ColorButton swatch;

	AddSwatchRunnable(ColorChoiceActivity activity, ColorButton swatch) {
		this.activity = activity;
		this.swatch  = swatch;
	}
	
	public final void run() {
		activity.familyLayout.addView(swatch);
	}
	
}
