/*
 * Stand-in for ezy.sdk3rd.social's share.image.resource.ImageResource (not served): an image to
 * share, readable as a location, as bytes or as a bitmap.
 */
package ezy.sdk3rd.social.share.image.resource;

import android.graphics.Bitmap;

public interface ImageResource {
    String toUri();

    byte[] toBytes();

    Bitmap toBitmap();
}
