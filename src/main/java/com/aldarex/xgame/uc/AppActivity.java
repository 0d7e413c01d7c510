/*
 * Hosts the Cocos2d-x game activity and bridges it to the UC game SDK, guide music and network
 * queries. Static entry points such as msgPay, msgChannels and playGuideMusic put their arguments
 * in a Message and post it to the static handler that onCreate creates. The handler dispatches on
 * the what code to music controls or to SDK login, pay, quit and role-data submission. SDK
 * callbacks return results to game script through callLuaOnGLThread. Shared state lives in static
 * fields filled in onCreate and in mSDKFinishInit, which gates the resume and pause notifications.
 */
package com.aldarex.xgame.uc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.aldarex.commonmethods.GuideMusic;
import com.aldarex.xgame.access.Product;
import com.aldarex.xgame.access.RoleData;
import com.aldarex.xgame.ucgamesdk.APNUtil;
import com.aldarex.xgame.ucgamesdk.UCSdkConfig;
import com.umeng.mobclickcpp.MobClickCppHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * onCreate fills this from getHostIpAddress; until then getLocalIpAddress returns this
	 * default.
	 */
	static String hostIPAddress = "0.0.0.0";
	private final static int PLAY_GUIDE_MUSIC_HANDLER = 1;
	private final static int PAUSE_GUIDE_MUSIC_HANDLER = 2;
	private final static int RESUME_GUIDE_MUSIC_HANDLER = 3;
	private GuideMusic guide = new GuideMusic(this);
	/**
	 * Sampled once in onCreate and never refreshed, so IsWifiConnected does not reflect later
	 * network changes.
	 */
	static boolean bWifiConnected = false;
	/**
	 * Null until onCreate assigns it; every static music and msg method dereferences it, so none
	 * may be called before the activity is created.
	 */
	private static Handler handler = null;
	/**
	 * These what codes stay distinct from the music codes 1 to 3 because one handler dispatches on
	 * both sets.
	 */
	private final static int ROLE_LOGIN = 101;
	private final static int ROLE_PAY = 102;
	private final static int ROLE_QUIT = 103;
	private final static int ROLE_INFO = 104;
	/**
	 * Explicit activity reference for anonymous callbacks, where this would name the inner class.
	 */
	final AppActivity me = this;
	/**
	 * Only a code 0 init callback sets this; until then onResume and onPause skip their script
	 * notifications.
	 */
	private boolean mSDKFinishInit = false;
	/**
	 * Scratch value read by ucSdkPay. pay sets it from the product just before that call and
	 * resets it to 0 after.
	 */
	private float amount = 0;

	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

		@Override
		public void callback(int statuscode, OrderInfo orderInfo) {

			// Only a zero status with an order reaches script; other outcomes are dropped without
			// notice. Example: order abc, amount 6.0, way 1 prints abc,6.0,1,name and passes only
			// abc to _fRechargeSuccess.
			if (statuscode == 0
					&& orderInfo != null) {
				String orderId = orderInfo.getOrderId();
				float orderAmount = orderInfo.getOrderAmount();
				int payWay = orderInfo.getPayWay();
				String payWayName = orderInfo.getPayWayName();
				String result = orderId + "," + orderAmount + "," + payWay
						+ "," + payWayName;
				System.out.print(result);
				callLuaOnGLThread("_fRechargeSuccess", orderId);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Runs before the handler exists. With no network it only shows a dialog and skips
		// ucSdkInit, so mSDKFinishInit stays false for this launch.
		checkNetwork();

		MobClickCppHelper.init(this);
		bWifiConnected = isWifiConnected();
		// A debuggable build without Wi-Fi gets a non-cancelable dialog; its only button opens
		// Wi-Fi settings and then ends the process.
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			if (!bWifiConnected) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Warning");
				builder.setMessage("Open Wifi for debuging...");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								startActivity(new Intent(
										Settings.ACTION_WIFI_SETTINGS));
								AppActivity.this.finish();
								System.exit(0);
							}
						});

				builder.setCancelable(false);
				builder.show();
			}
		}

		hostIPAddress = getHostIpAddress();
		// No Looper is passed, so the handler binds to the thread running onCreate, the UI thread.
		// Messages posted from other threads are handled there.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == PLAY_GUIDE_MUSIC_HANDLER) {
					// Stops the current track first so a new clip replaces it rather than
					// overlapping; playback does not loop. A null path would fail at toString.
					guide.stopBackgroundMusic();
					guide.playBackgroundMusic(msg.obj.toString(),false);
				}

				else if (msg.what == PAUSE_GUIDE_MUSIC_HANDLER) {
					guide.pauseBackgroundMusic();
				}

				else if (msg.what == RESUME_GUIDE_MUSIC_HANDLER) {
					guide.resumeBackgroundMusic();
				} else if (msg.what == ROLE_LOGIN) {
					login();
				} else if (msg.what == ROLE_PAY) {
					// Each cast must match its what code: ROLE_PAY carries a Product and ROLE_INFO
					// a RoleData, as msgPay and msgSubmitExtendData build them.
					pay((Product) msg.obj);
				} else if (msg.what == ROLE_QUIT) {
					quit();
				} else if (msg.what == ROLE_INFO) {
					SubmitExtendDataTo9UServer((RoleData) msg.obj);
				}
			}
		};
	}

	/**
	 * Returns true only when an active network exists and its type is Wi-Fi; a missing service or
	 * no active network gives false.
	 */
	private boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					return true;
				}
			}
		}
		return false;
	}

	public String getHostIpAddress() {
		WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		// The int keeps the first octet in its lowest byte, so bytes are written low to high:
		// 0x0100A8C0 becomes 192.168.0.1. With no Wi-Fi address the value is 0, which gives
		// 0.0.0.0.
		int ip = wifiInfo.getIpAddress();
		return new StringBuilder().append(((ip >> 0) & 0xFF)).append(".")
				.append(((ip >> 8) & 0xFF)).append(".")
				.append(((ip >> 16) & 0xFF)).append(".")
				.append(((ip >> 24) & 0xFF)).toString();
	}

	public static String getLocalIpAddress() {
		return hostIPAddress;
	}

	/**
	 * Returns null when external storage is not mounted, so callers must handle null.
	 */
	public static String getSDCardPath() {
		
		String sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED); //判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory().getPath();//获取跟目录
		}
		return sdDir;

	}

	/**
	 * Only queues the request; the handler plays it later on the UI thread.
	 */
	public static void playGuideMusic(String path) {

		Message msg = new Message();
		msg.what = PLAY_GUIDE_MUSIC_HANDLER;
		msg.obj = path;
		handler.sendMessage(msg);
	}

	public static void pauseGuideMusic() {
		Message msg = new Message();
		msg.what = PAUSE_GUIDE_MUSIC_HANDLER;
		handler.sendMessage(msg);
	}

	public static void resumeGuideMusic() {
		Message msg = new Message();
		msg.what = RESUME_GUIDE_MUSIC_HANDLER;
		handler.sendMessage(msg);
	}

	public static boolean IsWifiConnected() {
		return bWifiConnected;
	}

	public static void msgChannels() {
		Message msg = new Message();
		msg.what = ROLE_LOGIN;
		handler.sendMessage(msg);
	}

	public static void msgQuit() {
		Message msg = new Message();
		msg.what = ROLE_QUIT;
		handler.sendMessage(msg);
	}

	/**
	 * Wraps the arguments in a Product so the pay flow runs on the handler's thread; money becomes
	 * the SDK amount.
	 */
	public static void msgPay(String payinfo, String rid, String nickname,
			String level, int money) {
		Message msg = new Message();
		msg.what = ROLE_PAY;
		Product pro = new Product(payinfo, rid, nickname, level, money);
		msg.obj = pro;
		handler.sendMessage(msg);
	}

	public static void msgSubmitExtendData(String rid, String nickname,
			String level, String zoneId, String zoneName) {
		Message msg = new Message();
		msg.what = ROLE_INFO;
		RoleData data = new RoleData(rid, nickname, level, zoneId, zoneName);
		msg.obj = data;
		handler.sendMessage(msg);
	}

	private void login() {
		ucSdkLogin();
	}

	/**
	 * Order matters: ucSdkPay reads the amount field, not the product, so it must be set first.
	 * The reset to 0 keeps the value from carrying into a later call. Example: money 30 gives
	 * amount 30.0 for this payment.
	 */
	private void pay(Product pro) {
		amount = pro.getMoney();
		ucSdkPay(pro);
		amount = 0;
	}

	private void quit() {
		ucSdkExit();
	}

	private void SubmitExtendDataTo9UServer(RoleData roleinfo) {
		ucSdkSubmitExtendData(roleinfo);
	}

	// 检查网络
	public void checkNetwork() {
		// The Settings button opens system settings and the Exit button ends the process; neither
		// path calls ucSdkInit.
		boolean isNetWorkEnable = APNUtil.isNetworkAvailable(this);
		if (isNetWorkEnable == false) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivityForResult(intent, 0);

				}
			});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});

			ab.show();
		} else {
			this.ucSdkInit();
		}
	}

	private void ucSdkInit() {
		try {

			// The logout listener is registered before initSDK. Each status is tested with a
			// separate if, but the codes differ, so at most one branch runs. Code 0 removes the
			// float button before reopening login, and a successful login creates a new one.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String data) {
							String msg = "游戏接收到用户退出通知。" + data + statuscode;
							Log.e("UCGameSDK", msg);
							if (statuscode == -10) {
								// sdk重新初始化
								ucSdkInit();
							}
							if (statuscode == -11) {
								// 重登陆
								ucSdkLogin();
							}
							if (statuscode == 0) {
								// SDK退出成功的回调，展示游戏角色的登陆页面
								ucSdkDestoryFloatButton();
								ucSdkLogin();
							}
							if (statuscode == -2) {
								ucSdkLogout();
							}
						}
					});

		} catch (UCCallbackListenerNullException e1) {
		}

		try {

			// 拿到sdk的cpId并传入初始化接口
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(UCSdkConfig.cpId);
			gpi.setGameId(UCSdkConfig.gameId);
			gpi.setServerId(UCSdkConfig.serverId);
			// 如果使用了哪个功能就传入对应的true/false
			FeatureSwitch fs = new FeatureSwitch(true, false);
			gpi.setFeatureSwitch(fs);

			// 游戏的横竖屏设置
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			// 用于设置使用SDK自带的登录界面还是游戏自己的登录界面
			// UCLoginFaceType.USE_WIDGET 表示使用SDK自带的
			UCGameSDK.defaultSDK().setLoginUISwitch(
					UCLoginFaceType.USE_WIDGET);

			// 当前的log模式
			UCGameSDK.defaultSDK().initSDK(me, UCLogLevel.DEBUG,
					UCSdkConfig.debugMode,  // true 代表开启调试模式，false代表关闭调试模式
					gpi, new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据" + " msg:" + msg
									+ ",code:" + code+",debug:"+UCSdkConfig.debugMode+"\n");
							switch (code) {
							case 0:
								mSDKFinishInit = true;
								break;
							default:
								break;
							}
						}

					});
		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 验证 游戏账号的是否合法
	 * 
	 * @param account
	 * @param passWord
	 * @return 返回sid
	 */
	private String verifyGameUser(final String account, final String passWord) {
		String sid = "";
		if (account.equals(passWord)) {
			sid = "<GAME_USER_SID>";
		}
		return sid;
	}

	/**
	 * Runs the login on the UI thread because this method is also reached from SDK callbacks.
	 */
	private void ucSdkLogin() {
		AppActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				boolean gameAccountEnable = false;
				try {
					final String gameAccountTitle = "松鼠大战";
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code
									+ ",msg=" + msg);
							// On success the session id goes to script through _fLoginUC9U, and
							// the float button is then created and shown. Both helpers post to the
							// UI thread, so creation is queued ahead of showing.
							if (code == 0) {
								// 登录成功，拿到sessionid
								String sid = UCGameSDK.defaultSDK().getSid();
								callLuaOnGLThread("_fLoginUC9U", sid);
								ucSdkCreateFloatButton();
								ucSdkShowFloatButton();
							}
							if (code == -10) {
								// sdk初始化失败，重新初始化
								ucSdkInit();
							}
						}
					};
					if (!gameAccountEnable) {
						// 此处为调用统一登录界面
						UCGameSDK.defaultSDK().login(me, loginCallbackListener);
					} else {

						// 此处为调用游戏校验游戏账号是否可以登录的逻辑
						IGameUserLogin gameUserLoginHook = new IGameUserLogin() {

							@Override
							public GameUserLoginResult process(String account,
									String passWord) {
								GameUserLoginResult galr = new GameUserLoginResult();

								String sid = verifyGameUser(account, passWord);

								if (sid != null && sid != "" && sid.length() > 0) {
									galr.setLoginResult(0);
									galr.setSid(sid);
								} else {
									galr.setLoginResult(-201);
									galr.setSid("");
								}

								return galr;
							}
						};
						UCGameSDK.defaultSDK().login(me,
								loginCallbackListener, gameUserLoginHook,
								gameAccountTitle);
					}
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Only code -702 acts: it removes the float button and ends the process. Code -703 and any
	 * other code leave the game running.
	 */
	private void ucSdkExit() {
		UCGameSDK.defaultSDK().exitSDK(me, new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				if (-703 == code) {
					// 用户取消退出
				} else if (-702 == code) {
					// 用户退出游戏
					ucSdkDestoryFloatButton();
					System.exit(0);
				}
			}
		});
	}

	/**
	 * A null-listener exception from logout is ignored.
	 */
	private void ucSdkLogout() {
		try {
			// 访问sdk的退出接口
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}

	/**
	 * Creation errors are only printed; the callback here only logs its status.
	 */
	private void ucSdkCreateFloatButton() {
		AppActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(me,
							new UCCallbackListener<String>() {

								@Override
								public void callback(int statuscode, String data) {
									Log.d("SelectServerActivity`floatButton Callback",
											"statusCode == " + statuscode
													+ "  data == " + data);
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void ucSdkShowFloatButton() {
		AppActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(me, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void ucSdkDestoryFloatButton() {
		AppActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(me);
			}
		});
	}

	/**
	 * Handles only codes -10 and -11, by initialising again or logging in again; any exception
	 * from entering is printed.
	 */
	private void ucSdkEnterUserCenter() {
		try {
			UCGameSDK.defaultSDK().enterUserCenter(getApplicationContext(),
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String data) {
							switch (statuscode) {
							case -10:
								// 初始化失败，重新初始化
								ucSdkInit();
								break;
							case -11:
								// 未登录，游戏调用登录接口
								ucSdkLogin();
								break;
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The server id is fixed at 0 and the amount comes from the amount field that pay sets, not
	 * from pro. The outcome goes to payResultListener, and a null-listener exception is ignored.
	 */
	private void ucSdkPay(Product pro) {
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo(pro.getPayInfo());
		pInfo.setServerId(0);
		pInfo.setRoleId(pro.getRid());
		pInfo.setRoleName(pro.getNickname());
		pInfo.setGrade(pro.getLevel());
		pInfo.setNotifyUrl(UCSdkConfig.payNotifyURL);
		pInfo.setAmount(amount);

		try {
			UCGameSDK.defaultSDK().pay(getApplicationContext(), pInfo,
					payResultListener);
		} catch (UCCallbackListenerNullException e) {
		}
	}

	private void ucSdkNotifyZone() {
		UCGameSDK.defaultSDK().notifyZone("龙吟虎啸", "111", "傲红尘");
		Log.e("UCGameSDK", "通知SDK用户进入游戏分区功能调用成功");
	}

	/**
	 * Sends the five role fields as one JSON object under loginGameRole. Any exception from
	 * building the JSON or from the SDK is swallowed, so the success log appears only when both
	 * succeed.
	 */
	private void ucSdkSubmitExtendData(RoleData roleinfo) {

		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleinfo.getRid());
			jsonExData.put("roleName", roleinfo.getNickname());
			jsonExData.put("roleLevel", roleinfo.getLevel());
			jsonExData.put("zoneId", roleinfo.getZoneId());
			jsonExData.put("zoneName", roleinfo.getZoneName());
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",
					jsonExData);
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
		} catch (Exception e) {
		}
	}

	/**
	 * Queues the call on the Cocos2d-x GL thread, where Lua runs, because callers here run on the
	 * UI thread or in SDK callbacks. Script always receives one string, empty when there is
	 * nothing to pass.
	 */
	private void callLuaOnGLThread(final String functionName, final String value) {
		runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(functionName, value);
			}
		});
	}

	@Override
	protected void onResume() {
		// Notifies script before the base class resumes, and only after the SDK has reported a
		// successful init.
		if (mSDKFinishInit)
			callLuaOnGLThread("_fResume", "");
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (mSDKFinishInit)
			callLuaOnGLThread("_fRause", "");
		super.onPause();
	};
	
	protected void onDestroy() {
		Log.d("AppActivity", "----------onDestroy---------");
		try {
			// Removing the float button is posted to the UI thread. Any exception, including one
			// from super.onDestroy, is swallowed.
			ucSdkDestoryFloatButton();
			super.onDestroy();
		} catch (Exception e) {
		}
	}
}
