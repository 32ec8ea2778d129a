/*
 * Creates a player of type P for a context; CcPlayerFactory builds CcVideoPlayer.
 */
package com.sylavia.lily_base.media.base;

import android.content.Context;

/**
 * 播放器工厂
 */
public abstract class PlayerFactory<P extends AbstractPlayer> {

    public abstract P createPlayer(Context context);
}
