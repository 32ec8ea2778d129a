/*
 * Stand-in for the Sketch image library (me.panpf.sketch, not served on Maven Central). Only the
 * members the classroom's homework photo window calls; SketchImageView loads.
 */
package me.panpf.sketch.request;

public enum CancelCause {
    BE_CANCELLED, BE_REPLACED, ON_DETACHED_FROM_WINDOW
}
