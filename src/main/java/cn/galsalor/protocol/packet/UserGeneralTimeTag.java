/*
 * Immutable pair of a uid and a time tag, compared, hashed and printed by both values.
 */
package cn.galsalor.protocol.packet;

public final class UserGeneralTimeTag {

	private final long uid;
	private final long timeTag;

	public UserGeneralTimeTag(final long uid, final long timeTag) {
		super();
		this.uid = uid;
		this.timeTag = timeTag;
	}

	public final long getTimeTag() {
		return timeTag;
	}

	public final long getUid() {
		return uid;
	}

	@Override
	public boolean equals(Object obj) {
		if(this==obj) return true;
		if(!(obj instanceof UserGeneralTimeTag)) return false;
		final UserGeneralTimeTag other = (UserGeneralTimeTag)obj;
		return uid==other.uid && timeTag==other.timeTag;
	}

	@Override
	public int hashCode() {
		// Long.hashCode folds the high and low 32 bits with XOR; the uid hash is then multiplied
		// by 31 and the time tag hash added.
		int result = Long.hashCode(uid);
		result = 31*result+Long.hashCode(timeTag);
		return result;
	}

	@Override
	public String toString(){
		return "UserGeneralTimeTag(uid="+this.uid+", timeTag="+this.timeTag+")";
	}
}
