// Stand-in for cocos2d-x's Lua bridge: no Lua runs here; each call is logged and kept in calls as "function(value)".
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final List<String> calls = new ArrayList<String>();

	public static void callLuaGlobalFunctionWithString(String functionName, String value) {
		String call = functionName + "(" + value + ")";
		Log.i("Cocos2dxLuaJavaBridge", call);
		calls.add(call);
	}
}
