/*
 * Response wrapper carrying one WalletDtlVo as its data alongside the BaseVo fields.
 */
package com.zenrilin.etrips.model.user.wallet;

import com.zenrilin.etrips.model.BaseVo;

public class WalletVo extends BaseVo {
	private WalletDtlVo data;

	public WalletDtlVo getData() {
		return data;
	}

	public void setData(WalletDtlVo data) {
		this.data = data;
	}
	
}
