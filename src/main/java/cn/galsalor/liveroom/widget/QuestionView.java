/*
 * A draggable card for one question, showing asker, like count and content, plus a delete button,
 * all inflated from a layout. When permissions is true, dragging the title bar reports start,
 * moving and end bounds to an IDocumentTemporaryListener. The view never moves itself during a
 * drag, so that listener must reposition it; animateTo animates it into place through FrameLayout
 * margins. Clicking the delete button forwards to a QuestionDeleteListener, also only with
 * permission. Both listener getters fall back to stored no-op implementations, so callbacks never
 * hit a null listener.
 */
package cn.galsalor.liveroom.widget;

import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.document.listener.IDocumentTemporaryListener;
import cn.galsalor.liveroom.entity.molepalettes.QuestionInfo;

/**
 * Question view
 */

public class QuestionView extends RelativeLayout implements View.OnClickListener {
    public Context context;
    public TextView askerView;
    public TextView stateView;
    public TextView contentView;
    public ImageView deleteButton;
    public QuestionView self = this;
    public RelativeLayout titleLayout;
    public String questionId;
    /**
     * Besides deletion, this flag also gates dragging in handleTouch and the click in onClick.
     */
    public boolean permissions;//有无权限删除问题
    public IDocumentTemporaryListener temporaryListener;
    public QuestionDeleteListener deleteListener;
    /**
     * downX and downY hold the last raw (screen) pointer position, refreshed on every move so each
     * delta is incremental; topMargin is the smallest top the drag may reach.
     */
    public int downX, downY, topMargin;
    /**
     * The dragged rectangle in parent coordinates, created on ACTION_DOWN; MOVE and UP read it, so
     * they rely on a DOWN having come first.
     */
    public Rect bounds;
    public QuestionInfo questionInfo;

    public QuestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initTouchListener();
        deleteButton.setOnClickListener(this);
    }

    /**
     * Returning false without permission lets the touch pass on untouched; otherwise returning
     * true keeps the rest of the gesture coming here.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        if (!permissions)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getRawY();
                downX = (int) event.getRawX();
                bounds = new Rect(this.getLeft(), this.getTop(),
                        this.getRight(), this.getBottom());
                getIDocumentTemporaryListener().onMoveStart(self, bounds.left, bounds.top, bounds.right, bounds.bottom);
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta since the previous event, e.g. down at rawY 500 and a move to 520
                // gives posY 20, shifting top from 100 to 120.
                int posX = (int) event.getRawX() - downX;
                int posY = (int) event.getRawY() - downY;
                int left, top, right, bottom;
                left = bounds.left + posX;
                right = bounds.right + posX;
                top = bounds.top + posY;
                bottom = bounds.bottom + posY;
                // Only the top edge is clamped, and the height is kept by rebuilding bottom from
                // getHeight(), e.g. top 40 with topMargin 60 becomes top 60 and bottom 60 plus
                // height; horizontal movement is not limited.
                if (top < topMargin) {//限制竖直方向可移动范围
                    top = topMargin;
                    bottom = top + getHeight();
                }
                bounds.set(left, top, right, bottom);
                getIDocumentTemporaryListener().onMoving(self, left, top, right, bottom);
                // Resetting the reference point makes the next delta relative to this event rather
                // than to the original press.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                getIDocumentTemporaryListener().onMoveEnd(self, bounds.left, bounds.top, bounds.right, bounds.bottom);
                break;
        }
        return true;
    }

    /**
     * 拖动标题栏移动这个View
     */
    public final void initTouchListener() {
        // The listener sits on the title bar only, so touches on the content or the delete button
        // do not start a drag.
        titleLayout.setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    /**
     * 动画缩放变形
     *
     * @param left  新位置的左边距
     * @param top   新位置的上边距
     * @param right 新位置的右边距
     * @param down  新位置的下边距
     */
    public void animateTo(int left, int top, int right, int down) {
        // Interpolates from the current layout rectangle to the target (down is the bottom edge)
        // over 350 ms; each frame writes width, height and left/top margins into the layout
        // params, which must be FrameLayout params or be missing, in which case new ones are
        // built.
        Rect startRect = new Rect(this.getLeft(), this.getTop(),
                this.getRight(), this.getBottom());
        Rect endRect = new Rect(left, top, right, down);
        ValueAnimator animate = ValueAnimator.ofObject(new RectEvaluator(), startRect, endRect);
        animate.setDuration(350);
        animate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Rect rect = (Rect) animation.getAnimatedValue();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) QuestionView.this.getLayoutParams();
                if (params == null)
                    params = new FrameLayout.LayoutParams(
                            rect.right - rect.left,
                            rect.bottom - rect.top
                    );
                params.width = rect.right - rect.left;
                params.height = rect.bottom - rect.top;
                params.leftMargin = rect.left;
                params.topMargin = rect.top;
                QuestionView.this.setLayoutParams(params);
            }
        });
        animate.start();
    }

    public final void initViews() {
        // Inflating into this attaches the children to this layout; it must run before
        // initTouchListener and the click setup, which use titleLayout and deleteButton.
        LayoutInflater.from(context).inflate(R.layout.cm_question_layout, this);
        askerView = (TextView) findViewById(R.id.cm_question_title_tv);//提问者
        stateView = (TextView) findViewById(R.id.cm_question_state_tv);//提问状态
        contentView = (TextView) findViewById(R.id.cm_question_content);//问题内容
        deleteButton = (ImageView) findViewById(R.id.cm_question_delete_ib);//删除按钮
        titleLayout = (RelativeLayout) findViewById(R.id.cm_question_title);
    }

    /**
     * Lazily stores a do-nothing listener when none was set, so handleTouch can call it without a
     * null check; a later setter call replaces it.
     */
    public IDocumentTemporaryListener getIDocumentTemporaryListener() {
        if (null == temporaryListener) {
            temporaryListener = new IDocumentTemporaryListener() {
                @Override
                public void onMoveStart(View viewQuestion, int left, int top, int right, int bottom) {
                }

                @Override
                public void onMoveEnd(View viewQuestion, int left, int top, int right, int bottom) {
                }

                @Override
                public void onMoving(View viewQuestion, int left, int top, int right, int bottom) {
                }

                @Override
                public void onRemoveTemporaryView() {
                }
            };
        }
        return temporaryListener;
    }

    /**
     * Same lazy no-op fallback as the movement listener, used by onClick.
     */
    public QuestionDeleteListener getQuestionDeleteListener() {
        if (null == deleteListener) {
            deleteListener = new QuestionDeleteListener() {
                @Override
                public void onDeleteQuestion(QuestionView v) {

                }
            };
        }
        return deleteListener;
    }

    public interface QuestionDeleteListener {
        void onDeleteQuestion(QuestionView v);
    }

    public QuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setAskerName(String askerName) {
        if (askerView != null && askerName != null) {
            askerView.setText(askerName);
        }
    }

    public void setIDocumentTemporaryListener(IDocumentTemporaryListener temporaryListener) {
        this.temporaryListener = temporaryListener;
    }

    /**
     * Negative counts are ignored; the count is formatted into the like string resource.
     */
    public void setLikedMemberNumber(int approveMemberNumber) {
        if (stateView != null && approveMemberNumber >= 0) {
            stateView.setText(context.getResources().getString(R.string.cm_question_like, approveMemberNumber));
        }
    }

    /**
     * Granting shows the delete button, but passing false leaves its visibility unchanged.
     */
    public void setPermissions(boolean permissions) {
        this.permissions = permissions;
        if (permissions) {
            deleteButton.setVisibility(VISIBLE);
        }
    }

    public void setQuestionContent(String content) {
        if (contentView != null && content != null) {
            contentView.setText(content);
        }
    }

    public void setQuestionDeleteListener(QuestionDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionInfo(QuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    /**
     * Only the delete button is wired to this handler, and it does nothing without permission.
     */
    @Override
    public void onClick(View view) {
        if (permissions) {
            getQuestionDeleteListener().onDeleteQuestion(self);
        }
    }
}
