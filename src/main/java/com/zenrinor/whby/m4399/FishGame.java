/*
 * Hosts the native Cocos2d-x game and links it to the operate-center payment SDK. onCreate
 * registers the activity with ApiAndroid, applies the saved screen orientation, and then sets up
 * the SDK with a recharge listener. The game later calls SendPlayGoods, which maps a pay type to a
 * price in yuan and an item name, then starts a recharge. The listener sends the result back to
 * native code, tagged with the order number kept in m_strOrderID. GetPasteContentRet lets a caller
 * on another thread read clipboard text by waiting until the UI thread has fetched it.
 */
package com.zenrinor.whby.m4399;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.flying.general.ApiAndroid;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FishGame extends Cocos2dxActivity {
	SingleOperateCenter mOpeCenter;
	OperateCenterConfig mOpeConfig;
	/**
	 * Written by SendPlayGoods and read by both listener callbacks, which report this stored
	 * number rather than order.getOrderId(); starting a second recharge before the first ends
	 * overwrites it.
	 */
	public String m_strOrderID = null;
	ClipboardManager clipboardManager;
	String tempStr;

	/**
	 * 加载lib
	 * */
	static {
		// Loading happens in the static block, so the library is in place as soon as the class is
		// used, before any activity code runs.
		System.loadLibrary("ecgame");
	}
	SharedPreferences mSp;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApiAndroid.IniAndroidApi(this, FishGame.class);
		// Must be assigned before setGameOrientation, which reads from it.
		mSp = getSharedPreferences("sdk_sp", MODE_PRIVATE);
		// 设置游戏横竖屏
		setGameOrientation();
		// 初始化SDK
		initSDK();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mOpeCenter.destroy();
		mOpeCenter = null;
		System.out.println("onDestroy");
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The surface below asks for RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an
		// 8-bit stencil buffer.
		final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(
				this);
		// create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	public void restartApplication() {
		// 还是退出之后再重新启动
		finish();
		Intent in = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		// Killing the current process after startActivity makes the relaunched activity come up in
		// a fresh process, dropping all native game state.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 游戏中调用的充值接口 充值时调用
	 * 
	 * @param iPayType
	 *            礼包类型，101-105为钻石礼包
	 * */
	public void SendPlayGoods(final String strGoodsID, int iPayType,
			String strOrderNum) {
		System.out.println("ab_param=" + strGoodsID + "iWaresID=" + iPayType
				+ "strOrderNum:" + strOrderNum);
		// 充值需要的参数（单位是元）
		int iMoney = 1;
		String szItem = "";
		// Each pay type picks a whole-yuan price and item name; for example, type 3 gives 68 and a
		// gold pack, and types 14 to 20 all give 30 and an achievement pack. Any other type keeps
		// 1 yuan and an empty name. strGoodsID is only logged.
		if (iPayType == 0) {
			iMoney = 12;
			szItem = "12元钻石礼包";
		} else if (iPayType == 1) {
			iMoney = 6;
			szItem = "6元金币礼包";
		} else if (iPayType == 2) {
			iMoney = 25;
			szItem = "25元金币礼包";
		} else if (iPayType == 3) {
			iMoney = 68;
			szItem = "68元金币礼包";
		} else if (iPayType == 4) {
			iMoney = 128;
			szItem = "128元金币礼包";
		} else if (iPayType == 5) {
			iMoney = 268;
			szItem = "268元金币礼包";
		} else if (iPayType == 10) {
			iMoney = 6;
			szItem = "6元首充礼包";
		} else if (iPayType == 11) {
			iMoney = 28;
			szItem = "28元贵族礼包";
		} else if (iPayType == 101) {
			iMoney = 6;
			szItem = "6元钻石礼包";
		} else if (iPayType == 102) {
			iMoney = 25;
			szItem = "25元钻石礼包";
		} else if (iPayType == 103) {
			iMoney = 68;
			szItem = "68元钻石礼包";
		} else if (iPayType == 104) {
			iMoney = 128;
			szItem = "128元钻石礼包";
		} else if (iPayType == 105) {
			iMoney = 268;
			szItem = "268元钻石礼包";
		} else if (iPayType == 12) {
			iMoney = 18;
			szItem = "18元特惠礼包";
		} else if (iPayType == 13) {
			iMoney = 68;
			szItem = "68元特惠礼包";
		} else if (iPayType == 14 || iPayType == 15 || iPayType == 16
				|| iPayType == 17 || iPayType == 18 || iPayType == 19
				|| iPayType == 20) {
			iMoney = 30;
			szItem = "30元成就礼包";
		}
		// Stored before the recharge starts, so either listener callback can report it.
		m_strOrderID = strOrderNum;
		// 调用充值
		
		mOpeCenter.recharge(this, String.valueOf(iMoney), szItem, strOrderNum);
	}

	public String GetPasteContentRet() {
		// A count of one makes the calling thread wait until the UI runnable counts down. On the
		// UI thread, runOnUiThread runs the runnable at once, so await returns immediately.
		final CountDownLatch read = new CountDownLatch(1);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				if (clipboardManager == null) {
					Log.i("cp", "clipboardManager==null");
				}
				// When the clipboard holds no text, tempStr keeps its previous value, so the call
				// can return older text or null.
				if (clipboardManager.getText() != null)
					tempStr = clipboardManager.getText().toString();
				read.countDown();
			}
		});
		try {
			read.await();
		} catch (InterruptedException e) {
		}

		return tempStr;
	}

	public void SetShowKefu() {

	}

	public void SetNewCustomer(String szInfo1, String szInfo2, String szInfo3,
			String szInfo4) {

	}

	/**
	 * 设置游戏横竖屏
	 */
	private void setGameOrientation() {
		// Falls back to landscape when no "orientation" value has been saved.
		int orientation = mSp.getInt("orientation", android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		setRequestedOrientation(orientation);
	}

	/**
	 * 初始化SDK
	 * */
	private void initSDK() {
		mOpeCenter = SingleOperateCenter.getInstance();
		new OperateCenterConfig.Builder(this)
				.setDebugEnabled(false)
				.setOrientation(0).setSupportExcess(true).setGameKey("YOUR_GAME_KEY").setGameName("万亨捕鱼").build();
		SingleOperateCenter.SingleRechargeListener rechargeListener = new SingleOperateCenter.SingleRechargeListener() {

			// A failed delivery returns false and tells native code nothing. On success it reports
			// codes 10 and 2 with the stored order number and the pay types held in ApiAndroid.
			@Override
			public boolean notifyDeliverGoods(boolean success,
					RechargeOrder order) {
				System.out.println("singleRechargeListener notifyDeliverGoods success:"+success+"order.getOrderId():"+order.getOrderId()+"m_strOrderID:"+m_strOrderID);
				if (!success) {
					return false;
				}
				System.out.println("singleRechargeListener notifyDeliverGoods:"+order.getOrderId());
				ApiAndroid.nativeCallBackRechargeRet(10, ApiAndroid.m_iPayType0, ApiAndroid.m_iPayType1, m_strOrderID, "");// 点击立即购买成功
				ApiAndroid.nativeCallBackRechargeInfo(2, ApiAndroid.m_iPayType0, m_strOrderID);// 成功
				return true;
			}

			@Override
			public void onRechargeFinished(boolean success, String message) {
				System.out.println("singleRechargeListener onRechargeFinished success:"+success+"message:"+message);
				// Only failure is reported here (codes 8 and 3); success is left to
				// notifyDeliverGoods.
				if (!success) {
					ApiAndroid.nativeCallBackRechargeRet(8, ApiAndroid.m_iPayType0,ApiAndroid.m_iPayType1, m_strOrderID, "");
					ApiAndroid.nativeCallBackRechargeInfo(3, ApiAndroid.m_iPayType0, m_strOrderID);// 失败
				}
			}
		};

		mOpeCenter.init(this, rechargeListener);
	}

}
