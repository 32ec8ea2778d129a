/*
 * Stand-in for ezy.sdk3rd.social's share.image.resource.ResIdResource (not served): an image among
 * the app's resources; png chooses the format its bytes are written in (PNG, else JPEG).
 */
package ezy.sdk3rd.social.share.image.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ResIdResource implements ImageResource {
    public final Context context;
    public final int resId;
    public final boolean png;

    public ResIdResource(Context context, int resId, boolean png) {
        this.context = context;
        this.resId = resId;
        this.png = png;
    }

    @Override
    public String toUri() {
        return "android.resource://" + context.getPackageName() + "/" + resId;
    }

    @Override
    public byte[] toBytes() {
        Bitmap bitmap = toBitmap();
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    @Override
    public Bitmap toBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
