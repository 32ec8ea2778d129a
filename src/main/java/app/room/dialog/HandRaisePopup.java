/*
 * Small non-focusable popup that shows a caller-supplied message in the single TextView of its
 * inflated layout. The constructor sets up the window to wrap its content in both dimensions and
 * caches the TextView, and setMessage later writes text into it.
 */
package app.room.dialog;

import app.live.view.AnchoredPopupWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galsalor.liveroom.R;

public class HandRaisePopup extends AnchoredPopupWindow {

    public TextView textView;

    public HandRaisePopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.class_room_hand_layout, null, false);
        elevate(view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        textView = getContentView().findViewById(R.id.textView);
    }

    public void setMessage(final String message){
        // findViewById yields null when the layout lacks that id, so the guard turns setMessage
        // into a no-op in that case.
        if(textView != null){
            textView.setText(message);
        }
    }
}
