package com.sylavia.lily_base.media.constant;

/**
 * 播放器常量
 */
public class MediaConstant {

    /**
     * 播放器配置
     */
    public static class PlayConfig {
        //网络超时时间，毫秒
        public static final int mNetworkTimeout = 15000;
    }
}
