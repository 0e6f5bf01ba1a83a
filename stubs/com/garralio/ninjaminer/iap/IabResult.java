/*
 * Holds a billing response code and message; only code 0 counts as success.
 */
package com.garralio.ninjaminer.iap;

/** Stand-in for the Play billing helper's result (see IabHelper). Response 0 is success. */
public class IabResult {
    private final int response;
    private final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
