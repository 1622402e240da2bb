package billing;

public interface BillingStateListener {
}
