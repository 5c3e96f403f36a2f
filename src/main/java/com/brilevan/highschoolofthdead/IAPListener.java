/*
 * Turns billing SDK callbacks into game calls: each callback closes the wait dialog, and an
 * order's code picks one of three NativeUtils calls with the static shop index as read when the
 * answer arrives.
 */
package com.brilevan.highschoolofthdead;

import mm.purchasesdk.Purchase;
import mm.purchasesdk.PurchaseListener;

/**
 * Takes the billing SDK's answers: takes the wait dialog down and tells the game how the order for
 * the current shop index ended.
 */
public class IAPListener implements PurchaseListener {
	private HighSchoolOfTheDead context;

	public IAPListener(HighSchoolOfTheDead context) {
		this.context = context;
	}

	@Override
	public void onInitFinish() {
		context.dismissProgressDialogM();
	}

	@Override
	public void onOrderFinish(int code) {
		context.dismissProgressDialogM();
		// Only paid and cancelled have their own calls; ORDER_FAILED and any unknown code go to
		// iapResultFailed.
		if (code == Purchase.ORDER_PAID)
			NativeUtils.iapResultSuccess(HighSchoolOfTheDead.nShopIndex);
		else if (code == Purchase.ORDER_CANCELLED)
			NativeUtils.iapResultCancel(HighSchoolOfTheDead.nShopIndex);
		else
			NativeUtils.iapResultFailed(HighSchoolOfTheDead.nShopIndex);
	}
}
