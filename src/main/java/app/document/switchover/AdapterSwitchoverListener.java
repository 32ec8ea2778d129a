/*
 * Implements the document switchover click callback with an empty body, so item clicks do nothing
 * and the adapter is not kept.
 */
package app.document.switchover;

import cn.galsalor.liveroom.document.adapter.DocumentSwitchoverWindowAdapter;

public class AdapterSwitchoverListener implements DocumentSwitchoverWindowAdapter.OnClickerListener {

    public AdapterSwitchoverListener(DocumentSwitchoverWindowAdapter adapter) {
        super();
    }

    @Override
    public void onClick(SwitchoverItem item, int index) {
    }

}
