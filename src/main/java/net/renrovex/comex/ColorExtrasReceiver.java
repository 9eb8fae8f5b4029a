/*
 * Callback taking a color's Bundle. ColorChoiceActivity implements it to display that color.
 */
package net.renrovex.comex;

import android.os.Bundle;

public interface ColorExtrasReceiver {

	void showColorInfo(Bundle extras);
}
