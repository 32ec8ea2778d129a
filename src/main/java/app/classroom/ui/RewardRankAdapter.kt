/*
 * Lists members grouped by awardNum, in order of first appearance, with two row styles, and sums
 * row heights for sizing or scrolling. Members in the first three groups get the taller row with a
 * medal icon, and later groups get the shorter row with a rank number. Heights and margins come
 * from ratio once, and convert and both height sums use the same values.
 */
package app.classroom.ui

import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import cn.galsalor.liveroom.R
import cn.galsalor.storage.database.entity.room.RoomMemberEntity
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 奖励提示信息RecyclerView适配器
 */
class RewardRankAdapter(data: MutableList<RoomMemberEntity>, private var ratio: Float) :
        BaseDelegateMultiAdapter<RoomMemberEntity, BaseViewHolder>(data) {

    // 分组后的奖励数据
    private var awardGroups: Map<Int, List<RoomMemberEntity>>

    init {
        // 将数据按奖励数量分组
        awardGroups = data.groupBy { it.awardNum }
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<RoomMemberEntity>() {
            override fun getItemType(data: List<RoomMemberEntity>, position: Int): Int {
                addItemType(0, R.layout.item_leader_award_for)
                addItemType(1, R.layout.item_leader_award)
                // Type 0 covers members of the first three groups, so tied award counts share one
                // style; for example, groups of 2, 1 and 3 members give six type-0 rows.
                return if (getAwardRankIndex(position) < 3) 0 else 1
            }
        })
    }

    /**
     * Heights and margins scale before truncating: ratio 1.5 gives a height
     * of 79 and a margin of 13.
     */
    private val itemTwoHeight = (35 * ratio).toInt()
    private val itemOneHeight = (53 * ratio).toInt()
    private val itemOneMargin = (9 * ratio).toInt()
    private val itemTwoMargin = (4 * ratio).toInt()


    /**
     * 计算所有列表项的总高度（含间距）
     */
    fun computeTotalHeight(): Int {
        var totalHeight = 0
        for ((index, _) in data.withIndex()) {
            when (getItemViewType(index)) {
                // With ratio 1, two type-0 rows and one type-1 row sum to (53+9)*2 + (35+4) = 163.
                0 -> totalHeight += itemOneHeight + itemOneMargin
                1 -> totalHeight += itemTwoHeight + itemTwoMargin
            }
        }
        return totalHeight
    }


    /**
     * 计算到指定位置（含）为止的累计高度
     */
    fun getOffsetForPosition(position: Int): Int {
        var offset = 0
        for ((index, _) in data.withIndex()) {
            // The sum is inclusive: position 0 returns the first row's height plus margin, a
            // negative position returns 0, and any position past the end gives the total.
            if (index > position) break
            when (getItemViewType(index)) {
                0 -> offset += itemOneHeight + itemOneMargin
                1 -> offset += itemTwoHeight + itemTwoMargin
            }
        }
        return offset
    }

    override fun convert(holder: BaseViewHolder, item: RoomMemberEntity) {
        var index = 0
        for ((groupIndex, value) in awardGroups.values.withIndex()) {
            value.forEach {
                if (it.memberUid == item.memberUid) {
                    index = groupIndex
                    // return@forEach only ends this lambda call, so the scan goes on; a member
                    // found in no group keeps index 0.
                    return@forEach
                }
            }
        }
        val margin = (20 * ratio).toInt()
        if (holder.itemViewType == 0) {
            val awardLayout = holder.getView<LinearLayout>(R.id.cm_tool_reward_item_one)
            val layoutParams = awardLayout.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(margin, itemOneMargin, margin,
                    if (holder.adapterPosition == itemCount - 1) itemOneMargin else 0)
            layoutParams.height = itemOneHeight
            awardLayout.layoutParams = layoutParams
            when (index) {
                0 -> holder.setImageResource(R.id.item_iv_award, R.drawable.room_icon_award1)
                1 -> holder.setImageResource(R.id.item_iv_award, R.drawable.room_icon_award2)
                2 -> holder.setImageResource(R.id.item_iv_award, R.drawable.room_icon_award3)
            }

        } else {
            val awardLayout = holder.getView<LinearLayout>(R.id.cm_tool_reward_item_two)
            val layoutParams = awardLayout.layoutParams as RecyclerView.LayoutParams
            layoutParams.height = itemTwoHeight
            layoutParams.setMargins(margin, itemTwoMargin, margin, 0)
            awardLayout.layoutParams = layoutParams
            // Ranks count groups, so the fourth group shows 4 however many members come before it.
            holder.setText(R.id.item_tv_ranking, (index + 1).toString())
        }

        holder.setText(R.id.item_student_name, item.titleName)
        holder.setText(R.id.item_tv_number, item.awardNum.toString())
    }

    /**
     * 获取指定位置所在组的相对索引
     * @param position Int 指定位置
     * @return Int 所在组的相对索引
     */
    private fun getAwardRankIndex(position: Int): Int {
        // 将学生按照分组顺序整合到列表中
        val list = ArrayList<RoomMemberEntity>()
        // Groups are flattened in key order, so position picks a member by group order rather than
        // by data order.
        awardGroups.entries.forEach { list.addAll(it.value) }
        if (list.isNotEmpty() && position < list.size) {
            // 获取指定位置的学生
            val item = list[position]
            return awardGroups.keys.indexOf(item.awardNum)
        }
        // With no groups, or a position past the flattened list, the position itself decides the
        // type.
        return position
    }

    override fun setNewInstance(list: MutableList<RoomMemberEntity>?) {
        super.setNewInstance(list)
        // A null list regroups to an empty map, leaving getAwardRankIndex to fall back on
        // position.
        awardGroups = list?.groupBy { it.awardNum } ?: ArrayMap()
    }

}
