// Stand-in for Play Billing's client (billing is not rebuilt): failures reach the listener, no purchase is ever reported.
package billing;

import io.flutter.plugins.inapppurchase.d_2;

public class BillingClientImpl {
    public void logFailure(int reason, int operation, BillingResult result) {
    }

    public void notifyQueryFailure(d_2 listener, BillingResult result, int reason, Exception exception) {
        listener.e(result, null);
    }

    public void notifyFetchFailure(d_2 listener, BillingResult result, int reason, Exception exception) {
        listener.e(result, null);
    }
}
