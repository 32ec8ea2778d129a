/*
 * Keeps an editable text within a maximum length by deleting characters backwards from the end of
 * the latest edit and showing a length warning toast.
 */
package cn.galsalor.liveroom.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.liveroom.R;

/**
 * 使用Magic处理的一些input数字中文混杂的字符上限判断
 */
public class MagicTextLengthWatcher implements TextWatcher {

    public int maxLength;
    public int lastChangeEnd = 0;
    public Context context;

    public MagicTextLengthWatcher(Context context, int maxLength) {
        this.context = context;
        this.setMaxLength(maxLength);
    }

    public int getMaxLength() {
        return maxLength;
    }

    public final void setMaxLength(int maxLength) {
        // Negative limits are clamped to zero.
        this.maxLength = maxLength < 0 ? 0 : maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Remembers the index just past the inserted text so afterTextChanged knows where to start
        // trimming.
        this.lastChangeEnd = start + count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        while (s.length() > this.maxLength) {
            // Removing from the end of the new text means an over-long paste loses its own tail
            // first, e.g. with limit 5, pasting "defg" after "abc" leaves "abcde".
            s.delete(--lastChangeEnd, lastChangeEnd + 1);
            String lineWarn = context.getString(R.string.send_empty_question_max_warn, 2048);
            ToastUtils.show(lineWarn);
        }
    }
}
