/*
 * Takes an image delivered through the load callback, shows it as the skin controller's background
 * layer and sends it on as one packed message. The view changes are posted to the layer's queue,
 * while PNG encoding and packing run on the calling thread. The packed bytes go to sendEduListener
 * when one is set, and the controller is then switched to its default background.
 */
package app.blackboard.overlay;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.galsalor.common.util.StringUtil;
import cn.galsalor.liveroom.controllers.SkinController;
import cn.galsalor.loader.IClassInCallback;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * 图片加载成功后设为背景，并压缩为png后通过监听发送
 */
public class BackgroundUploader implements IClassInCallback {
    public final SkinController controller;
    public final String tag;

    public BackgroundUploader(SkinController controller, String tag) {
        this.controller = controller;
        this.tag = tag;
    }

    private void showPlaceholder(String tag){
        controller.backgroundLayer.setVisibility(View.VISIBLE);
        controller.backgroundLayer.setTag(tag);
    }

    private void applyBackground(BitmapDrawable drawable) {
        controller.backgroundLayer.setBackground(drawable);
    }

    @Override
    public void onSuccess(Drawable drawable) {
        // Both posted steps run on the view's thread in posting order, so the layer is visible and
        // tagged before the drawable is applied.
        controller.backgroundLayer.post(() -> showPlaceholder(tag));
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        if (bitmapDrawable != null) {
            controller.backgroundLayer.post(() -> applyBackground(bitmapDrawable));

            // The name is the current time in whole seconds plus the .edt suffix, so two uploads
            // within one second get the same name.
            String fileName = System.currentTimeMillis() / 1000L + ".edt";
            int fileNameLength = StringUtil.getStringToByteLength(fileName);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap bitmap = bitmapDrawable.getBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            byte[] data = stream.toByteArray();
            int dataLength = data.length;
            // Layout, big-endian by ByteBuffer default: marker byte 2, four-byte name length, name
            // bytes, four-byte image length, image bytes; a 14-byte name and a 1000-byte PNG give
            // 1 + 4 + 14 + 4 + 1000 = 1023 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(1 + 4 + StringUtil.getStringToByteLength(fileName) + 4 + data.length);
            buffer.put((byte) 2);
            buffer.putInt(fileNameLength);
            buffer.put(StringUtil.getStringToBytes(fileName));
            buffer.putInt(data.length);
            buffer.put(data);

            byte[] bytes = buffer.array();
            if (controller.sendEduListener != null) controller.sendEduListener.onSendEdu(bytes);
            controller.setDefaultBackground(true);
        }
    }

    @Override
    public void onFail(Throwable throwable) {

    }
}
