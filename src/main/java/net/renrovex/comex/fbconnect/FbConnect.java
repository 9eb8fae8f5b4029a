/*
 * Screen that sends the image bytes passed in the launching intent's "imagen" extra as a
 * photos.upload POST. onCreate reads the image, builds the client object and calls startLogin,
 * which either uploads at once or starts a login handled by SessionListener. The buttons,
 * SessionListener and UploadListener all act only by calling back into this activity through
 * startLogin, uploadPhoto or finish. The retry and finish callbacks live in the static
 * CallbackRegistry, so this screen adds its own pair there and removes it in onDestroy.
 */
package net.renrovex.comex.fbconnect;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import a.a.a.a_2;
import a.a.a.f;
import net.renrovex.comex.R;

/**
 * The Facebook connection upload interface
 */
public class FbConnect extends Activity {

    private f facebook;
    private Button postButton;
    private Button cancelButton;
    private String[] permissions;
    private byte[] imageBytes;
    /**
     * Created in onCreate, so LoginListener's posted runnable runs on the thread that created this
     * screen.
     */
    Handler handler;
    LinearLayout yesNoLayout;
    TextView statusText;
    private RetryCallback retryListener;
    private FinishCallback finishListener;

    final void startLogin() {
        // Missing keys in these private preferences give null for the token and 0 for the expiry.
        SharedPreferences prefs = getSharedPreferences("facebook-session", MODE_PRIVATE);
        facebook.a(prefs.getString("access_token", null));
        facebook.a(prefs.getLong("expires_in", 0));
        facebook.a();
        
        // Each call replaces this screen's listener pair in the static registry, and onDestroy
        // removes it.
        CallbackRegistry.removeRetryListener(retryListener);
        CallbackRegistry.removeFinishListener(finishListener);
        retryListener = new ShowRetryListener(this);
        finishListener = new FinishListener(this);
        CallbackRegistry.addRetryListener(retryListener);
        CallbackRegistry.addFinishListener(finishListener);
        // The result picks the path: a valid session uploads at once, else a login with the
        // permissions and SessionListener uploads once it succeeds.
        if (facebook.a()) {
            CallbackRegistry.prepareFinish();
            uploadPhoto();
        } else {
            facebook.a(this, permissions, new SessionListener(this));
        }
    }

    public final void uploadPhoto() {
        Bundle bundle = new Bundle();
        bundle.putString("access_token", facebook.b());
        bundle.putString("method", "photos.upload");
        bundle.putByteArray("picture", imageBytes);
        // UploadListener gets the outcome and either closes this screen or shows the retry
        // controls.
        new a_2(facebook).a(bundle, "POST", new UploadListener(this));
    }

    protected void onDestroy() {
        // Without these removals the static lists would keep callbacks that touch the views of a
        // destroyed screen.
        CallbackRegistry.removeRetryListener(retryListener);
        CallbackRegistry.removeFinishListener(finishListener);
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        facebook.a(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras, because getExtras() returns null when it has
        // none.
        imageBytes = getIntent().getExtras().getByteArray("imagen");
        permissions = new String[] {"user_photos,publish_checkins,publish_actions,publish_stream"};
        handler = new Handler();
        setContentView(R.layout.fb_layout);
        postButton = (Button) findViewById(R.id.postButton);
        cancelButton = (Button) findViewById(R.id.cancelPostButton);
        facebook = new f("YOUR_FACEBOOK_APP_ID");
        new a_2(facebook);
        startLogin();
        postButton.setOnClickListener(new PostClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        yesNoLayout = (LinearLayout) findViewById(R.id.yesNoLinearLayout);
        // Hidden at start, and shown only by ShowRetryListener or UploadListener when a retry is
        // offered.
        yesNoLayout.setVisibility(View.INVISIBLE);
        statusText = (TextView) findViewById(R.id.txt);
    }
}
