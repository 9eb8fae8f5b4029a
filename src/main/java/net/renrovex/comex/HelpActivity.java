/*
 * Full-screen, transparent help slideshow holding six help drawables. A Handler runs
 * HelpSlideshowRunnable five seconds after creation. Tapping the image cancels that pending run
 * and performs the slide step at once, and the close button finishes. finish and onDestroy both
 * remove the pending callback, so no slide step fires after the screen leaves.
 */
package net.renrovex.comex;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

public class HelpActivity extends Activity implements View.OnClickListener {

	ImageView helpImage;
	int[] helpImages = {R.drawable.ayuda_01, 		R.drawable.ayuda_02, 		R.drawable.ayuda_03, 		R.drawable.ayuda_04, 		R.drawable.ayuda_05, 		R.drawable.ayuda_06};
	Handler handler;
	private HelpSlideshowRunnable slideTask;
	
	
	public void finish() {
		this.handler.removeCallbacks(slideTask);
		super.finish();
	}
	
	protected void onDestroy() {
		// A pending slide is removed also when the activity goes without finish().
		this.handler.removeCallbacks(slideTask);
		super.onDestroy();
	}
	
	public void onClick(View v) {
		if (v.getId()==R.id.ayudaImageView) {
			// Removing the pending post before running keeps the delayed step from also firing
			// after the tap.
			this.handler.removeCallbacks(slideTask);
			this.slideTask.run();
		} else if (v.getId()==R.id.button1) {
			this.finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // Color 0 is fully transparent, so whatever lies behind the window shows through.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		this.setContentView(R.layout.ayuda_layout);
		
		helpImage = (ImageView)this.findViewById(R.id.ayudaImageView);
		
		handler = new Handler();
		slideTask = new HelpSlideshowRunnable(this);
		handler.postDelayed(slideTask, 5000);
		
		helpImage.setOnClickListener(this);
		
		Button button = (Button)this.findViewById(R.id.button1);
		button.setOnClickListener(this);
		
	}
	
}
