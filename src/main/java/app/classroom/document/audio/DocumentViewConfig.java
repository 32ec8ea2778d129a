/*
 * Holds document settings in static fields: host addresses, the player URL, user-agent strings,
 * timestamp formats and the edge size used by resize hit tests.
 */
package app.classroom.document.audio;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.utils.AppUtils;

import java.text.SimpleDateFormat;

/**
 * 文档配置
 */
public class DocumentViewConfig {
    /**
     * 静态资源server 地址
     */
    public static final String staticHost = EOContextHolder.getStaticHost();
    /**
     * EDP 播放器地址
     */
    /**
     * 网页控件(代码编辑器等)所在的主机: 静态资源 server
     */
    public static final String webHost = staticHost;
    /**
     * 网页文档的 UserAgent 前缀(桌面浏览器), 后接教室的 UserAgent
     */
    public static final String userAgentPrefix = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.134 ";
    /**
     * Built at class load from staticHost, which is set first because static fields initialize in
     * declaration order; callers append the ln value after the trailing equals sign.
     */
    public static final String edpPlayerUrl = staticHost.concat("client/widget/edp/edpplayer.html?ln=");
    /**
     * 时间格式化
     */
    public static SimpleDateFormat dateFormatMillis = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");

    /**
     * Same pattern as dateFormatMillis, held in a separate instance.
     */
    public static SimpleDateFormat dateFormatMillisAlt = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
    /**
     * 文档移动边界值
     */
    public static int margin = ScreenUtil.dip2Px(16);
    /**
     * UserAgent
     */
    public static final String userAgent = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.134 Tutorly/" + AppUtils.getVersionName(EOContextHolder.app()) + " Safari/537.36 ";
}
