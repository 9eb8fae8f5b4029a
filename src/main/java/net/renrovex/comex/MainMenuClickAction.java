/*
 * Main menu click action that hands straight off to the activity's openGallery.
 */
package net.renrovex.comex;

import net.renrovex.framework.SafeActionListener;

final class MainMenuClickAction extends SafeActionListener {
	final MainMenuActivity activity;

	MainMenuClickAction(MainMenuActivity activityValue) {
		activity = activityValue;
	}

	@Override
	public void perform() {
		activity.openGallery();
	}

}
