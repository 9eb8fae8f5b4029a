/*
 * Registered by FbConnect.startLogin. When notifyRetry runs, it reveals the yes/no buttons that
 * onCreate hid and puts the retry message in the status text.
 */
package net.renrovex.comex.fbconnect;

import android.view.View;

import net.renrovex.comex.R;

/**
 * Show the retry controls of the Facebook screen
 */
public final class ShowRetryListener implements RetryCallback {

    final FbConnect activity;

    public ShowRetryListener(FbConnect a) {
        activity = a;
    }

    public final void onRetry() {
        activity.yesNoLayout.setVisibility(View.VISIBLE);
        activity.statusText.setText(R.string.retry);
    }
}
