/*
 * Takes each number emitted by an RxJava stream and sets the board's current time to the board's
 * start time plus that number.
 */
package app.live.view;

import cn.galsalor.liveroom.widget.EoGameSmallBlackBoardRl;

import io.reactivex.functions.Consumer;

public final class BoardTimeConsumer<T> implements Consumer {
    public final EoGameSmallBlackBoardRl board;

    public BoardTimeConsumer(EoGameSmallBlackBoardRl board) {
        this.board = board;
    }

    public final void accept(Object it) {
        long time = ((Number)it).longValue();

        EoGameSmallBlackBoardRl.updateCurrentTime(board, board.getStartTime() + time);
    }
}
