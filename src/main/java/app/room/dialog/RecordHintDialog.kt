/*
 * Shows a fixed-size, transparent-backed hint popup with a close icon and an OK button. Both
 * controls just dismiss it.
 */
package app.room.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView

import app.live.view.AnchoredPopupWindow

import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.liveroom.R

class RecordHintDialog(private val context: Context, width: Int, height: Int) : AnchoredPopupWindow(),
    View.OnClickListener {

    private val widthScreen = width.div(1280f)
    private val heightScreen = height.div(720f)

    private lateinit var closeIv: ImageView
    private lateinit var okBt: Button

    init {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.cm_record_hint, null)
        // The size is fixed at 300 × 200 dp, converted to pixels, whatever width and height were
        // passed in.
        this.width = ScreenUtil.dip2Px(300)
        this.height = ScreenUtil.dip2Px(200)
        this.isFocusable = false
        this.isOutsideTouchable = false
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // bindViews must run after contentView is set, since requireViewById throws when a view is
        // missing.
        bindViews()
    }

    fun bindViews() {
        closeIv = contentView.requireViewById(R.id.cm_record_hint_close_iv)
        okBt = contentView.requireViewById(R.id.cm_record_hint_bt)

        closeIv.setOnClickListener(this)
        okBt.setOnClickListener(this)
    }

    /**
     * Both controls share one outcome: dismiss. Any other id does nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.cm_record_hint_close_iv -> dismiss()
            R.id.cm_record_hint_bt -> dismiss()
        }
    }
}
