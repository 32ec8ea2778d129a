/*
 * Pager adapter that makes one grid fragment per page. The page count is fixed when the adapter is
 * built.
 */
package io.github.rockerhieu.emojicon;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * 表情列表适配器
 *
 */
public class EmojiconPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * 页数
     */
    private int pageCount;

    /**
     * 表情类型
     */
    private int emojiconType;

    private Emojicon[] emojicons;

    /**
     * 最近使用过的表情图标
     */
    private EmojiconRecents recents;

    /**
     * 使用系统默认样式
     */
    private boolean useSystemDefaults = false;

    /**
     * Holds the fragments currently created, keyed by page position. getItem adds an entry and
     * destroyItem removes it.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();


    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // 每页17个表情
        EmojiconGridFragment fragment = EmojiconGridFragment.a(emojiconType, recents, useSystemDefaults, (position + 1) * 17, emojicons, pageCount);
        fragments.put(position,fragment);
        return fragment;
    }

    /**
     * 构造方法
     *
     * @param emojiconType        表情图标类型
     * @param emojicons          传入的表情图标
     * @param pageCount           页数
     * @param recents             最近使用过的表情图标
     * @param useSystemDefaults   使用系统默认样式
     */
    public EmojiconPagerAdapter(FragmentManager fragmentManager, int emojiconType, Emojicon[] emojicons, int pageCount, EmojiconRecents recents, boolean useSystemDefaults) {
        super(fragmentManager);
        this.pageCount = pageCount;
        this.useSystemDefaults = useSystemDefaults;
        this.recents = recents;
        this.emojiconType = emojiconType;
        this.emojicons = emojicons;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the entry before the superclass destroys the page, so the map only lists live
        // fragments.
        int index = fragments.indexOfKey(position);
        if(index>=0){
            fragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }
}
