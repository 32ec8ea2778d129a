/*
 * Plays one audio clip at a time with android MediaPlayer, keyed by mCurrentPath. The same path
 * keeps the current player, and a new path releases it and builds another. An http(s) URL is
 * prepared asynchronously and starts by itself once prepared. A local path is prepared
 * synchronously and waits for playBackgroundMusic. A PhoneStateListener, registered in the
 * constructor and again after end(), pauses playback for a call and resumes it when the call ends.
 * Volume lives in fields and is applied to each new player. end() releases the player, stops
 * listening for calls and resets the fields.
 */
package com.sylavia.lily_base.media.record.originalmedia;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class MediaPlayerManager {
    private static final String TAG = "MediaPlayerManager";
    private MediaPlayer mBackgroundMediaPlayer;//音频播放器
    private Context mContext;//上下文
    private float mLeftVolume;//左边音量
    private float mRightVolume;//右边音量
    private boolean mIsPaused;//暂停状态
    private String mCurrentPath;//播放路径
    /**
     * 1 means the call listener paused playback; it is only changed by that listener, so a pause
     * made through pauseBackgroundMusic is not resumed when a call ends.
     */
    private int playphone;//因来电暂停的状态
    private MediaPlayerManager.OnPreparedListener onPreparedListener;//准备监听
    private MediaPlayerManager.OnCompletionListener onCompletionListener;//完成监听
    //来电时暂停播放，通话结束后恢复
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:   //来电
                    if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
                        mBackgroundMediaPlayer.pause();
                        playphone = 1;
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:   //接听中
                    // If ringing already paused the clip, isPlaying is false here and playphone
                    // stays 1, so the later IDLE still resumes once.
                    if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
                        mBackgroundMediaPlayer.pause();
                        playphone = 1;
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:      // 通话结束，恢复播放
                    // A call pause leaves mIsPaused false, so resumeBackgroundMusic cannot restart
                    // the clip during a call; only IDLE with playphone 1 does.
                    if (mBackgroundMediaPlayer != null && playphone == 1) {
                        playphone = 0;
                        mBackgroundMediaPlayer.start();
                    }
                default:
                    break;
            }
        }
    };

    /**
     * The telephony service holds this manager through mPhoneStateListener from here until end()
     * unregisters it.
     */
    public MediaPlayerManager(Context context) {
        mContext = context;
        initData();
        // 注册监听电话状态
        listenCallState(PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 注册或注销电话状态监听 (LISTEN_NONE 注销)
     */
    private void listenCallState(int events) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneStateListener, events);
    }

    private void initData() {
        // Default 0.6 on both channels; setMusicVolume replaces it, and each player built later
        // picks up the stored value.
        mLeftVolume = 0.6f;
        mRightVolume = 0.6f;
        mBackgroundMediaPlayer = null;
        mIsPaused = false;
        mCurrentPath = null;
    }

    /**
     * 传入路径播放音频
     *
     * @param url
     */
    public void setPlayBackgroundMusicPath(String url) {
        // Any path containing "http" passes, including every https URL; any other path returns at
        // once with no callback.
        boolean isNeedRestart = url.contains("http") || url.contains("https");
        if (!isNeedRestart) {
            return;
        }
        // A null path means first use or use after end(); a path equal to the current one keeps
        // the existing player untouched.
        if (mCurrentPath == null) {
            // After end() the call-state listener is registered again.
            listenCallState(PhoneStateListener.LISTEN_CALL_STATE);
            mBackgroundMediaPlayer = createMediaPlayerFromUrl(url);
            this.mCurrentPath = url;
        } else if (!mCurrentPath.equals(url)) {
            //释放旧的播放器
            if (mBackgroundMediaPlayer != null) {
                mBackgroundMediaPlayer.release();
            }
            //创建新的媒体播放器
            mBackgroundMediaPlayer = createMediaPlayerFromUrl(url);
            this.mCurrentPath = url;
        }
        // Null here means createMediaPlayerFromUrl caught an exception and released its player.
        if (mBackgroundMediaPlayer == null) {
            Log.e(TAG, "playBackgroundMusic: background media player is null");
            // A clip that cannot be loaded never calls back, so the listener hears of it here.
            if (onCompletionListener != null) {
                onCompletionListener.onErrorListerer();
            }
        }
    }

    /**
     * 创建播放器并准备
     *
     * @param url 路径
     * @return 创建失败返回null
     */
    private MediaPlayer createMediaPlayerFromUrl(String url) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            //设置数据源准备
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once, and the sleep then blocks the calling thread for 2000
            // ms before volume and listeners are attached.
            mediaPlayer.prepareAsync();
            SystemClock.sleep(2000);
            mediaPlayer.setVolume(mLeftVolume, mRightVolume);
            //播放完成监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (onCompletionListener != null)
                        onCompletionListener.completion();
                }
            });
            //播放错误监听
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (onCompletionListener != null) {
                        onCompletionListener.onErrorListerer();
                        // Returning true marks the error handled, so MediaPlayer does not also
                        // call its completion listener; with no listener, false lets it call
                        // completion.
                        return true;
                    }
                    return false;
                }
            });
            //准备完成监听
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts playback on prepare, then tells onPreparedListener, so URL clips play
                    // without a call to playBackgroundMusic.
                    playBackgroundMusic();
                    if (onPreparedListener != null)
                        onPreparedListener.onPrepareds();
                }
            });
        } catch (Exception e) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            Log.e(TAG, "create mediaPlayer error: " + e.getMessage());
        }
        return mediaPlayer;
    }

    /**
     * 播放本地音频文件
     */
    public void setPlayLocalResources(String path) {
        if (mCurrentPath == null) {
            // After end() the call-state listener is registered again.
            listenCallState(PhoneStateListener.LISTEN_CALL_STATE);
            // The local player is prepared but not started and has no prepared listener; the
            // caller starts it with playBackgroundMusic, and a null result only logs.
            mBackgroundMediaPlayer = createLocalResources(path);
            mCurrentPath = path;
        } else if (!mCurrentPath.equals(path)) {
            if (mBackgroundMediaPlayer != null) {
                mBackgroundMediaPlayer.release();
            }
            // A different path is built with createMediaPlayerFromUrl, which prepares
            // asynchronously and starts the clip itself once prepared.
            mBackgroundMediaPlayer = createMediaPlayerFromUrl(path);
            mCurrentPath = path;
        }
        if (mBackgroundMediaPlayer == null) {
            Log.e(TAG, "playBackgroundMusic: background media player is null");
        }
    }

    //根据本地路径创建播放器
    private MediaPlayer createLocalResources(String path) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            //设置数据源准备
            mediaPlayer.setDataSource(path);
            // prepare() blocks until the file is ready and throws on an unreadable path, which the
            // catch below turns into a null result.
            mediaPlayer.prepare();
            mediaPlayer.setVolume(mLeftVolume, mRightVolume);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (onCompletionListener != null)
                        onCompletionListener.completion();
                }
            });
            //播放错误监听
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (onCompletionListener != null) {
                        onCompletionListener.onErrorListerer();
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            Log.e(TAG, "create mediaPlayer error: " + e.getMessage());
        }
        return mediaPlayer;
    }


    /**
     * 停止音乐播放
     */
    public void stopBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            // After stop the player must be prepared again before start; rewindBackgroundMusic
            // does that, while playBackgroundMusic and resumeBackgroundMusic only call start.
            mBackgroundMediaPlayer.stop();
            mIsPaused = false;
        }
    }

    /**
     * 暂停音乐
     */
    public void pauseBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.pause();
            // mIsPaused becomes true only here, so resumeBackgroundMusic only undoes this kind of
            // pause.
            mIsPaused = true;
        }
    }

    public interface OnPreparedListener {
        void onPrepareds();
    }

    public interface OnCompletionListener {
        void completion();

        void onErrorListerer();
    }

    /**
     * 播放音乐
     */
    public void playBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.start();
            // Clears the pause flag so a later resumeBackgroundMusic does nothing until the next
            // pause.
            mIsPaused = false;
        }
    }

    /**
     * 恢复播放
     */
    public void resumeBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && this.mIsPaused) {
            //继续播放
            mBackgroundMediaPlayer.start();
            mIsPaused = false;
        }
    }

    /**
     * 循环播放音乐
     */
    public void setLoopingBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.setLooping(true);
        }
    }

    /**
     * 重新开始播放音乐
     */
    public void rewindBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            // Stops, prepares again synchronously, seeks to 0 and starts; if prepare or start
            // throws, only a log line is written and the player stays stopped.
            mBackgroundMediaPlayer.stop();
            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (Exception e) {
                Log.e(TAG, "rewindBackgroundMusic: error state");
            }
        }
    }

    /**
     * 判断音乐是否正在播放
     *
     * @return 播放判断
     */
    public boolean isPlaying() {
        if (mBackgroundMediaPlayer == null) {
            return false;
        } else {
            return mBackgroundMediaPlayer.isPlaying();
        }
    }

    /**
     * 获取音频时长
     *
     * @return 时长毫秒
     */
    public int getDuration() {
        if (mBackgroundMediaPlayer == null) {
            return 0;
        } else {
            // MediaPlayer returns -1 when no duration is available, for example for a live stream.
            return mBackgroundMediaPlayer.getDuration();
        }
    }

    /**
     * 获取播放进度
     *
     * @return 进度
     */
    public long getPosition() {
        if (mBackgroundMediaPlayer == null) {
            return 0;
        } else {
            // MediaPlayer's int position in milliseconds, widened to long.
            return mBackgroundMediaPlayer.getCurrentPosition();
        }
    }

    /**
     * 播放进度
     */
    public void seekTo(int position) {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.seekTo(position);
        }
    }

    /**
     * 音频释放
     */
    public void end() {
        // Also clears the path, so the next path call creates a new player and listens again.
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.release();
        }
        // 注销电话状态监听, 不再持有本对象
        listenCallState(PhoneStateListener.LISTEN_NONE);
        //其他数据初始化
        initData();
    }

    /**
     * 循环播放背景音乐
     *
     * @param looping 布尔判断
     */
    public void setLooping(Boolean looping) {
        if (mBackgroundMediaPlayer != null) {
            // Set on the current player only; a player built after a path change starts without
            // looping, while volume carries over.
            mBackgroundMediaPlayer.setLooping(looping);
        }
    }

    /**
     * 设置音量
     *
     * @param volume 音量
     */
    public void setMusicVolume(float volume) {
        // Stored first so players built later get the same level, with one value on both channels.
        this.mRightVolume = volume;
        this.mLeftVolume = volume;
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * 完成监听实例化
     *
     * @param listener 监听
     * @return MediaPlayerManager
     */
    public MediaPlayerManager setOnCompletionListener(MediaPlayerManager.OnCompletionListener listener) {
        // Returns this so the listener setters can be chained.
        onCompletionListener = listener;
        return this;
    }

    /**
     * 准备监听实例化
     *
     * @param listener 监听
     * @return MediaPlayerManager
     */
    public MediaPlayerManager setOnPreparedListener(MediaPlayerManager.OnPreparedListener listener) {
        // Fires only for players built through createMediaPlayerFromUrl, after playback has
        // already started.
        onPreparedListener = listener;
        return this;
    }
}
