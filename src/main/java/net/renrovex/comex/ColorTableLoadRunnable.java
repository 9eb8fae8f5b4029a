/*
 * Holds the menu activity only as the Context for ColorTable.getInstance; run() discards the
 * returned table, so its whole effect is the load.
 */
package net.renrovex.comex;

import net.renrovex.comex.data.ColorTable;

/**
 * Loads the shared ColorTable off the UI thread, so the photo screen finds it ready.
 */
final class ColorTableLoadRunnable implements Runnable {
	final MainMenuActivity activity;

	ColorTableLoadRunnable(MainMenuActivity activityValue) {
		activity = activityValue;
	}

	@Override
	public final void run() {
		ColorTable.getInstance(activity);
	}
}
