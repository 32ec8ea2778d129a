/*
 * Stand-in for the Sketch image library (me.panpf.sketch, not served on Maven Central). Only the
 * members the classroom's homework photo window calls; SketchImageView loads.
 */
package me.panpf.sketch.request;

import android.graphics.drawable.Drawable;

import me.panpf.sketch.decode.ImageAttrs;

public interface DisplayListener {
    void onStarted();

    void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs);

    void onError(ErrorCause cause);

    void onCanceled(CancelCause cause);
}
