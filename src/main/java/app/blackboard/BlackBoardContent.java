/*
 * Holds a blackboard entry's content ids and names, its web view, a title that starts empty and a
 * type that starts as "Text".
 */
package app.blackboard;

import cn.galsalor.liveroom.widget.ClassEOWebView;

import java.util.List;

public class BlackBoardContent {
    public List<String> contentIds;
    public List<String> contentNames;
    public ClassEOWebView webView;
    public String title = "";
    public String type = "Text";

    public BlackBoardContent() {
        super();
    }
}
