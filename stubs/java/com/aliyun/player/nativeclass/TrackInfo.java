/*
 * Stand-in for the Aliyun player SDK (not served): one stream of a VOD media (a definition).
 */
package com.aliyun.player.nativeclass;

public class TrackInfo {

    public enum Type {
        TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD
    }

    private final int index;
    private final Type type;
    private final String vodDefinition;
    final String url;

    public TrackInfo(int index, Type type, String vodDefinition, String url) {
        this.index = index;
        this.type = type;
        this.vodDefinition = vodDefinition;
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public Type getType() {
        return type;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }

    public String getVodPlayUrl() {
        return url;
    }
}
