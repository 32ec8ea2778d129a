/*
 * Builds the share-sheet entries and turns a MaterialDialog into a horizontal share picker. The
 * four fixed lists and getShareItem only produce ordered ShareItem lists. linkShare and share use
 * the caller's items when there are any. Otherwise they fall back to a fixed list picked from the
 * default time zone. Each tapped entry, whether in the main list or the optional secondary row,
 * goes to the caller's callback, and then the dialog is dismissed. The main list goes into the
 * dialog's own list area, and the inflated layout supplies the secondary row, its divider and a
 * cancel button.
 */
package cn.galsalor.component.basic.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.galsalor.common.util.LanguageUtils
import cn.galsalor.component.basic.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.customListAdapter
import java.util.TimeZone

/**
 * Fallback list for share() when the time-zone test passes: eleven entries starting with
 * share_friend and ending with copy-link, open-in-browser and system share.
 */
fun getChinaItems(windowContext: Context) = listOf(
    ShareItem(R.drawable.svg_share_class_in, R.string.share_friend),
    ShareItem(R.drawable.svg_share_wechat, R.string.share_wechat_friend),
    ShareItem(R.drawable.svg_share_wechat_circle, R.string.friend_circle),
    ShareItem(R.drawable.weibo, R.string.share_weibo),
    ShareItem(R.drawable.qq, R.string.share_qq),
    ShareItem(R.drawable.qzone, R.string.share_qzone),
    ShareItem(R.drawable.svg_share_facebook, R.string.share_facebook),
    ShareItem(R.drawable.svg_share_twitter, R.string.share_twitter),
    ShareItem(R.drawable.copy_link, R.string.share_copy_link),
    ShareItem(R.drawable.web_view, R.string.share_open_broswer),
    ShareItem(R.drawable.share_system, R.string.share_system)
)

/**
 * Fallback list for linkShare(): the same order as getChinaItems but without the copy-link and
 * open-in-browser entries, giving nine entries.
 */
fun getChinaItemsForLink(windowContext: Context) = listOf(
    ShareItem(R.drawable.svg_share_class_in, R.string.share_friend),
    ShareItem(R.drawable.svg_share_wechat, R.string.share_wechat_friend),
    ShareItem(R.drawable.svg_share_wechat_circle, R.string.friend_circle),
    ShareItem(R.drawable.weibo, R.string.share_weibo),
    ShareItem(R.drawable.qq, R.string.share_qq),
    ShareItem(R.drawable.qzone, R.string.share_qzone),
    ShareItem(R.drawable.svg_share_facebook, R.string.share_facebook),
    ShareItem(R.drawable.svg_share_twitter, R.string.share_twitter),
    ShareItem(R.drawable.share_system, R.string.share_system)
)

/**
 * Holds the same eleven entries as getChinaItems. Only the order differs: the share_facebook and
 * share_twitter pair comes right after share_friend instead of after the regional group.
 */
fun getOtherItems(windowContext: Context) = listOf(
    ShareItem(R.drawable.svg_share_class_in, R.string.share_friend),
    ShareItem(R.drawable.svg_share_facebook, R.string.share_facebook),
    ShareItem(R.drawable.svg_share_twitter, R.string.share_twitter),
    ShareItem(R.drawable.svg_share_wechat, R.string.share_wechat_friend),
    ShareItem(R.drawable.svg_share_wechat_circle, R.string.friend_circle),
    ShareItem(R.drawable.weibo, R.string.share_weibo),
    ShareItem(R.drawable.qq, R.string.share_qq),
    ShareItem(R.drawable.qzone, R.string.share_qzone),
    ShareItem(R.drawable.copy_link, R.string.share_copy_link),
    ShareItem(R.drawable.web_view, R.string.share_open_broswer),
    ShareItem(R.drawable.share_system, R.string.share_system),
)

/**
 * Link variant of getOtherItems: the same order, minus copy-link and open-in-browser, giving nine
 * entries.
 */
fun getOtherItemsForLink(windowContext: Context) = listOf(
    ShareItem(R.drawable.svg_share_class_in, R.string.share_friend),
    ShareItem(R.drawable.svg_share_facebook, R.string.share_facebook),
    ShareItem(R.drawable.svg_share_twitter, R.string.share_twitter),
    ShareItem(R.drawable.svg_share_wechat, R.string.share_wechat_friend),
    ShareItem(R.drawable.svg_share_wechat_circle, R.string.friend_circle),
    ShareItem(R.drawable.weibo, R.string.share_weibo),
    ShareItem(R.drawable.qq, R.string.share_qq),
    ShareItem(R.drawable.qzone, R.string.share_qzone),
    ShareItem(R.drawable.share_system, R.string.share_system)
)

/**
 * Builds the list in five fixed blocks: share_friend, then one target group, then save-picture or
 * SMS, then the other target group, then system share. Which group comes first depends on the
 * language. Both branches add ten entries, for example zh with isPic gives 1 + 5 + save_pic + 2 +
 * 1.
 */
fun getShareItem(context: Context, isPic: Boolean): MutableList<ShareItem>{
    val list = mutableListOf<ShareItem>()
    // This is a plain substring test, so any default-language string containing "zh" takes the
    // first ordering.
    val isChina = LanguageUtils.getDefaultLang(context).contains("zh")
    list.add(ShareItem(R.drawable.svg_share_class_in, R.string.share_friend))
    // The five-entry group leads for "zh", and the two-entry group leads otherwise; the block at
    // the next isChina test adds the remaining group.
    if(isChina){
        list.add(ShareItem(R.drawable.svg_share_wechat, R.string.share_wechat_friend))
        list.add(ShareItem(R.drawable.svg_share_wechat_circle, R.string.friend_circle))
        list.add(ShareItem(R.drawable.weibo, R.string.share_weibo))
        list.add(ShareItem(R.drawable.qq, R.string.share_qq))
        list.add(ShareItem(R.drawable.qzone, R.string.share_qzone))
    }else{
        list.add(ShareItem(R.drawable.svg_share_facebook, R.string.share_facebook))
        list.add(ShareItem(R.drawable.svg_share_twitter, R.string.share_twitter))
    }
    // Exactly one of these two entries is ever added: save-picture for image shares, SMS for
    // everything else.
    if(isPic){
        list.add(ShareItem(R.drawable.svg_share_save_pic, R.string.save_pic))
    }else{
        list.add(ShareItem(R.drawable.svg_share_msg, R.string.share_sms_string))
    }
    if(isChina){
        list.add(ShareItem(R.drawable.svg_share_facebook, R.string.share_facebook))
        list.add(ShareItem(R.drawable.svg_share_twitter, R.string.share_twitter))
    }else{
        list.add(ShareItem(R.drawable.svg_share_wechat, R.string.share_wechat_friend))
        list.add(ShareItem(R.drawable.svg_share_wechat_circle, R.string.friend_circle))
        list.add(ShareItem(R.drawable.weibo, R.string.share_weibo))
        list.add(ShareItem(R.drawable.qq, R.string.share_qq))
        list.add(ShareItem(R.drawable.qzone, R.string.share_qzone))
    }
    // System share is always the last entry, whatever the language or isPic value.
    list.add(ShareItem(R.drawable.share_system, R.string.share_system))
    return list
}

/**
 * Sets up the dialog for sharing a link and returns the same dialog so calls can be chained. The
 * items and options lists are rendered as given, and both default to empty.
 */
internal fun MaterialDialog.linkShare(
    items: MutableList<ShareItem> = mutableListOf(),
    options: MutableList<ShareItem> = mutableListOf(),
    callback: ((shareItem: ShareItem) -> Unit)
): MaterialDialog{
    // Both display names use daylight=false, so the test below sees the standard-time name and
    // offset even during summer time.
    val defaultTimeZone = TimeZone.getDefault()
    //系统时区名称
    var displayTimeZoneName = defaultTimeZone.getDisplayName(false, TimeZone.LONG)
    //系统时区显示的GMT时间
    var displayStringGmt = defaultTimeZone.getDisplayName(false, TimeZone.SHORT)
    var data: MutableList<ShareItem> = mutableListOf()
    // A non-empty items list wins outright, and its entries are copied into data. Only an empty
    // list triggers the time-zone fallback.
    data.addAll(
        if (items.isNotEmpty())items
        else{
            // The China-order list is chosen if the short name contains "GMT+08:00" or the long
            // name contains the localized str_china text. For example, a zone whose short name is
            // "GMT+08:00" gets getChinaItemsForLink.
            if(displayStringGmt.contains("GMT+08:00") || displayTimeZoneName.contains(windowContext.getString(
                    R.string.str_china))
            ) {
                getChinaItemsForLink(windowContext)
            }else{
                getOtherItemsForLink(windowContext)
            }
        }
    )
    var adapter = ShareAdapter(data)
    // Taps on entries that are not ShareItem are ignored. For a ShareItem, the callback runs
    // before dismiss(), so it still executes while the dialog is showing.
    adapter.setOnItemClickListener { adapter, _, position ->
        (adapter.getItem(position) as? ShareItem)?.let {
            callback.invoke(it)
            dismiss()
        }
    }
    // The view is inflated with no parent, so any layout_* attributes on the layout's root are not
    // applied at inflation.
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_option_layout, null)
    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.md_custom_recyclerview)!!
    val dividerLine = dialogView.findViewById<View>(R.id.md_divider_line)!!
    // With no options, the secondary row and its divider are removed from the layout entirely
    // (GONE), not just hidden.
    if(options.isEmpty()){
        recyclerView.visibility = View.GONE
        dividerLine.visibility = View.GONE
    }else{
        // Secondary-row taps use the same callback-then-dismiss path as the main list, so the
        // caller cannot tell from the callback which row was tapped.
        var operationAdapter = ShareAdapter(options)
        operationAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? ShareItem)?.let {
                callback.invoke(it)
                dismiss()
            }
        }
        recyclerView.visibility = View.VISIBLE
        dividerLine.visibility = View.VISIBLE
        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            recyclerView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerView.adapter = operationAdapter
    }
    // The main entries use the dialog's own list area with a horizontal layout manager, separate
    // from the RecyclerView inside dialogView.
    customListAdapter(
        adapter,
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    )
    customView(
        view = dialogView,
        noVerticalPadding = true
    )
    // Cancel only dismisses; the callback is never invoked for it.
    dialogView.findViewById<AppCompatButton>(R.id.md_button_custom_cancel)!!.setOnClickListener {
        dismiss()
    }
    return this
}

/**
 * Same flow as linkShare, except that the fallback lists are the eleven-entry ones that include
 * copy-link and open-in-browser.
 */
internal fun MaterialDialog.share(
    items: MutableList<ShareItem> = mutableListOf(),
    options: MutableList<ShareItem> = mutableListOf(),
    callback: ((shareItem: ShareItem) -> Unit)
): MaterialDialog{
    val defaultTimeZone = TimeZone.getDefault()
    //系统时区名称
    var displayTimeZoneName = defaultTimeZone.getDisplayName(false, TimeZone.LONG)
    //系统时区显示的GMT时间
    var displayStringGmt = defaultTimeZone.getDisplayName(false, TimeZone.SHORT)
    var data: MutableList<ShareItem> = mutableListOf()
    data.addAll(
        if (items.isNotEmpty())items
        else{
            if(displayStringGmt.contains("GMT+08:00") || displayTimeZoneName.contains(windowContext.getString(
                    R.string.str_china))
            ) {
                getChinaItems(windowContext)
            }else{
                getOtherItems(windowContext)
            }
        }
    )
    var adapter = ShareAdapter(data)
    adapter.setOnItemClickListener { adapter, _, position ->
        (adapter.getItem(position) as? ShareItem)?.let {
            callback.invoke(it)
            dismiss()
        }
    }
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_option_layout, null)
    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.md_custom_recyclerview)!!
    val dividerLine = dialogView.findViewById<View>(R.id.md_divider_line)!!
    if(options.isEmpty()){
        recyclerView.visibility = View.GONE
        dividerLine.visibility = View.GONE
    }else{
        var operationAdapter = ShareAdapter(options)
        operationAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? ShareItem)?.let {
                callback.invoke(it)
                dismiss()
            }
        }
        recyclerView.visibility = View.VISIBLE
        dividerLine.visibility = View.VISIBLE
        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            recyclerView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerView.adapter = operationAdapter
    }
    customListAdapter(
        adapter,
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    )
    customView(
        view = dialogView,
        noVerticalPadding = true
    )
    dialogView.findViewById<AppCompatButton>(R.id.md_button_custom_cancel)!!.setOnClickListener {
        dismiss()
    }
    return this
}
