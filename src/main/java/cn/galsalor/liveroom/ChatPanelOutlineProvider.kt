/*
 * Outlines the whole view as a rounded rectangle.
 */
package cn.galsalor.liveroom

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import cn.galsalor.common.util.ScreenUtil

/**
 * 聊天面板的圆角轮廓(阴影与裁剪都按它)
 */
class ChatPanelOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The 6dp radius is converted to pixels because Outline works in px.
        outline.setRoundRect(0, 0, view.width, view.height, ScreenUtil.dip2Px(6).toFloat())
    }
}
