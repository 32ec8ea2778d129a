/*
 * Supplies the PlayerFactory abstraction with AliYunVideoPlayer instances; create() and
 * createPlayer each return a new object on every call.
 */
package com.sylavia.lily_base.media.aliyun;

import android.content.Context;

import com.sylavia.lily_base.media.base.PlayerFactory;

public class AliYunPlayerFactory extends PlayerFactory<AliYunVideoPlayer> {

    public static AliYunPlayerFactory create() {
        return new AliYunPlayerFactory();
    }

    @Override
    public AliYunVideoPlayer createPlayer(Context context) {
        return new AliYunVideoPlayer(context);
    }
}
