/*
 * An immutable wrapper for a group id, equal to another exactly when the ids match.
 */
package app.classroom.ui.model;

public final class CollectSnapShot {
    public final int groupId;

    public CollectSnapShot(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollectSnapShot)) return false;
        CollectSnapShot that = (CollectSnapShot) o;
        return groupId == that.groupId;
    }

    @Override
    public int hashCode() {
        // The hash is the id itself, so distinct ids never collide.
        return groupId;
    }

    @Override
    public String toString() {
        return "CollectSnapShot(groupId=" + groupId + ")";
    }
}
