package com.ixneza.classes;

/**
 * One balance flow record: flowmoney is this entry's amount and balance what remains after it.
 * Both are float, so amounts are stored approximately, not as exact decimals.
 */
public class BalanceFlowItem {
	/**
	 * 流水费用类型
	 */
	private String flowtype;
	/**
	 * 时间
	 */
	private String flowtime;
	/**
	 * 流水金额
	 */
	private float flowmoney;
	/**
	 * 剩余金额
	 */
	private float balance;
	/**
	 * 构造方法
	 * @param flowtype
	 * @param flowtime
	 * @param flowmoney
	 * @param balance
	 */
	public BalanceFlowItem(String flowtype, String flowtime, float flowmoney, float balance){
		super();
		this.flowtype = flowtype;
		this.flowtime = flowtime;
		this.flowmoney = flowmoney;
		this.balance = balance;
	}
	/**
	 * @return 剩余金额
	 */
	public float getBalance() {
		return balance;
	}
	/**剩余金额
	 * @param balance
	 */
	public void setBalance(float balance) {
		this.balance = balance;
	}
	/**
	 * @return 流水金额
	 */
	public float getFlowmoney() {
		return flowmoney;
	}
	/**
	 * 流水金额
	 * @param flowmoney
	 */
	public void setFlowmoney(float flowmoney) {
		this.flowmoney = flowmoney;
	}
	/**
	 * @return  时间
	 */
	public String getFlowtime() {
		return flowtime;
	}
	/**
	 *时间
	 * @param flowtime
	 */
	public void setFlowtime(String flowtime) {
		this.flowtime = flowtime;
	}
	/**
	 * @return 流水费用类型
	 */
	public String getFlowtype() {
		return flowtype;
	}
	/**
	 * 流水费用类型
	 * @param flowtype
	 */
	public void setFlowtype(String flowtype) {
		this.flowtype = flowtype;
	}
	
	/**
	 * 是否为提现/充值
	 */
	private boolean isWithdrawDeposit;
}
