// Stand-in for UC's game SDK (9Game): the setting the game passes.
package cn.uc.gamesdk;

public enum UCLogLevel {
	DEBUG
}
