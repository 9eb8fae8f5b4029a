/*
 * Cancel action for ColorChoiceActivity: closes it without calling setResult, so its caller
 * receives RESULT_CANCELED.
 */
package net.renrovex.comex;

import net.renrovex.framework.SafeActionListener;

final class FinishOnCancelListener extends SafeActionListener {
	
	final ColorChoiceActivity activity;
	
	FinishOnCancelListener(ColorChoiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void perform() {
		activity.finish();
	}
	
}
