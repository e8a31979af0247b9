package com.pririlia.connect.utils.iap;

/**
 * Outcome of a billing operation: a response code, 0 for success, and a message describing it.
 */
public class IapResult {
    private final int response;
    private final String message;

    public IapResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        // Only 0 counts as success; the store's non-zero codes and the negative local codes are
        // all failures.
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        // Reads, for example, "IapResult: Success. (response: 0)".
        return "IapResult: " + message + " (response: " + response + ")";
    }
}
