/*
 * Clicks the first swatch in the family row, which goes through ColorChoiceActivity.onClick and
 * fills the grid with that family's colors. At least one swatch must already be in the row.
 */
package net.renrovex.comex;

import net.renrovex.comex.widget.ColorButton;

final class ClickFirstSwatchRunnable implements Runnable {
	
	final ColorChoiceActivity activity;
	
	ClickFirstSwatchRunnable(ColorChoiceActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		((ColorButton)activity.familyLayout.getChildAt(0)).performClick();
	}
	
}
