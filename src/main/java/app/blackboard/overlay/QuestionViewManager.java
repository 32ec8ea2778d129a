/*
 * Keeps floating question cards on the board in step with room state. showQuestion receives a
 * QuestionInfo in a 1280x720 space, scales it to the sizes in dimensions, and creates or moves a
 * QuestionView kept in questionViews by question id. Drag callbacks from each view raise it above
 * the others and show an EdgeBorderView outline while it moves. On release they convert the
 * position back and send the encoded info as a Palette through saveQuestion. Deleting sends empty
 * payloads under the same key, while closeQuestion only removes the view locally.
 */
package app.blackboard.overlay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.galsalor.control.LiveRoomController;
import cn.galsalor.liveroom.document.listener.IDocumentTemporaryListener;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.liveroom.entity.molepalettes.QuestionInfo;
import cn.galsalor.liveroom.widget.QuestionView;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.GlobalMolePalette;
import cn.galsalor.protocol.liveroom.Palette;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;

import app.classroom.document.audio.EdgeBorderView;

import io.github.rockerhieu.emojicon.util.Utils;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;

public class QuestionViewManager extends ControllerBase implements QuestionView.QuestionDeleteListener, IDocumentTemporaryListener {

    /**
     * Passed to each new view through setPermissions; this class does not push later changes to
     * existing views.
     */
    public boolean hasPermission;

    public Map<String, QuestionView> questionViews;

    /**
     * The highest z handed out so far; drags raise it, and showQuestion may set it from incoming
     * zIndex values.
     */
    public int zCounter = 0;

    /**
     * Indexes 0 and 1 are the width and height that 1280x720 coordinates are scaled to; index 4 is
     * subtracted from index 1 for each new view's top margin.
     */
    public int[] dimensions;
    public EdgeBorderView addQuestionButton;
    public final String getMemberName(long id) {
        // A one-element array lets the lambda write the result; it stays empty unless the
        // controller callback finds the member.
        final String[] name = {""};
        RoomBasicCompat.Companion.withController((LiveRoomController controller)->{
            RoomMemberEntity roomMember = controller.getRoomMember(id);
            if (roomMember != null) name[0] = roomMember.getTitleName();
            return Unit.INSTANCE;
        });
        return name[0];

    }

    public Logger logger = LoggerFactory.INSTANCE.getLogger(QuestionViewManager.class);

    public void showQuestion(QuestionInfo questionInfo){
        logger.info(questionInfo.toString());
        // Cards with zero width or height are ignored.
        if(questionInfo.getWidth() == 0 || questionInfo.getHeight() == 0)
            return;
        if (questionViews.containsKey(questionInfo.getQuestionId())) {
            QuestionView questionView = questionViews.get(questionInfo.getQuestionId());
            if (questionView!=null) {
                // Existing card: animate to the scaled rectangle, shifted down 11 px as on the
                // move path. Example: x=640 with dimensions[0]=1920 gives left 960.
                questionView
                        .animateTo(
                                (int)((float)questionInfo.getX() * dimensions[0]/1280),
                                (int)((float)questionInfo.getY() * dimensions[1]/720) + 11,
                                (int)((float)questionInfo.getX() * dimensions[0]/1280) + (int)((float)questionInfo.getWidth() * dimensions[0]/1280),
                                (int)((float)questionInfo.getY() * dimensions[1]/720) + 11 + (int)((float)questionInfo.getHeight() * dimensions[1]/720)
                        );
            }
        }else{
            QuestionView questionView = new QuestionView(context, null);
            questionView.setPermissions(hasPermission);
            questionView.setQuestionId(questionInfo.getQuestionId());
            questionView.setQuestionDeleteListener(this);
            questionView.setTopMargin(dimensions[1] - dimensions[4]);
            questionView.setLikedMemberNumber(null == questionInfo.getLikedMember()? 0 : questionInfo.getLikedMember().size());
            questionView.setAskerName(getMemberName(questionInfo.getAskerId()));
            questionView.setQuestionContent(Utils.getEmotionContent(questionInfo.getContent()));
            questionView.setQuestionInfo(questionInfo);
            questionView.setIDocumentTemporaryListener(this);
            int pX = questionInfo.getX();
            int pY = questionInfo.getY();
            int pWidth = questionInfo.getWidth();
            int pHeight = questionInfo.getHeight();

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            // A new card uses the same scaling, but these margins add no 11 px offset; the -1
            // sizes are replaced by the scaled width and height.
            int l = (int)((float)pX * dimensions[0]/1280);
            int t = (int)((float)pY * dimensions[1]/720);
            int r = l +(int)((float)pWidth * dimensions[0]/1280);
            int b = t + (int)((float)pHeight * dimensions[1]/720);
            lp.leftMargin = l;
            lp.topMargin = t;
            lp.width = r - l;
            lp.height = b - t;
            lp.rightMargin = -Integer.MAX_VALUE;
            lp.bottomMargin = -Integer.MAX_VALUE;
            questionView.setLayoutParams(lp);
            questionViews.put(questionInfo.getQuestionId(), questionView);
            container.addView(questionView);

            logger.info("open one QuestionView id = " + questionInfo.getQuestionId());
        }
        RelativeLayout qv = questionViews.get(questionInfo.getQuestionId());
        int zIndex = questionInfo.getZIndex();
        // Only raises z: a lower incoming zIndex leaves the card where it is. zCounter takes the
        // raised value so the next drag goes above this card.
        if (zIndex > qv.getZ()) {
            qv.setZ(zIndex);
            zCounter = zIndex;
            container.requestLayout();
        }
    }

    public final EdgeBorderView getAddQuestionButton() {
        if(addQuestionButton == null) {
             addQuestionButton = new EdgeBorderView(context, null);
             // wrap_content params; each move replaces them through layoutAddButton.
             addQuestionButton.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        }

        return addQuestionButton;
    }

    public final void layoutAddButton(FrameLayout.LayoutParams lp, int l, int t, int r, int b) {
        lp.leftMargin = l;
        lp.topMargin = t;
        lp.width = r - l;
        lp.height = b - t;
        // The right and bottom margins are set to the right and bottom coordinates themselves, not
        // to distances from the container edge.
        lp.rightMargin = r;
        lp.bottomMargin = b;
        getAddQuestionButton().setLayoutParams(lp);
    }

    public final void broadcastQuestion(QuestionView questionView ){
        // Uses the key "questionInfo" plus the id, the same key saveQuestion uses, but with an
        // empty payload; the global copy uses "questionInfo.0.<id>". Example: id q1 gives
        // "questionInfoq1" and "questionInfo.0.q1".
        Palette palette = new Palette("questionInfo".concat(questionView.getQuestionId()), 0L, (short) 0, new byte[0]);
        ArrayList<Palette> palettes = new ArrayList();
        palettes.add(palette);
        RoomBasicCompat.Companion.withController((LiveRoomController root)-> {
            root.sendPalette(palettes, (byte) 0);
            GlobalMolePalette globalPalette = new GlobalMolePalette(0L, "questionInfo" + "." + 0 + "." + questionView.getQuestionId(), (byte) 0, (short) 0, 0, new byte[0]);
            ArrayList<GlobalMolePalette> palettes2 = new ArrayList();
            palettes2.add(globalPalette);
            root.sendGlobalPalette(palettes2, (byte) 0);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDeleteQuestion(QuestionView view) {
        if(null != view) {
            // Removes the card locally first, then tells the room.
            container.removeView(view);
            questionViews.remove(view.getQuestionId());
            broadcastQuestion(view);
        }
    }

    /**
     * Local only: nothing is sent, unlike onDeleteQuestion.
     */
    public void closeQuestion(String questionId){
        logger.info("close one QuestionView id = " + questionId);
        QuestionView questionView = questionViews.get(questionId);
        container.removeView(questionView);
        questionViews.remove(questionId);
    }

    public final void saveQuestion(QuestionView questionView ){
        QuestionInfo questionInfo = questionView.getQuestionInfo();
        if(null != questionInfo){
            // Sends the full encoded info under the same key that broadcastQuestion sends empty.
            Palette palette = new Palette("questionInfo" + questionInfo.getQuestionId(), 0L, (short) 0, questionInfo.encode());
            ArrayList<Palette> palettes = new ArrayList();
            palettes.add(palette);
            RoomBasicCompat.Companion.withController((LiveRoomController root)-> {
                root.sendPalette(palettes, (byte) 0);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onMoveStart(View view, int l, int t, int r, int b) {
        if(view instanceof QuestionView) {
            // The outline is detached first because the addView below needs a view without a
            // parent.
            container.removeView(getAddQuestionButton());
            QuestionView questionView = (QuestionView) view;
            // Two increments: the card takes n+1 and is saved with it, and the outline takes n+2
            // so it draws above the card.
            zCounter++;
            QuestionInfo questionInfo = questionView.getQuestionInfo();
            if(null != questionInfo) {
                questionView.setZ(zCounter);
                questionInfo.setZIndex(zCounter);
                saveQuestion(questionView);
                container.requestLayout();
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
            layoutAddButton(lp, l, t, r, b);

            zCounter++;
            getAddQuestionButton().setZ(zCounter);
            container.addView(getAddQuestionButton());
        }

    }

    @Override
    public void onMoving(View view, int l, int t, int r, int b) {
        if(view instanceof QuestionView) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getAddQuestionButton().getLayoutParams();
            this.layoutAddButton(lp, l, t, r, b);
        }
    }

    @Override
    public void onMoveEnd(View view, int l, int t, int r, int b) {
        if(view instanceof QuestionView) {
            QuestionView questionView = (QuestionView) view;

            // Undoes the outline's increment, so zCounter again equals the card's z.
            zCounter--;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getAddQuestionButton().getLayoutParams();
            layoutAddButton(lp, l, t, r, b);
            // The card moves to the final drag rectangle; only x and y are written back below, and
            // width and height stay as they were.
            questionView.animateTo(l, t, r, b);
            container.removeView(getAddQuestionButton());
            QuestionInfo questionInfo = questionView.getQuestionInfo();
            if(null != questionInfo){
                // Converts back to 1280x720 space. Example: l=960 on a 1920 px board gives x=640.
                // Y subtracts 11 px before scaling.
                float x = (float)l / (float)dimensions[0] * 1280F;
                float y = (float)(t - 11) / (float)dimensions[1] * 720F;
                questionInfo.setX(Math.round(x));
                questionInfo.setY(Math.round(y));
                saveQuestion(questionView);
            }
        }

    }

    @Override
    public void onRemoveTemporaryView() {
    }
}
