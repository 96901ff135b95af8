package com.google.android.gms.tasks;

/**
 * Stands in for com.google.android.gms.tasks.Task (Google Play services Tasks API): the result of
 * an operation. Every stand-in in stubs/ hands back tasks that are already complete (see Tasks).
 */
public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    /** Throws the failure when it is of the given type; other failures come as RuntimeExecutionException. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();

    /** The listener runs on the main thread once the task is complete. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
