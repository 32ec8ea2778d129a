/*
 * Moves, resizes and docks LiveVideoView tiles by touch for the VideoController it is built with.
 * onTouch first filters out users, layouts and members that may not drag. ACTION_DOWN records the
 * start rectangle and picks a corner resize or a whole move. ACTION_MOVE updates that rectangle
 * and an EdgeBorderView outline, and may carry a tile across stageThreshold into or out of the
 * stage. ACTION_UP or ACTION_CANCEL applies the final rectangle, reports it with
 * sendWebCamRectLocal and removes the outline. The start fields and downRaw coordinates carry
 * state from one event to the next, so a gesture must begin with DOWN.
 */
package app.blackboard.overlay;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.galsalor.livemedia.widget.LiveRecorder;
import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.controllers.DeskScreenSharedController;
import cn.galsalor.liveroom.utils.EOUtils;
import cn.galsalor.protocol.liveroom.RoomIdentity;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;

import app.classroom.document.audio.DocumentViewConfig;
import app.classroom.document.audio.EdgeBorderView;
import app.live.view.LiveVideoView;

/**
 * View的触摸监听器
 */
public class VideoTouchListener implements View.OnTouchListener {
    /**
     * The source of all layout state; the listener writes zIndexCounter, camera sizes and
     * selectedUid back into it.
     */
    public final VideoController controller;
    // dragMode: 17 左上角, 18 右上角, 19 左下角, 20 右下角调整大小, 25 整体移动
    public int startLeft, startRight, startTop, startBottom, dragMode, stageThreshold;
    /**
     * The share of the tile's width left of the finger at DOWN. When a tile changes size on
     * docking or undocking, this keeps the finger at the same relative spot.
     */
    public double widthRatio;
    /**
     * Raw screen position of the last handled event; each MOVE resets it, so deltas are measured
     * per event.
     */
    public int downRawX, downRawY;

    public VideoTouchListener(VideoController controller) {
        this.controller = controller;
    }

    /**
     * The drag outline; added to container2 on DOWN and removed on UP, CANCEL or a second finger.
     */
    public EdgeBorderView stageView;

    /**
     * Created on first use with wrap-content params, which setLayoutBounds then overwrites.
     */
    public final EdgeBorderView getStageView() {
        if (stageView == null) {
            stageView = new EdgeBorderView(controller.context, null);
            stageView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        }
        return stageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LiveVideoView liveVideoView = (LiveVideoView) v;
        RoomMemberEntity entity = (RoomMemberEntity) liveVideoView.getTag(controller.tagFirstId);
        // The event is consumed without effect unless the user is lecturer or assistant or
        // layoutMode is 1. It is also consumed without effect while sharing, or when the tile has
        // no member tag.
        if (!(controller.roomIdentity == RoomIdentity.LECTURER || controller.roomIdentity == RoomIdentity.ASSISTANT || controller.layoutMode == 1) || controller.isSharing || null == entity) {
            return true;
        }
        // In layoutMode 1, lecturer and assistant tiles stay fixed.
        if (controller.layoutMode == 1) {
            if (entity.getIdentity() == RoomIdentity.LECTURER.getValue() ||
                    entity.getIdentity() == RoomIdentity.ASSISTANT.getValue()) {
                return true;
            }
        }
        int action = event.getAction();
        // A second finger drops the outline; the single-finger logic below still runs.
        if (event.getPointerCount() > 1) {
            getStageView().setZ(0);
            controller.container2.removeView(getStageView());
        }
        // Events the gesture detector consumes never reach the drag logic.
        if (controller.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // Looked up once by simple class name, the same key ControllerManager.registerController
        // uses.
        if (controller.deskShareController == null) {
            controller.deskShareController = (DeskScreenSharedController) ControllerManager.InstanceHolder.instance.controllers.get(DeskScreenSharedController.class.getSimpleName());
        }
        // Returning false while monopolizing leaves the event unconsumed and selectedUid
        // unchanged.
        if (controller.deskShareController.monopolizing)// 禁止拖拽
            return false;
        // By Java precedence this reads stageMode == 0 || (videoRectHidden && !isAutoArranged());
        // any other case skips dragging and only updates selectedUid.
        if (controller.stageMode == 0 || controller.videoRectHidden && !liveVideoView.isAutoArranged()) {
            if (action == MotionEvent.ACTION_DOWN) {
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                //视频距离左边的距离
                startLeft = liveVideoView.getLeft();
                startRight = liveVideoView.getRight();
                //视频距离上边的距离
                startTop = liveVideoView.getTop();
                startBottom = liveVideoView.getBottom();
                // Raw x 300, left 200 and width 400 give 0.25.
                widthRatio = (downRawX - startLeft) / Double.valueOf(liveVideoView.getWidth());
                //事件发生的坐标x值
                int x = (int) event.getX();
                //事件发生的坐标y值
                int y = (int) event.getY();
                int viewL = liveVideoView.getLeft();//视图left数值
                int viewR = liveVideoView.getRight();//视图right数值
                int viewB = liveVideoView.getBottom();//视图bottom数值
                int viewT = liveVideoView.getTop();//视图top数值
                // A touch within margin of both edges of a corner picks that corner. In a 400 by
                // 300 view, a touch at x 390, y 5 lies 10 and 5 from the top-right edges, so it
                // gives 18 when those are below margin and 390 is not. Any other touch is a whole
                // move (25).
                if (x < DocumentViewConfig.margin && y < DocumentViewConfig.margin)
                    dragMode = 17;
                else if (y < DocumentViewConfig.margin && (viewR - viewL - x) < DocumentViewConfig.margin) {
                    dragMode = 18;
                } else if (x < DocumentViewConfig.margin && (viewB - viewT - y) < DocumentViewConfig.margin) {
                    dragMode = 19;
                } else if ((viewR - viewL - x) < DocumentViewConfig.margin && (viewB - viewT - y) < DocumentViewConfig.margin) {
                    dragMode = 20;
                }
                //其他
                else {
                    dragMode = 25;
                }
                // Tiles already on stage can only move, never resize.
                if (liveVideoView.onStage) {
                    dragMode = 25;
                }
                // A tile at or below the counter is raised to the pre-incremented counter value,
                // putting it above earlier raises.
                if (liveVideoView.getzIndex() <= controller.zIndexCounter) {
                    liveVideoView.applyZOrder(++controller.zIndexCounter, controller.zIndexCounter);
                    controller.zIndexCounter = controller.zIndexCounter;
                    controller.container2.requestLayout();
                }
                // The raw Y that separates docking from undocking: container2's top plus
                // classRoomMode, plus screenSize[3] when the video rect is shown.
                stageThreshold = controller.videoRectHidden ? controller.container2.getTop() + controller.classRoomMode : controller.container2.getTop() + controller.classRoomMode + controller.screenSize[3];
                controller.container2.removeView(getStageView());
                // Removing before adding keeps a single outline child. It takes the current
                // counter value as its Z, and the counter then advances so later raises go above
                // it.
                getStageView().setZ(controller.zIndexCounter++);
                controller.container2.addView(getStageView());
                // The outline starts at zero size until the first MOVE sizes it.
                setLayoutBounds((FrameLayout.LayoutParams) getStageView().getLayoutParams(), 0, 0, 0, 0);
            } else if (action == MotionEvent.ACTION_MOVE) {
                float deltaX;
                float deltaY;
                float x = event.getRawX();
                float y = event.getRawY();
                if (liveVideoView.onStage) {
                    // Dragging a stage tile below the threshold undocks it at 2.94 times its size;
                    // a 100 by 75 tile becomes 294 by 220. It is placed at top screenSize[3], with
                    // the finger kept at widthRatio across it.
                    if (y > stageThreshold && !controller.videoRectHidden) {
                        int w = startRight - startLeft;
                        int h = startBottom - startTop;
                        double stageWidth = w * 2.94;
                        double stageHeight = h * 2.94;
                        startLeft = (int) (x - widthRatio * stageWidth);
                        startTop = controller.screenSize[3];
                        startRight = startLeft + (int) stageWidth;
                        startBottom = controller.screenSize[3] + (int) stageHeight;
                        // These clamps keep the enlarged tile between 0 and screenSize[0], moving
                        // the other edge so the width is kept.
                        if (startLeft < 0) {
                            startLeft = 0;
                            startRight = (int) stageWidth;
                        }
                        if (startRight > controller.screenSize[0]) {
                            startRight = controller.screenSize[0];
                            startLeft = (int) (startRight - stageWidth);
                        }
                        setLayoutBounds((FrameLayout.LayoutParams) getStageView().getLayoutParams(), startLeft, startTop, startRight, startBottom);
                        liveVideoView.updateBounds(startLeft, startTop, startRight, startBottom);
                        // For the local user's own tile, the camera crop follows the new size:
                        // each side minus twice horizontalMargin, divided by scale, then passed
                        // through EOUtils.getEven.
                        if (liveVideoView.getUid() == controller.selfUid) {
                            controller.cameraWidth = EOUtils.getEven((startRight - startLeft - controller.horizontalMargin * 2.0F) / controller.scale);
                            controller.cameraHeight = EOUtils.getEven((startBottom - startTop - controller.horizontalMargin * 2.0F) / controller.scale);
                            controller.logger.debug("视频尺寸 onTouch  ACTION_MOVE cw = [ " + controller.cameraWidth + " ] ch = [ " + controller.cameraHeight + " ]");
                            LiveVideoView self = controller.stageViews.get(controller.selfUid);
                            if (null != self && null != self.getLiveRecorder()) {
                                LiveRecorder liveRecorder = self.getLiveRecorder();
                                liveRecorder.resetCropSize(controller.cameraWidth, controller.cameraHeight);
                            }
                        }
                        // Resetting the anchor and clearing onStage sends the next MOVE into the
                        // free-move branch.
                        downRawX = (int) event.getRawX();
                        downRawY = (int) event.getRawY();
                        liveVideoView.setOnStage(false);
                        controller.updateUpStage(liveVideoView.getUid(), true);
                    } else {
                        // Stage tiles slide only horizontally. Raw movement is divided by
                        // defaultScale, so 30 px at scale 1.5 moves the tile 20. The tile is
                        // clamped to the screen width and given a height of screenSize[3] from its
                        // current Y.
                        deltaX = event.getRawX() - downRawX;
                        startLeft += ((int) (deltaX / ClassRoomActivity.defaultScale));
                        startRight += ((int) (deltaX / ClassRoomActivity.defaultScale));
                        if (startLeft < 0) {
                            startLeft = 0;
                            startRight = liveVideoView.getWidth();
                        }
                        if (startRight > controller.screenSize[0]) {
                            startRight = controller.screenSize[0];
                            startLeft = startRight - liveVideoView.getWidth();
                        }
                        setLayoutBounds((FrameLayout.LayoutParams) getStageView().getLayoutParams(), startLeft, (int) liveVideoView.getY(), startRight, (int) liveVideoView.getY() + controller.screenSize[3]);
                        liveVideoView.updateBounds(startLeft, (int) liveVideoView.getY(), startRight, (int) liveVideoView.getY() + controller.screenSize[3]);
                        liveVideoView.bringToFront();
                        downRawX = (int) event.getRawX();
                        downRawY = (int) event.getRawY();
                    }
                } else {
                    // A whole-move drag above the threshold docks the tile. It takes the width
                    // calcViewWidth gives for the current stage count and height screenSize[3] at
                    // top 0, again keeping the finger at widthRatio.
                    if (y < stageThreshold && dragMode == 25 && !controller.videoRectHidden) {
                        double stageHeight = controller.screenSize[3];
                        double stageWidth = controller.calcViewWidth(controller.stageViews.size());
                        startLeft = (int) (event.getRawX() - widthRatio * stageWidth);
                        startRight = (int) (startLeft + stageWidth);
                        startTop = 0;
                        startBottom = (int) stageHeight;
                        liveVideoView.updateBounds(startLeft, startTop, startRight, startBottom);
                        liveVideoView.setOnStage(true);
                        downRawY = (int) event.getRawY();
                        downRawX = (int) event.getRawX();
                        controller.updateUpStage(liveVideoView.getUid(), false);
                    } else if (!liveVideoView.isAutoArranged()) {
                        deltaX = event.getRawX() - downRawX;
                        deltaY = event.getRawY() - downRawY;
                        // Only the start fields and the outline change here; the tile keeps its
                        // bounds until ACTION_UP applies them.
                        int dx = (int) (deltaX / ClassRoomActivity.defaultScale);
                        int dy = (int) (deltaY / ClassRoomActivity.defaultScale);
                        if (dragMode == 25) {
                            startLeft += dx;
                            startRight += dx;
                            startTop += dy;
                            startBottom += dy;
                        } else if (dragMode == 17) {
                            startLeft += dx;
                            startTop += dy;
                        } else if (dragMode == 18) {
                            startTop += dy;
                            startRight += dx;
                        } else {
                            // Modes 19 and 20 both move the bottom edge; 19 also moves the left
                            // edge and 20 the right.
                            if (dragMode == 19)
                                startLeft += dx;
                            else startRight += dx;
                            startBottom += dy;
                        }
                        // Each edge is clamped to 0..screenSize[0] across and
                        // minTop..screenSize[3] + screenSize[4] down. A whole move shifts the
                        // opposite edge to keep the tile's size, while a resize clamps only the
                        // dragged edge.
                        if (startLeft < 0) {
                            startLeft = 0;
                            if (dragMode == 25) {
                                startRight = startLeft + liveVideoView.getWidth();
                            }
                        }
                        int minTop = controller.videoRectHidden ? 0 : controller.screenSize[3];
                        if (startTop < minTop) {
                            startTop = minTop;
                            if (dragMode == 25) {
                                startBottom = startTop + liveVideoView.getHeight();
                            }
                        }
                        if (startRight > controller.screenSize[0]) {
                            startRight = controller.screenSize[0];
                            if (dragMode == 25) {
                                startLeft = startRight - liveVideoView.getWidth();
                            }
                        }
                        if (startBottom > controller.screenSize[3] + controller.screenSize[4]) {
                            startBottom = controller.screenSize[3] + controller.screenSize[4];
                            if (dragMode == 25) {
                                startTop = startBottom - liveVideoView.getHeight();
                            }
                        }
                        // Resizes keep at least itemWidth by itemHeight by moving the dragged edge
                        // back. A top-left drag that leaves the width below itemWidth sets
                        // startLeft to startRight minus itemWidth.
                        if (dragMode != 25) {
                            if (startRight - startLeft < VideoController.itemWidth) {
                                if (dragMode == 17 || dragMode == 19) {
                                    startLeft = startRight - VideoController.itemWidth;
                                } else {
                                    startRight = startLeft + VideoController.itemWidth;
                                }
                            }
                            if (startBottom - startTop < VideoController.itemHeight) {
                                if (dragMode == 17 || dragMode == 18) {
                                    startTop = startBottom - VideoController.itemHeight;
                                } else {
                                    startBottom = startTop + VideoController.itemHeight;
                                }
                            }
                        }
                        downRawY = (int) event.getRawY();
                        downRawX = (int) event.getRawX();
                        setLayoutBounds((FrameLayout.LayoutParams) getStageView().getLayoutParams(), startLeft, startTop, startRight, startBottom);
                        getStageView().bringToFront();
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // A stage tile snaps to the slot calcStageRect finds among the sorted stage views;
                // with a null rect nothing is applied and only the outline is removed.
                if (liveVideoView.onStage) {
                    Rect rect = controller.calcStageRect(controller.sortStageViews(), liveVideoView);
                    if (rect != null) {
                        if (liveVideoView.getUid() == controller.selfUid) {
                            controller.cameraWidth = EOUtils.getEven((rect.right - rect.left - controller.horizontalMargin * 2.0F) / controller.scale);
                            controller.cameraHeight = EOUtils.getEven((rect.bottom - rect.top - controller.horizontalMargin * 2.0F) / controller.scale);
                            controller.logger.debug("视频尺寸 onTouch ACTION_UP/ACTION_CANCEL onStage = [ true ] cw = [ " + controller.cameraWidth + " ] ch = [ " + controller.cameraHeight + " ]");
                            LiveVideoView self = controller.stageViews.get(controller.selfUid);
                            if (null != self && null != self.getLiveRecorder()) {
                                LiveRecorder liveRecorder = self.getLiveRecorder();
                                liveRecorder.resetCropSize(controller.cameraWidth, controller.cameraHeight);
                            }
                        }
                        // The final bounds are applied and sent with sendWebCamRectLocal, then
                        // restoreMemberMute runs with the tile's stage flag.
                        liveVideoView.applyBounds(rect.left, rect.top, rect.right, rect.bottom, true);
                        liveVideoView.setOnStage(true);
                        controller.sendWebCamRectLocal(liveVideoView.getUid(), liveVideoView.onStage, rect, liveVideoView);
                        controller.restoreMemberMute(liveVideoView.getUid(), liveVideoView.onStage);
                    }
                } else {
                    // Free tiles keep the rectangle tracked during MOVE.
                    if (!liveVideoView.isAutoArranged()) {
                        Rect rect = new Rect();
                        rect.left = startLeft;
                        rect.top = startTop;
                        rect.right = startRight;
                        rect.bottom = startBottom;
                        liveVideoView.applyBounds(rect.left, rect.top, rect.right, rect.bottom, true);
                        controller.sendWebCamRectLocal(liveVideoView.getUid(), liveVideoView.onStage, rect, liveVideoView);
                        controller.restoreMemberMute(liveVideoView.getUid(), liveVideoView.onStage);
                        // A whole move keeps the size, so only resizes recompute the local camera
                        // crop.
                        if (dragMode != 25) {
                            if (liveVideoView.getUid() == controller.selfUid) {
                                controller.cameraWidth = EOUtils.getEven((rect.right - rect.left - controller.horizontalMargin * 2.0F) / controller.scale);
                                controller.cameraHeight = EOUtils.getEven((rect.bottom - rect.top - controller.horizontalMargin * 2.0F) / controller.scale);
                                controller.logger.debug("视频尺寸 onTouch ACTION_UP/ACTION_CANCEL onStage = [ false ] cw = [ " + controller.cameraWidth + " ] ch = [ " + controller.cameraHeight + " ]");
                                LiveVideoView self = controller.stageViews.get(controller.selfUid);
                                if (null != self && null != self.getLiveRecorder()) {
                                    LiveRecorder liveRecorder = self.getLiveRecorder();
                                    liveRecorder.resetCropSize(controller.cameraWidth, controller.cameraHeight);
                                }
                            }
                        }
                    }
                }
                // The outline is removed on every UP or CANCEL that reaches here, even when no
                // bounds were applied.
                liveVideoView.bringToFront();
                controller.container2.removeView(getStageView());
            }
        }
        // Every event that passes the filters above marks this tile as selected and is consumed,
        // including events outside the drag branch.
        controller.selectedUid = liveVideoView.getUid();
        return true;
    }

    /**
     * Converts edges to margins and size: 100, 50, 400, 275 gives margins 100 and 50 and a 300 by
     * 225 box. The params always go to the outline, and every caller passes the outline's own.
     */
    public final void setLayoutBounds(FrameLayout.LayoutParams layoutParams2, int left, int top, int right, int bottom) {
        layoutParams2.leftMargin = left;
        layoutParams2.topMargin = top;
        layoutParams2.width = right - left;
        layoutParams2.height = bottom - top;
        getStageView().setLayoutParams(layoutParams2);
    }
}
