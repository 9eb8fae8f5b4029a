/*
 * Captures the photo layout the same way as the e-mail share and compresses it to JPEG in memory.
 * The bytes go to the Facebook connect activity under the "imagen" extra, then the share dialog
 * closes and the controls are restored.
 */
package net.renrovex.comex;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import net.renrovex.media.BitmapUtils;
import net.renrovex.comex.fbconnect.FbConnect;
import net.renrovex.framework.SafeActionListener;

final class FacebookShareAction extends SafeActionListener {
	final PhotoActivity activity;

	FacebookShareAction(PhotoActivity activityValue) {
		activity = activityValue;
	}

	@Override
	public final void perform() {
		activity.hideControls();
		activity.photoLayout.destroyDrawingCache();
		activity.photoLayout.buildDrawingCache();

		ByteArrayOutputStream arg = new ByteArrayOutputStream();
		Bitmap toFacebook = BitmapUtils.prepare(activity, activity.photoLayout.getDrawingCache());
		// The whole image travels inside the intent as a byte array, so it is compressed harder
		// (60) than the e-mail file (99).
		toFacebook.compress(Bitmap.CompressFormat.JPEG, 60, arg);
		byte[] imagenArray = arg.toByteArray();

		Intent facebookIntent = new Intent(activity, FbConnect.class);
		facebookIntent.putExtra("imagen", imagenArray);
		activity.startActivity(facebookIntent);

		activity.shareDialog.hide();
		activity.showControls();
	}

}
