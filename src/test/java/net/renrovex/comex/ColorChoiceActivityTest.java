/*
 * Robolectric tests of the colour chooser, reached from the photo screen's menu or opened
 * directly. Each waits out the loading dialog, taps a family swatch and then a colour cell, and
 * checks the shown name, the code-matched entry and the panel colour against ColorTable. They also
 * check what the cancel and accept buttons return. Each test starts from a reset table.
 */
package net.renrovex.comex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.renrovex.comex.data.ColorTable;
import net.renrovex.comex.widget.ColorButton;
import net.renrovex.comex.widget.ColorEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorChoiceActivityTest {

	@Before
	public void resetTable() {
		ColorTable.reset();
	}

	/**
	 * Writes a 40×60 JPEG to the root of the mounted external storage and opens the photo screen
	 * on it through the "imagen" extra.
	 */
	private static PhotoActivity photo() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File f = new File(Environment.getExternalStorageDirectory(), "p.jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Intent i = new Intent().putExtra("imagen", Uri.fromFile(f));
		return Robolectric.buildActivity(PhotoActivity.class, i).setup().get();
	}

	/**
	 * Polls up to 500 times at 20 ms, about 10 s, idling the main looper each round so work the
	 * background load posts back can close the dialog.
	 */
	private static ColorChoiceActivity load(Intent intent) throws Exception {
		ColorChoiceActivity a = Robolectric.buildActivity(ColorChoiceActivity.class, intent).setup().get();
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 500 && progress.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
		return a;
	}

	/**
	 * Taps the family swatch at the given index, which must hand its adapter to the grid, then
	 * taps cell 2; the entry is found by the code the screen shows, and the grid must hold exactly
	 * as many cells as table entries share that entry's label.
	 */
	private static ColorEntry clickColour(ColorChoiceActivity a, int family) {
		ColorButton swatch = (ColorButton) ((LinearLayout) a.findViewById(R.id.FamilyLinearLayout)).getChildAt(family);
		swatch.performClick();
		GridView grid = a.findViewById(R.id.gridView1);
		assertSame(swatch.getAdapter(), grid.getAdapter());
		((View) grid.getAdapter().getItem(2)).performClick();
		String code = ((TextView) a.findViewById(R.id.codeTextView)).getText().toString();
		int members = 0;
		ColorEntry shown = null;
		for (ColorEntry e : ColorTable.getInstance(a).getColors()) {
			if (e.code.equals(code)) shown = e;
		}
		for (ColorEntry e : ColorTable.getInstance(a).getColors()) {
			if (e.label.equals(shown.label)) members++;
		}
		assertEquals(members, grid.getAdapter().getCount());
		assertEquals(shown.name, ((TextView) a.findViewById(R.id.nameTextView)).getText().toString());
		GradientDrawable panel = (GradientDrawable) a.findViewById(R.id.colorRelativeLayout).getBackground();
		assertEquals(shown.argb, panel.getColor().getDefaultColor());
		return shown;
	}

	@Test
	public void menuOpensOneSwatchPerFamilyAndATapShowsTheColour() throws Exception {
		PhotoActivity photo = photo();
		photo.onOptionsItemSelected(new RoboMenuItem(R.id.menuItemMasColores));
		Intent started = shadowOf(photo).getNextStartedActivity();
		assertEquals(ColorChoiceActivity.class.getName(), started.getComponent().getClassName());
		ColorChoiceActivity a = load(started);
		Set<String> labels = new HashSet<>();
		for (ColorEntry e : ColorTable.getInstance(a).getColors()) labels.add(e.label);
		// Twenty distinct labels in the table must give twenty swatches, one per family.
		assertEquals(20, labels.size());
		LinearLayout families = a.findViewById(R.id.FamilyLinearLayout);
		assertEquals(20, families.getChildCount());
		assertNotEquals(((GradientDrawable) families.getChildAt(0).getBackground()).getColor().getDefaultColor(),
				((GradientDrawable) families.getChildAt(1).getBackground()).getColor().getDefaultColor());
		ColorEntry shown = clickColour(a, 1);
		GridView grid = a.findViewById(R.id.gridView1);
		// Idling first lets the grid lay out its cells so the scroll has children to move.
		shadowOf(Looper.getMainLooper()).idle();
		grid.scrollListBy(250);
		int position = grid.getLastVisiblePosition();
		// A position above 20 makes the tap land well inside the family, away from cell 2 checked
		// by clickColour.
		assertTrue(position > 20);
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		cell.performClick();
		List<ColorEntry> family = new ArrayList<>();
		for (ColorEntry e : ColorTable.getInstance(a).getColors()) {
			if (e.label.equals(shown.label)) family.add(e);
		}
		// Grid positions follow table order within the family, so the filtered list's entry at
		// that position is the tapped colour.
		assertEquals(family.get(position).argb, ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor());
		assertEquals(family.get(position).name, ((TextView) a.findViewById(R.id.nameTextView)).getText().toString());
		// Opened without the "laso" extra, the chooser hides its accept button, so cancel is the
		// way out and returns RESULT_CANCELED.
		assertEquals(View.GONE, a.findViewById(R.id.aceptarButton).getVisibility());
		a.findViewById(R.id.cancelarButton).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	@Test
	public void lassoModeAcceptReturnsTheColour() throws Exception {
		// With "laso" true the accept button shows, and accepting returns the colour's argb, code
		// and name under "color", "codigo" and "nombre".
		ColorChoiceActivity a = load(new Intent().putExtra("laso", true));
		ColorEntry shown = clickColour(a, 5);
		View accept = a.findViewById(R.id.aceptarButton);
		assertEquals(View.VISIBLE, accept.getVisibility());
		accept.performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(shown.argb, result.getIntExtra("color", 0));
		assertEquals(shown.code, result.getStringExtra("codigo"));
		assertEquals(shown.name, result.getStringExtra("nombre"));
	}
}
