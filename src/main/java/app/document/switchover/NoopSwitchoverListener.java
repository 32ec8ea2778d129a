/*
 * Empty click listener that SwitchoverClickListener installs on the adapter when no listener has
 * been set.
 */
package app.document.switchover;

import cn.galsalor.liveroom.document.adapter.DocumentSwitchoverWindowAdapter;

public class NoopSwitchoverListener implements DocumentSwitchoverWindowAdapter.OnClickerListener {
    public NoopSwitchoverListener(SwitchoverAdapter adapter) {
        super();
    }

    @Override
    public void onClick(SwitchoverItem item, int index) {

    }
}
