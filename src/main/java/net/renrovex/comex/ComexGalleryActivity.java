/*
 * Shows images in a Gallery widget while a progress dialog covers the loading. Images arrive
 * through the GalleryListener callbacks. addImage wraps each Uri in a UriHolder and posts a
 * GalleryImageAdder with runOnUiThread, so callers need not be on the UI thread. hideProgress
 * hides the dialog. Each onStart shows the dialog again and calls StorageDirectories.init.
 */
package net.renrovex.comex;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Gallery;

import net.renrovex.media.GalleryListener;
import net.renrovex.media.StorageDirectories;
import net.renrovex.comex.widget.UriHolder;

public class ComexGalleryActivity extends Activity implements GalleryListener {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	GalleryAdapter galleryAdapter;
	DisplayImageOptions displayOptions;
	Gallery gallery;
	private ProgressDialog progressDialog;


	@Override
	public final void hideProgress() {
		this.progressDialog.hide();
	}
	
	
	@Override
	public final void addImage(Uri imageUri) {
		UriHolder uriHolder = new UriHolder(imageUri);
		this.runOnUiThread(new GalleryImageAdder(this, uriHolder));
	}
	

	public void finish() {
		// Dismissed rather than hidden, so the dialog's window goes away together with the
		// activity.
		this.progressDialog.dismiss();
		super.finish();
	}


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gallery_layout);
		// RGB_565 uses two bytes per pixel instead of four. Images are cached in memory and on
		// disk, and their EXIF orientation is applied.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

		this.gallery = (Gallery)this.findViewById(R.id.gallery1);
		galleryAdapter = new GalleryAdapter(this);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		// The dialog is created here and shown again in onStart. Only hideProgress and finish hide
		// or dismiss it.
		this.progressDialog = ProgressDialog.show(this, "", this.getString(R.string.loading), true);
	}


	public void onStart() {
		super.onStart();
    	this.progressDialog.show();
    	StorageDirectories.init(this);
	}
	
	
}
