/*
 * Builds a row of equal-width tappable items, one per float value, each a label with a hidden bar
 * along its bottom edge. A tap reports the item's index, taken from the label's tag, to the
 * callback stored by setClickListener. That callback must be set before any tap, because listen is
 * lateinit. highlightItem clears every item and then shows one item's bar with white text.
 */
package cn.galsalor.liveroom.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.utils.ViewUtil

class SoundSpeedView: LinearLayout, View.OnClickListener{
    /**
     * tvlist and ivlist are parallel: a label and its bar share the same index.
     */
    val tvlist:MutableList<TextView> = mutableListOf()
    val ivlist:MutableList<ImageView> = mutableListOf()
    private lateinit var listen: (Int) -> Unit
    /**
     * Next tag to hand out, never reset. A second populateItems call continues the numbering, for
     * example tags 4–7 after four earlier items, and the lists also grow to eight, so tags still
     * equal list indexes.
     */
    private var counter:Int = 0

    constructor(context: Context):super(context)
    constructor(context: Context?, attrs: AttributeSet?):super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr)

    fun populateItems(values:List<Float>){
        // LayoutParams here resolves to LinearLayout's nested class, which replaces whatever
        // params the view had before.
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)

        values.forEach {
            // The label uses Kotlin's Float text, so 1.5 shows as "1.5" and 1 as "1.0".
            val value = "$it"
            RelativeLayout(context).apply {
                // Weight 1 on every item splits the row's width equally among them.
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT).apply{
                    weight = 1f
                }

                val padding = resources.getDimensionPixelOffset(R.dimen.class_room_doucument_view_3dp)
                val vertical = resources.getDimensionPixelOffset(R.dimen.dp_5)

                ViewUtil.addPaddingForView(this,padding,vertical,padding,vertical)
                ViewUtil.clipViewCornerByDp(this,resources.getDimensionPixelSize(R.dimen.class_room_doucument_view_1dp))

                val itemTv = TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP,8f)
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
                    gravity = Gravity.CENTER
                    setBackgroundColor(Color.parseColor("#323232"))
                    setTextColor(Color.parseColor("#B0B0B0"))
                    text = value
                    // The tag holds this item's index, which onClick reads back when the label is
                    // tapped.
                    tag = counter
                    counter++
                    setOnClickListener(this@SoundSpeedView)
                }

                val chooseSign = ImageView(context).apply {
                    // A full-width bar pinned to the item's bottom edge, hidden until
                    // highlightItem shows it.
                    layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,resources.getDimensionPixelSize(R.dimen.class_room_doucument_view_2dp)).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }
                    visibility = View.GONE
                    setBackgroundColor(Color.parseColor("#FFFFFF"))
                }

                addView(itemTv)
                addView(chooseSign)

                tvlist.add(itemTv)
                ivlist.add(chooseSign)
            }.let {
                addView(it)
            }
        }
    }

    fun resetHighlight(){
        tvlist.forEach {
            it.setTextColor(Color.parseColor("#B0B0B0"))
        }

        ivlist.forEach {
            it.visibility = View.GONE
        }
    }

    fun highlightItem(index:Int){
        // An index at or past the item count is ignored and the current highlight is left as it
        // is.
        if(index>=tvlist.size){
            return
        }

        resetHighlight()

        tvlist[index].setTextColor(Color.parseColor("#FFFFFF"))
        ivlist[index].visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        // Only labels have this listener, so the tag is always one of the integers assigned in
        // populateItems and parses back to the item index.
        listen.invoke(v?.tag.toString().toInt())
    }

    fun setClickListener(block: (Int) -> Unit) {
        listen = block
    }
}
