/*
 * Image-load callback that turns a loaded cloud image into a whiteboard document. On success it
 * posts work to the container, which builds a HomeworkPhotoEditView that takes the board's current
 * draw settings. The view is sized from a fixed 600x360 frame scaled by the board, and the bitmap
 * is fitted inside a 5:3 box. The view is then registered in the document map under the file id
 * and opened through DocumentManager. On failure the callback shows a load-error toast and logs
 * the message.
 */
package app.blackboard.overlay;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.galsalor.common.util.JsonHelper;
import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.entity.CloudImageInfo;
import cn.galsalor.liveroom.entity.HomeWorkPhotoEditImageInfo;
import cn.galsalor.liveroom.utils.EOUtils;
import cn.galsalor.loader.IClassInCallback;

import app.classroom.document.audio.HomeworkPhotoEditView;

public class WhiteboardImageCallback implements IClassInCallback {
    public final DocumentManager whiteboard;
    public final CloudImageInfo imageInfo;

    @Override
    public void onFail(Throwable e) {
        ToastUtils.show(EOUtils.getString(R.string.class_room_document_load_error));
        this.whiteboard.logger.info("addLocalImage error = " + e.getMessage());
    }

    public WhiteboardImageCallback(DocumentManager whiteboard, CloudImageInfo imageInfo) {
        this.whiteboard = whiteboard;
        this.imageInfo = imageInfo;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        // Posting runs the build on the container's UI thread, whichever thread delivers
        // onSuccess.
        this.whiteboard.container.post(new Runnable() {

            @Override
            public void run() {
                HomeworkPhotoEditView view = new HomeworkPhotoEditView(WhiteboardImageCallback.this.whiteboard.context);
                view.setDocumentType(16);
                view.setCurrentDrawState(WhiteboardImageCallback.this.whiteboard.drawState);
                view.setDrawPenColor(WhiteboardImageCallback.this.whiteboard.drawPenColor);
                view.setDrawPenSize(WhiteboardImageCallback.this.whiteboard.drawPenSize);
                view.setDrawTextSize(WhiteboardImageCallback.this.whiteboard.drawTextSize);
                view.setCid(WhiteboardImageCallback.this.whiteboard.lessonId);
                view.setLoginId(WhiteboardImageCallback.this.whiteboard.loginId);
                String subject = "WhiteBoard-Image-" + imageInfo.getFileId();
                String json = JsonHelper.objectToJson(
                        new HomeWorkPhotoEditImageInfo(
                                WhiteboardImageCallback.this.imageInfo.getFileId(),
                                WhiteboardImageCallback.this.imageInfo.getViewSrc(),
                                subject));
                view.setHomeworkPhotos(json);
                int dX = WhiteboardImageCallback.this.whiteboard.nextDocumentX();
                int dY = WhiteboardImageCallback.this.whiteboard.nextDocumentY();
                float serverOWidth = 600;
                float serverOHeight = 360;
                // The 600x360 frame is in server units; scaleX and scaleY turn it into board size,
                // so scaleX 1.5 gives dWidth 900.
                int dWidth = (int) (serverOWidth * WhiteboardImageCallback.this.whiteboard.scaleX);
                int dHeight = (int) (serverOHeight * WhiteboardImageCallback.this.whiteboard.scaleY);
                view.setServerOWidth(600);
                view.setServerOHeight(360);
                view.setAspectRatio(serverOWidth / serverOHeight);
                view.setDocumentSize(WhiteboardImageCallback.this.whiteboard.scaleX, WhiteboardImageCallback.this.whiteboard.scaleY);
                // The cast expects the loader to return a BitmapDrawable; any other Drawable type
                // throws ClassCastException.
                BitmapDrawable d = (BitmapDrawable) drawable;
                Bitmap image = d.getBitmap();
                double sW;
                double sH;
                // 按 500:300 的比例适配图片宽高
                float w = (image.getWidth()) / (float) (image.getHeight());
                float ratio = (float) (500.0f / 300.0);
                // An image wider than 5:3 gets full width, and its height shrinks by ratio/w:
                // 2000x1000 gives w 2, sW 1 and sH about 0.833. Otherwise it gets full height and
                // sW = w * 0.6, where 0.6 is 300/500, so 1000x1000 gives sW 0.6. A zero-height
                // bitmap makes w infinite, giving sH 0.
                if (w > ratio) {
                    sW = 1.0f;
                    sH = ratio * (sW / w);
                } else {
                    sH = 1.0f;
                    sW = w * (double) 0.6f;
                }
                view.updatePhotoState(0, 0, 0.5, 0.5, sW, sH);
                // The view is registered and attached before openNativeDocument and
                // refreshDocumentBounds run on it.
                WhiteboardImageCallback.this.whiteboard.getDocumentMap().put(WhiteboardImageCallback.this.imageInfo.getFileId(), view);
                WhiteboardImageCallback.this.whiteboard.container.addView(view);
                WhiteboardImageCallback.this.whiteboard.openNativeDocument(view, WhiteboardImageCallback.this.imageInfo.getFileId(), WhiteboardImageCallback.this.imageInfo.getFileName(), dX, dY, dWidth, dHeight);
                WhiteboardImageCallback.this.whiteboard.refreshDocumentBounds(view);
            }
        });
    }

}
