/*
 * Click handler for the cancel button: it closes the screen, whose onDestroy then unregisters its
 * callbacks.
 */
package net.renrovex.comex.fbconnect;

import android.view.View;

/**
 * Cancel the post to Facebook
 */
final class CancelClickListener implements View.OnClickListener {

    final FbConnect activity;

    CancelClickListener(FbConnect fb) {
        activity = fb;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
