/*
 * Contract for objects that accept an error flag and its message.
 */
package com.zaldetra.ctmconvert.base;

public interface Errorable {
    void setError(Boolean error, String errorMsg);
}
