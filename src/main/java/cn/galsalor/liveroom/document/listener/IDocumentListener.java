/*
 * Defines the callbacks a DocumentView uses to report to its host: switching to a temporary view,
 * entering and leaving full screen, maximize and zoom bounds, z-order changes, two kinds of
 * deletion, sending a message, minimizing and load completion.
 */
package cn.galsalor.liveroom.document.listener;

import app.classroom.document.audio.DocumentView;

import android.view.View;

/**
 * document view listener
 */
public interface IDocumentListener {

    void onDocumentSwitchover(DocumentView view, View temporaryView);

    void onDocumentFullScreen(DocumentView view, int left, int right);

    void onDocumentExitFullScreen(DocumentView view);

    void onDocumentViewMaximum(DocumentView view, int maxLeft, int maxRight);

    void onDocumentViewZoomSize(DocumentView view, int currentLeft, int currentTop, int currentRight, int currentBottom);

    void onDocumentChangeZ(DocumentView view);

    void onDeleteDocumentViewDirectly(DocumentView view);

    void onDeleteDocumentView(DocumentView view);

    void onDocumentSendMessage(DocumentView view);

    void onDocumentMinimize();

    void onDocumentLoadFinish(DocumentView view);
}
