/*
 * Stand-in for ezy.sdk3rd.social's share.image.resource.BitmapResource (not served): a decoded
 * bitmap, given out as PNG bytes; it has no location.
 */
package ezy.sdk3rd.social.share.image.resource;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapResource implements ImageResource {
    public final Bitmap bitmap;

    public BitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toUri() {
        return null;
    }

    @Override
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Override
    public Bitmap toBitmap() {
        return bitmap;
    }
}
