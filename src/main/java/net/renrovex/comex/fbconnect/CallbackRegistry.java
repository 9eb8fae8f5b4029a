package net.renrovex.comex.fbconnect;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Registry that stores the callbacks, the ones that reference various
 * events related to the upload
 */
public final class CallbackRegistry {

    /**
     * The lists are static and shared by every FbConnect, which removes its own listeners when it
     * is destroyed. Both lists are unsynchronized, so use them from one thread.
     */
    private static LinkedList retryListeners;
    private static LinkedList finishListeners;

    public static void prepareRetry() {
        // Nothing to do before the retry listeners are used
    }

    public static void addRetryListener(RetryCallback retrycallback) {
        retryListeners.add(retrycallback);
    }

    public static void addFinishListener(FinishCallback finishcallback) {
        finishListeners.add(finishcallback);
    }

    public static void removeRetryListener(RetryCallback retrycallback) {
        retryListeners.remove(retrycallback);
    }

    public static void removeFinishListener(FinishCallback finishcallback) {
        finishListeners.remove(finishcallback);
    }

    public static void notifyRetry() {
        // The loop body is empty. Each onRetry runs in the update step, in the order listeners
        // were registered.
        for (Iterator cb = retryListeners.iterator(); cb.hasNext(); ((RetryCallback)cb.next()).onRetry()) ;
    }

    public static void prepareFinish() {
        // Nothing to do before the finish listeners are used
    }

    public static void notifyFinish() {
        // Same pattern as notifyRetry: every registered onFinish runs in order.
        for (Iterator fb = finishListeners.iterator(); fb.hasNext(); ((FinishCallback)fb.next()).onFinish()) ;
    }

    static {
        retryListeners = new LinkedList();
        finishListeners = new LinkedList();
    }
}
