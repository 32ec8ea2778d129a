package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

/**
 * Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner, not served): turns an HTML
 * fragment into styled text. This stand-in parses with the platform's android.text.Html (tags,
 * entities, colours it knows) and trims the trailing blank lines that block tags leave.
 * A null input gives empty text.
 */
public class HtmlSpanner {

    public Spannable fromHtml(String html) {
        if (html == null) {
            return new SpannableStringBuilder();
        }
        SpannableStringBuilder result = new SpannableStringBuilder(
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        int end = result.length();
        while (end > 0 && Character.isWhitespace(result.charAt(end - 1))) {
            end--;
        }
        result.delete(end, result.length());
        return result;
    }
}
