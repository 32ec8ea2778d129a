/*
 * Pauses the owning VideoView when another app takes audio focus and resumes it when focus
 * returns, but only if this helper did the pausing. requestFocus uses the stream-based request
 * below Android O and a cached AudioFocusRequest from O on, and abandonFocus releases focus
 * through whichever of the two was used. Focus changes arrive in onAudioFocusChange, whose loss
 * and gain branches share the mPausedForLoss flag.
 */
package com.sylavia.lily_base.media.base;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * 音频焦点：失去焦点时暂停，重新获得时恢复
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private final VideoView mVideoView;
    private final AudioManager mAudioManager;
    private AudioFocusRequest mFocusRequest;
    /**
     * True only while the video is paused because of a focus loss, so a video the user paused is
     * not resumed on gain.
     */
    private boolean mPausedForLoss;

    AudioFocusHelper(VideoView videoView) {
        mVideoView = videoView;
        // The audio service is taken from the application context so the helper does not tie the
        // service to the view's Activity.
        mAudioManager = (AudioManager) videoView.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 请求音频焦点
     */
    public void requestFocus() {
        if (mAudioManager == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            return;
        }
        // Built once and reused, so abandonAudioFocusRequest receives the same object that was
        // used to request focus.
        if (mFocusRequest == null) {
            mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build())
                    .setOnAudioFocusChangeListener(this)
                    .build();
        }
        mAudioManager.requestAudioFocus(mFocusRequest);
    }

    /**
     * 放弃音频焦点
     */
    public void abandonFocus() {
        // mFocusRequest is non-null only on Android O and later after requestFocus has run, which
        // decides which release call applies.
        if (mAudioManager != null && mFocusRequest != null) {
            mAudioManager.abandonAudioFocusRequest(mFocusRequest);
        } else if (mAudioManager != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mAudioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Resumes only when this helper caused the pause, then clears the flag so a later
                // gain does nothing.
                if (mPausedForLoss) {
                    mPausedForLoss = false;
                    mVideoView.resume();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            // Ducking losses are not listed, so playback continues for them; both permanent and
            // transient losses pause a playing video.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mVideoView.isPlaying()) {
                    mPausedForLoss = true;
                    mVideoView.pause();
                }
                break;
        }
    }
}
