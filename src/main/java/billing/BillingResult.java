/*
 * Holds a response code and debug message, normally made through ResultBuilder. toString turns the
 * code into a named constant through a lookup map, and falls back to RESPONSE_CODE_UNSPECIFIED
 * when the code has no entry.
 */
package billing;

import com.google.android.gms.internal.play_billing.K_2;
import com.google.android.gms.internal.play_billing.W_2;
import com.google.android.gms.internal.play_billing.n0_2;

public final class BillingResult {
    public String debugMessage;
    public int responseCode;

    
    public static ResultBuilder newBuilder() {
        ResultBuilder rb = new ResultBuilder();
        // Starting from an empty message means build yields a non-null message unless a caller
        // sets null.
        rb.debugMessage = "";
        return rb;
    }

    public BillingResult() {
    }

    
    @Override
    public final String toString() {
        int code = this.responseCode;
        int i = n0_2.a;
        Integer valueOf = code;
        W_2 codes = K_2.h;
        K_2 responseCodeName = (!codes.containsKey(valueOf) ? K_2.RESPONSE_CODE_UNSPECIFIED : (K_2) codes.get(valueOf));
        return "Response Code: " + responseCodeName.toString() + ", Debug Message: " + this.debugMessage;
    }
}
