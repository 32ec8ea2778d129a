/*
 * A plain mutable holder for an integer position and a selected flag.
 */
package app.classroom.ui.model;

public class PositionState {
    public int positionX;
    public int positionY;
    public boolean selected;
}
