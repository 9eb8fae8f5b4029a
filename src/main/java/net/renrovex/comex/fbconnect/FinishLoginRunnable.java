/*
 * LoginListener posts this through the screen's handler, so every finish callback runs on that
 * handler's thread.
 */
package net.renrovex.comex.fbconnect;

/**
 * Notify the finish listeners
 */
final class FinishLoginRunnable implements Runnable {

    final LoginListener owner;

    FinishLoginRunnable(LoginListener h) {
        owner = h;
    }

    public final void run() {
        CallbackRegistry.notifyFinish();
    }
}
