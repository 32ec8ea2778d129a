/*
 * An immutable-by-construction value recording a room exit, compared field by field. The fields
 * are still public and writable.
 */
package app.classroom.ui.model;

/**
 * 该类表示从后台退出直播间的信息，
 * isBackstageExit代表是否是从后台退出的直播间
 * exitSid代表退出的直播间的sid
 * exitCourseId代表退出的直播间的courseId
 * exitCid代表退出的直播间的cid
 */

public final class RoomBackstageExit {
    public boolean isBackstageExit;
    public long exitSid;
    public long exitCourseId;
    public long exitCid;

    /**
     * All four values must be given at once; there is no partial constructor.
     */
    public RoomBackstageExit(boolean isBackstageExit, long exitSid, long exitCourseId, long exitCid) {
        this.isBackstageExit = isBackstageExit;
        this.exitSid = exitSid;
        this.exitCourseId = exitCourseId;
        this.exitCid = exitCid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoomBackstageExit)) return false;
        RoomBackstageExit that = (RoomBackstageExit) o;
        return isBackstageExit == that.isBackstageExit &&
                exitSid == that.exitSid &&
                exitCourseId == that.exitCourseId &&
                exitCid == that.exitCid;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination. For example, true with all three ids 0 gives 1, then
        // 31, 961 and 29791.
        int result = isBackstageExit ? 1 : 0;
        result = 31 * result + Long.hashCode(exitSid);
        result = 31 * result + Long.hashCode(exitCourseId);
        result = 31 * result + Long.hashCode(exitCid);
        return result;
    }

    @Override
    public String toString() {
        return "RoomBackstageExitInfo(isBackstageExit=" + isBackstageExit +
                ", exitSid=" + exitSid +
                ", exitCourseId=" + exitCourseId +
                ", exitCid=" + exitCid +
                ")";
    }
}
