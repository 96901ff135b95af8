package com.moczul.ok2curl;

/**
 * Stands in for com.moczul.ok2curl.Options (ok2curl): extra flags written into each curl command.
 */
public final class Options {

    final boolean insecure;

    private Options(Builder builder) {
        this.insecure = builder.insecure;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean insecure;

        private Builder() {
        }

        /** Adds --insecure, so curl skips certificate checks. */
        public Builder insecure() {
            this.insecure = true;
            return this;
        }

        public Options build() {
            return new Options(this);
        }
    }
}
