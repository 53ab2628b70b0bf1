package app.billing3;

import app.consent2.DataManager;

public final class BillingException extends Exception {
    public final DataManager error;

    public BillingException(DataManager error) {
        // data must be a String or null. Any other type throws ClassCastException here.
        super((String) error.data);
        this.error = error;
    }
}
