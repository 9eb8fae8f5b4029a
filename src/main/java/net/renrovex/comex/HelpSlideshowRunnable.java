package net.renrovex.comex;

/**
 * Shows the help frames in a loop; helpImages must not be empty.
 */
final class HelpSlideshowRunnable implements Runnable {
	// The layout already shows the first frame, so the first run shows the second.
	private int frameIndex = 1;
	final HelpActivity activity;

	HelpSlideshowRunnable(HelpActivity activityValue) {
		activity = activityValue;
	}

	@Override
	public final void run() {
		activity.helpImage.setImageResource(activity.helpImages[frameIndex]);
		frameIndex++;
		if (frameIndex >= activity.helpImages.length) {
			frameIndex = 0;
		}
		// Reposts itself every 5000 ms, so it keeps running until it is removed from the handler.
		activity.handler.postDelayed(this, 5000);
	}
};
