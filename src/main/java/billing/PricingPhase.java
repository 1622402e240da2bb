/*
 * Copies one pricing phase's fields out of a JSON object. Every field uses an opt accessor, so a
 * missing key gives an empty string or 0 instead of throwing.
 */
package billing;

import org.json.JSONObject;

public final class PricingPhase {
    public final String billingPeriod;
    public final String priceCurrencyCode;
    public final String formattedPrice;
    public final long priceAmountMicros;
    public final int recurrenceMode;
    public final int billingCycleCount;


    public PricingPhase(JSONObject obj){
        billingPeriod = obj.optString("billingPeriod");
        priceCurrencyCode = obj.optString("priceCurrencyCode");
        formattedPrice = obj.optString("formattedPrice");
        priceAmountMicros = obj.optLong("priceAmountMicros");
        recurrenceMode = obj.optInt("recurrenceMode");
        billingCycleCount = obj.optInt("billingCycleCount");
    }
}
