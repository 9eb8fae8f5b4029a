package net.renrovex.comex;

import net.renrovex.comex.widget.UriHolder;

/**
 * Adds one image holder to the gallery adapter and sets the adapter on the gallery again. addImage
 * does not notify observers, so re-setting the adapter is what makes the gallery pick up the new
 * count.
 */
final class GalleryImageAdder implements Runnable {
	private final UriHolder image;
	final ComexGalleryActivity activity;

	GalleryImageAdder(ComexGalleryActivity activityValue, UriHolder imageValue) {
		activity = activityValue;
		image = imageValue;
	}

	@Override
	public final void run() {
		activity.galleryAdapter.addImage(image);
		activity.gallery.setAdapter(activity.galleryAdapter);
	}
}
