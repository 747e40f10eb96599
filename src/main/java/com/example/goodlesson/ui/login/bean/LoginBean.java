/*
 * Plain mutable holder for a login reply, with a no-argument constructor and a getter and setter
 * per field. It has no checks and no derived values, so each getter returns whatever was last set.
 */
package com.example.goodlesson.ui.login.bean;

/**
 * Reply of every login and of binding a phone. A WeChat identity with no account yet gives an
 * empty token, needBindPhone true and the openId to bind.
 */
public class LoginBean {

    /**
     * token and refreshToken are independent strings that nothing here validates, so either one
     * can be null, empty or set.
     */
    private String token;
    private String refreshToken;
    private String teacherId;
    private String teacherName;
    private String phone;
    private String schoolName;
    private String jobInfo;
    /**
     * hasPassword, bindWxOauth and needBindPhone are primitive booleans, so a reply that never
     * sets them reads as false rather than as unknown, and the strings stay null.
     */
    private boolean hasPassword;
    private boolean bindWxOauth;
    private String vxNickname;
    /**
     * When this is true, openId carries the identity still to be bound; ParamsUtil.bindPhone takes
     * such an openId as its first argument.
     */
    private boolean needBindPhone;
    private String openId;

    public LoginBean() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(String jobInfo) {
        this.jobInfo = jobInfo;
    }

    /**
     * The JavaBeans "is" prefix plus the field name gives isHasPassword, which still maps to the
     * property hasPassword.
     */
    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public boolean isBindWxOauth() {
        return bindWxOauth;
    }

    public void setBindWxOauth(boolean bindWxOauth) {
        this.bindWxOauth = bindWxOauth;
    }

    public String getVxNickname() {
        return vxNickname;
    }

    public void setVxNickname(String vxNickname) {
        this.vxNickname = vxNickname;
    }

    public boolean isNeedBindPhone() {
        return needBindPhone;
    }

    public void setNeedBindPhone(boolean needBindPhone) {
        this.needBindPhone = needBindPhone;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
