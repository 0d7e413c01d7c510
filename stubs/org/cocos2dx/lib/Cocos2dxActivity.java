// Stand-in for cocos2d-x's Cocos2dxActivity: the engine is not rebuilt, this is a plain Activity
// whose GL thread is one worker thread that runs what is queued on it in order.
package org.cocos2dx.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public static final ExecutorService glThread = Executors.newSingleThreadExecutor();

	public void runOnGLThread(Runnable runnable) {
		// Unlike cocos2d-x, skips GLSurfaceView.queueEvent.
		glThread.execute(runnable);
	}
}
