/*
 * Starts the system camera so the photo is written to a timestamped JPEG in the storage directory.
 * The target file is stored on the activity's photoFile field before the camera opens.
 */
package net.renrovex.comex;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Date;

import net.renrovex.media.StorageDirectories;
import net.renrovex.framework.SafeActionListener;

final class CameraCaptureAction extends SafeActionListener {
	final MainMenuActivity activity;

	CameraCaptureAction(MainMenuActivity activityValue) {
		activity = activityValue;
	}

	@Override
	public void perform() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File outputDir = StorageDirectories.getDirectory();
		String date = DateFormat.format("yyyy_MM_dd_HH_mm_ss", new Date()).toString();
		activity.photoFile = new File(outputDir, "TINTORIA_" + date + ".jpeg");

		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
		// 4543 is the request code that the activity's onActivityResult receives back for this
		// capture.
		activity.startActivityForResult(i, 4543);
	}
}
