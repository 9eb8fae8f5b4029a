package net.renrovex.comex.widget;

import android.net.Uri;

/**
 * The UriHolder creates a composite object that holds the URI of an image.
 */
public final class UriHolder {
    private Uri uri;

    /**
     * Create the UriHolder object
     * @param h The URI of the image
     */
    public UriHolder(Uri h) {
        // The Uri is stored exactly as given, and that includes null.
        uri = h;
    }

    /**
     * Get the URI stored in the holder
     * @return The Uri object we wrapped in this class
     */
    public final Uri getUri() {
        return uri;
    }
}
