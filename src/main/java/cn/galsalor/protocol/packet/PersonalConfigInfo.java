/*
 * Immutable value holding five personal configuration fields set once in the constructor, with
 * equality, hashing and text form all derived from every field.
 */
package cn.galsalor.protocol.packet;

public final class PersonalConfigInfo {

	private final long timeTag;
	private final byte contactAuth;
	private final byte passwordStrength;
	private final long cloudDiskId;
	private final long privacyFlag;

	public PersonalConfigInfo(final long timeTag, final byte contactAuth, final byte passwordStrength,
							  final long cloudDiskId, final long privacyFlag) {
		super();
		this.timeTag = timeTag;
		this.contactAuth = contactAuth;
		this.passwordStrength = passwordStrength;
		this.cloudDiskId = cloudDiskId;
		this.privacyFlag = privacyFlag;
	}

	public final long getCloudDiskId() {
		return cloudDiskId;
	}

	public final byte getContactAuth() {
		return contactAuth;
	}

	public final byte getPasswordStrength() {
		return passwordStrength;
	}

	public final long getPrivacyFlag() {
		return privacyFlag;
	}

	public final long getTimeTag() {
		return timeTag;
	}

	@Override
	public boolean equals(Object obj) {
		// Identity check first; null and objects of other types fail the instanceof test and
		// compare unequal.
		if(this==obj) return true;
		if(!(obj instanceof PersonalConfigInfo)) return false;
		final PersonalConfigInfo other = (PersonalConfigInfo)obj;
		return timeTag==other.timeTag && contactAuth==other.contactAuth
				&& passwordStrength==other.passwordStrength
				&& cloudDiskId==other.cloudDiskId
				&& privacyFlag==other.privacyFlag;
	}

	@Override
	public int hashCode() {
		// Combines the fields in declaration order with a multiply-by-31 chain, so equal objects
		// always hash alike.
		int result = Long.hashCode(timeTag);
		// A byte is widened with its sign, so a contactAuth of -1 adds -1 rather than 255;
		// passwordStrength is widened the same way.
		result = 31*result+contactAuth;
		result = 31*result+passwordStrength;
		result = 31*result+Long.hashCode(cloudDiskId);
		result = 31*result+Long.hashCode(privacyFlag);
		return result;
	}

	@Override
	public String toString(){
		return "PersonalConfigInfo(timeTag="+this.timeTag+", contactAuth="+this.contactAuth+", passwordStrength="
				+this.passwordStrength+", cloudDiskId="+this.cloudDiskId+", privacyFlag="+this.privacyFlag+")";
	}
}
