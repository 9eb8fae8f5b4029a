/*
 * Shows a modal loading dialog while the color table singleton is built on a background thread,
 * then closes the dialog. Only the side effect of ColorTable.getInstance matters, and its return
 * value is discarded.
 */
package net.renrovex.comex;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import net.renrovex.comex.data.ColorTable;

final class LoadingTask extends AsyncTask<Object, Object, Object> {
	final PhotoActivity activity;

	LoadingTask(PhotoActivity activityValue) {
		activity = activityValue;
	}

	private ProgressDialog progressDialog;

	@Override
	protected final Object doInBackground(Object... params) {
		ColorTable.getInstance(activity);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Any exception while closing the dialog is ignored, so a failed dismissal cannot crash
		// this callback.
		try {
			progressDialog.hide();
			progressDialog.dismiss();
			progressDialog = null;
		} catch (Exception e) {
		}
	}

	@Override
	protected final void onPreExecute() {
		// The final true makes the dialog indeterminate: a spinner with no progress value.
		progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.loading), true);
	}
}
