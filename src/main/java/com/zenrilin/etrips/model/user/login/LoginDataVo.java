/*
 * tokenId is the value the ApiClient methods take as appToken.
 */
package com.zenrilin.etrips.model.user.login;

/**
 * 登录结果
 */
public class LoginDataVo {

    private String id;  /*用户ID*/
    private String tokenId;  /*App-Token*/

    public String getId() {
        return id;
    }

    public String getTokenId() {
        return tokenId;
    }
}
