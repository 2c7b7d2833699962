// Stand-in for the bayaba.test.billing library's response dispatcher (library not available
// here; billing is a service that is not rebuilt). Holds the one registered observer.
package bayaba.test.billing;

import bayaba.test.billing.Consts.PurchaseState;

public class ResponseHandler {
	static volatile PurchaseObserver sObserver;

	public static void register(PurchaseObserver observer) {
		sObserver = observer;
	}

	public static void unregister(PurchaseObserver observer) {
		if (sObserver == observer) sObserver = null;
	}

	// Only tests call this, to play the store confirming a purchase; the stand-in never does.
	public static void purchaseResponse(PurchaseState state, String productId, int quantity,
			long purchaseTime, String developerPayload) {
		PurchaseObserver o = sObserver;
		if (o != null) o.mHandler.post(() -> o.onPurchaseStateChange(state, productId, quantity, purchaseTime, developerPayload));
	}
}
