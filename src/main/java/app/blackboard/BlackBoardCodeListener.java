/*
 * Implements the small blackboard's code callbacks with empty bodies, so antialias moves and
 * palette data passed here cause nothing, and the bridge handed to the constructor is not stored.
 */
package app.blackboard;

import cn.galsalor.liveroom.drawingview.EoTextSmallBlackBoardRl;

public class BlackBoardCodeListener implements EoTextSmallBlackBoardRl.OnCodeListener {

    public BlackBoardCodeListener(EoTextSmallBlackBoardRl.CodeEditorBridge bridge) {
        super();
    }

    @Override
    public void onSendAntMove(String path, long width) {

    }

    @Override
    public void onSendPaletteData(String data, long width) {

    }
}
