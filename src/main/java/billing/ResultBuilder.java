/*
 * Mutable builder whose build copies its code and message into a fresh BillingResult, so later
 * changes to the builder leave built results as they were.
 */
package billing;

public final class ResultBuilder {
    public String debugMessage;
    public int responseCode;

    public ResultBuilder() {
    }

    public BillingResult build() {
        BillingResult result = new BillingResult();
        result.responseCode = this.responseCode;
        result.debugMessage = this.debugMessage;
        return result;
    }
}
