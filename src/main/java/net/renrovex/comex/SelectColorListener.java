/*
 * Accept action for one chosen color. It stores the color's value, code and name under "color",
 * "codigo" and "nombre", sets RESULT_OK and closes ColorChoiceActivity.
 * PhotoActivity.onActivityResult reads the same three keys.
 */
package net.renrovex.comex;

import android.app.Activity;
import android.content.Intent;

import net.renrovex.framework.SafeActionListener;

final class SelectColorListener extends SafeActionListener {
	
	final ColorChoiceActivity activity;
	private final int color;
	private final String code;
	private final String name;
	
	SelectColorListener(ColorChoiceActivity activity, int color, String code, String name) {
		this.activity = activity;
		this.color    = color;
		this.code     = code;
		this.name     = name;
	}
	
	@Override
	public final void perform() {
		Intent i = new Intent();
		i.putExtra("color", color);
		i.putExtra("codigo", code);
		i.putExtra("nombre", name);
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
	
}
