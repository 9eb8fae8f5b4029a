/*
 * Checks that ProgressAnimation starts its indeterminate AnimationDrawable when its window gains
 * focus, and does not stop it when focus is lost.
 */
package net.renrovex.framework.ui;

import static org.junit.Assert.*;

import android.graphics.drawable.AnimationDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressAnimationTest {

	@Test
	public void windowFocusStartsTheAnimationListAndLosingItKeepsItRunning() {
		// This attribute gives the bar the platform's horizontal indeterminate drawable, which the
		// next line casts to AnimationDrawable.
		ProgressAnimation bar = new ProgressAnimation(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.indeterminateDrawable, "@android:drawable/progress_indeterminate_horizontal").build());
		AnimationDrawable animation = (AnimationDrawable) bar.getIndeterminateDrawable();
		// The animation is stopped first, so only the focus change can make it run again.
		animation.stop();
		assertFalse(animation.isRunning());
		bar.onWindowFocusChanged(true);
		assertTrue(animation.isRunning());
		bar.onWindowFocusChanged(false);
		assertTrue(animation.isRunning());
	}
}
