/*
 * Starts the frame animation of this ProgressBar's indeterminate drawable, cast to an
 * AnimationDrawable, each time its window gains focus.
 */
package net.renrovex.framework.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Special ProgressBar to start animation when the window
 * gains focus.
 */
public class ProgressAnimation extends ProgressBar {
	
	private AnimationDrawable animation;

	public ProgressAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	public ProgressAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);		
	}

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus){
        // Read again on every focus change, so a drawable set after inflation is the one started.
        animation = (AnimationDrawable) getIndeterminateDrawable();
        // Losing focus leaves the animation as it is.
        if (animation != null && hasWindowFocus) {
            animation.start();
        }
    }
}
