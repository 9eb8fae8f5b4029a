package net.renrovex.comex.fbconnect;

/**
 * Callback related to the retries of the upload
 */
public interface RetryCallback {

    /**
     * Invoked by notifyRetry for each registered listener after a failed or cancelled login.
     */
    public abstract void onRetry();
}
