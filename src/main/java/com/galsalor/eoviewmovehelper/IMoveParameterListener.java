package com.galsalor.eoviewmovehelper;

/**
 * Parameters the move helper reads from its host while dragging.
 */
public interface IMoveParameterListener {
    /**
     * Scale of the board the view sits on; drag distances are divided by it.
     */
    default float getGestureScale() {
        return 1f;
    }

    /**
     * False stops the helper from moving or resizing the view.
     */
    default boolean isTouchMove() {
        return true;
    }
}
