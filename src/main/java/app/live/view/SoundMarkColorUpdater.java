/*
 * Recolors a LiveVideoView's sound mark bar: grey when the microphone is off, otherwise one color
 * when muted and another when not.
 */
package app.live.view;

import android.graphics.Color;

public class SoundMarkColorUpdater implements Runnable {
    public final LiveVideoView owner;

    public SoundMarkColorUpdater(LiveVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String color = owner.microphoneEnabled ? (owner.muted ? "#FFF34336" : "#FF009265") : "#A0A2AA";
        owner.soundMarkView.setBackgroundColor(Color.parseColor(color));
    }
}
