/*
 * Click handler for the post button: each click reruns startLogin, which swaps the listeners and
 * tries the upload again.
 */
package net.renrovex.comex.fbconnect;

import android.view.View;

final class PostClickListener implements View.OnClickListener {

    final FbConnect activity;

    PostClickListener(FbConnect fb) {
        activity = fb;
    }

    public final void onClick(View v) {
        activity.startLogin();
    }
}
