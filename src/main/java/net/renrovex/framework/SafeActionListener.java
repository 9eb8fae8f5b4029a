package net.renrovex.framework;

import android.content.DialogInterface;
import android.view.View;

/**
 * The class SafeActionListener.
 * 
 */
public abstract class SafeActionListener implements DialogInterface.OnClickListener, 
		android.view.View.OnClickListener, android.view.View.OnLongClickListener {

	/**
	 * Override this method and place action code here.
	 */
	public abstract void perform();

	/* (non-Javadoc)
	 * 
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int) */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Exceptions from perform() are printed rather than rethrown, so a failing action does not
		// crash the UI thread; Errors still propagate.
		try {
			perform();
		} catch (Exception e) {
			//just print exception
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View) */
	@Override
	public void onClick(View v) {
		try {
			perform();
		} catch (Exception e) {
			//just print exception
			e.printStackTrace();
		}

	}

	@Override
	public boolean onLongClick(View v) {
		try {
			perform();
		} catch (Exception e) {
			//just print exception
			e.printStackTrace();
		}

		// True consumes the long press, so the view delivers no click afterwards and the action
		// runs once.
		return true;
	}

}
