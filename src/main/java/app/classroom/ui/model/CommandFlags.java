/*
 * Pairs a command id byte with an enabled flag, as a plain mutable holder.
 */
package app.classroom.ui.model;

public class CommandFlags {
    public byte commandId;
    public boolean enabled;
}
