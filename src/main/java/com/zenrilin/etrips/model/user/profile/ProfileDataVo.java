/*
 * Getter-only user profile. Gender, birthday and authentication status are string codes, so
 * compare them as text.
 */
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

    public String getRealName() {
        return realName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRealNameAuthStatus() {
        return realNameAuthStatus;
    }
}
