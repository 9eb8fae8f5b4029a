/*
 * Robolectric tests of the main menu's start. It shows a progress dialog and closes it. When
 * storage is mounted it then loads the colour table on a background thread; otherwise it shows a
 * warning whose button finishes the activity.
 */
package net.renrovex.comex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import java.lang.reflect.Field;

import net.renrovex.comex.data.ColorTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	@Before
	public void resetTable() throws Exception {
		// A load left running by an earlier test would fill the table behind this test's back.
		for (int i = 0; i < 500 && loading(); i++) {
			Thread.sleep(20);
		}
		ColorTable.reset();
	}

	/**
	 * A thread counts as loading while any frame of its stack belongs to ColorTable.
	 */
	private static boolean loading() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement call : stack) {
				if (call.getClassName().equals(ColorTable.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads the private static instance field by reflection, so the test sees whether the
	 * background load finished without calling getInstance, which ColorTableLoadRunnable relies on
	 * to load.
	 */
	private static Object loadedTable() throws Exception {
		Field instance = ColorTable.class.getDeclaredField("instance");
		instance.setAccessible(true);
		return instance.get(null);
	}

	private static MainMenuActivity start() throws Exception {
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		// Waits up to 100 rounds of 20 ms, about 2 s, idling the main looper so the dialog's
		// dismissal can run.
		for (int i = 0; i < 100 && activity.progressDialog.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(activity.progressDialog.isShowing());
		return activity;
	}

	@Test
	public void cardMountedClosesTheDialogAndLoadsTheTableInTheBackground() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainMenuActivity activity = start();
		for (int i = 0; i < 500 && loadedTable() == null; i++) {
			Thread.sleep(20);
		}
		assertNotNull(loadedTable());
		assertEquals(1400, ColorTable.getInstance(activity).getColors().length);
		// Only the progress dialog was ever shown, so no warning appeared.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void noCardWarnsAndItsButtonClosesTheApp() throws Exception {
		// No storage state is set here, so the start ends in the warning instead of the load.
		MainMenuActivity activity = start();
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		assertEquals("Aviso", shadowOf(warning).getTitle());
		// The negative button is the one that closes the app.
		warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
