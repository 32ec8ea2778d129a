/*
 * Binds notification messages into rows of one item layout through BaseQuickAdapter, with partial
 * refreshes driven by string payloads. convert does the full bind: check-mark visibility from edit
 * mode, selection, read state, icon and label by content type, title, time and detail. setEdit
 * clears each message's checked flag and sends an EDIT payload to every row, and the overridden
 * onBindViewHolder answers EDIT, SELECT and IS_READ payloads by redoing only the check-mark or
 * read-state part. Data indexes and adapter positions differ by the header count throughout.
 */
package com.sylavia.lily_login.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.TimeUtil;
import com.sylavia.lily_login.R;
import com.sylavia.lily_login.bean.NotifyMessage;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<NotifyMessage, BaseViewHolder> {

    /**
     * Payload tags for notifyItemChanged; onBindViewHolder compares only the first payload against
     * these.
     */
    public static final String EDIT = "edit";
    public static final String IS_READ = "isread";
    public static final String SELECT = "select";

    /**
     * Edit mode, read both by convert and by EDIT payload binds to decide whether iv_check shows.
     */
    private boolean isEdit;

    public MessageListAdapter() {
        super(R.layout.layout_message_item);
    }

    /**
     * Every item is unchecked and notified with EDIT, so entering or leaving edit mode starts with
     * nothing selected; the header count is added because adapter positions include headers, so
     * with one header data index 0 is adapter position 1.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        List<NotifyMessage> messageEntities = getData();
        if (messageEntities.size() > 0) {
            for (int i = 0; i < messageEntities.size(); i++) {
                messageEntities.get(i).setChecked(false);
                notifyItemChanged(getHeaderLayoutCount() + i, EDIT);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payload this falls back to the full bind, which ends in convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Payloads are expected to be the String tags above, and only the first one is read.
            String type = (String) payloads.get(0);
            // Converts back to a data index; header and footer rows fall outside 0 to size minus 1
            // and are skipped, e.g. with one header, position 0 gives -1 and returns.
            int newPosition = position - this.getHeaderLayoutCount();
            if (newPosition < 0 || newPosition >= this.getData().size()) {
                return;
            }

            if (EDIT.equals(type)) {
                holder.setVisible(R.id.iv_check, isEdit);
                NotifyMessage messageEntity = getData().get(newPosition);
                setSelect(holder, messageEntity);
            } else if (SELECT.equals(type)) {
                NotifyMessage messageEntity = getData().get(newPosition);
                setSelect(holder, messageEntity);
            } else if (IS_READ.equals(type)) {
                NotifyMessage messageEntity = getData().get(newPosition);
                setIsRead(holder, messageEntity);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyMessage item) {
        // A null item leaves the row as it was.
        if (item == null) {
            return;
        }

        // Reset first because holders are recycled; the action button stays hidden, and setIsRead
        // below shows the hint again for unread messages.
        helper.setVisible(R.id.iv_check, false)
                .setVisible(R.id.message_gostudy, false)
                .setVisible(R.id.messages_hint, false);

        helper.setVisible(R.id.iv_check, isEdit);
        this.setSelect(helper, item);

        long type = item.getContent().getType();
        int subType = item.getContent().getSubType();
        int state = item.getState();

        // setIsRead already sets the icon; the type chain below sets it again from the same fields
        // and adds the button label.
        this.setIsRead(helper, item);

        TextView messageContent = helper.getView(R.id.message_content);
        TextView messageGoStudy = helper.getView(R.id.message_gostudy);
        ImageView messageImg = helper.getView(R.id.message_img);

        if (type == 1L) { // 课时学习
            switch (subType) {
                case 1:
                    messageGoStudy.setText("去学习");
                    messageImg.setImageResource(state == 0 ? R.drawable.unlock_unread : R.drawable.unlock_read);
                    break;
                case 2:
                    messageImg.setImageResource(state == 0 ? R.drawable.will_lock : R.drawable.will_lock_read);
                    break;
                default:
                    messageImg.setImageResource(state == 0 ? R.drawable.lock_unread : R.drawable.lock_read);
                    break;
            }
        } else if (type == 2L) { // 大复习指读
            messageGoStudy.setText("去学习");
            messageImg.setImageResource(state == 0 ? R.drawable.review_unread : R.drawable.review_read);
        } else if (type == 3L) { // 小说录音
            messageGoStudy.setText("去学习");
            messageImg.setImageResource(state == 0 ? R.drawable.novel_unread : R.drawable.novel_read);
        } else if (type == 4L) { // 整看提示
            messageGoStudy.setText("去查看");
            messageImg.setImageResource(state == 0 ? R.drawable.lookall_unread : R.drawable.lookall_read);
        } else if (type == 5L) { // 点赞
            messageImg.setImageResource(state == 0 ? R.drawable.like_no : R.drawable.like_yes);
        } else if (type == 7L) { // 直播
            messageImg.setImageResource(state == 0 ? R.drawable.live : R.drawable.live_read);
        } else {
            messageGoStudy.setText("去学习");
            messageImg.setImageResource(state == 0 ? R.drawable.remind_unread : R.drawable.remind_read);
        }

        // Only a non-empty title replaces the row's main text.
        if (StringUtils.isNotEmpty(item.getContent().getTitle())) {
            messageContent.setText(item.getContent().getTitle());
        }
        // The content time is multiplied by 1000 before formatting; the long literal makes the
        // product long, so 3,000,000 gives 3,000,000,000 instead of overflowing past the int
        // maximum of 2,147,483,647.
        String time = TimeUtil.getShortTime(item.getContent().getTime() * 1000L);
        helper.setText(R.id.message_time, time);

        helper.setText(R.id.messagedetail, item.getContent().getContent());
    }

    /**
     * 是否选中
     *
     * @param helper helper
     * @param entity entity
     */
    private void setSelect(BaseViewHolder helper, NotifyMessage entity) {
        // Selection is shown through the view's selected state rather than by swapping images.
        ImageView ivCheck = helper.getView(R.id.iv_check);
        ivCheck.setSelected(entity.isChecked());
    }

    /**
     * 是否已读
     *
     * @param helper  helper
     * @param entity 实体
     */
    private void setIsRead(BaseViewHolder helper, NotifyMessage entity) {
        // Unread means state 0: the hint shows and the unread icon variant is used, while any
        // other state counts as read. An IS_READ payload runs only this method, so marking one
        // message read refreshes just its hint and icon.
        helper.setVisible(R.id.messages_hint, entity.getState() == 0);
        ImageView messageImg = helper.getView(R.id.message_img);

        long type = entity.getContent().getType();
        int subType = entity.getContent().getSubType();
        int state = entity.getState();

        if (type == 1L) { // 课时学习
            switch (subType) {
                case 1:
                    messageImg.setImageResource(state == 0 ? R.drawable.unlock_unread : R.drawable.unlock_read);
                    break;
                case 2:
                    messageImg.setImageResource(state == 0 ? R.drawable.will_lock : R.drawable.will_lock_read);
                    break;
                default:
                    messageImg.setImageResource(state == 0 ? R.drawable.lock_unread : R.drawable.lock_read);
                    break;
            }
        } else if (type == 2L) { // 大复习指读
            messageImg.setImageResource(state == 0 ? R.drawable.review_unread : R.drawable.review_read);
        } else if (type == 3L) { // 小说录音
            messageImg.setImageResource(state == 0 ? R.drawable.novel_unread : R.drawable.novel_read);
        } else if (type == 4L) { // 整看提示
            messageImg.setImageResource(state == 0 ? R.drawable.lookall_unread : R.drawable.lookall_read);
        } else if (type == 5L) { // 点赞
            messageImg.setImageResource(state == 0 ? R.drawable.like_no : R.drawable.like_yes);
        } else if (type == 7L) { // 直播
            messageImg.setImageResource(state == 0 ? R.drawable.live : R.drawable.live_read);
        } else {
            messageImg.setImageResource(state == 0 ? R.drawable.remind_unread : R.drawable.remind_read);
        }
    }

}
