/*
 * Lets the user pick clusters in a popup, 300 dp wide, and hands the picks to listener when
 * confirmed. The init block inflates the layout and wires the confirm and cancel buttons. It asks
 * the activity-scoped ClassInShareViewModel to load cluster items for the members' uids and fills
 * SelectClusterAdapter with the result. The adapter's selection callback keeps selectedItems
 * current and drives the confirm button's label and enabled state, so confirm forwards what the
 * adapter last reported.
 */
package cn.galsalor.liveroom.windows

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.view.AnchoredPopupWindow
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.adapter.SelectClusterAdapter
import cn.galsalor.liveroom.entity.ClusterSelectItem
import cn.galsalor.liveroom.viewmodel.ClassInShareViewModel
import cn.galsalor.storage.database.entity.room.RoomMemberEntity

class ClassRoomSelectClusterWindow(
    ctx: FragmentActivity,
    memberInfos: List<RoomMemberEntity>,
    height: Int
) : AnchoredPopupWindow() {

    var listener:SelectClusterAdapter.SelectClusterListener?=null
    private val recyclerView:RecyclerView
    private val adapter:SelectClusterAdapter
    private lateinit var viewModel: ClassInShareViewModel

    /**
     * Replaced wholesale, never merged, each time the adapter reports a non-null selection.
     */
    var selectedItems: List<ClusterSelectItem> = emptyList()

    init {
        contentView = LayoutInflater.from(ctx).inflate(R.layout.window_class_room_select_cluster, null)
        this.width = (ScreenUtil.dip2Px(300))
        this.height = (height)
        isFocusable = (true)
        this.isOutsideTouchable = (true)
        this.elevate(contentView)

        val confirmBtn = contentView.findViewById<AppCompatButton>(R.id.confirm_btn)!!
        recyclerView = contentView.findViewById<RecyclerView>(R.id.cluster_rv)!!
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        adapter = SelectClusterAdapter(ArrayList())
        adapter.setListener(object :SelectClusterAdapter.SelectClusterListener{
            override fun onSelected(items: List<ClusterSelectItem>?) {
                // A null report is ignored, so the previous selection and button state stay as
                // they were.
                if (items!=null){
                    selectedItems = items
                    if (items.isNotEmpty()){
                        // With three items picked, the label is built from confirm_count with the
                        // argument "3".
                        confirmBtn.text = ctx.getString(R.string.confirm_count,selectedItems.size.toString())
                        confirmBtn.isEnabled  = true
                    }else{
                        confirmBtn.isEnabled  = false
                        confirmBtn.text = ctx.getString(R.string.confirm)
                    }
                }

            }

        })

        confirmBtn.setOnClickListener {
            listener?.onSelected(selectedItems)
            this.dismiss()
        }
        contentView.findViewById<View>(R.id.cancel_btn)!!.setOnClickListener {
            this.dismiss()
        }
        recyclerView.adapter = adapter

        // The provider is keyed on the activity, so this window gets the same view model instance
        // as others in that activity.
        viewModel = ViewModelProvider(ctx).get(ClassInShareViewModel::class.java)
        val list = ArrayList<Long>(memberInfos.size)

        memberInfos.forEach {
            list.add(it.memberUid)
        }

        // The loader's result replaces the adapter's empty starting list in one call.
        viewModel.loadData(list.toLongArray()){
            adapter.setNewData(ArrayList(it))
        }

    }

}
