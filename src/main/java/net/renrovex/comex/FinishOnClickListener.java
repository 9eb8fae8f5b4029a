/*
 * Dialog button handler that finishes the main menu activity held by the SD card check task that
 * created it.
 */
package net.renrovex.comex;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final SdCardCheckTask task;

	FinishOnClickListener(SdCardCheckTask taskValue) {
		task = taskValue;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		task.activity.finish();
	}
}
