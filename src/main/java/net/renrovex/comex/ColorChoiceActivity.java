/*
 * Screen where the user browses color families and picks one color. LoadColorsTask fills
 * familyMap, adds one swatch per family to familyLayout and gives each swatch an adapter. Clicking
 * a swatch (onClick) puts that adapter into gridView. showColorInfo shows a color that is passed
 * in a Bundle. In lasso mode the accept button returns that color to the caller through
 * SelectColorListener.
 */
package net.renrovex.comex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Hashtable;

import net.renrovex.comex.widget.ColorButton;

public class ColorChoiceActivity extends Activity implements View.OnClickListener, ColorExtrasReceiver {

	LinearLayout familyLayout;
	GridView gridView;
	String currentFamily;
	/**
	 * Set from the "laso" extra in onCreate. LoadColorsTask reads it when it builds buttons, and
	 * showColorInfo reads it to reveal the accept button.
	 */
	boolean lassoMode = false;
	/**
	 * Maps a family label to a Vector of that family's ColorEntry objects. Each LoadColorsTask run
	 * rebuilds it.
	 */
	Hashtable familyMap;
	
	@Override
	public final void showColorInfo(Bundle extras) {
		// Expects the "codigo", "color" and "nombre" extras, the same keys SelectColorListener
		// writes back. A null bundle leaves the panel unchanged.
		if (extras != null) { 
			TextView tv = (TextView)this.findViewById(R.id.codeTextView);
			String code = extras.getString("codigo");
			tv.setText(code);
			
			LinearLayout ll = (LinearLayout)this.findViewById(R.id.colorRelativeLayout);
			int argb = extras.getInt("color");
			GradientDrawable gd = (GradientDrawable)this.getResources().getDrawable(R.drawable.customshape);
			gd.setColor(argb);
			ll.setBackgroundDrawable(gd);
			
			tv = (TextView)this.findViewById(R.id.nameTextView);
			String name = extras.getString("nombre");
			tv.setText(name);
			
			Button b = (Button)this.findViewById(R.id.aceptarButton);
			// A new listener replaces the previous one on every call, so the accept button returns
			// the color shown last.
			SelectColorListener action = new SelectColorListener(this, argb, code, name);
			b.setOnClickListener(action);
			// The button is only made visible here and never hidden, so outside lasso mode it
			// keeps the visibility the layout gives it.
			if (lassoMode) {
				b.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void finish() {
		gridView.removeAllViewsInLayout();
		familyLayout.removeAllViews();
		super.finish();
	}
	
	
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// 33433 is the same request code PhotoActivity.startLasso uses. A RESULT_OK is handed on
    	// unchanged to this activity's own caller; other results are ignored.
    	if (requestCode==33433) {
    		if (resultCode==RESULT_OK) {
    			this.setResult(resultCode, data);
    			finish(); //destroy this activity and go back to the PhotoActivity.
    		}
    	}
    }
	
	
	public void onClick(View v) {
		// LoadColorsTask gives swatch buttons this activity as click listener, and the cast
		// assumes v is one of them. Its adapter was set by LoadColorsTask.
		ColorButton cb = (ColorButton)v;
		gridView.setAdapter(cb.getAdapter());
	}

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		this.setContentView(R.layout.color_family_layout);
		
		Bundle instructions = this.getIntent().getExtras();
		if (instructions!=null) {
			// Read before LoadColorsTask starts, because the task passes lassoMode into each
			// ColorButton it builds.
			lassoMode = instructions.getBoolean("laso");
		}
		
		familyLayout = (LinearLayout)this.findViewById(R.id.FamilyLinearLayout);
		gridView = (GridView)this.findViewById(R.id.gridView1);
		
		// familyLayout and gridView must be looked up before the task runs, since the runnables it
		// posts use both.
		LoadColorsTask task = new LoadColorsTask(this);
		task.execute();
		
		Button cancel = (Button)this.findViewById(R.id.cancelarButton);
		cancel.setOnClickListener(new FinishOnCancelListener(this));
		
	}
}
