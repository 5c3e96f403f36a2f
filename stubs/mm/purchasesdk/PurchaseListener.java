package mm.purchasesdk;

/**
 * Stand-in for the MM billing SDK's listener: what Purchase reports back on the main thread.
 */
public interface PurchaseListener {
	/** Billing is set up. */
	void onInitFinish();

	/** An order ended with one of Purchase's ORDER_ codes. */
	void onOrderFinish(int code);
}
