/* Stand-in for the 4399 recharge SDK's order. */
package cn.m4399.recharge;

public class RechargeOrder {
	private final String orderId;

	public RechargeOrder(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}
}
