/*
 * Robolectric tests of the photo screen, each run on a generated picture painted with two known
 * table colours, entries 0 and 97. They check colour identification at the centre and under a
 * drag, the analysis labels, and the lasso tool's polygon painting and exits. They also check
 * closing on an unreadable file and the sampling and turning of large photos to the screen size.
 */
package net.renrovex.comex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import net.renrovex.comex.data.ColorTable;
import net.renrovex.comex.widget.ColorEntry;
import net.renrovex.comex.widget.ColorSwatchDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

	ColorEntry a, b;

	@Before
	public void setUp() {
		ColorTable.reset();
		ColorEntry[] c = ColorTable.getInstance(RuntimeEnvironment.getApplication()).getColors();
		a = c[0]; // light: black text
		b = c[97]; // dark: white text
	}

	// Colour a in the left quarter, b in the rest.
	private PhotoActivity start(int w, int h) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(b.argb);
		for (int x = 0; x < w / 4; x++) {
			for (int y = 0; y < h; y++) {
				bmp.setPixel(x, y, a.argb);
			}
		}
		// A lossless PNG keeps the exact argb values, so the screen can match pixels back to table
		// entries.
		File f = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(f);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent i = new Intent().putExtra("imagen", Uri.fromFile(f));
		return Robolectric.buildActivity(PhotoActivity.class, i).setup().get();
	}

	/**
	 * Down and event times and meta state are zero; only action and position matter to the
	 * handlers under test.
	 */
	private static MotionEvent ev(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	/**
	 * Checks the label text as code, space, name, its background and text colour, and the private
	 * rotation of the loupe's ColorSwatchDrawable, read by reflection and compared exactly.
	 */
	private static void assertShows(PhotoActivity act, ColorEntry e, int textColor, float turn) throws Exception {
		TextView t = act.findViewById(R.id.colorTextView);
		assertEquals(e.code + " " + e.name, t.getText().toString());
		assertEquals(e.argb, ((ColorDrawable) t.getBackground()).getColor());
		assertEquals(textColor, t.getCurrentTextColor());
		Field f = ColorSwatchDrawable.class.getDeclaredField("rotation");
		f.setAccessible(true);
		assertEquals(turn, f.getFloat(((ImageView) act.findViewById(R.id.lupaImageView)).getDrawable()), 0);
	}

	private static Intent lasso(PhotoActivity act, ColorEntry e) {
		act.onOptionsItemSelected(new RoboMenuItem(R.id.menuItemLassoTool));
		Intent req = shadowOf(act).getNextStartedActivityForResult().intent;
		shadowOf(act).receiveResult(req, Activity.RESULT_OK,
				new Intent().putExtra("color", e.argb).putExtra("codigo", e.code).putExtra("nombre", e.name));
		shadowOf(Looper.getMainLooper()).idle();
		return req;
	}

	@Test
	public void identifiesTheCentreAndTouchedColours() throws Exception {
		PhotoActivity act = start(160, 235);
		// A 160×235 picture has b at its centre, so the screen opens on b with white text.
		assertShows(act, b, 0xffffffff, 180);
		// ACTION_DOWN alone leaves the reading on the centre; only a move or lift samples the
		// touched point, each point giving its own expected swatch turn.
		act.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 5, 300));
		assertShows(act, b, 0xffffffff, 180);
		act.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 5, 300));
		assertShows(act, a, 0xff000000, 270);
		act.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 5, 10));
		assertShows(act, a, 0xff000000, 0);
		// The options menu is not created during the drag, only once the finger lifts.
		assertNull(shadowOf(act).getOptionsMenu());
		act.onTouchEvent(ev(MotionEvent.ACTION_UP, 300, 10));
		assertShows(act, b, 0xffffffff, 90);
		assertNotNull(shadowOf(act).getOptionsMenu());
	}

	@Test
	public void analyseLabelsEachDistinctColourOnce() throws Exception {
		PhotoActivity act = start(160, 235);
		ViewGroup overlay = null;
		for (int i = 0; i < act.photoLayout.getChildCount(); i++) {
			if (act.photoLayout.getChildAt(i) instanceof RelativeLayout) overlay = (ViewGroup) act.photoLayout.getChildAt(i);
		}
		// Analysing twice must still leave two labels, so each run replaces the earlier labels
		// instead of adding to them.
		for (int n = 0; n < 2; n++) {
			act.onOptionsItemSelected(new RoboMenuItem(R.id.menuItemAnalizar));
			assertEquals(2, overlay.getChildCount());
		}
		assertEquals(a.code + "\n" + a.name, ((TextView) overlay.getChildAt(0)).getText().toString());
		assertEquals(b.code + "\n" + b.name, ((TextView) overlay.getChildAt(1)).getText().toString());
		assertEquals(a.argb, ((GradientDrawable) overlay.getChildAt(0).getBackground()).getColor().getDefaultColor());
		assertEquals(b.argb, ((GradientDrawable) overlay.getChildAt(1).getBackground()).getColor().getDefaultColor());
	}

	@Test
	public void lassoPaintsAPolygonIntoThePhotoAndIsLeftByMenuOrBack() throws Exception {
		PhotoActivity act = start(160, 235);
		Intent req = lasso(act, a);
		// Choosing the lasso item opens the chooser for a result with "laso" true; lasso() then
		// hands back the colour as the chooser would.
		assertEquals(ColorChoiceActivity.class.getName(), req.getComponent().getClassName());
		assertTrue(req.getBooleanExtra("laso", false));
		View tools = act.findViewById(R.id.lassoToolLinearLayout);
		assertEquals(View.VISIBLE, tools.getVisibility());
		RoboMenu menu = new RoboMenu(act);
		act.onCreateOptionsMenu(menu);
		act.onPrepareOptionsMenu(menu);
		// While the tool is shown the first two menu items are disabled and only the lasso item
		// stays enabled.
		assertFalse(menu.getItem(0).isEnabled() || menu.getItem(1).isEnabled());
		assertTrue(menu.findItem(R.id.menuItemLassoTool).isEnabled());
		PhotoDrawingView view = (PhotoDrawingView) act.photoLayout.getChildAt(act.photoLayout.getChildCount() - 2);
		float y = tools.getBottom();
		// A touch just above the tool bar's bottom edge is refused.
		assertFalse(view.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 100, y - 1)));
		for (float[] p : new float[][] {{50, y + 100}, {250, y + 100}, {150, y + 250}}) {
			assertTrue(view.onTouchEvent(ev(MotionEvent.ACTION_DOWN, p[0], p[1])));
			view.onTouchEvent(ev(MotionEvent.ACTION_UP, p[0], p[1]));
		}
		// A press near the first point and a move drag that point to x 60 instead of adding a
		// fourth, so the list still holds three.
		view.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 55, y + 105));
		view.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 60, y + 150));
		Field f = PhotoDrawingView.class.getDeclaredField("points");
		f.setAccessible(true);
		List<?> points = (List<?>) f.get(view);
		assertEquals(3, points.size());
		assertEquals(60, ((DrawPoint) points.get(0)).getX(), 0);
		Bitmap old = act.photoBitmap;
		// OK must replace the bitmap with one derived from the old, show it, hide the tools,
		// detach the drawing view and re-enable the menu.
		act.findViewById(R.id.okButton).performClick();
		assertNotSame(old, act.photoBitmap);
		assertTrue(shadowOf(act.photoBitmap).getDescription().contains(shadowOf(old).getDescription()));
		assertSame(act.photoBitmap, ((BitmapDrawable) act.photoImage.getDrawable()).getBitmap());
		assertEquals(View.GONE, tools.getVisibility());
		assertNull(view.getParent());
		act.onPrepareOptionsMenu(menu);
		assertTrue(menu.getItem(0).isEnabled() && menu.getItem(1).isEnabled());
		// The lasso item toggles the tool off; with the tool on, the first back press only hides
		// it and the second finishes the screen.
		lasso(act, b);
		act.onOptionsItemSelected(new RoboMenuItem(R.id.menuItemLassoTool));
		assertEquals(View.GONE, tools.getVisibility());
		lasso(act, b);
		act.onBackPressed();
		assertEquals(View.GONE, tools.getVisibility());
		assertFalse(act.isFinishing());
		act.onBackPressed();
		assertTrue(act.isFinishing());
	}

	@Test
	public void anUnreadableImageClosesTheScreen() throws Exception {
		// With invalid image data refused, the empty temp file cannot be decoded, and the screen
		// must finish during setup.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Intent i = new Intent().putExtra("imagen", Uri.fromFile(File.createTempFile("photo", ".jpg")));
		assertTrue(Robolectric.buildActivity(PhotoActivity.class, i).setup().destroy().get().isFinishing());
	}

	@Test
	public void largePhotosAreSampledAndLandscapeTurnedToFitTheScreen() throws Exception {
		Display d = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class).getDefaultDisplay();
		int sw = d.getWidth(), sh = d.getHeight();
		// {width, height} in half screens, expected inSampleSize. LEGACY graphics does not rotate
		// pixels, so sampling and rotation are read from the bitmap's description.
		for (int[] c : new int[][] {{1, 1, 1}, {4, 4, 2}, {4, 8, 2}, {8, 8, 4}, {8, 4, 2}}) {
			// For example {4, 8, 2} is two screens wide and four tall and is sampled by 2; {8, 4,
			// 2}, four screens by two, has c[0] > c[1] and so must also be turned.
			Bitmap photo = start(sw * c[0] / 2, sh * c[1] / 2).photoBitmap;
			assertEquals(sw, photo.getWidth());
			assertEquals(sh, photo.getHeight());
			String how = shadowOf(photo).getDescription();
			// When the description has no inSampleSize, replaceAll returns it unchanged, and the
			// size counts as 1.
			String size = how.replaceAll("(?s).*inSampleSize=(\\d+).*", "$1");
			assertEquals(how, c[2], size.equals(how) ? 1 : Integer.parseInt(size));
			assertEquals(how, c[0] > c[1], how.contains("rotate 90"));
		}
	}
}
