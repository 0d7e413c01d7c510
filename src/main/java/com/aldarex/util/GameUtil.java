/*
 * Static pass-through facade: each method forwards unchanged to the same-named static method on
 * AppActivity, so callers reach guide music, network state, storage path, login and quit without
 * holding an activity reference.
 */
package com.aldarex.util;

import com.aldarex.xgame.uc.AppActivity;

public class GameUtil {
	/**
	 * Only queues the request; playback happens later on the activity's handler.
	 */
	public static void playGuideMusic(String path) {
		AppActivity.playGuideMusic(path);
	}

	public static void pauseGuideMusic() {
		AppActivity.pauseGuideMusic();
	}
	
	public static void resumeGuideMusic() {
		AppActivity.resumeGuideMusic();
	}
	
	public static boolean IsWifiConnected()
	{
		return AppActivity.IsWifiConnected();
	}
	public static String getSDCardPath()
	{
		return AppActivity.getSDCardPath();
	}
	
	public static String getLocalIpAddress() {
		return AppActivity.getLocalIpAddress();
	}
	
	public static void msgChannels()
	{
		AppActivity.msgChannels();
	}
	
	public static void msgQuit()
	{
		AppActivity.msgQuit();
	}
}
