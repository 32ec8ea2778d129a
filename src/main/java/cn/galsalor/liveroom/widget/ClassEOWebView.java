/*
 * A WebView for in-class pages. Both constructors run init, which makes the background transparent
 * and lets page media start playing without a user gesture.
 */
package cn.galsalor.liveroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import cn.galsalor.component.basic.common.EOWebView;

/**
 * 课堂里用的 WebView（课件、小黑板、云盘等）：透明背景，媒体无需手势即可播放。
 */
public class ClassEOWebView extends EOWebView {

    public ClassEOWebView(Context context) {
        super(context);
        init();
    }

    public ClassEOWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        // Without this, the WebView would not start audio or video that a loaded page plays by
        // script until the user touches the page.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
    }
}
