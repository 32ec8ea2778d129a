/*
 * Holds a play credential, a region and a cover image address; it has getters only.
 */
package com.sylavia.lily_base.media.bean;

/**
 * 阿里云视频播放凭证
 */
public class AliYunVideoInfoBean {

    private String playAuth;
    private String region;
    private String coverURL;

    public String getPlayAuth() {
        return playAuth;
    }

    public String getRegion() {
        return region;
    }

    public String getCoverURL() {
        return coverURL;
    }
}
