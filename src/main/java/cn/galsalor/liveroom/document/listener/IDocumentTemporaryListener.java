/*
 * Defines callbacks for dragging a temporary view from start through moves to end, each with a
 * state and two size values, plus one for removing the view.
 */
package cn.galsalor.liveroom.document.listener;

import android.view.View;

public interface IDocumentTemporaryListener {
    void onMoveStart(View view, int actionDown, int state, int widthPixels, int dp136);

    void onMoving(View view, int moveY, int state, int widthPixels, int dp136);

    void onMoveEnd(View view, int moveY, int state, int widthPixels, int dp136);

    void onRemoveTemporaryView();
}
