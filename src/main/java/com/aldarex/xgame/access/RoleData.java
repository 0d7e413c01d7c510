/*
 * Holds one role's identity and zone for SDK submission. msgSubmitExtendData fills it, and
 * ucSdkSubmitExtendData copies each getter into a JSON field.
 */
package com.aldarex.xgame.access;

public class RoleData {
	private  String rid;
	private  String nickname;
	private  String level;
	private  String zoneId;
	private  String zoneName;
	
	/**
	 * All five arguments are Strings, so callers must keep this exact order; a swap still
	 * compiles.
	 */
	public RoleData(String roleid, String rolename, String rolelevel, String zoneid, String zonename)
	{
		rid = roleid;
		nickname = rolename;
		level = rolelevel;
		zoneId = zoneid;
		zoneName = zonename;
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
	
	public String getZoneId()
	{
		return zoneId;
	}
	
	public String getZoneName()
	{
		return zoneName;
	}
}
