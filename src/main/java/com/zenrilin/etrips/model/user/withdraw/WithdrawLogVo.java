/*
 * Response wrapper whose data holds a list of WithdrawLogItemVo entries on top of the BaseVo
 * fields; the list is stored and returned as given, without copying.
 */
package com.zenrilin.etrips.model.user.withdraw;

import com.zenrilin.etrips.model.BaseVo;

import java.util.List;

public class WithdrawLogVo extends BaseVo {
	private List<WithdrawLogItemVo> data;

	public List<WithdrawLogItemVo> getData() {
		return data;
	}

	public void setData(List<WithdrawLogItemVo> data) {
		this.data = data;
	}
	
	
}
