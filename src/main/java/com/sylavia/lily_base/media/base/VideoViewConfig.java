/*
 * Immutable set of player settings, built through the nested Builder and copied once into final
 * fields. The Builder exposes only setProgressManager. A config built from it therefore has null
 * player and render factories, scale type 0, videoType 0 and audio focus enabled, which leaves
 * factory selection to the video view.
 */
package com.sylavia.lily_base.media.base;

/**
 * 播放器全局配置
 * 播放器工厂和渲染工厂由VideoView.setVid根据线路（1:阿里云 2:CC）选择，videoType为0表示尚未选择线路
 */
public class VideoViewConfig {

    public final ProgressManager mProgressManager;

    public final PlayerFactory mPlayerFactory;

    public final int mScreenScaleType;

    public final RenderViewFactory mRenderViewFactory;

    public final boolean mEnableAudioFocus;

    public final int videoType;

    private VideoViewConfig(Builder builder) {
        mProgressManager = builder.mProgressManager;
        mPlayerFactory = builder.mPlayerFactory;
        mScreenScaleType = builder.mScreenScaleType;
        mRenderViewFactory = builder.mRenderViewFactory;
        mEnableAudioFocus = builder.mEnableAudioFocus;
        videoType = builder.videoType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private ProgressManager mProgressManager;
        //线路未选择时没有默认的播放器工厂和渲染工厂
        private PlayerFactory mPlayerFactory;
        private int mScreenScaleType;
        private RenderViewFactory mRenderViewFactory;
        /**
         * Audio focus handling is on unless the Builder field is changed.
         */
        private boolean mEnableAudioFocus = true;
        private int videoType;

        /**
         * 设置进度管理器，用于保存播放进度
         */
        public Builder setProgressManager(ProgressManager progressManager) {
            mProgressManager = progressManager;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
