/*
 * Opens the tapped gallery image in the photo screen, passing its URI under the "imagen" extra. It
 * then finishes the gallery activity, so back navigation does not return to it.
 */
package net.renrovex.comex;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final ComexGalleryActivity activity;

	GalleryItemClickListener(ComexGalleryActivity activityValue) {
		activity = activityValue;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent i = new Intent();
		i.setClass(activity, PhotoActivity.class);
		Uri uri = activity.galleryAdapter.getUri(position);
		// With a null URI the photo activity is started with no image extra at all.
		if (uri != null) {
			i.putExtra("imagen", uri);
		}
		activity.startActivity(i);
		activity.finish();
	}
}
