/*
 * Holds one payment request: role id, name, level, amount and an opaque pay info string. The
 * fields have no setters, so values are fixed once msgPay builds the object.
 */
package com.aldarex.xgame.access;

public class Product {
	private  int money;
	private  String nickname;
	private  String payinfo;
	private  String rid;
	private  String level;
	/**
	 * The argument order is payInfo, id, name, level, money; four are Strings, so a swapped call
	 * still compiles.
	 */
	public Product(String payInfo,String roleid, String rolename, String rolelevel, int paymoney)
	{
		rid = roleid;
		nickname = rolename;
		level = rolelevel;
		money = paymoney;
		payinfo = payInfo;
	}
	
	public String getRid()
	{
		return rid;
	}
	public String getNickname()
	{
		return nickname;
	}
	public String getLevel()
	{
		return level;
	}
	public int getMoney()
	{
		return money;
	}
	public String getPayInfo()
	{
		return payinfo;
	}
}
