/*
 * Checks that SafeActionListener sends click, dialog-click and long-click callbacks to perform. An
 * exception from perform is printed to System.err and not thrown, but an Error still propagates.
 */
package net.renrovex.framework;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafeActionListenerTest {

	/**
	 * When this is null, perform throws an IllegalStateException; when set, perform throws this
	 * Error.
	 */
	private Error error;

	@Test
	public void anExceptionIsPrintedNotThrownButAnErrorPropagates() {
		SafeActionListener l = new SafeActionListener() {
			public void perform() {
				if (error != null)
					throw error;
				throw new IllegalStateException("boom");
			}
		};
		View v = new View(RuntimeEnvironment.getApplication());
		PrintStream old = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// Sends System.err to a buffer so the printed stack traces can be counted; the finally
		// block restores the old stream.
		System.setErr(new PrintStream(err, true));
		try {
			l.onClick(v);
			l.onClick((DialogInterface) null, DialogInterface.BUTTON_POSITIVE);
			// The long click still reports the event as handled, even though perform failed.
			assertTrue(l.onLongClick(v));
		} finally {
			System.setErr(old);
		}
		// The -1 limit keeps trailing empty parts, so the number of parts minus one equals the
		// number of matches: three, one per callback.
		assertEquals(3, err.toString().split("IllegalStateException: boom", -1).length - 1);
		error = new StackOverflowError();
		assertThrows(StackOverflowError.class, () -> l.onClick(v));
		assertThrows(StackOverflowError.class, () -> l.onClick((DialogInterface) null, 0));
		assertThrows(StackOverflowError.class, () -> l.onLongClick(v));
	}
}
