/*
 * Encodes a string as a QR code with ZXing and paints it into an ARGB_8888 bitmap of the requested
 * size. It returns null for null or empty content and when encoding throws WriterException.
 */
package cn.galsalor.commonview.widget;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrcodeUtils {

    /**
     * 根据传入内容和outBitmapwidth，outBitmapheight生成相应的bitmap
     */
    public static Bitmap createQRImage(String content, int outBitmapWidth, int outBitmapHeight) {
        try {
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }

            // The UTF-8 hint makes non-ASCII text encode as UTF-8 bytes.
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // 生成二维矩阵,编码时指定大小
            QRCodeWriter writer = new QRCodeWriter();
            // The writer fits the code to the requested size, so the loop below reads the matrix
            // with that same width and height.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,
                    outBitmapWidth, outBitmapHeight, hst);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[outBitmapWidth * outBitmapHeight];
            for (int y = 0; y < outBitmapHeight; y++) {
                for (int x = 0; x < outBitmapWidth; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and the rest opaque white; the index is
                        // row times width plus column, e.g. x 3, y 2, width 200 gives 403.
                        pixels[y * outBitmapWidth + x] = 0xff000000;
                    } else {
                        pixels[y * outBitmapWidth + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(outBitmapWidth, outBitmapHeight,
                    Bitmap.Config.ARGB_8888);

            // 通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, outBitmapWidth, 0, 0, outBitmapWidth,
                    outBitmapHeight);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
