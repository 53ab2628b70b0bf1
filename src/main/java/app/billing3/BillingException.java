/*
 * An exception that wraps a BillingError and uses that error's data, cast to String, as its
 * message.
 */
package app.billing3;


public final class BillingException extends Exception {
    public final BillingError error;

    public BillingException(BillingError error) {
        super((String) error.data);
        this.error = error;
    }
}
