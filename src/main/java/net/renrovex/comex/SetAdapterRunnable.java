/*
 * Puts one family's ColorAdapter into ColorChoiceActivity's grid. LoadColorsTask posts it with
 * runOnUiThread, so the GridView changes on the UI thread.
 */
package net.renrovex.comex;

import net.renrovex.comex.widget.ColorAdapter;

final class SetAdapterRunnable implements Runnable {
	
	final ColorChoiceActivity activity;
	private final ColorAdapter adapter;

	SetAdapterRunnable(ColorChoiceActivity activity, ColorAdapter adapter) {
		this.activity = activity;
		this.adapter  = adapter;
	}
	
	public final void run() {
		activity.gridView.setAdapter(adapter);
	}
	
}
