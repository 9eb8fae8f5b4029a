package net.renrovex.comex.fbconnect;

/**
 * Listener that notifies the finish listeners and closes the
 * activity once the request completes
 */
final class LoginListener extends BaseListener {

    final FbConnect activity;

    LoginListener(FbConnect fb) {
        activity = fb;
    }

    public final void a() {
        // The finish notification is queued on the handler, so it runs after finish() has been
        // called.
        activity.handler.post(new FinishLoginRunnable(this));
        activity.finish();
    }
}
