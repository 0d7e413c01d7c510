/*
 * Robolectric tests that drive AppActivity through GameUtil and AppActivity's static messages,
 * then read the answers from the SDK stub's public fields and from the Lua calls the bridge stub
 * records. Both stubs are static, so each test starts by resetting them. Most steps end with
 * idle(), which lets queued UI work and the GL-thread work it posts finish before anything is
 * asserted.
 */
package com.aldarex.xgame.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.aldarex.util.GameUtil;
import com.aldarex.xgame.ucgamesdk.UCSdkConfig;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * The bridge stub's static list, where each Lua call arrives as "function(value)", so tests
	 * compare whole call sequences in order.
	 */
	private final List<String> lua = Cocos2dxLuaJavaBridge.calls;

	@Before
	public void startOver() {
		// The SDK and the call list are static and would otherwise carry one test's logins,
		// payments and calls into the next.
		UCGameSDK.reset();
		lua.clear();
	}

	private static UCGameSDK sdk() {
		return UCGameSDK.defaultSDK();
	}

	/**
	 * The main looper is drained first, because UI tasks may queue GL work. Then an empty task is
	 * submitted to the single-thread GL executor and awaited, and since that executor runs tasks
	 * in order, everything queued before it has finished.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Cocos2dxActivity.glThread.submit(() -> {}).get();
		} catch (Exception e) {
			// An interrupted wait or a failed task turns into a test failure instead of a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	/**
	 * Sets what the connectivity shadow reports as the active network. Null means no network,
	 * which APNUtil reads as unavailable.
	 */
	private static void setActiveNetwork(NetworkInfo info) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	private static ActivityController<AppActivity> launch() {
		// setup() takes the activity through create, start and resume, so launch-time checks and
		// SDK init have already run when idle() drains their queued work.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		idle();
		return controller;
	}

	/**
	 * Asks the activity to log in and returns the stub's sid, which is null when the stub answered
	 * "not initialised".
	 */
	private static String login() {
		GameUtil.msgChannels();
		idle();
		return sdk().getSid();
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/**
	 * Checks that the three config ids reach GameParamInfo, and that Lua hears resume, the login
	 * sid and then "_fRause()" on pause, in that order.
	 */
	@Test
	public void startInitialisesSdkAndTellsLuaOfResumeAndPause() {
		UCSdkConfig.cpId = 11;
		UCSdkConfig.gameId = 22;
		UCSdkConfig.serverId = 33;
		ActivityController<AppActivity> controller = launch();
		GameParamInfo gpi = sdk().gameParamInfo;
		assertEquals(Arrays.asList(11, 22, 33), Arrays.asList(gpi.getCpId(), gpi.getGameId(), gpi.getServerId()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		String sid = login();
		controller.pause();
		idle();
		assertEquals(Arrays.asList("_fResume()", "_fLoginUC9U(" + sid + ")", "_fRause()"), lua);
		controller.stop().destroy();
		// Destroying the activity removes the float button.
		assertFalse(sdk().floatButtonCreated);
	}

	@Test
	public void debugBuildOffWifiAsksForWifi() {
		// Marking the app debuggable while not on wifi makes launch show a dialog that cannot be
		// dismissed by cancelling.
		RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Open Wifi for debuging...", shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
	}

	@Test
	public void wifiQueriesReadTheNetworkAtLaunch() throws Exception {
		// The first launch sees no wifi. The test then switches to wifi with the address bytes
		// 127,0,3,9 and launches again, and the answers change only after that relaunch.
		launch();
		assertFalse(GameUtil.IsWifiConnected());
		RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setInetAddress(InetAddress.getByAddress(new byte[] { 127, 0, 3, 9 }));
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setConnectionInfo(wifiInfo);
		launch();
		assertTrue(GameUtil.IsWifiConnected());
		assertEquals("127.0.3.9", GameUtil.getLocalIpAddress());
		// Debuggable and on wifi, so no wifi prompt is shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void sdCardPathOnlyWhenMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().getPath(), GameUtil.getSDCardPath());
		// Any state other than mounted, here removed, makes the SD card path null.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(GameUtil.getSDCardPath());
	}

	@Test
	public void noNetworkAtLaunchOffersSettingsAndSkipsSdk() {
		setActiveNetwork(null);
		AppActivity activity = launch().get();
		// With no network, launch shows a prompt whose positive button opens system settings for a
		// result. The SDK is never initialised and Lua is never called.
		assertEquals("网络未连接,请设置网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		assertNull(sdk().gameParamInfo);
		assertTrue(lua.isEmpty());
		// A mobile network that exists but is disconnected counts as no network too, because
		// isConnected() is false.
		setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		launch();
		assertNull(sdk().gameParamInfo);
	}

	@Test
	public void guideMusicPlaysPausesAndResumes() {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every MediaPlayer created is collected. Each data source is given a duration of 1000 and
		// a preparation delay of 0, so the shadow can prepare it.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(1000, 0));
		launch();
		GameUtil.playGuideMusic("/sdcard/guide1.mp3");
		idle();
		GameUtil.playGuideMusic("/sdcard/guide2.mp3");
		idle();
		assertEquals(2, players.size());
		// Playing a second track ends the first player, so only one player is live at a time.
		assertEquals(State.END, shadowOf(players.get(0)).getState());
		ShadowMediaPlayer second = shadowOf(players.get(1));
		assertEquals(DataSource.toDataSource("/sdcard/guide2.mp3"), second.getDataSource());
		assertEquals(State.STARTED, second.getState());
		// Guide music is played without looping.
		assertFalse(players.get(1).isLooping());
		GameUtil.pauseGuideMusic();
		idle();
		assertEquals(State.PAUSED, second.getState());
		GameUtil.resumeGuideMusic();
		idle();
		assertEquals(State.STARTED, second.getState());
		// An asset path (no leading slash) also replaces the current player.
		GameUtil.playGuideMusic("guide.mp3");
		idle();
		assertEquals(State.END, second.getState());
		assertEquals(State.STARTED, shadowOf(players.get(2)).getState());
	}

	@Test
	public void loginTellsLuaTheSessionAndReinitialisesWhenNeeded() {
		launch();
		String sid = login();
		assertNotNull(sid);
		assertEquals("_fLoginUC9U(" + sid + ")", lua.get(lua.size() - 1));
		// A successful login both creates and shows the float button.
		assertTrue(sdk().floatButtonCreated && sdk().floatButtonShown);

		// Starting with an uninitialised SDK and no network, the first login gets the stub's "not
		// initialised" answer and returns null. The activity responds by initialising the SDK, so
		// the next login succeeds.
		UCGameSDK.reset();
		setActiveNetwork(null);
		launch();
		assertNull(login());
		assertNotNull(sdk().gameParamInfo);
		String next = login();
		assertEquals("_fLoginUC9U(" + next + ")", lua.get(lua.size() - 1));
	}

	@Test
	public void payHandsThePaymentAndReportsOnlyPaidOrders() {
		launch();
		lua.clear();
		// The amount is passed as int 6 and arrives as 6f. The server id and notify URL come from
		// UCSdkConfig.
		AppActivity.msgPay("gold60", "r1", "松鼠", "5", 6);
		idle();
		PaymentInfo info = sdk().paymentInfo;
		assertEquals(Arrays.asList("gold60", "r1", "松鼠", "5", UCSdkConfig.payNotifyURL),
				Arrays.asList(info.getCustomInfo(), info.getRoleId(), info.getRoleName(), info.getGrade(), info.getNotifyUrl()));
		assertEquals(6f, info.getAmount(), 0f);
		// The stub answers -500 unless paying is set, and an unpaid answer reaches no Lua call.
		assertTrue(lua.isEmpty());

		sdk().paying = true;
		AppActivity.msgPay("gold60", "r1", "松鼠", "5", 6);
		idle();
		// Once the stub pays, Lua gets the stub's random order id.
		assertEquals(Arrays.asList("_fRechargeSuccess(" + sdk().orderInfo.getOrderId() + ")"), lua);
	}

	@Test
	public void roleDataIsSubmittedAsJson() throws Exception {
		launch();
		AppActivity.msgSubmitExtendData("r1", "松鼠", "5", "z1", "一区");
		idle();
		assertEquals("loginGameRole", sdk().extendDataType);
		JSONObject expected = new JSONObject().put("roleId", "r1").put("roleName", "松鼠").put("roleLevel", "5")
				.put("zoneId", "z1").put("zoneName", "一区");
		// Comparing the JSON text relies on both objects writing their keys in the order they were
		// put.
		assertEquals(expected.toString(), sdk().extendData.toString());
	}

	@Test
	public void quitCancelledKeepsTheGameRunning() {
		AppActivity activity = launch().get();
		login();
		GameUtil.msgQuit();
		idle();
		// The negative button is the stub's cancel (-703): the activity keeps running and the
		// float button stays up.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertTrue(sdk().floatButtonCreated && sdk().floatButtonShown);
	}

	@Test
	public void logoutNoticesLogInAgainOrReinitialise() {
		launch();
		String sid = login();
		UCCallbackListener<String> notices = sdk().logoutListener;
		// Each of the logout codes 0, -2 and -11 leads to a fresh login. That gives a different
		// sid, a new _fLoginUC9U call and the float button shown again.
		for (int code : new int[] { 0, -2, -11 }) {
			notices.callback(code, "");
			idle();
			assertNotSame(sid, sdk().getSid());
			sid = sdk().getSid();
			assertEquals("_fLoginUC9U(" + sid + ")", lua.get(lua.size() - 1));
			assertTrue(sdk().floatButtonShown);
		}
		GameParamInfo gpi = sdk().gameParamInfo;
		// Code -10 makes the activity initialise the SDK again. No idle() is needed, so that init
		// happens within the callback itself.
		notices.callback(-10, "");
		assertNotSame(gpi, sdk().gameParamInfo);
	}
}
