/*
 * Draws the photo layout, with its lasso overlay, into a bitmap, writes it as a JPEG to external
 * storage, and offers it through an app chooser as a send intent with a subject line. Controls are
 * hidden for the capture and shown again afterwards, whether it succeeded or not. Any exception in
 * between shows an error toast and leaves the share dialog open.
 */
package net.renrovex.comex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import net.renrovex.media.BitmapUtils;
import net.renrovex.framework.SafeActionListener;

final class EmailShareAction extends SafeActionListener {
	final PhotoActivity activity;

	EmailShareAction(PhotoActivity activityValue) {
		activity = activityValue;
	}

	@Override
	public final void perform() {
		activity.hideControls();

		try {
			// Destroying the old cache first forces a fresh render that matches the current screen
			// with the controls already hidden.
			activity.photoLayout.destroyDrawingCache();
			activity.photoLayout.buildDrawingCache();

			String fileName = DateFormat.format("yyyyMMddHHmmss", new Date()).toString();
			File nfile = new File(Environment.getExternalStorageDirectory(), "mail" + fileName + ".jpg");
			Bitmap toStore = BitmapUtils.prepare(activity, activity.photoLayout.getDrawingCache());
			FileOutputStream out = new FileOutputStream(nfile);
			// Quality 99 of 100, which keeps almost full detail for the mailed file.
			toStore.compress(Bitmap.CompressFormat.JPEG, 99, out);
			out.close();

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			// The wildcard MIME type lets any app that handles ACTION_SEND be listed in the
			// chooser.
			emailIntent.setType("*/*");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hola, estoy usando Tintoria Viva");
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(nfile));
			activity.startActivity(Intent.createChooser(emailIntent, activity
					.getString(R.string.msg_email_app_select)));

			// The dialog is hidden only on success; the catch below skips this line.
			activity.shareDialog.hide();
		} catch (Exception e) {
			Toast.makeText(activity, R.string.saved_error, Toast.LENGTH_LONG).show();
		}

		activity.showControls();
	}
}
