/*
 * Shows one text chat message in a row that holds both a left and a right layout, with a
 * long-press action menu. bindData picks the right layout for the user's own messages and the left
 * one for others, parses the JSON body into textContent, fills in the text, nickname and
 * translation, and stores the views and listener that the menu later uses. onLongClick builds a
 * label list and a position-to-action map from the viewer's room standing, then shows a BubblePop
 * whose click handler runs copy, withdraw, ban, translate or delete through the adapter. The
 * lateinit fields are set only in bindData, which must run first.
 */
package app.chat.message

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import app.classroom.ui.ChatBanAction

import cn.galsalor.common.util.JsonHelper
import cn.galsalor.common.util.NetworkUtil
import cn.galsalor.common.util.StringUtil
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.adapter.ClassRoomChatAdapter
import cn.galsalor.liveroom.chat.MessageTextContent
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.utils.RoomUtils
import cn.galsalor.liveroom.widget.BubblePop
import cn.galsalor.utils.AccountUtils

import io.github.rockerhieu.emojicon.EmojiconTextView
import io.github.rockerhieu.emojicon.util.Utils

import java.util.Collections

/**
 * The item view comes from adapter.inflateItemView(0), and the holder registers itself as the
 * long-click listener during each bind.
 */
class ChatMessageHolder(var adapter: ClassRoomChatAdapter<*>) :
    MessageViewHolder(adapter.inflateItemView(0)), View.OnLongClickListener {
    /**
     * Replaced on each long press and dismissed on rebind, so a menu opened for an earlier message
     * is closed when the row shows a new one.
     */
    var bubblePop: BubblePop? = null
    lateinit var message: SessionTextMessage
    /**
     * Parsed form of message.textMessage from the last bind, or null when parsing gives no object;
     * the copy action checks for null before use.
     */
    var textContent: MessageTextContent? = null
    lateinit var contentView: View
    lateinit var nicknameView: TextView
    /**
     * Looked up from the visible side in bindData so that the translate action can show or hide
     * the translation without a rebind.
     */
    lateinit var translateLineView: View
    lateinit var translateView: EmojiconTextView

    public override fun bindData(message: ChatMessage) {
        // The cast throws ClassCastException for any ChatMessage that is not a SessionTextMessage,
        // so only those may be bound here.
        this.message = message as SessionTextMessage
        // Both sides live in one item view that may be recycled between senders, so the unused
        // side must be hidden on every bind.
        if (!message.isSelf) {
            contentView = itemView.requireViewById(R.id.left_content)
            contentView.setVisibility(View.VISIBLE)
            itemView.requireViewById<View>(R.id.right_content).setVisibility(View.GONE)
        } else {
            contentView = itemView.requireViewById(R.id.right_content)
            contentView.setVisibility(View.VISIBLE)
            // Only own messages set the error icon, showing it when status equals 2 and hiding it
            // for any other status.
            itemView.requireViewById<View>(R.id.iv_msg_error)
                .setVisibility(if (this.message.status == 2) View.VISIBLE else View.GONE)
            itemView.requireViewById<View>(R.id.left_content).setVisibility(View.GONE)
        }
        nicknameView = contentView.requireViewById(R.id.tv_nickname)
        // Parsed again on every bind from the raw JSON; the result may be null, which is handled
        // below.
        textContent =
            JsonHelper.jsonToObject(this.message.textMessage, MessageTextContent::class.java)
        // If the JSON gives no content, the message text and nickname are cleared in this bind.
        if (null != textContent) {
            val spannableContent = Utils.getEmotionContent(
                textContent!!.content
            )
            contentView.requireViewById<EmojiconTextView>(R.id.tv_msg)
                .setText(spannableContent)
            if (adapter != null) {
                // The adapter's member title for the sender comes first; the sendName inside the
                // JSON is used only when the adapter returns null.
                val name = adapter.getMemberTitle(this.message.senderId)
                if (name != null) {
                    nicknameView.setText(name)
                } else {
                    nicknameView.setText(textContent!!.sendName)
                }
            }
        } else {
            contentView.requireViewById<EmojiconTextView>(R.id.tv_msg).setText("")
            nicknameView.setText("")
        }
        // Looked up again on each bind so that these fields refer to the views of the side that is
        // now visible.
        translateLineView = contentView.requireViewById(R.id.view_line)
        translateView = contentView.requireViewById(R.id.target_language)
        // The translation state is kept on the message object, so a translation toggled from the
        // menu is shown again when the row is rebound.
        if (this.message.translated) {
            val spannableTranslateContent =
                Utils.getEmotionContent(this.message.translateContent)
            translateView.setText(spannableTranslateContent)
            translateLineView.setVisibility(View.VISIBLE)
            translateView.setVisibility(View.VISIBLE)
        } else {
            translateLineView.setVisibility(View.GONE)
            translateView.setVisibility(View.GONE)
        }
        // The listener is set only on the visible side's layout, so a long press there reaches
        // onLongClick with the current message.
        contentView.requireViewById<View>(R.id.target_language_layout).setOnLongClickListener(this)
        if (bubblePop != null) {
            bubblePop!!.dismiss()
        }
    }

    /**
     * Own messages get copy, withdraw and translate. For other senders the viewer's room member
     * record decides: role 1 is checked first, then identity 1, 3 or 4. Returns false, so the
     * press is not consumed, when nothing was added: there is no room instance, the viewer has no
     * member record, or the viewer has some other identity.
     */
    override fun onLongClick(v: View): Boolean {
        val items: MutableList<String> = ArrayList()
        // Keys are menu positions and values are MENU_ACTION codes; the same action sits at
        // different positions in different branches, e.g. translate is 2 for own messages and 1
        // for others.
        val actionMap: MutableMap<Int, Int> = HashMap()
        if (message.isSelf) {
            items.add(itemView.getContext().getString(R.string.message_menu_copy))
            actionMap[0] = MENU_ACTION_COPY
            items.add(itemView.getContext().getString(R.string.message_menu_withdraw))
            actionMap[1] = MENU_ACTION_WITHDRAW
            // Since && binds tighter than ||, the label reads cancel-translate when the message is
            // translated or when both the parsed content and translateContent are empty. Example:
            // translated false and content "hi" gives translate.
            items.addAll(
                Collections.singletonList(
                    itemView.getContext().getString(
                        if (message.translated ||
                            TextUtils.isEmpty(textContent?.content) &&
                            TextUtils.isEmpty(message.translateContent)
                        )
                            R.string.message_menu_cancel_translate
                        else
                            R.string.message_menu_translate
                    )
                )
            )
            actionMap[2] = MENU_ACTION_TRANSLATE
        } else {
            // With no room instance nothing is added, and onLongClick returns false.
            val currentCompat = RoomBasicCompat.getInstance()
            if (null != currentCompat) {
                // The viewer's own member record, looked up by the logged-in account id.
                val mine = currentCompat.liveRoomController
                    .getRoomMember(AccountUtils.getCurrentLoginId())
                if (null != mine) {
                    // Role is checked before identity, so a role-1 viewer takes this branch
                    // whatever its identity.
                    if (mine.role == 1) {
                        items.add(itemView.getContext().getString(R.string.message_menu_copy))
                        actionMap[0] = MENU_ACTION_COPY
                        items.addAll(
                            Collections.singletonList(
                                itemView.getContext().getString(
                                    if (message.translated ||
                                        TextUtils.isEmpty(textContent?.content) &&
                                        TextUtils.isEmpty(message.translateContent)
                                    )
                                        R.string.message_menu_cancel_translate
                                    else
                                        R.string.message_menu_translate
                                )
                            )
                        )
                        actionMap[1] = MENU_ACTION_TRANSLATE
                        // The sender's record may be null; then ban and delete are still offered
                        // unless groupId is 0, and the ban label reads ban because isBanned ==
                        // true fails.
                        val member =
                            currentCompat.liveRoomController.getRoomMember(message.senderId)
                        // no ban or delete for identity 3/4 senders or messages of group 0
                        if (!(null != member && (member.identity == 3 ||
                                    member.identity == 4) || message.groupId == 0)
                        ) {
                            // Both labels map to MENU_ACTION_CHAT_BAN, so a click runs the same
                            // ChatBanAction whichever label is shown.
                            items.add(
                                itemView.getContext().getString(
                                    if (member?.isBanned == true)
                                        R.string.message_menu_forbidden_cancle
                                    else
                                        R.string.message_menu_forbidden
                                )
                            )
                            actionMap[2] = MENU_ACTION_CHAT_BAN
                            items.add(itemView.getContext().getString(R.string.message_menu_delete))
                            actionMap[3] = MENU_ACTION_DELETE
                        }
                    } else {
                        // Viewers without role 1 get a menu only for identity 1, 3 or 4; any other
                        // identity leaves the list empty.
                        when (mine.identity) {
                            // Identity 1 gets copy and translate only, never ban or delete.
                            1 -> {
                                items.add(itemView.getContext().getString(R.string.message_menu_copy))
                                actionMap[0] = MENU_ACTION_COPY
                                items.addAll(
                                    Collections.singletonList(
                                        itemView.getContext().getString(
                                            if (message.translated ||
                                                TextUtils.isEmpty(textContent?.content) &&
                                                TextUtils.isEmpty(message.translateContent)
                                            )
                                                R.string.message_menu_cancel_translate
                                            else
                                                R.string.message_menu_translate
                                        )
                                    )
                                )
                                actionMap[1] = MENU_ACTION_TRANSLATE
                            }
                            // Identity 3 or 4 viewers can only delete messages from senders with
                            // identity 3 or 4 or role 1; any other sender, including one with no
                            // member record, can be banned as well as deleted.
                            3, 4 -> {
                                items.add(itemView.getContext().getString(R.string.message_menu_copy))
                                actionMap[0] = MENU_ACTION_COPY
                                items.addAll(
                                    Collections.singletonList(
                                        itemView.getContext().getString(
                                            if (message.translated ||
                                                TextUtils.isEmpty(textContent?.content) &&
                                                TextUtils.isEmpty(message.translateContent)
                                            )
                                                R.string.message_menu_cancel_translate
                                            else
                                                R.string.message_menu_translate
                                        )
                                    )
                                )
                                actionMap[1] = MENU_ACTION_TRANSLATE
                                val member =
                                    currentCompat.liveRoomController.getRoomMember(message.senderId)
                                if (null != member && (member.identity == 3 ||
                                            member.identity == 4 ||
                                            member.role == 1)
                                ) {
                                    items.add(
                                        itemView.getContext().getString(R.string.message_menu_delete)
                                    )
                                    // Delete is at position 2 here but at 3 in the else branch,
                                    // which is why each action is mapped to its position as the
                                    // item is added.
                                    actionMap[2] = MENU_ACTION_DELETE
                                } else {
                                    items.add(
                                        itemView.getContext().getString(
                                            if (member?.isBanned == true)
                                                R.string.message_menu_forbidden_cancle
                                            else
                                                R.string.message_menu_forbidden
                                        )
                                    )
                                    actionMap[2] = MENU_ACTION_CHAT_BAN
                                    items.add(
                                        itemView.getContext().getString(R.string.message_menu_delete)
                                    )
                                    actionMap[3] = MENU_ACTION_DELETE
                                }
                            }
                        }
                    }
                }
            }
        }
        // An empty list means no popup and false, so the long press is not consumed.
        if (items.size > 0) {
            // At most one popup per holder: any earlier one is dismissed before the field is
            // replaced.
            if (null != bubblePop) {
                bubblePop!!.dismiss()
            }
            bubblePop = BubblePop(v.getContext())
            bubblePop!!.show(v, 0, 0f, 0f, items, object : BubblePop.PopupListListener {
                override fun showPopupList(adapterView: View, contextView: View, contextPosition: Int): Boolean {
                    return true
                }

                override fun onPopupListClick(contextView: View, contextPosition: Int, position: Int) {
                    // position is the index of the tapped label, and actionMap has an entry for
                    // every index added above, so the lookup finds a code for each shown label.
                    when (actionMap[position]!!) {
                        // Copy does nothing when parsing gave null or the content is empty.
                        MENU_ACTION_COPY -> if (null != textContent && !StringUtil.isEmpty(textContent!!.content)) {
                            RoomUtils.copy(textContent!!.content!!)
                        }
                        MENU_ACTION_WITHDRAW -> {
                            // Only own messages offer withdraw, and the adapter handles it.
                            adapter.markWithdrawn(message)
                        }
                        MENU_ACTION_CHAT_BAN -> {
                            // The ban is handed to RoomBasicCompat.runAsync instead of running
                            // inside the click.
                            val chatBanAction = ChatBanAction(adapter, message)
                            RoomBasicCompat.runAsync(chatBanAction)
                        }
                        MENU_ACTION_TRANSLATE -> {
                            // Toggling off clears the flag, passes sendTime to the listener, and
                            // hides the views at once without waiting for a rebind.
                            if (message.translated) {
                                message.translated = false
                                adapter.translateListener.updateChatSource(message.sendTime)
                                translateLineView.setVisibility(View.GONE)
                                translateView.setVisibility(View.GONE)
                            } else {
                                // When both the content and translateContent are empty, the
                                // message is marked translated and translateContent is shown
                                // directly, with no request.
                                if (TextUtils.isEmpty(textContent!!.content) && TextUtils.isEmpty(
                                        message.translateContent
                                    )
                                ) {
                                    message.translated = true
                                    adapter.translateListener.updateChatSource(message.sendTime)
                                    translateLineView.setVisibility(View.VISIBLE)
                                    translateView.setVisibility(View.VISIBLE)
                                    translateView.setText(message.translateContent)
                                } else {
                                    // Without a network the user sees an error toast, and the
                                    // message stays untranslated and its translation hidden.
                                    if (!NetworkUtil.isNetworkAvailable()) {
                                        ToastUtils.show(
                                            itemView.getResources()
                                                .getString(R.string.net_work_error)
                                        )
                                    } else {
                                        // A placeholder string is shown while the request runs;
                                        // message.translated is not set here, and the request is
                                        // keyed by sendTime, the same key updateChatSource gets.
                                        translateLineView.setVisibility(View.VISIBLE)
                                        translateView.setVisibility(View.VISIBLE)
                                        translateView.setText(
                                            itemView.getResources()
                                                .getString(R.string.translate_content)
                                        )
                                        adapter.translateListener.translateChatContent(
                                            message.sendTime,
                                            textContent!!.content
                                        )
                                    }
                                }
                            }
                        }
                        MENU_ACTION_DELETE -> {
                            if (null != adapter) {
                                adapter.showDeleteDialog(message)
                            }
                        }
                    }
                }
            })
            // Consumes the long press once a popup is shown.
            return true
        }
        return false
    }

    /**
     * These codes are only stored in actionMap and compared in the click handler, so only their
     * being distinct matters.
     */
    companion object {
        private const val MENU_ACTION_COPY = 222
        private const val MENU_ACTION_WITHDRAW = 111
        private const val MENU_ACTION_TRANSLATE = 444
        private const val MENU_ACTION_CHAT_BAN = 555
        private const val MENU_ACTION_DELETE = 333
    }
}
