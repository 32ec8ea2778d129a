/*
 * Holds one user's profile fields as a plain mutable object. Each of the 28 private fields has a
 * getter and a setter. Setters store the argument with no checks, and getters return it unchanged.
 * Nothing is computed or shared, so values change only through the setters.
 */
package com.sylavia.lily_mine.bean;

public class Minebean {

    /**
     * birthday is the only long field, while createTime and updateTime are Strings. Callers
     * therefore get dates here in two different forms and must handle each differently.
     */
    private long birthday;
    private String education;
    /**
     * Like the other int counters here (totalCourse, weekCourse, weekDoneCourse), this reads 0
     * until it is set, so an unset count can't be told apart from a real zero.
     */
    private int surplusCourse;
    private String studyExp;
    /**
     * password, newPassword and conPassword are separate strings. The class never compares
     * newPassword with conPassword and never clears any of them.
     */
    private String password;
    private String regionTreeCode;
    private String wacomQrcode;
    private String enName;
    /**
     * id and employeeId are independent Strings; setting one never changes the other.
     */
    private String id;
    private String introduction;
    private String deviceType;
    private String employeeName;
    private String address;
    private String verifyCode;
    /**
     * headImg and headPic are separate fields with no link between them, so each must be set and
     * read on its own.
     */
    private String headImg;
    /**
     * sex is a plain int, and no mapping of its values is defined here. It is 0 until setSex is
     * called.
     */
    private int sex;
    private String newPassword;
    private String conPassword;
    private int totalCourse;
    private String updateTime;
    private String employeeId;
    private String headPic;
    private int weekDoneCourse;
    private int weekCourse;
    private String cnName;
    private String phone;
    private String regionId;
    private String createTime;

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * Setters accept null and any other value, including empty strings, and keep them as given.
     */
    public void setEducation(String education) {
        this.education = education;
    }

    public void setSurplusCourse(int surplusCourse) {
        this.surplusCourse = surplusCourse;
    }

    public void setStudyExp(String studyExp) {
        this.studyExp = studyExp;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegionTreeCode(String regionTreeCode) {
        this.regionTreeCode = regionTreeCode;
    }

    public void setWacomQrcode(String wacomQrcode) {
        this.wacomQrcode = wacomQrcode;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * Any int is stored, negatives included; no range is enforced.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConPassword(String conPassword) {
        this.conPassword = conPassword;
    }

    public void setTotalCourse(int totalCourse) {
        this.totalCourse = totalCourse;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setWeekDoneCourse(int weekDoneCourse) {
        this.weekDoneCourse = weekDoneCourse;
    }

    public void setWeekCourse(int weekCourse) {
        this.weekCourse = weekCourse;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns null until setEducation is called. The same holds for every String field here, since
     * none has an initializer.
     */
    public String getEducation() {
        return education;
    }

    public int getSurplusCourse() {
        return surplusCourse;
    }

    public String getStudyExp() {
        return studyExp;
    }

    public String getPassword() {
        return password;
    }

    public String getRegionTreeCode() {
        return regionTreeCode;
    }

    public String getWacomQrcode() {
        return wacomQrcode;
    }

    public String getEnName() {
        return enName;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getAddress() {
        return address;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getSex() {
        return sex;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getConPassword() {
        return conPassword;
    }

    public int getTotalCourse() {
        return totalCourse;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getWeekDoneCourse() {
        return weekDoneCourse;
    }

    public int getWeekCourse() {
        return weekCourse;
    }

    public String getCnName() {
        return cnName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
