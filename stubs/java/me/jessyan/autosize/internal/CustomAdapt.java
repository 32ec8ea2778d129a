package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize (not served): an activity that chooses its own adaptation basis and
 * design size (0 or less means the global design size).
 */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
