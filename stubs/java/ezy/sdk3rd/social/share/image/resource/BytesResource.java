/*
 * Stand-in for ezy.sdk3rd.social's share.image.resource.BytesResource (not served): encoded image
 * bytes held in memory; they have no location.
 */
package ezy.sdk3rd.social.share.image.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BytesResource implements ImageResource {
    public final byte[] bytes;

    public BytesResource(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public String toUri() {
        return null;
    }

    @Override
    public byte[] toBytes() {
        return bytes;
    }

    @Override
    public Bitmap toBitmap() {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
