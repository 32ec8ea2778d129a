/*
 * Stand-in for the html-textview library (not served): loads the <img> sources of an HTML text over
 * HTTP in the background and shows them in the TextView once they arrive (the text is re-laid out).
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable holder = new UrlDrawable();
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(source).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                try (InputStream in = c.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception ignored) {
                // the image stays empty
            }
            final Bitmap loaded = bitmap;
            container.post(() -> {
                if (loaded == null) return;
                BitmapDrawable d = new BitmapDrawable(container.getResources(), loaded);
                d.setBounds(0, 0, loaded.getWidth(), loaded.getHeight());
                holder.drawable = d;
                holder.setBounds(d.getBounds());
                // re-set the text so the new bounds are laid out
                container.setText(container.getText());
            });
        }, "HtmlHttpImageGetter").start();
        return holder;
    }

    static final class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
