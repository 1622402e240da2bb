// Stand-in for the in-app-purchase plugin's billing listener (plugin not served): the called members only.
package io.flutter.plugins.inapppurchase;

import billing.BillingResult;

import java.util.List;

public interface d_2 {
    void a(BillingResult result);

    void e(BillingResult result, List<?> items);
}
