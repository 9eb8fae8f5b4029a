/*
 * Callback pair for the folder search: addImage runs once per matching file, then hideProgress
 * exactly once.
 */
package net.renrovex.media;

import android.net.Uri;

/**
 * Receives the images that StorageDirectories.init finds, then the end of the search.
 */
public interface GalleryListener {

	void addImage(Uri imageUri);

	/**
	 * Called once every image has been added; it touches views, so it runs on the UI thread.
	 */
	void hideProgress();
}
