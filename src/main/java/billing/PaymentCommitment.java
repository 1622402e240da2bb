/*
 * Reads two payment commitment counts from JSON; commitmentPaymentsCount is required and throws
 * JSONException when missing, while the subsequent count defaults to 0.
 */
package billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentCommitment {
    public final int commitmentPaymentsCount;
    public final int subsequentCommitmentPaymentsCount;

    public PaymentCommitment(JSONObject json) throws JSONException {
        commitmentPaymentsCount = json.getInt("commitmentPaymentsCount");
        subsequentCommitmentPaymentsCount = json.optInt("subsequentCommitmentPaymentsCount");
    }
}
