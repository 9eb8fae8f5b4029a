/*
 * Bakes the current photo layout, including the lasso fill, into a new bitmap that replaces the
 * displayed photo, then ends lasso mode. The lasso toolbar is set to GONE and the controls are
 * hidden before the drawing cache is rebuilt, so the capture is taken without them.
 */
package net.renrovex.comex;

import android.graphics.Bitmap;
import android.view.View;

import net.renrovex.framework.SafeActionListener;

final class PhotoBitmapAction extends SafeActionListener {
	final PhotoActivity activity;

	PhotoBitmapAction(PhotoActivity activityValue) {
		activity = activityValue;
	}

	@Override
	public final void perform() {
		activity.lassoToolLayout.setVisibility(View.GONE);
		activity.hideControls();

		activity.photoLayout.destroyDrawingCache();
		activity.photoLayout.buildDrawingCache();

		activity.photoBitmap = null;
		activity.photoBitmap = Bitmap.createBitmap(activity.photoLayout.getDrawingCache());
		activity.photoImage.setImageBitmap(activity.photoBitmap);

		// Cancelling the lasso runs only after the fill has been copied into photoBitmap, so the
		// filled area stays in the image.
		activity.cancelLasso();
	}
}
