/*
 * Stand-in for ezy.sdk3rd.social's share.image.ImageTool (not served): toBitmap decodes encoded
 * image bytes (null when they are no image).
 */
package ezy.sdk3rd.social.share.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageTool {

    private ImageTool() {
    }

    public static Bitmap toBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
