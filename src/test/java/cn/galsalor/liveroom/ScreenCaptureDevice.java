/*
 * Supplies the screen capture Robolectric lacks. grant() builds the result intent of an allowed
 * capture dialog. That intent carries a Projection binder, which the media projection manager can
 * turn into a MediaProjection that stays valid until stop() is called. ShadowCapturedImage,
 * registered as a shadow by the test config, answers an ImageReader image's size and format from
 * its reader and builds its single plane of grey RGBA bytes.
 */
package cn.galsalor.liveroom;

import android.app.ActivityOptions;
import android.content.Intent;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's screen capture, which Robolectric does not have: the grant the system's capture
 * dialog returns (a media projection token), and the pixels of a captured screen image (one RGBA
 * plane of a plain grey screen) where Robolectric's images have none.
 */
final class ScreenCaptureDevice {

    private ScreenCaptureDevice() {
    }

    /** the result data of the system's screen-capture dialog when the user allows it */
    static Intent grant() {
        Bundle extras = new Bundle();
        // The projection binder goes under the extra key the media projection manager reads from
        // the result intent.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Projection());
        return new Intent().putExtras(extras);
    }

    /** the system's projection token: valid until stopped */
    static final class Projection extends IMediaProjection.Stub {
        /**
         * Volatile so a stop() on one thread is seen by isValid() on another.
         */
        volatile boolean stopped;

        @Override public void start(IMediaProjectionCallback callback) { }
        @Override public void stop() { stopped = true; }
        @Override public boolean canProjectAudio() { return true; }
        @Override public boolean canProjectVideo() { return true; }
        @Override public boolean canProjectSecureVideo() { return false; }
        @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
        @Override public void registerCallback(IMediaProjectionCallback callback) { }
        @Override public void unregisterCallback(IMediaProjectionCallback callback) { }
        @Override public ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
        @Override public int getTaskId() { return -1; }
        @Override public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) { }
        @Override public void setTaskId(int taskId) { }
        @Override public boolean isValid() { return !stopped; }
        @Override public void notifyVirtualDisplayCreated(int displayId) { }
    }

    /** a captured image's pixels: one RGBA plane, the screen a plain grey */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class ShadowCapturedImage extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        Object image;

        private ImageReader reader() {
            // this$0 is the outer ImageReader that every instance of the inner SurfaceImage class
            // holds.
            return ReflectionHelpers.getField(image, "this$0");
        }

        @Override
        @Implementation
        protected int getWidth() {
            return reader().getWidth();
        }

        @Override
        @Implementation
        protected int getHeight() {
            return reader().getHeight();
        }

        @Override
        @Implementation
        protected int getFormat() {
            return reader().getImageFormat();
        }

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long usage) throws Exception {
            int width = reader().getWidth();
            int height = reader().getHeight();
            // Four bytes per pixel, RGBA: a 480 x 640 reader gives 1,228,800 bytes.
            byte[] pixels = new byte[width * height * 4];
            // Every byte, alpha included, is 0x80, which gives the plain grey screen.
            Arrays.fill(pixels, (byte) 0x80);
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            // The plane is an inner class of SurfaceImage, so its constructor takes the image as
            // its first argument.
            Constructor<?> constructor = planeClass.getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
            constructor.setAccessible(true);
            Object planes = java.lang.reflect.Array.newInstance(planeClass, 1);
            // A row stride of width * 4 and a pixel stride of 4 describe the packed RGBA buffer;
            // the array holds exactly one plane.
            java.lang.reflect.Array.set(planes, 0, constructor.newInstance(image, width * 4, 4, ByteBuffer.wrap(pixels)));
            return planes;
        }
    }
}
