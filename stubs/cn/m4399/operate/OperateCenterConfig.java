/* Stand-in for the 4399 recharge SDK's configuration. */
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {
	public static class Builder {
		public Builder(Context context) {
		}

		/**
		 * Setters here discard their values; the SDK's builder keeps them.
		 */
		public Builder setDebugEnabled(boolean debug) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			return this;
		}

		public Builder setSupportExcess(boolean supportExcess) {
			return this;
		}

		public Builder setGameKey(String gameKey) {
			return this;
		}

		public Builder setGameName(String gameName) {
			return this;
		}

		public OperateCenterConfig build() {
			return new OperateCenterConfig();
		}
	}
}
