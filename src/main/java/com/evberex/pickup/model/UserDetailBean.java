/*
 * Mutable holder for one user's profile and audit data. Each private field is read and written
 * only through its plain getter and setter, and toString renders the fields into a single line of
 * text. No setter checks or converts its argument, so whatever a caller or deserializer supplies,
 * including null, is stored as is. Paired fields such as sex and sexName, cityCode and cityName,
 * or provinceCode and provinceName are set independently, so nothing here keeps them consistent
 * with each other.
 */
package com.evberex.pickup.model;

public class UserDetailBean {

    private String avatar;
    /**
     * birthday, createTime, registerTime and updateTime are kept as raw strings. No parsing or
     * format check happens in this class, so comparing them as dates requires parsing them first.
     */
    private String birthday;
    private String blurb;
    private String cdpUserId;
    /**
     * channel, sex and userStatus are boxed Integers and stay null until set. Unboxing one of them
     * into an int, for example in a switch or an arithmetic expression, throws
     * NullPointerException when it was never assigned.
     */
    private Integer channel;
    private String cityCode;
    private String cityName;
    private String createBy;
    private String createId;
    private String createTime;
    /**
     * delFlag is a String rather than a boolean, so callers must compare its text. This class does
     * not define which values it may take.
     */
    private String delFlag;
    private String icon;
    private String inviteCode;
    private String inviteQrCodeUrl;
    private String inviteUserCode;
    private String miniOpenid;
    private String nickname;
    private String phone;
    private String provinceCode;
    private String provinceName;
    private String registerIp;
    private String registerTime;

    /**
     * sex and sexName are stored separately. Calling setSex does not update sexName, and calling
     * setSexName does not update sex.
     */
    private Integer sex;
    private String sexName;
    private String tenantId;
    private String updateBy;
    private String updateId;
    private String updateTime;
    private String userId;
    private Integer userStatus;


    /**
     * Getters return the stored reference directly with no default substituted, so any String
     * getter returns null for a field that was never set.
     */
    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBlurb() {
        return blurb;
    }

    public String getCdpUserId() {
        return cdpUserId;
    }

    public Integer getChannel() {
        return channel;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getIcon() {
        return icon;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteQrCodeUrl() {
        return inviteQrCodeUrl;
    }

    public String getInviteUserCode() {
        return inviteUserCode;
    }

    public String getMiniOpenid() {
        return miniOpenid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRegisterIp() {
        return registerIp;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public Integer getSex() {
        return sex;
    }

    public String getSexName() {
        return sexName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateId() {
        return updateId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    /**
     * Setters overwrite the field unconditionally, so passing null clears a value that was set
     * earlier.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public void setCdpUserId(String cdpUserId) {
        this.cdpUserId = cdpUserId;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteQrCodeUrl(String inviteQrCodeUrl) {
        this.inviteQrCodeUrl = inviteQrCodeUrl;
    }

    public void setInviteUserCode(String inviteUserCode) {
        this.inviteUserCode = inviteUserCode;
    }

    public void setMiniOpenid(String miniOpenid) {
        this.miniOpenid = miniOpenid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRegisterIp(String registerIp) {
        this.registerIp = registerIp;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order, wrapping String values in single quotes
        // and leaving Integer values unquoted. A null field appears as the word null; for example,
        // an unset sex prints as ", sex=null". Quotes inside values are not escaped, so the output
        // cannot be parsed back reliably.
        return "UserDetailEntity{" +
                "avatar='" + avatar + '\'' +
                ", birthday='" + birthday + '\'' +
                ", blurb='" + blurb + '\'' +
                ", cdpUserId='" + cdpUserId + '\'' +
                ", channel=" + channel +
                ", cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", createBy='" + createBy + '\'' +
                ", createId='" + createId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", delFlag='" + delFlag + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", inviteQrCodeUrl='" + inviteQrCodeUrl + '\'' +
                ", inviteUserCode='" + inviteUserCode + '\'' +
                ", miniOpenid='" + miniOpenid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", registerIp='" + registerIp + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", sex=" + sex +
                ", sexName='" + sexName + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", updateId='" + updateId + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userId='" + userId + '\'' +
                ", userStatus=" + userStatus +
                '}';
    }
}
