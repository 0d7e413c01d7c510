/*
 * Holds public, static, writable settings for the UC game SDK that any code can reassign.
 */
package com.aldarex.xgame.ucgamesdk;

public class UCSdkConfig {
/**
 * The three ID fields below all start at zero until assigned.
 */
public static int cpId = 0;

public static int gameId = 0;

public static int serverId = 0;

/** SDK是否工作在调试模式下 */
public static boolean debugMode = false;

/** CP服务器提供的用于支付回调地址 */
public static String payNotifyURL ="http://203.0.113.10/action/portuc"; 


}
