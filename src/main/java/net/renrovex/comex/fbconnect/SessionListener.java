/*
 * Passed to the login call in FbConnect.startLogin. The Bundle callback uploads the photo, and the
 * no-argument callback shows the retry controls and then closes the screen. Both error callbacks
 * only show the retry controls.
 */
package net.renrovex.comex.fbconnect;

import android.os.Bundle;

import a.a.a.e;
import a.a.a.i;
import a.a.a.j;

/**
 * Listener that takes care of the result of the Facebook login
 * before the posting
 */
final class SessionListener implements i {

    final FbConnect activity;

    SessionListener(FbConnect fb) {
        activity = fb;
    }

    public final void a() {
        CallbackRegistry.notifyRetry();
        activity.finish();
    }

    public final void a(Bundle bundle) {
        CallbackRegistry.prepareRetry();
        activity.uploadPhoto();
    }

    public final void a(j fberror) {
        fberror.getMessage();
        CallbackRegistry.notifyRetry();
    }

    public final void a(e dialogerror) {
        dialogerror.getMessage();
        CallbackRegistry.notifyRetry();
    }
}
