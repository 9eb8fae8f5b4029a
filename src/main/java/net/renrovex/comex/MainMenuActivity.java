/*
 * Menu screen with a camera button, a gallery button and a help menu item. Click actions are built
 * in the constructor and attached in onCreate. onCreate also shows a progress dialog and starts
 * SdCardCheckTask. A successful result for request 4543 passes photoFile to BitmapUtils.scanFile
 * and then opens ComexGalleryActivity. finish calls ColorTable.reset before closing.
 */
package net.renrovex.comex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import java.io.File;

import net.renrovex.media.BitmapUtils;
import net.renrovex.comex.data.ColorTable;
import net.renrovex.framework.SafeActionListener;

public class MainMenuActivity extends Activity {

	ProgressDialog progressDialog;
	File photoFile;
	private SafeActionListener takePhotoListener;
	private SafeActionListener galleryListener;
	
	/**
	 * True only when external storage reports MEDIA_MOUNTED. Any other state, such as read-only or
	 * removed storage, gives false.
	 */
	public static final boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	

	public MainMenuActivity() {
		// Built once per instance. onCreate attaches them to the two image views.
		takePhotoListener = new CameraCaptureAction(this);
		galleryListener = new MainMenuClickAction(this);
	}


	final void startColortableLoadThread() {
		// Runs ColorTableLoadRunnable on a new plain thread, off the UI thread. Each call starts
		// another thread.
		new Thread(new ColorTableLoadRunnable(this)).start();
	}


	final void openGallery() {
		Intent intent = new Intent();
		intent.setClass(this, ComexGalleryActivity.class);
		startActivity(intent);
	}


	public void finish() {
		// Resets the shared ColorTable, as PhotoActivity.onDestroy also does.
		ColorTable.reset();
		super.finish();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
        
        ImageView camera = (ImageView)this.findViewById(R.id.takePhotoImageView);
        camera.setOnClickListener(takePhotoListener);
        
		ImageView gallery = (ImageView)this.findViewById(R.id.galleryImageView);
        gallery.setOnClickListener(galleryListener);

        progressDialog = ProgressDialog.show(this, "", this.getString(R.string.loading), true);
        
        SdCardCheckTask checker = new SdCardCheckTask(this);
        checker.execute();
        
        
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		this.getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}


	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes and request codes are ignored. photoFile must already be set when
		// this result arrives.
		if (resultCode == RESULT_OK) {
			if (requestCode == 4543) {
				BitmapUtils.scanFile(this, this.photoFile);
				openGallery();

			}
		}
	}


	public boolean onOptionsItemSelected(MenuItem item) {
		// The help item opens HelpActivity and reports the item as handled. Any other item goes to
		// the default handling.
		if (item.getItemId() == R.id.menuItemAyuda) {
			Intent i = new Intent(this, HelpActivity.class);
			startActivity(i);
			return true;
		} else { 
			return super.onOptionsItemSelected(item);
		}
	}
	
}
