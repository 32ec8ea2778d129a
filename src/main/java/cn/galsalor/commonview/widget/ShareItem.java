/*
 * Holds one share option; icon and name come from the constructor, while url and description are
 * set directly.
 */
package cn.galsalor.commonview.widget;

public class ShareItem {

    // 图标
    public int iconId;

    // 作用描述
    public String name;

    //链接
    public String url;

    //分享的描述内容
    public String shareDescription;

    public ShareItem(int iconId, String name) {
        this.iconId = iconId;
        this.name = name;
    }
}
