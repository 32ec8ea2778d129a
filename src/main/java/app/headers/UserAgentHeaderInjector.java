/*
 * Returns a new map holding only a User-Agent header, read from the shared live-room config on
 * every call; the url argument is ignored.
 */
package app.headers;

import cn.galsalor.liveroom.LiveRoomConfig;

import com.galsalor.video_cache.headers.HeaderInjector;

import java.util.HashMap;
import java.util.Map;

public final class UserAgentHeaderInjector implements HeaderInjector {
    @Override
    public Map<String, String> addHeaders(String url) {
        Map<String, String> headers = new HashMap<>();

        headers.put("User-Agent", LiveRoomConfig.INSTANCE.getUserAgent());

        return headers;
    }
}
