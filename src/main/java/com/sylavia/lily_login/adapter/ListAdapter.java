/*
 * Backs a list of notification messages as a BaseAdapter that inflates one row per message, picks
 * its icon, label and click target from the message's content type, subtype and read state, and
 * tracks which rows the user ticks for deletion. State_set toggles an edit mode that shows the row
 * checkboxes and hides the unread hint and action button; each toggle and each data change calls
 * notifyDataSetChanged so getView runs again for visible rows. A tick is recorded in three places
 * at once: the message's checked flag, flagList by position, and deleteMessage mapping position to
 * message id, which callers read through the getters. Action buttons open other screens through
 * ARouter paths with ids as extras.
 */
package com.sylavia.lily_login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_login.R;
import com.sylavia.lily_login.bean.NotifyMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListAdapter extends BaseAdapter {
    /**
     * addData appends to this same list object, so a list handed to the constructor or to
     * updateData is changed in place.
     */
    private List<NotifyMessage> messages;
    private Context context;
    /**
     * Edit-mode flag read by getView; it starts false, so rows first appear in normal mode.
     */
    private Boolean ck_state = false;
    /**
     * One tick flag per position, filled with false for the messages present at construction;
     * addData and updateData do not grow it, so the checkbox listener pads it before writing.
     */
    private List<Boolean> flagList;
    /**
     * Maps row position to the ticked message's id; it is created on the first getView, so
     * getDeleteMessage returns null before any row is bound unless setDeleteMessage ran.
     */
    private HashMap<Integer,Integer> deleteMessage;
    /**
     * Values of the type argument that toComplement routes to the completion board (1) and the
     * rank board (2).
     */
    public static final int STUDY_RANK_TYPE_COMPLETE = 1;
    public static final int STUDY_RANK_TYPE_RANK = 2;


    public ListAdapter(List<NotifyMessage> messages, Context context) {
        this.messages = messages;
        this.context = context;
        flagList = new ArrayList<>();
        for(int i=0;i<messages.size();i++) {
            this.flagList.add(false);
        }
    }

    /**
     * Redraws every visible row so the checkbox, hint and button visibility follow the new mode.
     */
    public void State_set (Boolean ck_state){
        this.ck_state = ck_state;
        notifyDataSetChanged();
    }

    /**
     * Existing rows keep their positions when data is appended, so their entries in flagList and
     * deleteMessage still line up.
     */
    public void addData(List<NotifyMessage> more){
        messages.addAll(more);
        notifyDataSetChanged();
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(int index) {
        return messages.get(index);
    }

    /**
     * The position doubles as the id, so after updateData the same id can belong to a different
     * message.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row: reuses the tagged ViewHolder when a recycled view is passed, applies
     * edit-mode visibility, attaches the tick listener, then picks icon, label and click target
     * from type, subType and state. Because rows are recycled, each visibility, image and listener
     * set for one message has to be set again for the next, which is why the unconditional steps
     * at the end run for every row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder boundHolder;
        // A new row is inflated without a parent, and its child views are looked up once and
        // cached on the view's tag, so later reuses skip findViewById.
        if (convertView == null) {
            boundHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_message_item, null);
            boundHolder.message_gostudy = (Button)convertView.findViewById(R.id.message_gostudy);
            boundHolder.messages_hint = (ImageView)convertView.findViewById(R.id.messages_hint);
            boundHolder.message_img = (ImageView)convertView.findViewById(R.id.message_img);
            boundHolder.message_content = (TextView) convertView.findViewById(R.id.message_content);
            boundHolder.message_time = (TextView) convertView.findViewById(R.id.message_time);
            boundHolder.messagedetail = (TextView) convertView.findViewById(R.id.messagedetail);
            boundHolder.messageitem = (RelativeLayout)convertView.findViewById(R.id.message_item);
            convertView.setTag(boundHolder);
        }else{
            boundHolder = (ViewHolder) convertView.getTag();
        }

        // The read-state check further down sets messages_hint again, so in edit mode an unread
        // row still ends up showing its hint.
        if (ck_state) {
            boundHolder.cb_check.setVisibility(View.VISIBLE);
            boundHolder.messages_hint.setVisibility(View.GONE);
            boundHolder.message_gostudy.setVisibility(View.GONE);
        } else {
            boundHolder.cb_check.setVisibility(View.GONE);
            boundHolder.messages_hint.setVisibility(View.VISIBLE);
        }

        final NotifyMessage messagesEntity = messages.get(position);
        // The listener below reads this field when clicked, so the map has to exist before any
        // tick.
        if (deleteMessage == null) deleteMessage = new HashMap<>();
        // The listener captures this call's position and entity; it is reattached on every bind,
        // so a recycled checkbox always reports the row it currently shows.
        boundHolder.cb_check.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                while (flagList.size() <= position) flagList.add(false);
                // isChecked already reflects the click when onClick runs, so a tick stores the id
                // under its position and an untick removes that key.
                if(boundHolder.cb_check.isChecked()){
                    messagesEntity.setChecked(true);
                    flagList.set(position,true);
                    deleteMessage.put(position, messagesEntity.getId());
                }else{
                    messagesEntity.setChecked(false);
                    flagList.set(position,false);
                    deleteMessage.remove(position);
                }
                LogUtil.i("debug","adapterflagList=" + String.valueOf(flagList));
                LogUtil.i("debug","deleteMessagelist=" + String.valueOf(deleteMessage));
            }
        });


        // type is a long compared against int literals; any value other than 1 to 5 falls into the
        // last branch.
        long type = messagesEntity.getContent().getType();
        int subType = messagesEntity.getContent().getSubType();
        int state = messagesEntity.getState();
        // Clears any listener the recycled button carries from another row; only unread messages
        // (state 0) get a new one below, so a read row's button opens nothing.
        boundHolder.message_gostudy.setOnClickListener(null);
        if (state == 0){
            boundHolder.messages_hint.setVisibility(View.VISIBLE);
        }else{
            boundHolder.messages_hint.setVisibility(View.GONE);
        }
        // Type 1 splits on subType: subtypes 1 and 2 open the element list, and any other subtype
        // opens the lesson list by week.
        if (type == 1){
            boundHolder.message_content.setText("课时学习");
            if(subType == 1){
                boundHolder.message_gostudy.setText("去学习");
                if (state == 0){
                    boundHolder.message_img.setImageResource(R.drawable.unlock_unread);
                    boundHolder.message_gostudy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The message is fetched again by position at click time, so after
                            // updateData the click uses whichever message now sits at that
                            // position.
                            toElementstudy(messages.get(position).getUserId(),
                                    messages.get(position).getContent().getStudentRecordId(),
                                    messages.get(position).getContent().getLessonCourseInfoId());
                        }
                    });
                }else{
                    boundHolder.message_img.setImageResource(R.drawable.unlock_read);
                }
            }else if (subType == 2){
                boundHolder.message_gostudy.setText("去学习");
                if (state == 0){
                    boundHolder.message_img.setImageResource(R.drawable.will_lock);
                    boundHolder.message_gostudy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toElementstudy(messages.get(position).getUserId(),
                                    messages.get(position).getContent().getStudentRecordId(),
                                    messages.get(position).getContent().getLessonCourseInfoId());
                        }
                    });
                }else{
                    boundHolder.message_img.setImageResource(R.drawable.will_lock_read);
                }
            }else{
                boundHolder.message_gostudy.setText("去查看");
                if (state == 0){
                    boundHolder.message_img.setImageResource(R.drawable.lock_unread);
                    boundHolder.message_gostudy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toLessonList(messages.get(position).getUserId(),
                                    messages.get(position).getContent().getWeekId(),
                                    messages.get(position).getContent().getType());
                        }
                    });
                }else{
                    boundHolder.message_img.setImageResource(R.drawable.lock_read);
                }
            }
        }else if (type == 2){
            boundHolder.message_content.setText("大复习指读");
            boundHolder.message_gostudy.setText("去学习");
            if (state == 0){
                boundHolder.message_img.setImageResource(R.drawable.review_unread);
                boundHolder.message_gostudy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toElementstudy(messages.get(position).getUserId(),
                                messages.get(position).getContent().getStudentRecordId(),
                                messages.get(position).getContent().getLessonCourseInfoId());
                    }
                });
            }else{
                boundHolder.message_img.setImageResource(R.drawable.review_read);
            }
        }else if (type == 3){
            boundHolder.message_content.setText("小说录音");
            boundHolder.message_gostudy.setText("去学习");
            if (state == 0){
                boundHolder.message_img.setImageResource(R.drawable.novel_unread);
                boundHolder.message_gostudy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toElementstudy(messages.get(position).getUserId(),
                                messages.get(position).getContent().getStudentRecordId(),
                                messages.get(position).getContent().getLessonCourseInfoId());
                    }
                });
            }else{
                boundHolder.message_img.setImageResource(R.drawable.novel_read);
            }
        }else if (type == 4){
            boundHolder.message_content.setText("整看提示");
            boundHolder.message_gostudy.setText("去查看");
            if (state == 0){
                boundHolder.message_img.setImageResource(R.drawable.lookall_unread);
                boundHolder.message_gostudy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toElementstudy(messages.get(position).getUserId(),
                                messages.get(position).getContent().getStudentRecordId(),
                                messages.get(position).getContent().getLessonCourseInfoId());
                    }
                });
            }else{
                boundHolder.message_img.setImageResource(R.drawable.lookall_read);
            }
        }else if (type == 5){
            boundHolder.message_content.setText("来自同学的点赞");
            if (state == 0){
                boundHolder.message_img.setImageResource(R.drawable.like_no);
                // Hands the lesson id and the content type to toComplement, which chooses the
                // board route from that type.
                boundHolder.message_gostudy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toComplement(messages.get(position).getContent().getLessonCourseInfoId(),
                                messages.get(position).getContent().getType());
                    }
                });
            }else{
                boundHolder.message_img.setImageResource(R.drawable.like_yes);
            }
        }else{
            boundHolder.message_content.setText("提醒");
            boundHolder.message_gostudy.setText("去学习");
            if (state == 0){
                boundHolder.message_img.setImageResource(R.drawable.remind_unread);
                boundHolder.message_gostudy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toElementstudy(messages.get(position).getUserId(),
                                messages.get(position).getContent().getStudentRecordId(),
                                messages.get(position).getContent().getLessonCourseInfoId());
                    }
                });
            }else{
                boundHolder.message_img.setImageResource(R.drawable.remind_read);
            }
        }

        // Runs after the type branches, so the content title is the text message_content finally
        // shows; the detail text and tick state below are also set for every row whatever its
        // type.
        boundHolder.message_content.setText(messagesEntity.getContent().getTitle());
        boundHolder.messagedetail.setText(messagesEntity.getContent().getContent());
        // Restores the tick from the entity, since a recycled checkbox would otherwise show the
        // previous row's state.
        boundHolder.cb_check.setChecked(messagesEntity.isChecked());
        return convertView;
    }

    /**
     * Caches the child views of one row; stored as the row view's tag in getView.
     */
    static class ViewHolder {
        public CheckBox cb_check;
        public TextView message_content;
        public ImageView message_img;
        public TextView message_time;
        public TextView messagedetail;
        public Button message_gostudy;
        public ImageView messages_hint;
        public RelativeLayout messageitem;
    }

    /**
     * Type 1 opens the completion board and type 2 the rank board, both with the lesson id and
     * type as long extras; any other type starts no navigation.
     */
    private void toComplement(int lessonCourseInfoId,long type) {
        if (type == 1) {
            ARouter.getInstance().build("/study/CompleteBoardActivity")
                    .withLong("lessonCourseInfoId", lessonCourseInfoId)
                    .withLong("type", type)
                    .navigation();
        } else if (type == 2) {
            ARouter.getInstance().build("/study/RankBoardActivity")
                    .withLong("lessonCourseInfoId", lessonCourseInfoId)
                    .withLong("type", type)
                    .navigation();
        }

    }

    /**
     * Opens the element list for one lesson. The ids go as long extras, as the list reads them.
     */
    private void toElementstudy(int userId ,int studentRecordId,  int lessonCourseInfoId){
        // userId is put as an int extra and the other two ids as long extras; Android extras are
        // typed, so the receiving screen has to read each with the matching type.
        ARouter.getInstance().build("/study/ElementListActivity")
                .withInt("userId", userId)
                .withLong("studentRecordId", studentRecordId)
                .withLong("lessonCourseInfoId", lessonCourseInfoId)
                .navigation();
    }

    /**
     * weekId goes as a long extra and type as an int extra, as the lesson list reads them.
     */
    private void toLessonList(int userId,int weekId,long type){
        // The cast keeps only the low 32 bits of type, which leaves small values such as 1
        // unchanged.
        ARouter.getInstance().build("/study/LessonListActivity")
                .withInt("userId", userId)
                .withLong("weekId", weekId)
                .withInt("type", (int) type)
                .navigation();
    }

    /**
     * Returns the field itself, so a caller sees and can clear the same entries the checkbox
     * listener writes.
     */
    public HashMap<Integer, Integer> getDeleteMessage() {
        return deleteMessage;
    }

    public void setDeleteMessage(HashMap<Integer, Integer> deleteMessage) {
        this.deleteMessage = deleteMessage;
    }

    /**
     * Returns the live list; setFlagList swaps it, and the listener then pads whichever list is
     * current.
     */
    public List<Boolean> getFlagList() {
        return flagList;
    }

    public void setFlagList(List<Boolean> flagList) {
        this.flagList = flagList;
    }

    /**
     * Swaps in a new list without resetting flagList or deleteMessage, so their entries still
     * refer to positions as they stood before the swap.
     */
    public void updateData(List<NotifyMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

}
