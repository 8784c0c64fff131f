package com.amap.api.location.core;

/**
 * Stand-in for AMap's location error: the stand-in's fixes carry error code 0 (no error).
 */
public class AMapException extends Exception {
    private final int errorCode;

    public AMapException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
