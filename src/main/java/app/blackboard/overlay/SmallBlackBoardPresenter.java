/*
 * 小黑板 display and data exchange for one shared board view placed over `container`.
 * `applyBoardState` drives the board through state 0 (准备), 1 (分发) and 2 (收回). It creates the board
 * lazily, then adds or repositions it from coordinates in a 1280x720 space and raises its z to the
 * highest seen. Incoming palette JSON is queued per user by `addPaletteData`, while
 * `onSendAntMove` and `onSendPaletteData` send the board's own edits through the live room
 * controller. `release` tears the view down and resets the attach flags, so the next state message
 * adds it again.
 */
package app.blackboard.overlay;

import android.view.View;
import android.widget.FrameLayout;

import app.blackboard.BlackBoardContent;
import app.classroom.ui.model.TextSmallQuestion;
import app.classroom.data.SmallBlackboard;

import cn.galsalor.common.util.NetworkTime;
import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.component.basic.common.EOWebView;
import cn.galsalor.liveroom.drawingview.EoTextSmallBlackBoardRl;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.liveroom.widget.ClassEOWebView;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.Palette;

import java.nio.charset.Charset;
import java.util.ArrayList;

import kotlin.Unit;

/**
 * 小黑板的显示、布局及画板数据收发
 */
public class SmallBlackBoardPresenter extends ControllerBase implements EoTextSmallBlackBoardRl.OnCodeListener{
    public Logger logger = LoggerFactory.INSTANCE.getLogger(SmallBlackBoardPresenter.class);
    public SmallBlackBoardPresenter() {

    }

    // 进入准备状态后为true，小黑板关闭时重置为false
    public boolean isPrepared = false;
    /**
     * Single board instance, created by `getOrCreateBoard` and set back to null by `release`.
     */
    public EoTextSmallBlackBoardRl blackBoard;
    /**
     * `screenWidth`/`screenHeight` must be set before any layout call; if left at 0, every scaled
     * size becomes 0. `maxZ` only ever grows.
     */
    public int maxZ, screenHeight, screenWidth;
    /**
     * `boardAttached` chooses between `addView` and a relayout. `hasCurrentContent` records
     * whether the local user's own content is shown in state 1.
     */
    public boolean boardAttached, hasCurrentContent;
    public long currentUserId;
    /**
     * Participator with identity 3. The last such entry in the list wins, and `release` does not
     * clear it.
     */
    public SmallBlackboard.Participator presenter;

    /**
     * Maps 1280x720 coordinates to the screen with integer division, plus 3dp on the top. For
     * example, x=640 on a 1920-pixel width gives leftMargin 960.
     */
    public final void addBoardView(EoTextSmallBlackBoardRl newBoard, int x, int y, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        params.leftMargin = x * screenWidth / 1280;
        params.topMargin = y * screenHeight / 720 + ScreenUtil.dip2Px(3);
        params.width = width * screenWidth / 1280;
        params.height = height * screenHeight / 720;
        params.rightMargin = -2147483647;
        params.bottomMargin = -2147483647;
        newBoard.setLayoutParams(params);
        container.addView(newBoard);
    }

    /**
     * Registering this presenter as the listener routes the board's edits to `onSendAntMove` and
     * `onSendPaletteData`.
     */
    public final EoTextSmallBlackBoardRl getOrCreateBoard() {
        if (blackBoard == null) {
            blackBoard = new EoTextSmallBlackBoardRl(context,null);
            blackBoard.setOnCodeListener(this);
        }
        return blackBoard;
    }

    /**
     * Values of `curState` other than 0, 1 or 2 change nothing but the z order at the end.
     */
    public void applyBoardState(SmallBlackboard state, boolean isTeacher) {
        EoTextSmallBlackBoardRl board = getOrCreateBoard();
        board.isTeacher = isTeacher;
        switch (state.curState) {
            case 0:
                logger.info("addTextSmallBlackBoard 准备");
                board.setCurrentState(0);
                isPrepared = true;
                break;
            case 1:
                logger.info("addTextSmallBlackBoard 分发");
                hasCurrentContent = false;
                board.setCurrentState(1);
                // A nonzero `extraFlag` turns on the countdown display.
                if (0 != state.extraFlag) {
                    blackBoard.timerText.setVisibility(View.VISIBLE);
                    // Adds the seconds passed since sending to the elapsed time. For example,
                    // elapsedTime 30, network time 1000000 ms (1000) and sentTime 990 give 40.
                    blackBoard.setTime(state.elapsedTime + NetworkTime.getInstance().getCurrentNetworkTime() / 1000 - state.sentTime);
                    blackBoard.startTimer();
                } else {
                    blackBoard.timerText.setVisibility(View.GONE);
                }
                // The first state message adds the view; later ones only move and resize it.
                if (boardAttached) {
                    updateBoardLayout(board, state.posX, state.posY, state.width, state.height);
                } else {
                    boardAttached = true;
                    addBoardView(board, state.posX, state.posY, state.width, state.height);
                }
                for (SmallBlackboard.Participator participator : state.participatorList) {
                    if (participator.identity == 3) {
                        presenter = participator;
                    }
                    if (currentUserId == participator.userId) {
                        String removedUserName = participator.name;
                        // Creates the user's content entry on demand, because palette data may
                        // already have made one.
                        if (board.getContent().get(participator.userId) == null) {
                            BlackBoardContent content = new BlackBoardContent();
                            board.getContent().put(participator.userId, content);
                        }

                        // Each user's web view is built once, with the question text or "" when no
                        // question is set.
                        if (board.getContent().get(participator.userId).webView == null) {
                            BlackBoardContent content = board.getContent().get(participator.userId);
                            String v = "";
                            if(board.textSmallQuestion!=null){
                                v = board.textSmallQuestion.text;
                            }
                            ClassEOWebView webView = board.createWebView(participator.userId, removedUserName, v);
                            content.title = removedUserName;
                            content.webView = webView;
                            board.contentLayout.addView(content.webView);
                        }

                        hasCurrentContent = true;
                        board.setTouch(false);
                        long uidSharing = participator.userId;
                        board.upImage.setVisibility(View.VISIBLE);
                        board.languageText.setVisibility(View.VISIBLE);
                        // The language label comes from the question when present; otherwise it
                        // falls back to the content's type.
                        if(board.textSmallQuestion!=null){
                            board.languageText.setText(board.textSmallQuestion.language);
                        }else{
                            BlackBoardContent content = board.getContent().get(uidSharing);
                            if (content != null) {
                                board.languageText.setText(content.type);
                            }
                        }

                        board.setCurrentShowUser(participator.userId);
                        board.nameText.setVisibility(View.GONE);
                    } else if (hasCurrentContent) {
                        continue;
                    } else {
                        hasCurrentContent = false;
                    }
                }
                // If the current user is not in the list, the presenter's content is shown
                // read-only. Nothing is shown when no presenter has been set yet.
                if (!hasCurrentContent && presenter != null) {
                    // The presenter view is read-only: the code operator, upload image and
                    // language label are all hidden.
                    board.addContent(presenter.userId, presenter.name);
                    board.codeOperator.setVisibility(View.GONE);
                    board.upImage.setVisibility(View.GONE);
                    board.languageText.setVisibility(View.GONE);
                    board.setCurrentShowUser(presenter.userId);
                    board.setCurrentUserName(presenter.name);
                }

                break;
            case 2:
                logger.info("addTextSmallBlackBoard 收回");
                board.setCurrentState(2);
                // The timer's visibility follows `extraFlag`. When the flag is set, the timer is
                // frozen at `elapsedTime` by disposing its subscription.
                if (0 != state.extraFlag) {
                    blackBoard.timerText.setVisibility(View.VISIBLE);
                } else {
                    blackBoard.timerText.setVisibility(View.GONE);
                }
                if (0 != state.extraFlag) {
                    blackBoard.setTime(state.elapsedTime);
                    if (blackBoard.timerSubscription != null) {
                        blackBoard.timerSubscription.dispose();
                    }

                }
                if (boardAttached) {
                    updateBoardLayout(board, state.posX, state.posY, state.width, state.height);
                } else {
                    boardAttached = true;
                    addBoardView(board, state.posX, state.posY, state.width, state.height);
                }
                // Touch is enabled here, whereas state 1 disables it for the local user's content.
                board.setTouch(true);
                for (SmallBlackboard.Participator participator : state.participatorList){

                    // Only the participator whose id equals `uidSharing` is shown; if none
                    // matches, no content is added.
                    if(state.uidSharing == participator.userId){
                        board.addContent(participator.userId,participator.name);
                        board.setCurrentShowUser(participator.userId);
                        board.setCurrentUserName(participator.name);
                    }
                }
                break;
            default:
        }
        // Raises the board to the highest `posZ` received so far, and lays out again only when its
        // z actually changes.
        if (maxZ < state.posZ) {
            maxZ = state.posZ;
        }
        if (board.getZ() != maxZ) {
            board.setZ(maxZ);
            container.requestLayout();
        }
    }

    /**
     * Appends the JSON to the user's `contentIds`, creating the entry and list when missing. The
     * web view is only asked to pull `paletteData()` once the board has loaded; before that the
     * data just stays queued.
     */
    public void addPaletteData(long uid, String json) {
        EoTextSmallBlackBoardRl board = getOrCreateBoard();
        if (board.getContent().get(uid) == null) {
            BlackBoardContent content = new BlackBoardContent();
            board.getContent().put(uid, content);
        }
        if (board.getContent().get(uid).contentIds == null) {
            ArrayList<String> contentIds = new ArrayList<>();
            contentIds.add(json);
            board.getContent().get(uid).contentIds = contentIds;
        } else {
            board.getContent().get(uid).contentIds.add(json);
        }
        if (board.loaded) {
            board.logger.debug("setMolePalette = " + json);
            EOWebView webView = board.getContent().get(uid).webView;
            if (webView != null) {
                webView.evaluateJavascript("window.classInApp.onPalette(window.classInApp.paletteData())", null);
            }
        }
    }

    public void updateQuestion(TextSmallQuestion question){
        EoTextSmallBlackBoardRl board = getOrCreateBoard();
        board.setTextSmallQuestion(question);
        // The current user's web view is rebuilt only outside the prepare state.
        if(!isPrepared){
            // 按新题目重建当前用户的webview
            BlackBoardContent content = board.content.get(board.loginId);
            if (content != null) {
                if (content.webView != null) {
                    // The old view is removed first, so the layout keeps one web view per user.
                    board.contentLayout.removeView(content.webView);
                }
                String v = "";
                if(board.textSmallQuestion!=null){
                    v = board.textSmallQuestion.text;
                }
                ClassEOWebView webView = board.createWebView(board.loginId, content.title, v);
                content.title = content.title;
                content.webView = webView;
                webView.setVisibility(View.VISIBLE);
                board.contentLayout.addView(webView);
            }
        }
    }


    /**
     * 仅关闭小黑板UI及webview
     */
    public void release() {
        // Clearing these flags makes the next `applyBoardState` create and add a fresh board.
        // `maxZ` and `presenter` are kept.
        isPrepared = false;
        if (blackBoard != null) {
            blackBoard.release();
            container.removeView(blackBoard);
            blackBoard = null;
        }
        logger.info("addTextSmallBlackBoard 关闭");
        boardAttached = false;
        hasCurrentContent = false;
    }


    public final void updateBoardLayout(EoTextSmallBlackBoardRl board, int x, int y, int width, int height) {
        // Reuses the params set by `addBoardView`, so the board must already be attached to
        // `container`.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) board.getLayoutParams();
        params.leftMargin = x * screenWidth / 1280;
        params.topMargin = y * screenHeight / 720 + ScreenUtil.dip2Px(3);
        params.width = width * screenWidth / 1280;
        params.height = height * screenHeight / 720;
        board.setLayoutParams(params);
    }

    @Override
    public void onSendAntMove(String json, long uid) {
        RoomBasicCompat.Companion.withLiveRoomController((it) -> {
            // The user id is appended to a fixed prefix to form the move channel key.
            it.sendAntMove("cstandalonepbbt"+uid, json);
            return Unit.INSTANCE;
        });
        logger.debug("onSendAntMove: "+json);
    }

    @Override
    public void onSendPaletteData( String json,long uid) {
        // Encoded with the platform default charset and sent as a single `Palette` in a
        // one-element list.
        byte[] jsonBytes = json.getBytes(Charset.defaultCharset());
        Palette palette = new Palette("standalonepbbt"+(uid), 0, (short) 0,jsonBytes);
        ArrayList<Palette> palettes = new ArrayList<>();
        palettes.add(palette);
        RoomBasicCompat.Companion.withLiveRoomController((it) -> {
            it.sendPalette(palettes,(byte)0);
            return Unit.INSTANCE;
        });
        logger.debug("onSendPaletteData: "+json);
    }
}
