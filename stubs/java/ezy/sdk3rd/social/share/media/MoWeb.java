/*
 * Stand-in for ezy.sdk3rd.social's share.media.MoWeb (not served): a web page to share, type 7.
 */
package ezy.sdk3rd.social.share.media;

public class MoWeb implements IMediaObject {
    public String url;

    public MoWeb(String url) {
        this.url = url;
    }

    @Override
    public int type() {
        return 7;
    }
}
