package net.renrovex.comex;

import a.b.a.b.d_2;
import a.b.a.b.e_2;
import a.b.a.b.f;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Gallery;

import net.renrovex.media.GalleryListener;
import net.renrovex.media.StorageDirectories;
import net.renrovex.comex.widget.UriHolder;

/**
 * Images arrive through GalleryListener callbacks while the progress dialog shows.
 */
public class ComexGalleryActivity extends Activity implements GalleryListener {

	protected f imageLoader = f.a();
	GalleryAdapter galleryAdapter;
	d_2 displayOptions;
	Gallery gallery;
	private ProgressDialog progressDialog;


	@Override
	public final void hideProgress() {
		this.progressDialog.hide();
	}
	
	
	@Override
	public final void addImage(Uri imageUri) {
		UriHolder uriHolder = new UriHolder(imageUri);
		// Posted to the UI thread, so addImage may be called from any thread.
		this.runOnUiThread(new GalleryImageAdder(this, uriHolder));
	}
	

	public void finish() {
		// Dismissing before finishing keeps the dialog's window from outliving the activity.
		this.progressDialog.dismiss();
		super.finish();
	}


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gallery_layout);
		// Bitmap.Config.RGB_565 uses 2 bytes per pixel and has no alpha.
		displayOptions = new e_2().a().b().c().d().e().a(Bitmap.Config.RGB_565).f();

		this.gallery = (Gallery)this.findViewById(R.id.gallery1);
		galleryAdapter = new GalleryAdapter(this);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		this.progressDialog = ProgressDialog.show(this, "", this.getString(R.string.loading), true);
	}


	public void onStart() {
		super.onStart();
    	// This runs on every onStart, so coming back to this screen shows the dialog again until
    	// hideProgress.
    	this.progressDialog.show();
    	StorageDirectories.init(this);
	}
	
	
}
