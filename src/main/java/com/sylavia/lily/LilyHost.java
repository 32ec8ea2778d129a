package com.sylavia.lily;

import com.sylavia.lily_base.network.ConstantsHttp;

/**
 * The one setting that points every host of the app at this machine: system property lily.host
 * (default 127.0.0.1; "host:port" also accepted), with the port of the backend stand-in from
 * lily.backend.port (default 18080). The hosts named in ConstantsHttp stay in the code; the app's
 * start rewrites them to http://&lt;host&gt;:&lt;port&gt;/ before anything reads them.
 */
public final class LilyHost {

    public static final String PROPERTY = "lily.host";
    public static final String PORT_PROPERTY = "lily.backend.port";
    public static final String DEFAULT_HOST = "127.0.0.1";
    public static final int DEFAULT_PORT = 18080;

    private LilyHost() {
    }

    public static String host() {
        String value = System.getProperty(PROPERTY, DEFAULT_HOST).trim();
        int colon = value.lastIndexOf(':');
        return colon > 0 ? value.substring(0, colon) : value;
    }

    public static int port() {
        String value = System.getProperty(PROPERTY, DEFAULT_HOST).trim();
        int colon = value.lastIndexOf(':');
        if (colon > 0) {
            return Integer.parseInt(value.substring(colon + 1));
        }
        return Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
    }

    /**
     * http://&lt;host&gt;:&lt;port&gt;/
     */
    public static String baseUrl() {
        return "http://" + host() + ":" + port() + "/";
    }

    /**
     * Rewrites every ConstantsHttp host to the backend stand-in (GAME_URL keeps its form without the
     * trailing slash: the stand-in serves the game page at /game).
     */
    public static void apply() {
        String base = baseUrl();
        ConstantsHttp.BASE_URL = base;
        ConstantsHttp.BASE_URL_VIDEO = base;
        ConstantsHttp.OMS_BASE_URL = base;
        ConstantsHttp.RESOURCE_BASE_URL = base;
        ConstantsHttp.RESOURCE_PACKAGE_BASE_URL = base;
        ConstantsHttp.GAME_URL = base + "game";
    }
}
