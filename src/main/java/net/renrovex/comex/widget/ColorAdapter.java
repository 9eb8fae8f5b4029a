package net.renrovex.comex.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.Vector;

/**
 * The adapter that serves a list of color buttons.
 */
public final class ColorAdapter extends BaseAdapter {

    /**
     * Holds Buttons only; getView casts its elements back to Button.
     */
    private Vector buttons; // Buttons in the vector

    /**
     * Initialize the empty vector of buttons
     */
    public ColorAdapter() {
        buttons = new Vector();
    }

    /**
     * Adds a clickable button to the ColorAdapter
     * @param b The button to add
     */
    public final void addButton(Button b) {
        buttons.add(b);
    }

    /**
     * Get the number of elements in the adapter
     */
    @Override
    public final int getCount() {
        return buttons.size();
    }

    /**
     * Get the item at the specified position
     * @param position The index of the item in the vector to retrieve
     */
    @Override
    public final Object getItem(int position) {
        return buttons.elementAt(position);
    }

    /**
     * Get the id of the item: Returns 0 at all times
     */
    @Override
    public final long getItemId(int position) {
        // Every item has id 0, so ids cannot tell items apart.
        return 0;
    }

    /**
     * Return the View to use at the given index position of the AdapterView
     * @param position The position of the view
     * @param convertView Use this to convert an existing view that is not currently being used
     * @param parent The parent view group
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Button k = new Button(parent.getContext());
        // The stored button for this position is used every time, also in place of a recycled
        // view, which may be another position's button.
        if (buttons != null) {
            // A position outside the vector makes elementAt throw
            // ArrayIndexOutOfBoundsException.
            k = (Button) buttons.elementAt(position);
        }
        return k;
    }
}
