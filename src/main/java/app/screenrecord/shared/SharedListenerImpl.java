/*
 * Passes share start and stop to a SharedView through its static post helpers: start posts a state
 * update, stop an open-state update. Video and audio frames and the start dimensions are ignored.
 */
package app.screenrecord.shared;

import cn.galsalor.liveroom.widget.shared.SharedListener;
import cn.galsalor.liveroom.widget.shared.SharedView;

public final class SharedListenerImpl implements SharedListener {

    public final SharedView sharedView;

    public SharedListenerImpl(SharedView sharedView) {
        this.sharedView = sharedView;
    }

    @Override
    public void onStart(int width, int height) {
        SharedView.postStateUpdate(sharedView);
    }

    @Override
    public void sharedVideoData(byte[] bytes) {

    }

    @Override
    public void sharedAudioData(byte[] bytes) {

    }

    @Override
    public void onStop() {
        SharedView.postOpenStateUpdate(sharedView);
    }
}
