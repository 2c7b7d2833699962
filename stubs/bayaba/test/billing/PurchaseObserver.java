// Stand-in for the bayaba.test.billing library's observer (library not available here;
// billing is a service that is not rebuilt). Callbacks are posted to the given Handler.
package bayaba.test.billing;

import android.app.Activity;
import android.os.Handler;

import bayaba.test.billing.BillingService.RequestPurchase;
import bayaba.test.billing.BillingService.RestoreTransactions;
import bayaba.test.billing.Consts.PurchaseState;
import bayaba.test.billing.Consts.ResponseCode;

public abstract class PurchaseObserver {
	final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported, String type);

	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode);
}
