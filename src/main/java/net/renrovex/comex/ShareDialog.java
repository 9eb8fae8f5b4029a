/*
 * Untitled dialog with save, Facebook and e-mail buttons, to each of which the owner attaches a
 * listener. The buttons are looked up only in onCreate, which Dialog runs on the first show or
 * create, so the setters find null fields if called before then.
 */
package net.renrovex.comex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import net.renrovex.framework.SafeActionListener;

public final class ShareDialog extends Dialog {
	Button facebookButton;
	Button saveButton;
	Button emailButton;

	public ShareDialog(Context context) {
		super(context);
	}

	public final void setSaveListener(SafeActionListener listener) {
		saveButton.setOnClickListener(listener);
	}

	public final void setFacebookListener(SafeActionListener listener) {
		facebookButton.setOnClickListener(listener);
	}

	public final void setEmailListener(SafeActionListener listener) {
		emailButton.setOnClickListener(listener);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_dialog);
		saveButton = (Button) findViewById(R.id.btn_save);
		facebookButton = (Button) findViewById(R.id.btn_fb);
		emailButton = (Button) findViewById(R.id.btn_email);
		// A ColorDrawable of 0 is fully transparent, so only the shapes in the layout are visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}
}
