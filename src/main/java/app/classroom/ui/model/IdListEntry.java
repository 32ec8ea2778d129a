/*
 * Pairs a timestamp with an int id array, stored by reference.
 */
package app.classroom.ui.model;

public class IdListEntry {
	public long timestamp;
	public int[] ids;

	public IdListEntry(long timestamp, int[] ids) {
		// The caller's array is kept as is, so later changes to it show through here.
		this.timestamp = timestamp;
		this.ids = ids;
	}

}
