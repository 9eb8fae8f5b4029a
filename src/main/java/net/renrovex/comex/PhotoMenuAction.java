/*
 * Action that starts lasso mode by calling the photo activity's startLasso.
 */
package net.renrovex.comex;

import net.renrovex.framework.SafeActionListener;

final class PhotoMenuAction extends SafeActionListener {
	final PhotoActivity activity;

	PhotoMenuAction(PhotoActivity activityValue) {
		activity = activityValue;
	}

	@Override
	public final void perform() {
		activity.startLasso();
	}
}
