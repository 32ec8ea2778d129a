package me.jessyan.autosize.external;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidAutoSize (not served): classes whose screens keep the system density.
 */
public class ExternalAdaptManager {

    private final List<String> cancelAdaptList = new ArrayList<>();

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        if (!cancelAdaptList.contains(targetClass.getCanonicalName())) {
            cancelAdaptList.add(targetClass.getCanonicalName());
        }
        return this;
    }

    public synchronized boolean isCancelAdapt(Class<?> targetClass) {
        return cancelAdaptList.contains(targetClass.getCanonicalName());
    }
}
