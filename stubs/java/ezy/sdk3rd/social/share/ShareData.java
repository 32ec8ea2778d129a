/*
 * Stand-in for ezy.sdk3rd.social's share.ShareData (not served): what is shared, as title, text,
 * description, link and an optional media object; its type is the media's type, or 1 (text) when
 * there is no media.
 */
package ezy.sdk3rd.social.share;

import android.text.TextUtils;

import ezy.sdk3rd.social.share.media.IMediaObject;

public class ShareData {
    public String title;
    public String text;
    public String description;
    public String url;
    public IMediaObject media;

    public boolean hasTitle() {
        return !TextUtils.isEmpty(title);
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(text);
    }

    public boolean hasDescription() {
        return !TextUtils.isEmpty(description);
    }

    public boolean hasUrl() {
        return !TextUtils.isEmpty(url);
    }

    public int type() {
        return media == null ? 1 : media.type();
    }
}
