/*
 * Checks ColorTable as one shared instance per Application, loaded once with 1400 entries whose
 * codes run A1-01 to T5-14 and emptied by reset. It also checks that findClosestColor matches a
 * brute-force search. resetTable runs before each test, so every test starts from a fresh table.
 */
package net.renrovex.comex.data;

import static org.junit.Assert.*;

import net.renrovex.comex.widget.ColorEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorTableTest {

	@Before
	public void resetTable() {
		ColorTable.reset();
	}

	private static ColorTable table() {
		return ColorTable.getInstance(RuntimeEnvironment.getApplication());
	}

	private static int max(int[] c) {
		return Math.max(c[0], Math.max(c[1], c[2]));
	}

	private static ColorEntry bruteForce(ColorEntry[] all, int c) {
		// Splits a packed 0xRRGGBB into red, green and blue, so 0xC8645A gives {200, 100, 90}.
		int[] v = {c >> 16 & 255, c >> 8 & 255, c & 255};
		ColorEntry best = null;
		int min = Integer.MAX_VALUE;
		for (ColorEntry e : all) {
			boolean shared = false;
			int d = 0;
			for (int k = 0; k < 3; k++) {
				// An entry is eligible only if some channel is the largest in both the probe and
				// the entry; for 0xBBCC33 that channel is green (204).
				shared |= v[k] == max(v) && e.rgb[k] == max(e.rgb);
				d += (v[k] - e.rgb[k]) * (v[k] - e.rgb[k]);
			}
			// The strict comparison keeps the earlier entry when two lie at equal distance.
			if (shared && d < min) {
				min = d;
				best = e;
			}
		}
		return best;
	}

	@Test
	public void loadsAll1400EntriesInFileOrderOnceAndResetDropsThem() {
		ColorTable t = table();
		assertSame(t, table());
		ColorEntry[] all = t.getColors();
		assertEquals(1400, all.length);
		int i = 0;
		// 20 rows times 5 sets times 14 columns gives 1400 codes, from "A1-01" to "T5-14".
		for (char row = 'A'; row <= 'T'; row++)
			for (int set = 1; set <= 5; set++)
				for (int col = 1; col <= 14; col++)
					assertEquals(String.format("%c%d-%02d", row, set, col), all[i++].code);
		assertEquals("Rojo pálido", all[0].name);
		ColorTable.reset();
		// reset empties the old instance itself, so a kept reference has no colours left.
		assertNull(t.getColors());
		assertNotSame(t, table());
		assertEquals(1400, table().getColors().length);
	}

	@Test
	public void closestColourSharesADominantChannelAndKeepsTheEarlierOnTies() {
		ColorTable t = table();
		ColorEntry[] all = t.getColors();
		for (ColorEntry e : all)
			assertSame(e, t.findClosestColor(e.argb));
		// red, green, blue, ties of two channels (0x32C8C8 has two entries at equal distance), grey
		int[] probes = {0xC8645A, 0x5AC864, 0x645AC8, 0xBBCC33, 0xBB33CC, 0xC8C832, 0x3C3C28, 0x3C3C1E, 0x32C8C8, 0x808080};
		for (int c : probes)
			assertEquals(Integer.toHexString(c), bruteForce(all, c).code, t.findClosestColor(c).code);
		assertEquals("P3-08", t.findClosestColor(0xBB33CC).code);
	}
}
