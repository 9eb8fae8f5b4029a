/*
 * Supplies the gallery widget from a growing list of image URI holders. Each cell is an ImageView,
 * either reused or inflated from a layout, that the activity's image loader fills from a file URL
 * and that gets a tinted background. Items and IDs are just positions, so callers map a position
 * back to its URI through getUri.
 */
package net.renrovex.comex;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.Vector;

import net.renrovex.comex.widget.UriHolder;

// Adaptador que manejará vistas de imagen en la galería
final class GalleryAdapter extends BaseAdapter {

	// Vector de imágenes que se agregarán a la vista
	private Vector<UriHolder> images = new Vector<UriHolder>();

	final ComexGalleryActivity activity;

	GalleryAdapter(ComexGalleryActivity activityValue) {
		activity = activityValue;
	}

	/**
	 * elementAt throws ArrayIndexOutOfBoundsException for any position outside 0 to getCount()-1.
	 */
	public final Uri getUri(int i) {
		UriHolder uh = images.elementAt(i);
		return uh.getUri();
	}

	// Método para agregar una imagen al adaptador
	public final void addImage(UriHolder image) {
		images.add(image);
	}

	@Override
	public final int getCount() {
		return images.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the holder; callers that need the image use getUri.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell comes from this same adapter, so the cast holds; null means a new cell
		// must be inflated.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = (ImageView) activity.getLayoutInflater().inflate(R.layout.item_gallery_image, parent, false);
		}

		if ((images != null) && (images.size() > 0)) {
			activity.imageLoader.displayImage("file:///" + getUri(position).getPath(), imageView, activity.displayOptions);
		}

		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		GradientDrawable sd = (GradientDrawable) activity.getResources().getDrawable(R.drawable.customshape);
		sd.setBounds(10, 10, 10, 10);
		sd.setColor(0xee668888);
		imageView.setBackgroundDrawable(sd);

		return imageView;
	}

}
