/*
 * Declares, without implementing, the operations of a billing client: starting and ending a
 * connection, a readiness check, purchase and product queries, acknowledging and consuming
 * purchases, and launching billing or price-change flows. The two launch methods return a
 * BillingResult directly, while the other operations report through listener or callback objects.
 */
package billing;

import android.app.Activity;

import io.flutter.plugins.inapppurchase.a_2;
import io.flutter.plugins.inapppurchase.d_2;

import params.QueryParams;

public abstract class BillingBridge {
    
    public abstract void queryPurchases(QueryParams params, d_2 listener);
    
    public abstract void queryProductDetails(QueryParams params, d_2 listener);
    
    public abstract void consumePurchase(d_2 listener);
    
    public abstract void disconnect();
    public abstract void startConnection(d_2 listener);
    
    public abstract void endConnection(d_2 listener);
    
    public abstract boolean isReady();
    public abstract BillingResult launchBillingFlow(Activity activity, SignInHelper helper);
    
    public abstract void queryProductDetailsAsync(ProductDetailsQuery query, a_2 callback);
    public abstract void acknowledgePurchase(QueryParams params, d_2 listener);
    
    public abstract BillingResult launchPriceChangeFlow(Activity activity, d_2 listener);
    public abstract void registerListener(BillingStateListener listener);
}
