// Stand-in for the bayaba.test.billing in-app billing library, which cannot be had here
// and whose store service is not rebuilt. It answers UNPAID: billing is supported, every
// purchase request is cancelled by the user, a restore finds nothing. It never delivers a purchase.
package bayaba.test.billing;

import android.content.Context;

import bayaba.test.billing.Consts.ResponseCode;

public class BillingService {
	public static class RequestPurchase {}
	public static class RestoreTransactions {}

	public void setContext(Context context) {}

	public boolean checkBillingSupported() {
		PurchaseObserver o = ResponseHandler.sObserver;
		if (o != null) o.mHandler.post(() -> o.onBillingSupported(true, "inapp"));
		return true;
	}

	public boolean requestPurchase(String productId, String type, String developerPayload) {
		PurchaseObserver o = ResponseHandler.sObserver;
		if (o != null) o.mHandler.post(() -> o.onRequestPurchaseResponse(new RequestPurchase(), ResponseCode.RESULT_USER_CANCELED));
		return true;
	}

	public void restoreTransactions() {
		PurchaseObserver o = ResponseHandler.sObserver;
		if (o != null) o.mHandler.post(() -> o.onRestoreTransactionsResponse(new RestoreTransactions(), ResponseCode.RESULT_OK));
	}

	public void unbind() {}
}
