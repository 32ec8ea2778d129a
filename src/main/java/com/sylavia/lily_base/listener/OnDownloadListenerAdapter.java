/*
 * Gives every OnDownloadListener callback an empty body, so a subclass overrides only the download
 * events it cares about.
 */
package com.sylavia.lily_base.listener;

import java.io.File;

/**
 * doc:     空实现类
 */

public abstract class OnDownloadListenerAdapter implements OnDownloadListener {

    @Override
    public void start() {

    }

    @Override
    public void downloading(int i, int i1) {

    }

    @Override
    public void done(File apk) {

    }

    @Override
    public void error(Exception e) {

    }

    @Override
    public void cancel() {

    }
}
