// Stand-in for cocos2d-x's Lua bridge: no Lua runs here; each call is logged and kept in calls as "function(value)".
// Lua belongs to the engine's GL thread: a call from the UI thread is refused.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

import android.os.Looper;
import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final List<String> calls = new ArrayList<String>();

	/**
	 * Void here; cocos2d-x's native one returns int.
	 */
	public static void callLuaGlobalFunctionWithString(String functionName, String value) {
		if (Looper.myLooper() == Looper.getMainLooper())
			throw new IllegalStateException(functionName + " is called on the UI thread, not the GL thread");
		String call = functionName + "(" + value + ")";
		Log.i("Cocos2dxLuaJavaBridge", call);
		calls.add(call);
	}
}
