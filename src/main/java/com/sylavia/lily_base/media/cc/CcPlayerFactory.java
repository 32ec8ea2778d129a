/*
 * Factory for route 2: each createPlayer call returns a new CcVideoPlayer, which still needs
 * initPlayer before use.
 */
package com.sylavia.lily_base.media.cc;

import android.content.Context;

import com.sylavia.lily_base.media.base.PlayerFactory;

/**
 * CC播放器工厂（线路2）
 */
public class CcPlayerFactory extends PlayerFactory<CcVideoPlayer> {

    public static CcPlayerFactory create() {
        return new CcPlayerFactory();
    }

    @Override
    public CcVideoPlayer createPlayer(Context context) {
        return new CcVideoPlayer(context);
    }
}
