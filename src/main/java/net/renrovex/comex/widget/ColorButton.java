package net.renrovex.comex.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import net.renrovex.comex.ColorExtrasReceiver;
import net.renrovex.comex.R;

/**
 * A clickable button with a color.
 */
public final class ColorButton extends Button implements View.OnClickListener {

    private ColorEntry color; // The actual object
    private Activity activity; // The activity that this is attached to
    private ColorAdapter adapter; // The adapter where this is contained
    private boolean selectable; // Is the button selectable or is it readonly
    private ColorExtrasReceiver listener;

    /**
     * Initialize the button with the runtime activity and an entry object
     * @param activity The current activity in the application, used to
     * get the display width
     * @param color The Entry this button corresponds to
     * @param selectable Is the button selectable or read only
     */
    public ColorButton(Activity activity, ColorEntry color, boolean selectable) {
        super(activity);
        this.activity = activity;
        int margin = 1;
        // On a 1080 px wide display each side is 1080 / 5 - 1 = 215 px, which fits five buttons
        // per row.
        int size = (this.activity.getWindowManager().getDefaultDisplay().getWidth() / 5) - margin;
        this.color = color;
        // mutate() gives this button its own state, so setting its colour leaves the others alone.
        GradientDrawable cs =
                (GradientDrawable) getResources().getDrawable(R.drawable.customshape).mutate();
        cs.setSize(size, size);
        // argb is opaque after a successful parse; an entry whose hex value failed to parse paints
        // with 0.
        cs.setColor(color.argb);
        setBackgroundDrawable(cs);
        setPadding(1, 1, 1, 1);
        invalidate();
        setOnClickListener(this);
        this.selectable = selectable;
    }

    /**
     * Get the adapter associated with this color button
     * @return The ColorAdapter object associated with the button
     */
    public final ColorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Associate an adapter with this button.
     * @param adapter The ColorAdapter object that "has" this button
     */
    public final void setAdapter(ColorAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Set the listener.
     * @param listener ColorExtrasReceiver object implementor
     */
    public final void setListener(ColorExtrasReceiver listener) {
        this.listener = listener;
    }

    /**
     * Click on the button
     * @param v The clicked view
     */
    @Override
    public final void onClick(View v) {
        // The Intent is only a carrier for the extras and is never started. The receiver must read
        // the keys "color", "codigo", "nombre" and "laso".
        Intent intent = new Intent();
        intent.putExtra("color", color.argb);
        intent.putExtra("codigo", color.code);
        intent.putExtra("nombre", color.name);
        intent.putExtra("laso", selectable);
        // With no listener set, a click has no effect.
        if (listener != null) {
            listener.showColorInfo(intent.getExtras());
        }
    }
}
