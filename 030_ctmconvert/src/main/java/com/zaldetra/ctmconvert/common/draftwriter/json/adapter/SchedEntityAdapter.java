/*
 * Contract for adapters that produce JSON and report a type value.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

public interface SchedEntityAdapter<T> extends ToJson {
    T getType();
}
