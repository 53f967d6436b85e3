/*
 * Response wrapper that adds a LoginDataVo payload, kept in data, to the BaseVo fields.
 */
package com.zenrilin.etrips.model.user.login;

import com.zenrilin.etrips.model.BaseVo;

public class LoginVo extends BaseVo {
	private LoginDataVo data;

	public LoginDataVo getData() {
		return data;
	}

	public void setData(LoginDataVo data) {
		this.data = data;
	}
	
	
}
