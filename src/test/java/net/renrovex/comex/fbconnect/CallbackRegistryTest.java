/*
 * Checks that CallbackRegistry keeps retry and finish listeners apart and calls each kind in the
 * order it was added.
 */
package net.renrovex.comex.fbconnect;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackRegistryTest {

	@Test
	public void eachNotifyCallsOnlyItsOwnListenersInRegistrationOrder() {
		List<String> calls = new ArrayList<>();
		CallbackRegistry.addRetryListener(() -> calls.add("r1"));
		CallbackRegistry.addFinishListener(() -> calls.add("f1"));
		CallbackRegistry.addRetryListener(() -> calls.add("r2"));
		CallbackRegistry.addFinishListener(() -> calls.add("f2"));
		CallbackRegistry.notifyRetry();
		assertEquals(Arrays.asList("r1", "r2"), calls);
		// Clearing the list shows that notifyFinish adds only f1 and f2 and calls no retry
		// listener.
		calls.clear();
		CallbackRegistry.notifyFinish();
		assertEquals(Arrays.asList("f1", "f2"), calls);
	}
}
