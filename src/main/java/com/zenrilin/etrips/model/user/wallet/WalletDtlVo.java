/*
 * Wallet detail payload holding two reward amounts, an income amount and a point value, each
 * stored as a String exactly as set, with no parsing or checks.
 */
package com.zenrilin.etrips.model.user.wallet;

public class WalletDtlVo {
	/**
	 * Amounts are kept as text, so any arithmetic needs the caller to parse them first.
	 */
	private String rewardAmount1;
	private String rewardAmount2;
	private String incomeAmount;
	private String point;
	
	public String getRewardAmount1() {
		return rewardAmount1;
	}
	public void setRewardAmount1(String rewardAmount1) {
		this.rewardAmount1 = rewardAmount1;
	}
	public String getRewardAmount2() {
		return rewardAmount2;
	}
	public void setRewardAmount2(String rewardAmount2) {
		this.rewardAmount2 = rewardAmount2;
	}
	public String getIncomeAmount() {
		return incomeAmount;
	}
	public void setIncomeAmount(String incomeAmount) {
		this.incomeAmount = incomeAmount;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	
	
}
