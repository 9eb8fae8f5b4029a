/*
 * Robolectric tests linking the main menu's camera button, the media scanner and the gallery
 * screen. A captured photo must be named and placed in the photo folder, then scanned and listed.
 * A cancelled capture must leave nothing behind. The gallery must list image files from both
 * folders and open a tapped one on the photo screen.
 */
package net.renrovex.comex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import net.renrovex.media.StorageDirectories;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static File jpeg(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/**
	 * The gallery search runs synchronously while the activity starts, so its progress dialog must
	 * already be closed once setup returns.
	 */
	private static ComexGalleryActivity gallery(Intent intent) {
		ComexGalleryActivity gallery = Robolectric.buildActivity(ComexGalleryActivity.class, intent).setup().get();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return gallery;
	}

	/**
	 * One tap is read from both the for-result queue and the plain started queue, checking the
	 * same launch for the image-capture action and request code 4543.
	 */
	private static ShadowActivity.IntentForResult capture(MainMenuActivity main) {
		main.findViewById(R.id.takePhotoImageView).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());
		assertEquals(4543, started.requestCode);
		return started;
	}

	@Test
	public void photoTakenIsScannedAndListedByTheGallery() throws Exception {
		MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		Intent camera = capture(main).intent;
		// The camera is told to write to a file Uri whose path must sit directly in
		// StorageDirectories.getDirectory().
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(StorageDirectories.getDirectory(), photo.getParentFile());
		assertTrue(photo.getName().matches("TINTORIA_\\d{4}(_\\d\\d){5}\\.jpeg"));
		// The photo is written before the result is delivered, as the camera would have saved it
		// by then.
		jpeg(photo);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		// An OK result must scan exactly the photo's path and then start the gallery, which lists
		// that single file.
		assertEquals(Collections.singleton(photo.getAbsolutePath()), ShadowMediaScannerConnection.getSavedPaths());
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ComexGalleryActivity.class.getName(), started.getComponent().getClassName());
		ComexGalleryActivity gallery = gallery(started);
		assertEquals(1, gallery.gallery.getAdapter().getCount());
		assertEquals(Uri.fromFile(photo), gallery.galleryAdapter.getUri(0));
	}

	@Test
	public void cancelledCaptureOpensNothingAndLeavesTheGalleryEmpty() throws Exception {
		MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		Intent camera = capture(main).intent;
		// Android empties the file:// output before the camera starts, as for apps below SDK 30.
		new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).createNewFile();
		shadowOf(main).receiveResult(camera, Activity.RESULT_CANCELED, null);
		// A cancel starts nothing and scans nothing, and the gallery's length check skips the
		// zero-length file left behind, giving zero items.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
		assertEquals(0, gallery(new Intent()).gallery.getAdapter().getCount());
	}

	@Test
	public void galleryListsBothFoldersAndATapOpensThePhoto() throws Exception {
		jpeg(new File(StorageDirectories.getDirectory(), "a.jpeg"));
		File saved = jpeg(new File(StorageDirectories.getImageDirectory(), "b.jpeg"));
		// c.txt fails the extension filter, so only the two JPEGs are listed.
		new File(StorageDirectories.getImageDirectory(), "c.txt").createNewFile();
		ComexGalleryActivity gallery = gallery(new Intent());
		assertEquals(2, gallery.gallery.getAdapter().getCount());
		// Position 1 is b.jpeg because the photo folder, holding only a.jpeg, is listed first.
		gallery.gallery.performItemClick(null, 1, 1);
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(PhotoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Uri.fromFile(saved), started.getParcelableExtra("imagen"));
		assertTrue(gallery.isFinishing());
	}
}
