/*
 * Background job that groups the color table by family and builds ColorChoiceActivity's swatches
 * and grids. onPreExecute shows a progress dialog on the UI thread. doInBackground fills familyMap
 * and posts every view change through runOnUiThread. onPostExecute closes the dialog. The
 * runnables are queued in order, so the click on the first swatch runs after every swatch and
 * adapter has been set.
 */
package net.renrovex.comex;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.renrovex.comex.data.ColorTable;
import net.renrovex.comex.widget.ColorAdapter;
import net.renrovex.comex.widget.ColorButton;
import net.renrovex.comex.widget.ColorEntry;

final class LoadColorsTask extends AsyncTask {
	
	final ColorChoiceActivity activity;
	private ProgressDialog progressDialog;

	
	LoadColorsTask(ColorChoiceActivity activity) {
		super();
		this.activity = activity;
	}

	
	protected final Object doInBackground(Object[] arg0) {
		// familyMap is replaced, so each run starts from an empty grouping.
		activity.familyMap = new Hashtable();
		if (ColorTable.getInstance(activity.getApplicationContext()).getColors()==null) {
			activity.setTitle("no se ha encontrado el archivo de familias");
			return null;
		}
		int size = ColorTable.getInstance(activity.getApplicationContext()).getColors().length;
		// Entries are grouped by label in table order. For example, labels A, B, A give A mapped
		// to [entry 0, entry 2] and B mapped to [entry 1].
		for (int i=0; i<size; i++) {
			ColorEntry ce = ColorTable.getInstance(activity.getApplicationContext()).getColors()[i];
			activity.currentFamily = ce.label;
			Vector colors;
			if (activity.familyMap.containsKey(activity.currentFamily)) {
				colors = (Vector)activity.familyMap.get(activity.currentFamily);
			} else {
				colors = new Vector();
			}
			colors.addElement(ce);
			activity.familyMap.put(activity.currentFamily, colors);
		}
		
		//generate the buttons.
		Enumeration families = activity.familyMap.keys();
		// Hashtable enumeration order is unspecified, so the order of swatches in the row, and
		// which one counts as first, does not follow the table order.
		while (families.hasMoreElements()) {
			Vector colorlist = (Vector)activity.familyMap.get(families.nextElement());
			// A family's swatch shows the entry at index 13, so every family needs at least 14
			// entries or elementAt throws.
			ColorButton cb = new ColorButton(activity, (ColorEntry)colorlist.elementAt(13), activity.lassoMode);	
			cb.setOnClickListener(activity);

			activity.runOnUiThread(new AddSwatchRunnable(activity, cb));

			ColorAdapter ca = new ColorAdapter();
			for (int j=0; j<colorlist.size(); j++) {
				ColorButton ccb = new ColorButton(activity, (ColorEntry)colorlist.elementAt(j), activity.lassoMode);
				ccb.setListener(activity);
				ca.addButton(ccb);
			}

			// Each family posts its own adapter, so the grid holds whichever adapter was posted
			// last until ClickFirstSwatchRunnable runs.
			activity.runOnUiThread(new SetAdapterRunnable(activity, ca));
			
			cb.setAdapter(ca);
		}

		activity.runOnUiThread(new ClickFirstSwatchRunnable(activity));
		
		return null;
	}


	protected final void onPostExecute(Object result) {
		// onPostExecute runs on the UI thread even when doInBackground returned early, so the
		// dialog is closed in both cases. Any exception while closing it is ignored.
		try {
			this.progressDialog.hide();
			progressDialog.dismiss();
			progressDialog = null;
		} catch (Exception e) {
			
		}
	}


	protected final void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.loading), true);
	}
	
}
