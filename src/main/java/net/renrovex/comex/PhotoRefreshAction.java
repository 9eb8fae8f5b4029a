/*
 * Action that abandons the current lasso selection through the photo activity's cancelLasso.
 */
package net.renrovex.comex;

import net.renrovex.framework.SafeActionListener;

final class PhotoRefreshAction extends SafeActionListener {
	final PhotoActivity activity;

	PhotoRefreshAction(PhotoActivity activityValue) {
		activity = activityValue;
	}

	@Override
	public final void perform() {
		activity.cancelLasso();
	}
}
