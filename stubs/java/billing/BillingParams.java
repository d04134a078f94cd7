// Stand-in for Google Play Billing (no Play Store here): it connects OK, owns nothing, a purchase flow ends
// unpaid; only a test's own call (c_2.addOwnedPurchase) adds an owned purchase. It never fakes one by itself.
package billing;

/** Stand-in for the billing client's build parameters (the flags the app passes). */
public class BillingParams {
    public final int flags;

    public BillingParams(int flags) {
        this.flags = flags;
    }
}
