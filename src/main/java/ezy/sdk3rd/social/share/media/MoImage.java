/*
 * Wraps one image as a media object. Each constructor picks the resource class from the argument
 * type: URL string, file, byte array or bitmap. The three converters then pass straight to that
 * resource, so how an image becomes a URI, bytes or a bitmap depends wholly on the resource
 * chosen.
 */
package ezy.sdk3rd.social.share.media;

import android.graphics.Bitmap;

import ezy.sdk3rd.social.share.image.resource.BitmapResource;
import ezy.sdk3rd.social.share.image.resource.BytesResource;
import ezy.sdk3rd.social.share.image.resource.FileResource;
import ezy.sdk3rd.social.share.image.resource.ImageResource;
import ezy.sdk3rd.social.share.image.resource.UrlResource;

import java.io.File;

public class MoImage implements IMediaObject {

    /**
     * Public and reassignable; the converters read it at call time, so a null here makes each of
     * them throw a NullPointerException.
     */
    public ImageResource resource;

    public MoImage(ImageResource resource) {
        this.resource = resource;
    }

    public MoImage(String url) {
        this.resource = new UrlResource(url);
    }

    public MoImage(File file) {
        this.resource = new FileResource(file);
    }

    public MoImage(byte[] bytes) {
        this.resource = new BytesResource(bytes);
    }

    public MoImage(Bitmap bitmap) {
        this.resource = new BitmapResource(bitmap);
    }

    @Override
    public int type() {
        // Fixed type code returned by every MoImage, whatever its resource.
        return 2;
    }

    public String toUri() {
        return resource.toUri();
    }

    public byte[] toBytes() {
        return resource.toBytes();
    }

    public Bitmap toBitmap() {
        return resource.toBitmap();
    }
}
