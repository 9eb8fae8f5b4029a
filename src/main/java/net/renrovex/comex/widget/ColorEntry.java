package net.renrovex.comex.widget;

import java.io.UnsupportedEncodingException;

/**
 * Handles all the info for a single color
 */
public final class ColorEntry {

    private String hexValue;
    public String code; // The code of the color
    public String name; // Name of the color
    public String label; // Second name of the color
    public int[] rgb; // An array of 3 integers with RGB
    public int argb; // Full ARGB for the color

    /**
     * Create the ColorEntry object with the byte array of the color
     * @param ba The color byte array to process
     */
    public ColorEntry(byte[] ba) {
        // Step 1 - Hex Value
        int idx = 4;
        // The first four bytes are the lengths of the hex value, code, name and label, whose text
        // follows in that order from byte 4. Bytes are signed, so a length above 127 reads as
        // negative.
        byte size = ba[0];
        hexValue = new String(ba, idx, size);

        // Step 2 - Color Code
        idx += size;
        size = ba[1];
        code = new String(ba, idx, size);

        // Step 3 - Name
        idx += size;
        size = ba[2];
        try {
            name = new String(ba, idx, size, "iso-8859-1");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        // Step 4 - Label
        idx += size;
        size = ba[3];
        try {
            label = new String(ba, idx, size, "iso-8859-1");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        // Convert the stored RGB into a rgb array
        rgb = new int[3];
        try {
            // "FF8000" parses to 0xFF8000 and becomes 0xFFFF8000, giving rgb {255, 128, 0}. On a
            // parse failure argb stays 0 and rgb stays {0, 0, 0}.
            argb = Integer.parseInt(hexValue, 16);
            argb = 0xff000000 | argb; // Make opaque
            rgb[0] = (argb & 0x00ff0000) >>> 16; // R color
            rgb[1] = (argb & 0x0000ff00) >>> 8; // G color
            rgb[2] = argb & 0x000000ff; // B color
        } catch (Exception ex) {
            // No valid hex value: the color stays unset
        }
    }
}
