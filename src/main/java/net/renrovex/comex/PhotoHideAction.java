/*
 * Save button action: saves the image through the photo activity, then hides the share dialog.
 */
package net.renrovex.comex;

import net.renrovex.framework.SafeActionListener;

final class PhotoHideAction extends SafeActionListener {
	final PhotoActivity activity;

	PhotoHideAction(PhotoActivity activityValue) {
		activity = activityValue;
	}

	@Override
	public final void perform() {
		activity.saveImage();
		activity.shareDialog.hide();
	}
}
