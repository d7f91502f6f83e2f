/*
 * Stand-in for Huawei Mobile Services' Task (com.huawei.hmf:tasks; HMS core is not served by any
 * registry here): the outcome of an HMS call. The stand-in clients answer at once, so a task is
 * complete when it is made, with its result or its failure; a listener added to it is called
 * straight away when the outcome is its kind.
 */
package com.huawei.hmf.tasks;

public class Task<TResult> {

    private final TResult result;
    private final Exception failure;

    private Task(TResult result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<T>(result, null);
    }

    public static <T> Task<T> forFailure(Exception failure) {
        return new Task<T>(null, failure);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (failure == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (failure != null) {
            listener.onFailure(failure);
        }
        return this;
    }

    public TResult getResult() {
        return result;
    }
}
