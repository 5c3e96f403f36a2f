package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MM billing SDK: no billing service is reached, so it answers unpaid. init reports
 * billing set up; every order, an empty pay code first of all, ends as ORDER_FAILED. Answers come
 * on the main thread, after the call has returned, as a service's would.
 */
public class Purchase {
	public static final int ORDER_PAID = 0;
	public static final int ORDER_CANCELLED = 1;
	public static final int ORDER_FAILED = 2;

	private static final Purchase instance = new Purchase();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey, int count) {
	}

	public void init(Context context, final PurchaseListener listener) {
		mainHandler.post(listener::onInitFinish);
	}

	public void order(Context context, String payCode, final PurchaseListener listener) {
		mainHandler.post(() -> listener.onOrderFinish(ORDER_FAILED));
	}
}
