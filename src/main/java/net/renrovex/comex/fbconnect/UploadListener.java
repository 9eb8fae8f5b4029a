/*
 * Given to the upload request in FbConnect.uploadPhoto. a() closes the screen, while b(), c() and
 * d() each show the retry message and the yes/no buttons.
 */
package net.renrovex.comex.fbconnect;

import android.view.View;

import net.renrovex.comex.R;

/**
 * Listens to the events related to the upload of the snapshot
 */
public final class UploadListener extends BaseListener {

    final FbConnect activity;

    public UploadListener(FbConnect fb) {
        activity = fb;
    }

    /**
     * Finishing runs onDestroy, which takes this screen's callbacks out of the static registry.
     */
    public final void a() {
        activity.finish();
    }

    public final void b() {
        activity.statusText.setText(R.string.retry);
        activity.yesNoLayout.setVisibility(View.VISIBLE);
    }

    public final void c() {
        activity.statusText.setText(R.string.retry);
        activity.yesNoLayout.setVisibility(View.VISIBLE);
    }

    public final void d() {
        activity.statusText.setText(R.string.retry);
        activity.yesNoLayout.setVisibility(View.VISIBLE);
    }
}
