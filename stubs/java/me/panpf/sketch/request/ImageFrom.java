/*
 * Stand-in for the Sketch image library (me.panpf.sketch, not served on Maven Central). Only the
 * members the classroom's homework photo window calls; SketchImageView loads.
 */
package me.panpf.sketch.request;

public enum ImageFrom {
    NETWORK, DISK_CACHE, LOCAL, MEMORY_CACHE, MEMORY
}
