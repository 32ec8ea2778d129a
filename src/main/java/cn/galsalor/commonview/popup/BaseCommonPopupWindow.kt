/*
 * Inflates layoutId with no parent and passes the resulting view to BasePopupWindow as the window
 * content.
 */
package cn.galsalor.commonview.popup

import android.content.Context
import android.view.LayoutInflater

abstract class BaseCommonPopupWindow(context : Context, layoutId:Int) : BasePopupWindow(context, LayoutInflater.from(context).inflate(layoutId, null)){
}
