/*
 * Shows a drawable in a centered dialog that spans the screen width, with its height set to width
 * times 78/125 and a transparent window background behind the image.
 */
package cn.galsalor.commonview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cn.galsalor.common.util.ScreenUtil;

public class ViewExampleWindow extends Dialog {
    public ViewExampleWindow(Context context, Drawable drawable){
        super(context);
        ImageView imageView = new ImageView(context);
        // Integer math rounds down: a 1080-pixel screen width gives 1080*78/125 = 673 pixels.
        int height = ScreenUtil.getScreenWidth() * 78 / 125;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        imageView.setBackground(drawable);
        setContentView(imageView);

        Window root = getWindow();
        root.setGravity(Gravity.CENTER);

        root.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        root.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
