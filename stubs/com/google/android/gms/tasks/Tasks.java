package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for com.google.android.gms.tasks.Tasks (Google Play services Tasks API): makes tasks
 * that are already complete, with a result or with a failure.
 */
public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompleteTask<>(result, null);
    }

    /**
     * This stub does not check for a null exception, so null gives a task that reports success
     * with a null result, unlike the Tasks API, which rejects null.
     */
    public static <TResult> Task<TResult> forException(Exception e) {
        return new CompleteTask<>(null, e);
    }

    private static final class CompleteTask<TResult> extends Task<TResult> {
        private final TResult result;
        private final Exception exception;

        CompleteTask(TResult result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public boolean isComplete() {
            return true;
        }

        @Override
        public boolean isSuccessful() {
            return exception == null;
        }

        @Override
        public TResult getResult() {
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }

        @Override
        public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
            if (exception != null && exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            return getResult();
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
            return this;
        }
    }
}
