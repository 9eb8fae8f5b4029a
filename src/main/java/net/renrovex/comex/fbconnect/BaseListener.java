/*
 * Subclasses inherit these three handlers unless they override them, and none rethrows, retries or
 * reports back, so a failure ends at one log line under the BaseListener tag.
 */
package net.renrovex.comex.fbconnect;

import android.util.Log;

import a.a.a.d;

/**
 * Base for request listeners: a() is done, and each of the three failures is only logged.
 */
abstract class BaseListener implements d {

    public void b() {
        Log.e("BaseListener", "Request failed: input/output error");
    }

    public void c() {
        Log.e("BaseListener", "Request failed: file not found");
    }

    public void d() {
        Log.e("BaseListener", "Request failed: refused by the service");
    }
}
