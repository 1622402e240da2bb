package billing;

public abstract class BillingResults {
    public static final BillingResult SERVICE_TIMEOUT = result(-3, "Timeout communicating with service.");

    private static BillingResult result(int code, String message) {
        ResultBuilder builder = BillingResult.newBuilder();
        builder.responseCode = code;
        builder.debugMessage = message;
        return builder.build();
    }
}
