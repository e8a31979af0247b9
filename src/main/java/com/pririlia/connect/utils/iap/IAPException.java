/*
 * Carries an IapResult as a checked exception. Each constructor ends in the (IapResult, Exception)
 * one, which uses the result's message as the exception message and keeps the result for getError.
 */
package com.pririlia.connect.utils.iap;

/**
 * Exception thrown by IAP when something goes wrong.
 */
public class IAPException extends Exception {

    private IapResult error;

    public IAPException(IapResult result) {
        // Passes a null cause.
        this(result, null);
    }

    public IAPException(int response, String message) {
        this(new IapResult(response, message));
    }

    public IAPException(IapResult result, Exception cause) {

        super(result.getMessage(), cause);

        error = result;
    }

    public IAPException(int response, String message, Exception cause) {
        this(new IapResult(response, message), cause);
    }

    public IapResult getError() {
        return error;
    }

}
