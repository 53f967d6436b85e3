/*
 * Response wrapper whose data is a list of WalletLogItemVo entries; getData returns the same list
 * instance that was set.
 */
package com.zenrilin.etrips.model.user.wallet.log;

import com.zenrilin.etrips.model.BaseVo;

import java.util.List;

public class WalletLogVo extends BaseVo {
	private List<WalletLogItemVo> data;

	public List<WalletLogItemVo> getData() {
		return data;
	}

	public void setData(List<WalletLogItemVo> data) {
		this.data = data;
	}
	
	
}
