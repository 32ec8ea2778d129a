/*
 * String keys that name the share targets, one constant per platform. Every value is lowercase
 * except LinkedIn's, so a caller matching a key must use these exact strings.
 */
package ezy.sdk3rd.social.share;

public class ShareTo {

    public static final String Weibo = "weibo"; // 新浪微博

    public static final String Facebook = "facebook"; // facebook

    public static final String Twitter = "twitter"; // twitter

    public static final String LinkedIn = "LinkedIn"; // LinkedIn

    public static final String SMS = "sms"; // SMS

    public static final String WXSession = "wxsession"; // 微信好友

    public static final String WXTimeline = "wxtimeline"; // 微信朋友圈

    public static final String WXFavorite = "wxfavorite"; // 微信收藏

    public static final String QQ = "qq"; // QQ

    public static final String QZone = "qzone"; // QZone

    /**
     * TAG does not name a share target like the other constants here.
     */
    public static final String TAG = "eeo_share";

}
