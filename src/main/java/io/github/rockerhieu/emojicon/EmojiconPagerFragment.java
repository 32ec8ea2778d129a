/*
 * Hosts the paged emoji grids and the dot indicators below them. onCreate reads the arguments,
 * choosing the emoji array and its count. onViewCreated then works out the page count, builds the
 * pager adapter and adds one dot per page. A page listener keeps the checked dot in step with the
 * current page. The context saved in onAttach is used to create the dots, so it must be set before
 * the view is made.
 */
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.github.rockerhieu.emojicon.emoji.Emojicon;
import io.github.rockerhieu.emojicon.emoji.People;

import java.util.Arrays;

public class EmojiconPagerFragment extends Fragment {
    private int emojiconType;


    /**
     * 表情图标总数
     */
    private int emojiconCount;
    /**
     * Always an Emojicon[] at runtime, whether it comes from Arrays.copyOf or from People.DATA,
     * which is what lets onViewCreated cast it.
     */
    private Parcelable[] emojicons;

    /**
     * 最近使用过的表情图标
     */
    private EmojiconRecents recents;

    /**
     * 使用系统默认样式
     */
    private boolean useSystemDefaults;


    private Context context;
    private RadioGroup indicatorGroup;

    private void addPageIndicators(int pageCount, ViewPager indicator) {
        for (int i = 0; i < pageCount; i++) {
            RadioButton rb = new RadioButton(context);
            //大小可以根据你的需要来设定
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(30, 30);
            params.setMargins(10, 0, 10, 0);
            rb.setLayoutParams(params);
            // Each dot's id equals its page index, which lets onPageSelected check a dot by
            // position alone.
            rb.setId(i);
            //去除单选框自带的button
            rb.setButtonDrawable(getResources().getDrawable(R.color.transparent));
            //设置小点背景选择器
            rb.setBackgroundResource(R.drawable.ic_emoji_tip_points_selector);
            // The dots cannot be clicked, so only paging changes which one is checked.
            rb.setClickable(false);
            //设置第一个点被选中
            if (i == 0) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            indicatorGroup.addView(rb);
        }

        indicator.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicatorGroup.check(position);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            emojiconType = args.getInt("emojiconType");
            useSystemDefaults = args.getBoolean("useSystemDefaults");
            // Only type 0 reads the emoji array from the arguments. Every element must be an
            // Emojicon, or the typed copy throws ArrayStoreException.
            if (emojiconType == 0) {
                Parcelable[] parcelables = args.getParcelableArray("emojicons");
                emojicons = Arrays.copyOf(parcelables, parcelables.length, Emojicon[].class);
                emojiconCount = emojicons.length;
            } else {
                // Any other type, and a missing arguments bundle, fall back to the People set.
                emojicons = People.DATA;
                emojiconCount = People.DATA.length;
            }
        } else {
            emojicons = People.DATA;
            emojiconCount = People.DATA.length;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emojicon_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager emojiconsPager = view.findViewById(R.id.emojicon_pager);
        indicatorGroup = view.findViewById(R.id.rg_reply_layout);

        //每页17个表情，据此计算页数
        int remainder = emojiconCount % 17;
        int pageCount = emojiconCount / 17;
        if (remainder != 0) {
            pageCount++;
        }
        emojiconsPager.setAdapter(
                new EmojiconPagerAdapter(getChildFragmentManager(), emojiconType, (Emojicon[]) emojicons, pageCount, recents, useSystemDefaults));
        emojiconsPager.setCurrentItem(0);
        addPageIndicators(pageCount, emojiconsPager);
    }

    public void setRecents(EmojiconRecents recents) {
        // Must be called before onViewCreated. The adapter copies the value at that point, so a
        // later call never reaches the pages.
        this.recents = recents;
    }
}
