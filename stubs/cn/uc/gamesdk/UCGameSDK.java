// Stand-in for UC's game SDK (9Game), a sign-in and billing service that is not rebuilt: it reaches no server,
// keeps what the game hands it where a caller can read it, and answers as the SDK would.
package cn.uc.gamesdk;

import java.util.UUID;

import org.json.JSONObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

public class UCGameSDK {
	private static UCGameSDK sdk = new UCGameSDK();

	public GameParamInfo gameParamInfo;
	public UCCallbackListener<String> logoutListener;
	public boolean floatButtonCreated;
	public boolean floatButtonShown;
	public PaymentInfo paymentInfo;
	public OrderInfo orderInfo;
	public String extendDataType;
	public JSONObject extendData;
	public String[] zone;
	/** Billing answers unpaid until a test's own call sets this. */
	public boolean paying;
	private String sid;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	/** Starts the SDK over, as a new process would. */
	public static void reset() {
		sdk = new UCGameSDK();
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
	}

	/**
	 * Ignores the context, log level and debug flag and answers success at once, within the call.
	 * The real SDK reaches its server first and answers later.
	 */
	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode,
			GameParamInfo info, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		gameParamInfo = info;
		listener.callback(0, "init success");
	}

	public void login(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		if (gameParamInfo == null) {
			listener.callback(-10, "not initialised");
			return;
		}
		// Signs in with no screen and makes up a random sid, whereas the real SDK shows its own
		// login screen and gets the session from its server.
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login success");
	}

	public void login(Activity activity, UCCallbackListener<String> listener,
			IGameUserLogin gameUserLogin, String gameAccountTitle)
			throws UCCallbackListenerNullException {
		login(activity, listener);
	}

	public String getSid() {
		return sid;
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏?")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-702, "exit");
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-703, "cancel");
					}
				}).show();
	}

	public void logout() throws UCCallbackListenerNullException {
		sid = null;
		logoutListener.callback(0, "logout");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		floatButtonCreated = true;
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		floatButtonShown = visible;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonCreated = false;
		floatButtonShown = false;
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		listener.callback(sid == null ? -11 : 0, "");
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		paymentInfo = info;
		if (!paying) {
			listener.callback(-500, null);
			return;
		}
		orderInfo = new OrderInfo(UUID.randomUUID().toString(), info.getAmount());
		listener.callback(0, orderInfo);
	}

	public void notifyZone(String zoneName, String roleId, String roleName) {
		zone = new String[] { zoneName, roleId, roleName };
	}

	public void submitExtendData(String type, JSONObject data) {
		extendDataType = type;
		extendData = data;
	}
}
