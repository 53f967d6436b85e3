/*
 * Response wrapper that adds a ProfileDataVo payload in data on top of the BaseVo fields.
 */
package com.zenrilin.etrips.model.user.profile;

import com.zenrilin.etrips.model.BaseVo;

public class ProfileVo extends BaseVo {
	private ProfileDataVo data;

	public ProfileDataVo getData() {
		return data;
	}

	public void setData(ProfileDataVo data) {
		this.data = data;
	}
	
}
