/*
 * Robolectric tests of the photo screen's share dialog. Saving writes, scans and toasts, or toasts
 * an error. Email offers a saved JPEG to a send chooser. The Facebook path passes the JPEG bytes
 * to FbConnect, and they must end up in an fb-uploads folder under the temp directory; the screen
 * closes on success and offers a retry on failure. Each test gets a fresh temp directory and a
 * reset colour table.
 */
package net.renrovex.comex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import net.renrovex.comex.data.ColorTable;
import net.renrovex.comex.fbconnect.CallbackRegistry;
import net.renrovex.comex.fbconnect.FbConnect;
import net.renrovex.media.StorageDirectories;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * The real temp directory, put back after every test.
	 */
	private String tmp = System.getProperty("java.io.tmpdir");

	@Before
	public void setUp() throws Exception {
		ColorTable.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A fresh temp directory per test keeps fb-uploads empty, so each upload check finds
		// exactly one file.
		System.setProperty("java.io.tmpdir", Files.createTempDirectory("fb").toString());
	}

	@After
	public void restoreTmp() {
		System.setProperty("java.io.tmpdir", tmp);
	}

	/**
	 * Writes a 40×60 JPEG, opens the photo screen on it, picks the share item and taps the given
	 * dialog button.
	 */
	private static PhotoActivity share(int button) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), "p.jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Intent i = new Intent().putExtra("imagen", Uri.fromFile(f));
		PhotoActivity a = Robolectric.buildActivity(PhotoActivity.class, i).setup().get();
		a.onOptionsItemSelected(new RoboMenuItem(R.id.menuItemCompartir));
		assertTrue(a.shareDialog.isShowing());
		a.shareDialog.findViewById(button).performClick();
		return a;
	}

	@Test
	public void saveWritesScansAndToasts() throws Exception {
		PhotoActivity a = share(R.id.btn_save);
		File[] saved = StorageDirectories.getImageDirectory().listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("IMG_.*\\.jpeg"));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
		assertEquals(a.getString(R.string.saves_ok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveToAnUnwritableFolderToastsTheError() throws Exception {
		// A plain file named Imagenes stops the saved-images folder from being made, so the save
		// fails and toasts the error.
		new File(Environment.getExternalStorageDirectory(), "Imagenes").createNewFile();
		PhotoActivity a = share(R.id.btn_save);
		assertEquals(a.getString(R.string.saved_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emailOffersTheSavedJpegToASendChooser() throws Exception {
		Intent chooser = shadowOf(share(R.id.btn_email)).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNotNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
		File mail = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(Environment.getExternalStorageDirectory(), mail.getParentFile());
		assertTrue(mail.getName().matches("mail.*\\.jpg"));
		byte[] jpeg = Files.readAllBytes(mail.toPath());
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the mailed file holds real JPEG data.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
	}

	private static FbConnect facebook() throws Exception {
		Intent i = shadowOf(share(R.id.btn_fb)).getNextStartedActivity();
		assertEquals(FbConnect.class.getName(), i.getComponent().getClassName());
		FbConnect fb = Robolectric.buildActivity(FbConnect.class, i).setup().get();
		// Idling runs any work the screen queued on the main looper while starting.
		shadowOf(Looper.getMainLooper()).idle();
		return fb;
	}

	/**
	 * Passes when the folder holds exactly one file whose bytes equal the "imagen" extra and the
	 * screen is finishing.
	 */
	private static void assertUploaded(FbConnect fb, File folder) throws Exception {
		File[] up = folder.listFiles();
		assertEquals(1, up.length);
		assertArrayEquals(fb.getIntent().getByteArrayExtra("imagen"), Files.readAllBytes(up[0].toPath()));
		assertTrue(fb.isFinishing());
	}

	@Test
	public void facebookUploadsTheJpegBytesAndCloses() throws Exception {
		FbConnect fb = facebook();
		byte[] jpeg = fb.getIntent().getByteArrayExtra("imagen");
		assertEquals((byte) 0xFF, jpeg[0]);
		assertUploaded(fb, new File(System.getProperty("java.io.tmpdir"), "fb-uploads"));
	}

	@Test
	public void aSavedSessionUploadsAtOnceAndTheClosedScreenIsNoLongerNotified() throws Exception {
		// A stored access token under facebook-session lets FbConnect upload straight away.
		RuntimeEnvironment.getApplication().getSharedPreferences("facebook-session", 0).edit()
				.putString("access_token", "saved").commit();
		Intent i = shadowOf(share(R.id.btn_fb)).getNextStartedActivity();
		ActivityController<FbConnect> screen = Robolectric.buildActivity(FbConnect.class, i).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertUploaded(screen.get(), new File(System.getProperty("java.io.tmpdir"), "fb-uploads"));
		screen.destroy();
		// After destroy, a retry notice must not reach the closed screen, so its yes/no bar stays
		// invisible.
		CallbackRegistry.notifyRetry();
		assertEquals(View.INVISIBLE, screen.get().findViewById(R.id.yesNoLinearLayout).getVisibility());
	}

	@Test
	public void failedUploadOffersARetryThatPostsAgain() throws Exception {
		File folder = new File(System.getProperty("java.io.tmpdir"), "fb-uploads");
		// A plain file in place of the fb-uploads folder makes the first upload fail, so the
		// screen shows the retry text and yes/no bar and stays open.
		folder.createNewFile();
		FbConnect fb = facebook();
		assertEquals(fb.getString(R.string.retry), ((android.widget.TextView) fb.findViewById(R.id.txt)).getText().toString());
		assertEquals(View.VISIBLE, fb.findViewById(R.id.yesNoLinearLayout).getVisibility());
		assertFalse(fb.isFinishing());
		// Removing the blocking file lets the post button's second attempt succeed.
		folder.delete();
		fb.findViewById(R.id.postButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertUploaded(fb, folder);
	}
}
