package io.branch.referral;

/**
 * Stands in for io.branch.referral.BranchError (Branch deep linking SDK): why a Branch call failed.
 */
public class BranchError {

    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
