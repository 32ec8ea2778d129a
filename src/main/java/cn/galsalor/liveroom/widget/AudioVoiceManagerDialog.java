/*
 * A fixed-size popup, 260 by 160 dp converted to pixels, holds two seek bars, one for talk volume
 * and one for media volume, each set to the progress value the caller passes in. A change on
 * either bar goes to volumeChangeListener, if it is set, through its own callback, so the caller
 * can tell which bar moved. Touch start and stop events are ignored.
 */
package cn.galsalor.liveroom.widget;

import app.live.view.AnchoredPopupWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.R;

public class AudioVoiceManagerDialog extends AnchoredPopupWindow {

    public SeekBar talkVoiceSeekBar, mediaVoiceSeekBar;
    /**
     * Read again on every progress change, so it may be assigned after construction; while it is
     * null, changes are dropped.
     */
    public OnVolumeChangeListener volumeChangeListener;

    public AudioVoiceManagerDialog(Context context, int talkProgress, int mediaProgress) {
        super();

        View view = LayoutInflater.from(context).inflate(R.layout.audio_voice_manager_layout, null);
        setContentView(view);

        setWidth(ScreenUtil.dip2Px(260));
        setHeight(ScreenUtil.dip2Px(160));
        setOutsideTouchable(true);
        elevate(getContentView());

        talkVoiceSeekBar = getContentView().findViewById(R.id.avm_talk_voice_sb);
        mediaVoiceSeekBar = getContentView().findViewById(R.id.avm_media_voice_sb);
        // Progress is set before the change listeners are attached, so these starting values never
        // reach volumeChangeListener.
        talkVoiceSeekBar.setProgress(talkProgress);
        mediaVoiceSeekBar.setProgress(mediaProgress);
        talkVoiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (volumeChangeListener != null) {
                    volumeChangeListener.onVoiceVolumeChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mediaVoiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (volumeChangeListener != null) {
                    volumeChangeListener.onMediaVolumeChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * fromUser passes through unchanged from the seek bar, so the caller can skip changes it made
     * in code.
     */
    public interface OnVolumeChangeListener {
        void onVoiceVolumeChanged(SeekBar seekBar, int progress, boolean fromUser);
        void onMediaVolumeChanged(SeekBar seekBar, int progress, boolean fromUser);
    }

}
