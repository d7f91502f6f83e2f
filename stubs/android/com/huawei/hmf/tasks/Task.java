/*
 * Stand-in for Huawei Mobile Services' Task (com.huawei.hmf:tasks; HMS core is not served by any
 * registry here). This host has no HMS core to answer a request, so a task never completes: its
 * listeners are never called and getResult() is null, as on an unfinished HMS task.
 */
package com.huawei.hmf.tasks;

public class Task<TResult> {

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    public TResult getResult() {
        return null;
    }
}
