/*
 * Holds the user id, API key and cover address that CcVideoPlayer passes to the CC engine before
 * preparing.
 */
package com.sylavia.lily_base.media.bean;

/**
 * CC视频播放信息
 */
public class CcVideoInfoBean {

    private String userId;
    private String apiKey;
    private String coverURL;

    public String getUserId() {
        return userId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getCoverURL() {
        return coverURL;
    }
}
