package app.classroom.document.audio;

import cn.galsalor.liveroom.document.DocumentBrowserView;

public final class ResetAndRefreshTask implements Runnable {
    public final DocumentBrowserView browserView;

    public ResetAndRefreshTask(DocumentBrowserView documentBrowserView) {
        this.browserView = documentBrowserView;
    }

    @Override
    public final void run() {
        // Clears the selection with -1 before refreshing, so the refresh draws with nothing
        // selected.
        DocumentBrowserView.getDelegateOf(this.browserView).selectedIndex = -1;
        DocumentBrowserView.getDelegateOf(this.browserView).refresh();
    }
}
