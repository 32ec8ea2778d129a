/*
 * Stand-in for the Twitter kit's tweetcomposer.TweetComposer (closed SDK, not served): the builder
 * opens the system share sheet with the tweet text, link and image instead of the Twitter composer.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

/**
 * Unlike the Twitter kit, which opens the Twitter app's composer or, without that app, a tweet web
 * page in the browser, this always shows the system chooser.
 */
public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            StringBuilder sb = new StringBuilder();
            if (text != null) {
                sb.append(text);
            }
            if (url != null) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(url);
            }
            intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, image);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
