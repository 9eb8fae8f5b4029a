/*
 * Checks off the UI thread whether the SD card is mounted. It then closes the activity's progress
 * dialog and starts loading the color table. If no card is present, it shows a warning whose
 * button finishes the activity.
 */
package net.renrovex.comex;

import android.app.AlertDialog;
import android.os.AsyncTask;

final class SdCardCheckTask extends AsyncTask<Object, Integer, Object> {
	final MainMenuActivity activity;

	SdCardCheckTask(MainMenuActivity activityValue) {
		activity = activityValue;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		if (MainMenuActivity.isSdCardMounted()) {
			// The two strings act as markers for onPostExecute; only "Sin SD" shows the warning.
			return "OK";
		}
		return "Sin SD";
	}

	@Override
	protected void onPostExecute(Object result) {
		// If closing the dialog throws, startColortableLoadThread is skipped as well, because it
		// sits in the same try block.
		try {
			activity.progressDialog.hide();
			activity.progressDialog.dismiss();
			activity.startColortableLoadThread();
		} catch (Exception e) {
		}

		if (result.equals("Sin SD")) {
			// salir
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Aviso");
			builder.setMessage(R.string.nosd);
			builder.setCancelable(true);
			builder.setNegativeButton(R.string.aceptar, new FinishOnClickListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
}
