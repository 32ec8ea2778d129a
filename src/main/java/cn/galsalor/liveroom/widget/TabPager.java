/*
 * Combines a row of title buttons, an indicator view and a ViewPager of fragments into one tab
 * widget that keeps the checked title and the shown page in step. setItems rebuilds the title
 * buttons from a TabData and replaces the adapter's item list. It then posts a PageCheckTask and
 * an IndicatorMoveTask, which run after the new titles are added. Checking a title moves the pager
 * to the same index without animation, and selecting a page checks the matching title. A button
 * that is already checked raises no new change event, so the two listeners do not call each other
 * in a loop. Page scroll and selection events are passed on to the optional pageChangeListener.
 */
package cn.galsalor.liveroom.widget;

import app.live.view.IndicatorMoveTask;
import app.live.view.PageCheckTask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.galsalor.liveroom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：Tab切换的ViewPager布局
 */
public class TabPager extends FrameLayout implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Null when the context is not a FragmentActivity; setItems then skips the adapter update and
     * the pager has no adapter.
     */
    public TabPagerAdapter adapter;
    /**
     * 当前tab位置提示indicator
     */
    public TabIndicator tabIndicator;
    /**
     * 存放tab title的容器
     */
    public RadioGroup titleContainer;
    /**
     * tab title 背景
     */
    public View titleBar;
    /**
     * tab对应的pagers
     */
    public ViewPager itemPagers;
    /**
     * title 分割线
     */
    public View dividerBottom;
    /**
     * 自定义滑动监听
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Pixel size from the title_text_size attribute; 0 makes setItems keep the text size from the
     * title item layout.
     */
    public int titleTextSize;
    /**
     * Colour from title_text_color; 0 makes setItems keep the colour from the title item layout.
     */
    public int titleTextColor;

    /**
     * tab title 切换监听
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that became checked acts; the button being unchecked also fires, with
        // false, and is ignored. Its index in titleContainer is the pager position, because
        // setItems adds one button per TabItem in list order.
        if (isChecked) {
            final int position = titleContainer.indexOfChild(buttonView);
            tabIndicator.post(new IndicatorMoveTask(tabIndicator, titleContainer.getChildCount(), position));
            // Jumps straight to the page; the pager then calls onPageSelected, whose
            // setChecked(true) on this already-checked button changes nothing.
            itemPagers.setCurrentItem(position, false);
        }
    }

    /**
     * Input to setItems: the tabs in display order and the index to select. A selectedPosition at
     * or past items.size() posts no check task but is still passed to the indicator task.
     */
    public static class TabData {
        public List<TabItem> items = new ArrayList<>();
        //默认当前选中
        public int selectedPosition = 0;
    }


    /**
     * One tab: the text for its title button, plus the fragment class and arguments that the
     * adapter instantiates for its page.
     */
    public static class TabItem {
        public String title;
        public Class fragmentClass;
        public Bundle args;

        public TabItem(String title, Class<Fragment> fragmentClass, Bundle args) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    /**
     * 设置TabData数据
     */
    public void setItems(TabData tabData) {
        // A null TabData leaves the titles, the adapter and the indicator untouched.
        if (tabData != null) {
            // Old buttons are removed first, so repeated calls replace the titles instead of
            // appending to them.
            titleContainer.removeAllViews();
            for (TabItem tabItem : tabData.items) {
                // The item layout must inflate to a RedDotRadioButton or the cast throws; it is
                // inflated with titleContainer for layout params but not attached, and is added
                // only after styling.
                RedDotRadioButton titleItem = (RedDotRadioButton) LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_pager_title_item, titleContainer, false);
                titleItem.setText(tabItem.title);
                if (titleTextSize > 0) {
                    titleItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                }
                if (titleTextColor != 0) {
                    titleItem.setTextColor(titleTextColor);
                }
                // Each button reports its own checked change to this view.
                titleItem.setOnCheckedChangeListener(this);
                titleContainer.addView(titleItem);
            }
            // 待title添加完成后再选中默认的tab
            if (tabData.selectedPosition < tabData.items.size()) {
                titleContainer.post(new PageCheckTask(this, tabData));
            }
        }
        // Needs both a live adapter and data; the adapter's existing list is refilled in place
        // rather than replaced.
        if (null != adapter && null != tabData) {
            List<TabItem> tabItems = tabData.items;
            // Old items are dropped even when the new list is empty. The adapter is notified
            // either way.
            adapter.items.clear();
            if (null != tabItems && tabItems.size() > 0) {
                adapter.items.addAll(tabItems);
            }
            // Because getItemPosition returns POSITION_NONE, this notification makes the pager
            // drop and recreate the fragment of every current page.
            adapter.notifyDataSetChanged();
        }
        if (null != tabData) {
            // Receives the item count and the default index, posted so that it runs after the
            // titles are added.
            tabIndicator.post(new IndicatorMoveTask(tabIndicator, tabData.items.size(), tabData.selectedPosition));
        }
    }


    public TabPager(Context context) {
        this(context, null);
    }

    public TabPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this frame and looks up the child views by id, so each of these ids
     * must exist in layout_tab_pager.
     */
    public TabPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_tab_pager, this);
        tabIndicator = findViewById(R.id.tab_indicator);
        titleContainer = findViewById(R.id.title_container);
        titleBar = findViewById(R.id.tab_title_bar);
        itemPagers = findViewById(R.id.item_pagers);
        dividerBottom = findViewById(R.id.view_divider_bottom);
        // Any other context leaves adapter null and the pager without this page listener.
        if (context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            adapter = new TabPagerAdapter(fragmentManager, context);
            itemPagers.setAdapter(adapter);
            itemPagers.addOnPageChangeListener(this);
        }


        // Styling is read only when attributes are given, as when inflated from XML; otherwise the
        // layout defaults stay and titleTextSize and titleTextColor stay 0.
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabPager);
            //默认显示indicator
            boolean hasIndicator = ta.getBoolean(R.styleable.TabPager_indicator_display, true);
            //默认indicator长度
            int indicatorWidth = ta.getDimensionPixelOffset(R.styleable.TabPager_indicator_width, 0);
            //默认indicator高度
            int indicatorHeight = ta.getDimensionPixelOffset(R.styleable.TabPager_indicator_height, 0);
            int indicatorColor = ta.getColor(R.styleable.TabPager_indicator_color, 0xFFFFFFFF);
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            tabIndicator.setVisibility(hasIndicator ? View.VISIBLE : View.INVISIBLE);
            if (hasIndicator) {
                tabIndicator.setIndicatorWidth(indicatorWidth);
                tabIndicator.setIndicatorHeight(indicatorHeight);
                tabIndicator.setIndicatorColor(indicatorColor);
            }
            //tab title部分高度
            int titleHeight = ta.getDimensionPixelOffset(R.styleable.TabPager_title_height, 0);
            // 0 or a missing attribute keeps the height from the layout file; otherwise the
            // existing params object is changed in place.
            if (titleHeight > 0) {
                ViewGroup.LayoutParams titleParams = titleBar.getLayoutParams();
                titleParams.height = titleHeight;
            }
            //tab title部分的背景
            int bg = ta.getColor(R.styleable.TabPager_title_bar_background, Color.TRANSPARENT);
            // An ARGB int is negative only when its alpha byte is 0x80 or more, so the transparent
            // default (0) and colours below that alpha keep the layout's background.
            if (bg < 0) {
                titleBar.setBackgroundColor(bg);
            }
            //默认底部无分割线
            boolean bottomWithDivider = ta.getBoolean(R.styleable.TabPager_title_bar_need_bottom_divider, false);
            if (bottomWithDivider) {
                dividerBottom.setVisibility(View.VISIBLE);
            } else {
                dividerBottom.setVisibility(View.GONE);
            }
            //tab title 的字体大小
            titleTextSize = ta.getDimensionPixelOffset(R.styleable.TabPager_title_text_size, 0);
            //tab title 的字体颜色
            titleTextColor = ta.getColor(R.styleable.TabPager_title_text_color, 0);
            // Recycled after every read; the TypedArray must not be used after this.
            ta.recycle();
        }
    }

    /**
     * Replaces the text of the title at index 1 only; with fewer than two titles nothing changes.
     */
    public void setRedDotText(String text) {
        if (titleContainer != null) {
            for (int i = 0; i < titleContainer.getChildCount(); i++) {
                if (i == 1) {
                    ((RedDotRadioButton) titleContainer.getChildAt(i)).setText(text);
                }
            }
        }
    }

    public TabPagerAdapter getAdapter() {
        return adapter;
    }

    public ViewPager getItemViewPagers() {
        return itemPagers;
    }

    public RadioGroup getTitleContainer() {
        return titleContainer;
    }

    /**
     * Required by RadioGroup.OnCheckedChangeListener and does nothing; title changes are handled
     * per button in the CompoundButton overload.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {
        if (null != pageChangeListener) {
            pageChangeListener.onPageScrollStateChanged(state);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (null != pageChangeListener) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // getChildAt returns null for a position that has no title, and the check is then skipped.
        RedDotRadioButton rb = (RedDotRadioButton) titleContainer.getChildAt(position);
        if (rb != null) {
            rb.setChecked(true);
        }
        if (null != pageChangeListener) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Inner adapter that turns each TabItem into a fragment; the fragments map records the live
     * fragment at each position between instantiateItem and destroyItem.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public List<TabItem> items = new ArrayList<>();
        public FragmentManager fragmentManager;
        public Context context;
        public Map<Integer, Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            fragmentManager = fm;
            this.context = context;
            fragments = new HashMap<>();
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the list yields an empty plain Fragment instead of throwing.
            if (position < items.size()) {
                // Fragment.instantiate creates the class by name through reflection, so it needs a
                // public no-argument constructor; args become the fragment's arguments.
                String fragmentClass = items.get(position).fragmentClass.getName();
                Bundle bundle = items.get(position).args;
                return Fragment.instantiate(context, fragmentClass, bundle);
            }
            return Fragment.instantiate(context, Fragment.class.getName());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may restore the fragment from saved state instead of calling getItem;
            // either way the map holds the instance the pager actually shows.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        /**
         * 当列表动态改变后，重新设置Adapter，需要实现该方法，否则列表无法及时刷新
         * 或者直接调用{@link #notifyDataSetChanged()}方法时，列表则没有变化
         */
        @Override
        public int getItemPosition(Object object) {
            // The cost is that every notifyDataSetChanged destroys and recreates all current
            // pages.
            return PagerAdapter.POSITION_NONE;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing before the superclass call keeps the map to pages still attached to the
            // pager.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }

    /**
     * Sets the number of pages kept on each side of the current one; ViewPager raises values below
     * 1 to 1.
     */
    public void setViewPagerLimit(int limit) {
        itemPagers.setOffscreenPageLimit(limit);
    }
}
