/*
 * Receives the result of loading a homework photo and finishes preparing the HomeworkPhotoEditView
 * around it. Cancel and error only log, and start does nothing. On completion, all setup is posted
 * to the photo view's queue in order: store the bitmap, mark loaded, refresh the transform,
 * reapply rotation, attach drawing listeners, and restore the tool for drawState. A load-finished
 * report follows 400 ms later.
 */
package app.classroom.document.audio;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.galsalor.liveroom.drawingview.EoDrawingView;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class ImageDisplayListener implements DisplayListener {
    public final HomeworkPhotoEditView host;
    /**
     * Path handed to the drawing view once loading completes.
     */
    public final String sendPath;

    public ImageDisplayListener(HomeworkPhotoEditView host, String sendPath) {
        this.host = host;
        this.sendPath = sendPath;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onCanceled(CancelCause cancelCause) {
        host.logger4.debug("resetPhotoSrc->onCanceled" + cancelCause.toString());
    }

    @Override
    public void onCompleted(final Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
        host.photoView.post(new Runnable() {
            @Override
            public void run() {
                // Drawables that are not bitmaps leave photoBitmap at its previous value.
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable drawable1 = (BitmapDrawable) drawable;
                    host.photoBitmap = drawable1.getBitmap();
                }
                host.setLoad(true);
                HomeworkPhotoEditView.refreshTransform(host);

                // Rotation is reapplied after the transform refresh, using the angle the host
                // already holds.
                host.rotatePhoto(host.photoRotation);

                EoDrawingView.Configurator configurator = host.drawingView.getConfigurator();
                configurator.elementFinishListener = host.elementFinishListener;
                configurator.stepListener = host.drawingStepListener;
                configurator.operationListener = host.operationListener;
                // apply is called only after all three listeners are assigned.
                configurator.apply();

                host.drawingView.setSendMessagePath(sendPath);

                // Restores the tool: drawState 1, 2, 3 and 4 pick pen modes 0, 7, 6 and 1; 5 is
                // edit, 6 document and 7 text; any other value changes nothing.
                switch (host.drawState) {
                    case 1:
                        host.penOperation((short) 0);
                        break;
                    case 5:
                        host.editOperation();
                        break;
                    case 7:
                        host.textOperation();
                        break;
                    case 6:
                        host.documentOperation();
                        break;
                    case 2:
                        host.penOperation((short) 7);
                        break;
                    case 3:
                        host.penOperation((short) 6);
                        break;
                    case 4:
                        host.penOperation((short) 1);
                        break;
                    default:
                        break;
                }
                // The finish report waits 400 ms after setup and names host.self to the host's
                // listener.
                host.postDelayed(() -> notifyLoadFinished(), 400);

            }

            private void notifyLoadFinished() {
                host.getDocumentViewListener().onDocumentLoadFinish(host.self);
            }
        });
    }

    @Override
    public void onError(ErrorCause errorCause) {
        host.logger4.debug("resetPhotoSrc->error" + errorCause.toString());
    }
}
