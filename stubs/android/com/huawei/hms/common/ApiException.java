/*
 * Stand-in for Huawei Mobile Services' ApiException (HMS base; not served by any registry here):
 * a failed HMS call with its status code.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode) {
        super(String.valueOf(statusCode));
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
