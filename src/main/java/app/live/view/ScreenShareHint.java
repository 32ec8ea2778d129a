/*
 * Shows a permission hint inside a DocumentView frame, with text set through setLimitHint, and
 * narrows which frame buttons reach the base click handling. Touch moving follows the permitted
 * flag both when the view attaches and whenever permissions change.
 */
package app.live.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.classroom.document.audio.DocumentView;
import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.liveroom.R;

/**
 * 用于提示共享屏幕时无权限
 */

public class ScreenShareHint extends DocumentView {

    public TextView limitHint;
    public long loginId;

    public ScreenShareHint(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.layout_new_screen_share_hint, parent);
    }

    @Override
    public void onContentViewReady(View contentView) {
        limitHint = contentView.findViewById(R.id.tv_limit_hint);
        RelativeLayout rootLayout=contentView.findViewById(R.id.rl_limit_root);
        // Replaces the hint's layout params with 10dp side margins, a 20dp top margin and centered
        // gravity.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtil.dip2Px(10),ScreenUtil.dip2Px(20),ScreenUtil.dip2Px(10),0);
        params.gravity= Gravity.CENTER;
        limitHint.setLayoutParams(params);
    }

    @Override
    public void onRelease() {

    }

    /**
     * 设置提示文案
     *
     * @param hintStr 文案字符串
     */
    public void setLimitHint(String hintStr) {
        // limitHint is set only in onContentViewReady, so calling this earlier throws
        // NullPointerException.
        limitHint.setText(hintStr);
    }

    @Override
    public void onContentViewAttached(View contentView) {
        setTouchMove(permitted);
    }

    @Override
    public void onClick(View v) {
        // Delete goes straight to the base handler when the second dash-separated part of the file
        // ID equals loginId, e.g. "x-42-y" with loginId 42, or when the identity is 3 or 4; a null
        // file ID would throw here.
        if (v.getId() == R.id.document_delete) {
            String fileID = getFileID();
            String[] splid = fileID.split("-");
            boolean temp=(splid != null && splid.length > 1 && splid[1].equals(String.valueOf(loginId)) || getIdentity() == 3 || getIdentity() == 4);
            if (temp) {
                super.onClick(v);
                return;
            }
        }
        // Any other delete: type 11 shows a toast, other types except 10 are ignored, and type 10
        // falls through to the base handler like minimize; all other views are ignored.
        if(v.getId()==R.id.document_delete){
            if(getDocumentType()==11){
                ToastUtils.show(getResources().getString(R.string.class_room_close_code_edit));
                return;
            }
            if(getDocumentType()!=10){
                return;
            }
        }else if(v.getId()!=R.id.document_minimize){
            return;
        }
        super.onClick(v);
    }

    @Override
    public void setPermissions(boolean permitted) {
        super.setPermissions(permitted);
        // Passes the permitted field as the superclass left it, not the argument.
        setTouchMove(this.permitted);
    }

    public void setmLoginId(long loginId) {
        this.loginId = loginId;
    }
}
