/*
 * Runs later to check the title radio button at the item's selected position in the pager's title
 * container.
 */
package app.live.view;

import android.widget.RadioButton;

import cn.galsalor.liveroom.widget.RedDotRadioButton;
import cn.galsalor.liveroom.widget.TabPager;

public class PageCheckTask implements Runnable {
    public final TabPager pager;
    public final TabPager.TabData item;

    public PageCheckTask(TabPager pager, TabPager.TabData item) {
        this.pager = pager;
        this.item = item;
    }

    @Override
    public void run() {
        // Every child at this index must be a RedDotRadioButton or the cast throws; an index with
        // no child yields null and nothing is checked.
        RadioButton radioButton = (RedDotRadioButton) pager.titleContainer.getChildAt(item.selectedPosition);
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }
}
