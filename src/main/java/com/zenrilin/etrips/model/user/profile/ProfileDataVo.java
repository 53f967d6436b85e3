package com.zenrilin.etrips.model.user.profile;

/**
 * 用户信息
 */
public class ProfileDataVo {

    private String userName;
    private String realName;
    private String gender;  /*1男 2女*/
    private String birthday;  /*yyyyMMdd*/
    private String realNameAuthStatus;  /*实名认证 0审核中 1通过 2未通过*/

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(String realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }
}
