/*
 * Stand-in for ezy.sdk3rd.social's share.image.resource.UrlResource (not served): an image on the
 * network, fetched when its bytes are asked for.
 */
package ezy.sdk3rd.social.share.image.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class UrlResource implements ImageResource {
    public final String url;

    public UrlResource(String url) {
        this.url = url;
    }

    @Override
    public String toUri() {
        return url;
    }

    @Override
    public byte[] toBytes() {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Bitmap toBitmap() {
        byte[] bytes = toBytes();
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
