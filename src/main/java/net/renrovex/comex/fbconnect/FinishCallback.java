package net.renrovex.comex.fbconnect;

/**
 * Callback related to the end of the upload activity
 */
public interface FinishCallback {

    /**
     * Invoked by notifyFinish for each registered listener once the post-login request completes.
     */
    public abstract void onFinish();
}
