/*
 * Static holder of the shared VideoViewConfig. getConfig builds a default one if setConfig was
 * never called, and a later setConfig replaces it.
 */
package com.sylavia.lily_base.media.base;

/**
 * 播放器全局配置的持有者
 */
public class VideoViewManager {

    private static VideoViewConfig sConfig;

    /**
     * 设置全局配置，在Application中调用
     */
    public static void setConfig(VideoViewConfig config) {
        sConfig = config;
    }

    /**
     * 获取全局配置，未设置时使用默认配置
     */
    public static VideoViewConfig getConfig() {
        if (sConfig == null) {
            sConfig = VideoViewConfig.newBuilder().build();
        }
        return sConfig;
    }
}
