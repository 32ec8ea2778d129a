/*
 * Drives a small blackboard overlay from stage messages. onStateChanged reuses or creates one
 * board view, adds it to the container on its first message and only repositions it afterwards,
 * then sets the stage, timer, toolbar and replayed strokes. Strokes are kept per user id in
 * footPathsByUser: stepListener sends local strokes through the room controller and also records
 * them there, so a later stage change can clear the drawing view and redraw a user's strokes.
 * presenting, presentingUserId and currentPageId record whose board is shown and pick the toolbar
 * setup in refreshBoardPermissions. Positions arrive in a 1280 by 720 design space and are scaled
 * to designWidth by designHeight. reset detaches the view and clears this shared state.
 */
package app.blackboard.overlay;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import app.blackboard.SmallBlackBoardView;
import app.classroom.data.EeoEdb;
import app.classroom.data.SmallBlackboard;

import cn.galsalor.common.util.NetworkTime;
import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.control.LiveRoomController;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.drawingview.EoDrawingView;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingStepListener;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingViewOperationListener;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.FootPath;
import cn.galsalor.protocol.liveroom.FootPrint;
import cn.galsalor.protocol.liveroom.Palette;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SmallBlackboardController extends ControllerBase {
    public Logger logger = LoggerFactory.INSTANCE.getLogger(SmallBlackboardController.class);
    public int index;
    /**
     * The same object as this; operationListener reads the controller through it.
     */
    public final SmallBlackboardController selfRef = this;
    public SmallBlackBoardView blackboardView;
    public boolean attached;
    public long presentingUserId;
    public long currentPageId;
    public int state;
    public long localUserId;
    public SmallBlackboard.Participator presentingUser;
    /**
     * Strokes per user id. While it is null, addFootPaths drops strokes and stage 1 treats the
     * local user as not presenting.
     */
    public Map<Long, List<FootPrint>> footPathsByUser;
    public List<byte[]> pendingImages;
    /**
     * Highest posZ seen so far; it only grows, and the board's z is raised to it.
     */
    public int maxZ;
    /**
     * designWidth and designHeight are the pixel size that the 1280 by 720 message coordinates are
     * mapped onto.
     */
    public int designWidth;
    public int designHeight;
    /**
     * placeBoard reads entry 0 for initBoard and entry 4 as the height of one drawing page.
     */
    public int[] layoutSizes = new int[5];
    public boolean ready = false;
    public long lastUpdate;
    public boolean presenting;
    public boolean hasEnterComplete = false;
    /**
     * Called by the drawing view to send local strokes and palettes through the room controller.
     */
    public IDrawingStepListener stepListener = new IDrawingStepListener() {
        @Override
        public void onSendDrawingDelayMessage(List<FootPath> list) {
            RoomBasicCompat.withController(new Function1() {
                @Override
                public Object invoke(Object value) {
                    LiveRoomController controller = (LiveRoomController) value;
                    controller.sendFootpath(list, (byte) 0);
                    // Only the first path's footprints are recorded, under localUserId, so they
                    // can be replayed when the stage changes; addFootPaths ignores them when
                    // localUserId is 0.
                    SmallBlackboardController.this.addFootPaths(
                            SmallBlackboardController.this.localUserId, list.get(0).getFootPrints());
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public void onSendPalettes(final List<Palette> palettes) {
            RoomBasicCompat.withController(new Function1() {
                @Override
                public Object invoke(Object value) {
                    LiveRoomController controller = (LiveRoomController) value;
                    controller.sendPalette(palettes, (byte) 0);
                    return Unit.INSTANCE;
                }
            });
        }
    };

    /**
     * Shows a page reminder on the board each time the drawing view reports a page index.
     */
    public IDrawingViewOperationListener operationListener = new IDrawingViewOperationListener() {
        @Override
        public void onDrawingViewPagerIndex(boolean z, double index) {
            SmallBlackboardController controller = selfRef;
            // The shown page is the rounded index plus one; because number is a double,
            // String.valueOf prints a decimal part, for example 3.0. The total of 10 matches
            // numberOfPages in placeBoard.
            double number = BlackboardController.roundToOneDecimal(index) + 1.0d;
            SmallBlackBoardView boardView = controller.blackboardView;
            // Dropping all pending messages restarts the three-second window, so message 1 queued
            // for an earlier page change cannot arrive during this one.
            boardView.handler.removeCallbacksAndMessages(null);
            if (boardView.reminderText.getVisibility() == View.GONE) {
                boardView.reminderText.setVisibility(View.VISIBLE);
            }
            boardView.reminderText.setText(boardView.getResources().getString(R.string.blackboard_page, String.valueOf(number), String.valueOf(10)));
            // The fade from opaque to transparent is built once and reused; it accelerates over
            // 3000 ms.
            if (boardView.blinkAnimation == null) {
                boardView.blinkAnimation = new AlphaAnimation(1.0F, 0.0F);
                boardView.blinkAnimation.setInterpolator(new AccelerateInterpolator());
                boardView.blinkAnimation.setDuration(3000L);
            }
            // Clearing first makes repeated page changes restart the fade from full opacity.
            boardView.reminderText.clearAnimation();
            boardView.reminderText.startAnimation(boardView.blinkAnimation);
            // Message 1 is timed to arrive when the 3000 ms fade ends.
            boardView.handler.sendEmptyMessageDelayed(1, 3000L);
        }

        @Override
        public void onDrawingViewPagerIndexEnd(int index) {

        }
    };


    /**
     * Does nothing until the board has a drawing view. With force set on a board that has
     * completed entry, the drawing view is also told that history loading is complete.
     */
    public final void drawFootPaths(List<FootPrint> footPrints, boolean force) {
        SmallBlackBoardView blackBoardView = this.blackboardView;
        EoDrawingView drawingView = blackBoardView.drawingView;
        if (drawingView != null) {
            drawingView.handleFootPrint(footPrints, force);
            if (force && blackBoardView.enterComplete) {
                blackBoardView.drawingView.loadHistoryDataComplete();
            }
        }
    }

    /**
     * Removes the view from the container before dropping the reference, then clears strokes and
     * presenter data, so the next ensureBoardView builds a fresh board.
     */
    public void reset() {
        this.logger.info("smallBlackBoardFl 关闭");
        container.removeView(this.blackboardView);
        SmallBlackBoardView smallBlackBoardView = this.blackboardView;
        if (smallBlackBoardView != null) {
            smallBlackBoardView.reset();
        }

        this.blackboardView = null;
        this.attached = false;
        Map footPathsMap = this.footPathsByUser;
        footPathsMap.clear();
        // -1 lies outside the stages 0 to 2 that onStateChanged sets.
        this.state = -1;
        this.currentPageId = 0L;
        if (this.presentingUser != null) {
            this.presentingUser = null;
        }

        // Pending images are emptied and the list is released, so a later user must create a new
        // one.
        List bytes = this.pendingImages;
        if (bytes != null) {
            bytes.clear();
            List bytesList = null;
            this.pendingImages = bytesList;
        }
    }

    /**
     * Creates the board only when none exists. hasEnterComplete is copied on every call, so a
     * reused view gets the current value.
     */
    public final SmallBlackBoardView ensureBoardView() {
        if (blackboardView == null) {
            this.blackboardView = new SmallBlackBoardView(context, null);
        }
        this.blackboardView.setHasEnterComplete(hasEnterComplete);
        return this.blackboardView;
    }

    /**
     * Scales the message rectangle into pixels, sets up the drawing view as 10 pages of
     * layoutSizes[4] height, and adds the board to the container. Example: with designWidth 1920
     * and designHeight 1080, x 640 gives leftMargin 640 * 1920 / 1280 = 960, and y 360 gives 540
     * plus 3 dp. Multiplying before dividing keeps the integer rounding to one step.
     */
    public final void placeBoard(SmallBlackBoardView boardView, int x, int y, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        params.leftMargin = x * this.designWidth / 1280;
        params.topMargin = y * this.designHeight / 720 + ScreenUtil.dip2Px(3);
        params.width = width * this.designWidth / 1280;
        params.height = height * this.designHeight / 720;
        params.rightMargin = -2147483647;
        params.bottomMargin = -2147483647;
        boardView.setLayoutParams(params);
        int onePageHeight = this.layoutSizes[4];
        IDrawingStepListener stepListener = this.stepListener;
        IDrawingViewOperationListener operationListener = this.operationListener;
        // The configurator fields must all be set before apply() so the drawing view is configured
        // with them together.
        EoDrawingView.Configurator configurator = boardView.drawingView.getConfigurator();
        configurator.onePageHeight = onePageHeight;
        configurator.numberOfPages = 10;
        configurator.stepListener = stepListener;
        configurator.operationListener = operationListener;
        configurator.photoFinishListener = boardView.photoFinishListener;
        configurator.apply();
        // The drawing view is sized to one page, and the other pages are reached through page
        // changes that operationListener reports.
        ViewGroup.LayoutParams layoutParams = boardView.drawingView.getLayoutParams();
        layoutParams.height = onePageHeight;
        boardView.drawingView.setLayoutParams(layoutParams);
        boardView.initBoard(this.layoutSizes[0], this.localUserId);
        boardView.setLoginId(this.localUserId);
        boardView.setPhotoSize(5000000L);
        // The view is added last, after its layout params and drawing setup are in place.
        // onStateChanged calls this only while attached is false, since adding a view that already
        // has a parent throws.
        container.addView(boardView);
    }

    /**
     * True only when the board is attached, the local user is presenting, the view exists and is
     * VISIBLE, and the view is in stage 1.
     */
    public boolean isBoardVisible() {
        if (this.attached && this.presenting) {
            SmallBlackBoardView blackBoardView = this.blackboardView;
            if (blackBoardView != null
                    && blackBoardView.getVisibility() == 0
                    && this.blackboardView.currentState == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * For the local presenter, or when presentingUserId equals the local id, the pen brush is
     * applied, the name is hidden and the pen, frame, delete, camera and recycle controls are
     * shown. Otherwise touch drawing is passed false and the cached presentingUser, if any, is
     * shown on the board.
     */
    public final void refreshBoardPermissions(SmallBlackBoardView boardView) {
        SmallBlackboard.Participator participator;
        if (this.presenting || this.presentingUserId == localUserId) {
            boardView.setDisableTouchDraw(true);
            boardView.setCheckBoxStatus(boardView.penIcon);
            boardView.drawingView.setShapeBrushMode(boardView.scale, boardView.penSize, boardView.penColor, boardView.penShape);
            boardView.drawingView.setDisableTouchDraw(true);
            boardView.nameText.setVisibility(View.GONE);
            boardView.penIcon.setVisibility(View.VISIBLE);
            boardView.frame.setVisibility(View.VISIBLE);
            boardView.deleteIcon.setVisibility(View.VISIBLE);
            boardView.cameraIcon.setVisibility(View.VISIBLE);
            boardView.recycleText.setVisibility(View.VISIBLE);
        } else {
            boardView.setDisableTouchDraw(false);
            participator = this.presentingUser;
            if (participator != null) {
                boardView.setAtPresentUser(participator);
            }
        }
    }

    /**
     * Does nothing while ready is true. Logged stages are 0 preparation, 1 distribution and 2
     * collection.
     */
    public void onStateChanged(SmallBlackboard smallBlackboard, boolean z) {
        if (this.ready) return;
        // The view is fetched before the switch, so every stage uses the same instance and the z
        // update below runs even for unknown stages.
        SmallBlackBoardView boardView = ensureBoardView();
        switch (smallBlackboard.curState) {
            case 0:
                this.logger.info("smallBlackBoardFl 准备阶段");
                state = 0;
                boardView.setCurrentState(0);
                break;
            case 1:
                logger.info("smallBlackBoardFl 分发阶段" + z);
                state = 1;
                currentPageId = 0;
                boardView.setCurrentState(1);
                // A non-zero extraFlag shows and runs the countdown text, and zero hides it.
                boolean runTimer = smallBlackboard.extraFlag != 0;
                boardView.timerText.setVisibility(runTimer ? View.VISIBLE : View.GONE);
                if (runTimer) {
                    // Adds the seconds passed since sentTime, taken from the network clock divided
                    // by 1000. Example: elapsedTime 30, clock reading 1000 after division and
                    // sentTime 990 give 40.
                    boardView.setTime(smallBlackboard.elapsedTime + NetworkTime.getInstance().getCurrentNetworkTime() / 1000 - smallBlackboard.sentTime);
                    boardView.startTimer();
                }
                // The first message adds the board through placeBoard, and later ones only move
                // and resize it.
                if (this.attached) {
                    relayoutBoard(boardView, smallBlackboard.posX, smallBlackboard.posY, smallBlackboard.width, smallBlackboard.height);
                } else {
                    this.attached = true;
                    placeBoard(boardView, smallBlackboard.posX, smallBlackboard.posY, smallBlackboard.width, smallBlackboard.height);
                }
                // currentPageId was just reset to 0, so this exits early only when localUserId or
                // the cached presentingUser's id is 0.
                if (currentPageId == localUserId
                        || (this.presentingUser != null && this.currentPageId == this.presentingUser.userId)) break;
                List<FootPrint> footPaths;

                // Each entry before the local user clears the presenting state. The loop stops at
                // the local user's entry, so entries after it are never checked for identity 3.
                for (SmallBlackboard.Participator participator1 : smallBlackboard.participatorList) {
                    if (participator1.identity == 3) {
                        this.presentingUser = participator1;
                    }
                    if (localUserId == participator1.userId) {
                        // Without a stroke map the local user cannot be replayed and is handled
                        // like any other participant.
                        if (this.footPathsByUser == null) {
                            this.presentingUserId = 0;
                            this.presenting = false;
                            this.currentPageId = 0;
                            this.refreshBoardPermissions(boardView);
                            continue;
                        }
                        this.presentingUserId = participator1.userId;
                        this.presenting = true;
                        // The drawing is cleared before replay so strokes are not drawn twice.
                        // With no stored strokes, sendEdbToDrawing runs only when z is true.
                        footPaths = (List) this.footPathsByUser.get(localUserId);
                        EoDrawingView eoDrawingView = boardView.getDrawingView();
                        eoDrawingView.clearDrawing();
                        if (footPaths != null && footPaths.size() > 0) {
                            this.currentPageId = localUserId;
                            this.drawFootPaths(footPaths, true);
                        } else if (z) {
                            boardView.sendEdbToDrawing();
                        }

                        this.refreshBoardPermissions(boardView);
                        break;
                    }

                    this.presentingUserId = 0;
                    this.presenting = false;
                    this.currentPageId = 0;
                    this.refreshBoardPermissions(boardView);
                }

                // Replays presentingUser's strokes only when the local user is not presenting.
                // It exits when presentingUser is not set.
                if (presentingUserId != 0L
                        || presenting
                        || this.presentingUser == null
                        || this.footPathsByUser.get(this.presentingUser.userId) == null) break;
                // The presenter's strokes replace the current drawing, and currentPageId records
                // whose strokes are shown.
                footPaths = this.footPathsByUser.get(this.presentingUser.userId);
                if (footPaths != null && footPaths.size() > 0) {
                    this.currentPageId = this.presentingUser.userId;
                    boardView.getDrawingView().clearDrawing();
                    this.drawFootPaths(footPaths, true);
                }
                break;
            case 2:
                logger.info("smallBlackBoardFl 收回阶段");
                state = 2;
                boardView.setCurrentState(2);
                runTimer = smallBlackboard.extraFlag != 0;
                boardView.timerText.setVisibility(runTimer ? View.VISIBLE: View.GONE);
                if (runTimer) {
                    // elapsedTime is shown as sent, with no catch-up, because the timer stops
                    // here.
                    boardView.setTime(smallBlackboard.elapsedTime);
                    boardView.stopTimer();
                }
                PopupWindow colorWindow = boardView.colorWindow;
                if (colorWindow != null && colorWindow.isShowing()) {
                    boardView.colorWindow.dismiss();
                }
                // The colour popup is dismissed if it is showing, and the reference is dropped
                // either way.
                boardView.colorWindow = null;
                if (this.attached) {
                    relayoutBoard(boardView, smallBlackboard.posX, smallBlackboard.posY, smallBlackboard.width, smallBlackboard.height);
                } else {
                    this.attached = true;
                    placeBoard(boardView, smallBlackboard.posX, smallBlackboard.posY, smallBlackboard.width, smallBlackboard.height);
                }
                // Collection mode shows the name, hides every icon and passes false for touch
                // drawing, whoever is sharing.
                boardView.nameText.setVisibility(View.VISIBLE);
                boardView.hideAllIcons();
                boardView.setDisableTouchDraw(false);
                // When the sharing user is already the presenter, the current drawing is kept.
                // Otherwise the list is scanned until uidSharing matches; if no entry matches, the
                // state ends with no presenter.
                if (this.presentingUserId != smallBlackboard.uidSharing) {
                    for (SmallBlackboard.Participator participator : smallBlackboard.participatorList) {
                        if (participator.identity == 3) {
                            presentingUser = participator;
                        }
                        if (smallBlackboard.uidSharing == participator.userId) {
                            presenting = true;
                            presentingUserId = participator.userId;
                            boardView.setAtPresentUser(participator);
                            EoDrawingView eoDrawingView = boardView.getDrawingView();
                            eoDrawingView.clearDrawing();
                            footPaths = footPathsByUser.get(smallBlackboard.uidSharing);
                            if (footPaths != null && footPaths.size() > 0) {
                                // Unlike stage 1, currentPageId is set to 0 while the sharing
                                // user's strokes are drawn.
                                currentPageId = 0L;
                                drawFootPaths(footPaths, true);
                            }
                            break;
                        }
                        else {
                            presentingUserId = 0L;
                            presenting = false;
                        }
                    }
                }
            // Stage 2 has no break and falls through into default, which only breaks.
            default:
                break;
        }
        // Example: posZ 3 followed by posZ 1 leaves maxZ at 3, so an earlier higher layer is not
        // lowered. The container is relaid out only when the board's z actually changes.
        if (this.maxZ < smallBlackboard.posZ) {
            this.maxZ = smallBlackboard.posZ;
        }
        if (boardView.getZ() != this.maxZ) {
            boardView.setZ((float) this.maxZ);
            container.requestLayout();
        }
    }

    /**
     * Ignores user id 0 and empty lists, and does nothing while the map is null. New strokes are
     * appended to the user's existing list; the first list passed for a user is stored as that
     * object, and later calls add to it.
     */
    public final void addFootPaths(final long userId, List<FootPrint> footPaths) {
        if (userId == 0L || footPaths.size() == 0) {
            return;
        }
        if(footPathsByUser==null) return;
        if (this.footPathsByUser.get(userId) != null) {
            this.footPathsByUser.get(userId).addAll(footPaths);
        } else {
            this.footPathsByUser.put(userId, footPaths);

        }
    }

    /**
     * Creates the board if needed so the EeoEdb data is held before the board is attached.
     */
    public void applyEeoEdb(EeoEdb edb) {
        SmallBlackBoardView blackBoardView = ensureBoardView();
        blackBoardView.setEeoEdb(edb);
    }

    /**
     * Uses the same scaling as placeBoard but keeps the existing params, so right and bottom
     * margins and the drawing setup stay unchanged. It needs the FrameLayout params that
     * placeBoard set.
     */
    public final void relayoutBoard(SmallBlackBoardView blackBoardView, int posX, int posY, int width, int height) {
        View view = blackBoardView;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) blackBoardView.getLayoutParams();
        params.leftMargin = posX * this.designWidth / 1280;
        params.topMargin = posY * this.designHeight / 720 + ScreenUtil.dip2Px(3);
        params.width = width * this.designWidth / 1280;
        params.height = height * this.designHeight / 720;
        view.setLayoutParams((ViewGroup.LayoutParams) params);
    }

    public Rect getBoardRect() {
        if (this.blackboardView != null) {
            Rect rect = new Rect();
            SmallBlackBoardView blackBoardView = this.blackboardView;
            // Left and top are replaced by the on-screen position, and right and bottom are
            // shifted by it. Example: a drawing rect of 0, 0, 400, 300 at screen position 100, 50
            // becomes 100, 50, 500, 350.
            blackBoardView.getDrawingRect(rect);
            int[] location = new int[2];
            SmallBlackBoardView blackBoardView2 = this.blackboardView;
            blackBoardView2.getLocationOnScreen(location);
            rect.left = location[0];
            rect.top = location[1];
            rect.right += location[0];
            rect.bottom += location[1];
            return rect;
        } else {
            return null;
        }
    }
}
