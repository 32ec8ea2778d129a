/*
 * Stand-in for ezy.sdk3rd.social's share.image.resource.FileResource (not served): an image file.
 */
package ezy.sdk3rd.social.share.image.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileResource implements ImageResource {
    public final File file;

    public FileResource(File file) {
        this.file = file;
    }

    @Override
    public String toUri() {
        return file.getAbsolutePath();
    }

    @Override
    public byte[] toBytes() {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Bitmap toBitmap() {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
