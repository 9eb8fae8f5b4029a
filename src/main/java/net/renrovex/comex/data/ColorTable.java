package net.renrovex.comex.data;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import net.renrovex.media.StorageDirectories;
import net.renrovex.comex.widget.ColorEntry;

/**
 * The ColorTable class loads the colors from the Assets directory, and gives
 * access either to the whole array of colors or to the color closest to a given one.
 */
public final class ColorTable {

    private ColorEntry[] colors; // Loaded color entries
    private static ColorTable instance;
    private static Object lock = new Object();

    /**
     * Reads the colors from the Colores directory of the assets.
     * @param context The current context
     */
    private ColorTable(Context context) {
        // Get the assets
        AssetManager as = context.getAssets();
       
        try {
            // 20 rows (A to T) times 5 sets times 14 columns gives exactly 1400 entries; changing
            // any loop bound must change this size too.
            colors = new ColorEntry[1400];
            int idx = 0;
            for (char row = 'A'; row < 'U'; row++) {
                for (int tindex = 1; tindex < 6; tindex++) {
                    for (int column = 1; column < 15; column++) {
                        // Columns under 10 get a leading zero, so row 'A', set 1, column 3 gives
                        // "Colores/A1-03.col".
                        String file = "Colores/" + row + tindex + "-"
                                + (column < 10 ? "0" + column : column) + ".col";
                        // The whole path is uppercased, including the folder, so
                        // "Colores/A1-03.col" is opened as "COLORES/A1-03.COL".
                        file = file.toUpperCase();
                        InputStream is = as.open(file);
                        ColorEntry r = new ColorEntry(StorageDirectories.readBytes(is));
                        colors[idx] = r;
                        is.close();
                        idx++;
                    }
                }
            }
        } catch (IOException e) {
            // A failed read stops loading, and every slot from that file onward stays null.
            e.printStackTrace();
        }
    }

    private static int max(int a, int b) {
        return a > b ? a : b;
    }

    private static int max3(int a, int b, int c) {
        // Returns the largest of the three, e.g. max3(10, 200, 50) is 200.
        return max(max(a, b), max(b, c));
    }
    
    /**
     * Get the color table object: Subsequent calls will not reload, so you can 
     * call this method where you need it without worrying about performance issues.
     * @param ctx The apk context
     * @return The ColorTable object with the color entries
     */
    public static ColorTable getInstance(Context ctx) {
        // The lock makes sure concurrent first calls build only one table.
        synchronized (lock) {
            if (instance == null) {
                instance = new ColorTable(ctx);
            }
        }
        return instance;
    }

    /**
     * Reset the object
     */
    public static void reset() {
        if (instance != null) {
            // Callers that still hold the old instance see a null array from getColors afterwards.
            instance.colors = null;
        }
        instance = null;
    }
    
    /**
     * Get the closest of all the colors in the collection
     * @param rgb The original rgb value of the color to investigate
     * @return The closest ColorEntry whose dominant channel matches the one
     * of the color, or null if none is found.
     */
    public final ColorEntry findClosestColor(int rgb) {
        int r = (rgb & 0x00ff0000) >>> 16; // R color
        int g = (rgb & 0x0000ff00) >>> 8; // G color
        int b = rgb & 0x000000ff; // B color
        if (r < 0 || g < 0 || b < 0) {
            return null;
        }

        ColorEntry winner = null;
        // 1000 is above the largest possible RGB distance (about 441.7), so the first matching
        // entry always sets a winner.
        float range = 1000;
        ColorEntry[] entries = colors;
        int count = entries.length;
        for (int i = 0; i < count; i++) {

            ColorEntry e = entries [i];
            // Entries with code "00-00" never take part in the match.
            if (e.code.equals("00-00")) {
                continue;
            }
            // Only entries sharing a dominant channel with the color are considered
            boolean bR, bG, bB;
            // Ties count for every tied channel, so (200, 200, 50) matches entries dominated by
            // red or by green.
            bR = r == max3(r, g, b) && e.rgb[0] == max3(e.rgb[0], e.rgb[1], e.rgb[2]);
            bG = g == max3(r, g, b) && e.rgb[1] == max3(e.rgb[0], e.rgb[1], e.rgb[2]);
            bB = b == max3(r, g, b) && e.rgb[2] == max3(e.rgb[0], e.rgb[1], e.rgb[2]);
            if (bR || bG || bB) {
                float distance = (float) Math.sqrt(Math.pow(r - e.rgb[0], 2) + Math.pow(g - e.rgb[1], 2) + Math.pow(b - e.rgb[2], 2));
                // A strict comparison keeps the earlier entry when two distances are equal.
                if (distance < range) {
                    range = distance;
                    winner = e;
                }
            }
        }
        // Null when no entry shares a dominant channel with the color.
        return winner;
    }

    /**
     * Get the colors loaded from the collection
     * @return An array of ColorEntry objects with all the colors preloaded in the constructor
     */
    public final ColorEntry[] getColors() {
        return colors;
    }
}
