/*
 * Robolectric tests of the help slideshow. The main menu item opens it, and its image steps
 * through six slides on each tap or after five idle seconds, until its button closes it.
 */
package net.renrovex.comex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	private HelpActivity help;

	private void shows(int res) {
		ImageView image = help.findViewById(R.id.ayudaImageView);
		assertEquals(res, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Advances the main looper's clock by s seconds, running every task that falls due.
	 */
	private void after(int s) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
	}

	@Test
	public void mainMenuItemOpensHelp() {
		MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		main.onOptionsItemSelected(shadowOf(main).getOptionsMenu().findItem(R.id.menuItemAyuda));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void slidesAdvanceOnTapOrEveryFiveSecondsAndTheButtonCloses() {
		help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		int[] slides = {R.drawable.ayuda_01, R.drawable.ayuda_02, R.drawable.ayuda_03,
				R.drawable.ayuda_04, R.drawable.ayuda_05, R.drawable.ayuda_06};
		shows(slides[0]);
		after(4);
		shows(slides[0]);
		// Six taps walk slides 1 to 5 and wrap back to 0, each tap restarting the five-second
		// timer.
		for (int i = 1; i <= 6; i++) {
			help.findViewById(R.id.ayudaImageView).performClick();
			shows(slides[i % 6]);
		}
		// Four seconds after the last tap nothing changes; one more second makes five and advances
		// to slide 1.
		after(4);
		shows(slides[0]);
		after(1);
		shows(slides[1]);
		help.findViewById(R.id.button1).performClick();
		assertTrue(help.isFinishing());
		// Once the screen is closed, the timer no longer turns slides.
		after(5);
		shows(slides[1]);
	}
}
