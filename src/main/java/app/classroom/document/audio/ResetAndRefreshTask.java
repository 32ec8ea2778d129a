package app.classroom.document.audio;

import cn.galsalor.liveroom.document.DocumentBrowserView;

public final class ResetAndRefreshTask implements Runnable {
    public final DocumentBrowserView browserView;

    public ResetAndRefreshTask(DocumentBrowserView documentBrowserView) {
        this.browserView = documentBrowserView;
    }

    @Override
    public final void run() {
        // Forgets the screen version with -1 before the reset, so the next description is taken
        // as new.
        DocumentBrowserView.getDelegateOf(this.browserView).setLocalScreenVersion(-1);
        DocumentBrowserView.getDelegateOf(this.browserView).resetScreenShare();
    }
}
