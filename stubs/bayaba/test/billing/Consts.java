// Stand-in for the bayaba.test.billing library's constants (library not available here;
// billing is a service that is not rebuilt). Only the values MainActivity and the stand-in use.
package bayaba.test.billing;

public class Consts {
	public enum PurchaseState { PURCHASED, CANCELED, REFUNDED }

	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED }
}
