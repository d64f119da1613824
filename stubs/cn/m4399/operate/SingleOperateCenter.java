/* Stand-in for the 4399 recharge SDK, a billing service: every recharge answers unpaid. */
package cn.m4399.operate;

import android.content.Context;
import android.util.Log;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {
	private static final SingleOperateCenter instance = new SingleOperateCenter();
	private SingleRechargeListener listener;

	public static SingleOperateCenter getInstance() {
		return instance;
	}

	public void init(Context context, SingleRechargeListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers at once, on the caller's thread, without the SDK's payment screen.
	 */
	public void recharge(Context context, String money, String itemName, String orderId) {
		Log.i("m4399", "recharge " + money + " " + itemName + " " + orderId);
		listener.onRechargeFinished(false, "unpaid");
	}

	public void destroy() {
		listener = null;
	}

	public interface SingleRechargeListener {
		boolean notifyDeliverGoods(boolean success, RechargeOrder order);

		void onRechargeFinished(boolean success, String message);
	}
}
