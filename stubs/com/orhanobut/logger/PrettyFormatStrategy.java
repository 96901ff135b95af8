package com.orhanobut.logger;

import android.util.Log;

/**
 * Stands in for com.orhanobut.logger.PrettyFormatStrategy (orhanobut Logger): prints the message
 * through android.util.Log, preceded by up to methodCount caller frames, skipping methodOffset
 * frames above the logging call.
 */
public class PrettyFormatStrategy implements FormatStrategy {

    private static final String DEFAULT_TAG = "PRETTY_LOGGER";

    private final int methodCount;
    private final int methodOffset;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        this.methodCount = builder.methodCount;
        this.methodOffset = builder.methodOffset;
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Prints only the "│ " frame and message lines: unlike the Logger library, it draws no top,
     * bottom or divider borders and no thread line, and it does not split long messages into
     * chunks.
     */
    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        String logTag = onceOnlyTag != null && !onceOnlyTag.isEmpty() ? tag + "-" + onceOnlyTag : tag;
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // Frames of this logging machinery come first; methodOffset skips further callers.
        int start = 0;
        while (start < trace.length && trace[start].getClassName().startsWith("com.orhanobut.logger.")) {
            start++;
        }
        start += methodOffset;
        for (int i = 0; i < methodCount && start + i < trace.length; i++) {
            StackTraceElement frame = trace[start + i];
            Log.println(priority, logTag, "│ " + frame.getClassName() + "." + frame.getMethodName()
                    + " (" + frame.getFileName() + ":" + frame.getLineNumber() + ")");
        }
        if (message == null) {
            message = "";
        }
        for (String line : message.split("\n")) {
            Log.println(priority, logTag, "│ " + line);
        }
    }

    public static class Builder {
        int methodCount = 2;
        int methodOffset = 0;
        String tag = DEFAULT_TAG;

        private Builder() {
        }

        public Builder methodCount(int count) {
            this.methodCount = count;
            return this;
        }

        public Builder methodOffset(int offset) {
            this.methodOffset = offset;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
