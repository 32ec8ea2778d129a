/*
 * Turns drags near a document window's corners into new bounds for that window. ACTION_DOWN copies
 * the window's edges and picks a corner with hitTestDirection. Each ACTION_MOVE shifts that
 * corner's two edges by the raw pointer delta, clamps them with minWidth, minHeight and topMargin,
 * and reports the rectangle through the window's listeners. Nothing here lays the window out, so
 * those listeners must apply the size. ACTION_UP or ACTION_CANCEL clears the direction and reports
 * the final rectangle.
 */
package app.classroom.document.audio;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import cn.galsalor.common.util.ScreenUtil;

public  class DocumentResizeHandler extends View {
    public int dragDirection;
    /**
     * Raw screen position of the last handled event, so each move applies only the change since
     * the previous event.
     */
    public int lastRawX, lastRawY;
    public int left, top, right, bottom;
    /**
     * Minimum size in the same pixel units as the edge coordinates; the setters below can replace
     * these defaults.
     */
    public int minHeight = 276;
    public int minWidth = 361;
    public boolean dragTouch;
    public DocumentView documentView;
    public int topMargin;

    public DocumentResizeHandler(Context context, DocumentView documentView) {
        super(context);
        this.documentView = documentView;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Ignores every touch while the window's size type is 19 or dragTouch is false; returning
        // false leaves the event unhandled by this view.
        if (documentView.getDocumentSizeType() == 19 || !dragTouch) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                left = documentView.getLeft();
                right = documentView.getRight();
                top = documentView.getTop();
                bottom = documentView.getBottom();
                lastRawY = (int) event.getRawY();
                lastRawX = (int) event.getRawX();
                dragDirection = hitTestDirection(documentView, (int) event.getX(), (int) event.getY());
                // Returning false on ACTION_DOWN for 32 (outside every zone) or 25 (top strip)
                // means Android sends no later events of that gesture here, so the move switch
                // only sees corner codes.
                if (dragDirection == 32) {/*空白区域*/
                    return false;
                }
                if (dragDirection == 25) {/*可拖动区域*/
                    return false;
                }
                documentView.getDocumentTemporaryListener().onMoveStart(documentView,left,top,right,bottom);
                documentView.setTouching(true);
                break;
            case MotionEvent.ACTION_MOVE:
                documentView. setTouching(true);
                // Raw coordinates are used because they do not shift when the window moves under
                // the finger.
                int deltaY = (int) event.getRawY() - lastRawY;
                int deltaX = (int) event.getRawX() - lastRawX;
                switch (dragDirection) {
                    case 17:/*移动左上角*/
                        // Example: right 500, left 100, minWidth 361 and deltaX +80 give left 180
                        // and width 320, so left is clamped back to 139 and the width stays
                        // exactly 361.
                        left += deltaX;
                        if (right - left < minWidth) {
                            left = right - minWidth;
                        }
                        moveTop(deltaY);
                        break;
                    case 18:/*移动右上角*/
                        right += deltaX;
                        if (right - left < minWidth) {
                            right = left + minWidth;
                        }
                        moveTop(deltaY);
                        break;
                    case 19:/*移动左下角*/
                        left += deltaX;
                        if (right - left < minWidth) {
                            left = right - minWidth;
                        }
                        bottom += deltaY;
                        if (bottom - top < minHeight) {
                            bottom = top + minHeight;
                        }
                        break;
                    case 20:/*移动右下角 同时改变宽度高度*/
                        right += deltaX;
                        if (right - left < minWidth) {
                            right = left + minWidth;
                        }
                        bottom += deltaY;
                        if (bottom - top < minHeight) {
                            bottom = top + minHeight;
                        }
                        break;
                    default:
                        break;
                }
                // Each report gives left, top, width and height; when width and height both sit at
                // their minimums, the size type becomes 17.
                if (dragDirection!= 25) {
                    documentView.getDocumentTemporaryListener().onMoving(documentView, left, top, right, bottom);
                    documentView.getDocumentViewListener().onDocumentViewZoomSize( documentView.self, left, top, right - left, bottom - top);
                    documentView.updateErrorMargin();
                    if (right - left == minWidth && bottom - top == minHeight) {
                        documentView.setDocumentSizeType(17);
                    }
                }
                // Stored after the switch, so the next move measures from this event even when a
                // clamp absorbed part of the finger's travel.
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragDirection = 0;
                documentView.setTouching(false);
                documentView.getDocumentTemporaryListener().onMoveEnd(documentView, left, top, right, bottom);
                break;
        }
        return true;
    }

    public void setDocumentViewMinimumWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setDocumentViewMinimumHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * Clamps top to no less than topMargin, then enforces minHeight. Because the height check runs
     * last, it can leave top below topMargin. Example: bottom 400, top 100, minHeight 276 and
     * deltaY +50 give top 150 and height 250, so top becomes 124.
     */
    public final void moveTop(int deltaY) {
        top += deltaY;
        if (top < topMargin) //顶部留头部高度
            top = topMargin;

        if (bottom - top < minHeight) {
            top = bottom - minHeight;
        }
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    /**
     * Width is getRight minus getLeft and height is getBottom minus getTop, whatever the local
     * names say. Within DocumentViewConfig.margin of two edges it returns 17 top-left, 18
     * top-right, 19 bottom-left or 20 bottom-right, checked in that order. Next comes 25 for a
     * strip 20dp tall across this handler's measured width, and 32 otherwise.
     */
    public int hitTestDirection(View target, int x, int y) {
        int targetWidth = target.getLeft();
        int targetHeight = target.getRight();
        int targetOffsetY = target.getBottom();
        int targetOffsetX = target.getTop();
        if (x < DocumentViewConfig.margin && y < DocumentViewConfig.margin) {
            return 17;/*左上角*/
        } else if (y < DocumentViewConfig.margin && targetHeight - targetWidth - x < DocumentViewConfig.margin) {
            return 18;/*右上角*/
        } else if (x < DocumentViewConfig.margin && targetOffsetY - targetOffsetX - y < DocumentViewConfig.margin) {
            return 19;/*左下角*/
        } else if (targetHeight - targetWidth - x < DocumentViewConfig.margin && targetOffsetY - targetOffsetX - y < DocumentViewConfig.margin) {
            return 20;/*右下角*/
        } else if (x > 0 && x < getMeasuredWidth() && y < ScreenUtil.dip2Px(20)) {/*可拖动区域*/
            return 25;
        }
        return 32;
    }

    public void setDragDirection(int dragDirection) {
        this.dragDirection = dragDirection;
    }

    public void setDragTouch(boolean dragTouch) {
        this.dragTouch = dragTouch;
    }
}
