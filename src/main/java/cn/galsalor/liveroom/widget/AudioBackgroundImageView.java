/*
 * An AppCompatImageView that adds no behaviour. It has one constructor for creation in code and
 * one taking an AttributeSet for XML inflation.
 */
package cn.galsalor.liveroom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 音频课件的封面图(点击播放/暂停)
 */
public class AudioBackgroundImageView extends AppCompatImageView {

    public AudioBackgroundImageView(Context context) {
        super(context);
    }

    public AudioBackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
