package net.renrovex.comex.fbconnect;

/**
 * Listen to the end of the Facebook upload process
 */
public final class FinishListener implements FinishCallback {

    final FbConnect activity;

    public FinishListener(FbConnect a) {
        activity = a;
    }

   
    @Override
    public final void onFinish() {
        // Closes the FbConnect screen this listener was registered with.
        activity.finish();
    }
}
