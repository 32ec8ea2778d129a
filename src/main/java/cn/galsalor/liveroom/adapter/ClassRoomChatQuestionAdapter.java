/*
 * Lists classroom questions sorted by like count, most liked first, and fits each row to the
 * viewer's room identity. Schoolmaster and schoolmaster-assistant see no actions, lecturers and
 * assistants get a reply button, and everyone else gets a like control whose state is recorded in
 * actionState. Replying removes the question from the list, and liking adds the current user to
 * the question's liked list; both update the list in place and then tell ReplyQuestionListener.
 * The list given to the constructor is stored by reference, so the caller shares every change, and
 * the listener's unreadQuestionCount receives the total list size after most changes.
 */
package cn.galsalor.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.control.ControlFactory;
import cn.galsalor.entity.LaunchMode;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.liveroom.entity.molepalettes.QuestionInfo;
import cn.galsalor.protocol.liveroom.RoomIdentity;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;
import cn.galsalor.utils.AccountUtils;

import io.github.rockerhieu.emojicon.EmojiconTextView;
import io.github.rockerhieu.emojicon.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;

public class ClassRoomChatQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<QuestionInfo> questions = new ArrayList<>();

    public LayoutInflater inflater;
    public Context context;
    public long currentUserId;
    public byte identity;

    public ClassRoomChatQuestionAdapter(Context context, List<QuestionInfo> questions,byte identity) {
        this.currentUserId = AccountUtils.getCurrentLoginId();
        this.identity = identity;
        this.context = context;
        this.questions = questions;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Orders by liked count, highest first; Collections.sort is stable, so questions with equal
     * counts keep their current order. It then redraws every row.
     */
    public void sortByLikes() {
        Collections.sort(questions, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                QuestionInfo q1 = (QuestionInfo) o1;
                QuestionInfo q2 = (QuestionInfo) o2;
                return q2.getLikedMemberNumber() - q1.getLikedMemberNumber();
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Reports the whole list size as the unread count, not a count of only new questions.
     */
    public void addQuestion(QuestionInfo question) {
        questions.add(question);
        sortByLikes();
        int number = questions.size();
        if (listener != null) {
            listener.unreadQuestionCount(number);
        }
    }

    /**
     * Matches by questionId and copies the incoming liked list, taking the count from its size, so
     * an incoming question must carry a non-null liked list. When no match is found, addQuestion
     * already reports the count, so the listener hears it twice.
     */
    public synchronized void updateQuestion(QuestionInfo question) {
        boolean has = false;
        for (int i = 0; i < questions.size(); i++) {
            if (question.getQuestionId().equals(questions.get(i).getQuestionId())) {
                questions.get(i).setLikedMember(question.getLikedMember());

                questions.get(i).setLikedMemberNumber(question.getLikedMember().size());
                sortByLikes();
                has = true;
                break;
            }
        }
        if (!has) {
            addQuestion(question);
        }

        int number = questions.size();
        if (listener != null) {
            listener.unreadQuestionCount(number);
        }

    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public EmojiconTextView contentView;
        public TextView studentView;
        public TextView keyView;
        public TextView countView;
        public View bumpView;
        public Button replyButton;

        /**
         * Click handlers are attached once per holder and read holder.question, which bind
         * replaces each time the holder is reused.
         */
        public QuestionViewHolder(View itemView) {
            super(itemView);
            replyButton =  itemView.findViewById(R.id.btn_reply_question);
            contentView = (EmojiconTextView) itemView.findViewById(R.id.tv_question_content);
            studentView = (TextView) itemView.findViewById(R.id.tv_student);
            keyView = (TextView) itemView.findViewById(R.id.tv_key);
            countView = (TextView) itemView.findViewById(R.id.tv_question_count);
            bumpView = itemView.findViewById(R.id.tv_bump);


            // The listener sees the question before it is removed; removal goes by object equality
            // and is followed by a full redraw and a new count.
            replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionViewHolder holder = QuestionViewHolder.this;
                    if (listener != null) {

                        listener.clickItem(holder.question);

                    }
                    questions.remove(holder.question);
                    notifyDataSetChanged();
                    int number = questions.size();
                    if (listener != null) {
                        listener.unreadQuestionCount(number);
                    }
                }
            });


            // Only state 0x04 (not yet liked) acts on a tap. The resort redraws the rows, and bind
            // then finds the current user in the liked list and sets 0x03, so a second tap does
            // nothing.
            bumpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionViewHolder holder = QuestionViewHolder.this;
                    if (holder.actionState == 0x04) {
                        if (holder.question.getLikedMember() == null) {
                            holder.question.setLikedMember(new ArrayList<>());
                        }
                        holder.question.getLikedMember().add(currentUserId);
                        holder.question.setLikedMemberNumber(holder.question.getLikedMemberNumber() + 1);
                        sortByLikes();
                        if (listener != null) {
                            listener.clickAgreeItem(holder.question);
                        }
                    }
                }
            });
        }

        public QuestionInfo question;
        public int actionState;

        /**
         * Works out which controls are visible and what actionState holds from the viewer's
         * identity and the question's liked members; later taps on the like control depend on that
         * state.
         */
        public void bind(QuestionInfo question) {
            this.question = question;
            String textContent = null;

            textContent = Utils.getEmotionContent(question.getContent());

            this.contentView.setText(textContent);
            this.countView.setText(context.getResources().getString(R.string.cm_question_like,
                    question.getLikedMemberNumber()));

            // A one-element array lets the controller lambda hand the name back; if the callback
            // does not run or the member is not found, the student label stays empty.
            final String[] studentName = {""};
            RoomBasicCompat.Companion.withController((controller) ->{
                RoomMemberEntity member = controller.getRoomMember(question.getAskerId());
                if(member != null) {
                    studentName[0] = member.getTitleName();
                }
                return Unit.INSTANCE;
            });
            this.studentView.setText(studentName[0]);

            boolean containKey = question.isContainKey();
            // The key badge is shown only when the question contains the key and the app runs in
            // SDK launch mode.
            if (containKey && ControlFactory.INSTANCE.getLaunchMode() == LaunchMode.MODE_SDK) {
                this.keyView.setVisibility(View.VISIBLE);
            } else {
                this.keyView.setVisibility(View.GONE);
            }

            if (identity == RoomIdentity.SCHOOLMASTER.getValue() || identity == RoomIdentity.SM_ASSISTANT.getValue()){
                this.replyButton.setVisibility(View.GONE);
                this.bumpView.setVisibility(View.GONE);
                return;
            }else if (identity == RoomIdentity.LECTURER.getValue() || identity == RoomIdentity.ASSISTANT.getValue()){
                this.actionState = 0x01;
                this.replyButton.setVisibility(View.VISIBLE);
                this.bumpView.setVisibility(View.GONE);
                return;
            }else{
                this.replyButton.setVisibility(View.GONE);
            }

            this.bumpView.setVisibility(View.VISIBLE);
            //我的问题(不可以点赞)
            if (question.getAskerId() == currentUserId) {
                this.actionState = 0x02;
                this.bumpView.setSelected(true);
                return;
            }

            //已经赞过(学生/旁听/教务 有赞标记)
            boolean liked = false;
            // The stored id is unboxed and compared as a number against currentUserId. For an
            // auditor, any non-empty liked list counts as liked, while an empty list falls through
            // to the unliked state.
            if (question.getLikedMember().size() != 0) {
                for (int i = 0; i < question.getLikedMember().size(); i++) {
                    if (question.getLikedMember().get(i) == currentUserId || identity == RoomIdentity.AUDITOR.getValue()) {
                        liked = true;
                    }
                }
                if (liked) {
                    actionState = 0x03;
                    this.bumpView.setSelected(true);
                    return;
                }
            }

            //没有赞过(学生/旁听/教务 有赞标记)
            this.actionState = 0x04;
            this.bumpView.setSelected(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(inflater.inflate(R.layout.chat_question_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuestionViewHolder vh = (QuestionViewHolder) holder;
        vh.bind(questions.get(position));
    }

    public interface ReplyQuestionListener {
        void clickItem(QuestionInfo question);

        void clickAgreeItem(QuestionInfo question);

        void unreadQuestionCount(int number);
    }

    public ReplyQuestionListener listener;
}
