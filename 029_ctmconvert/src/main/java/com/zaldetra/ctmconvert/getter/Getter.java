/*
 * Contract for one step that turns an input object into a value.
 */
package com.zaldetra.ctmconvert.getter;

public interface Getter {
    Object getValue(Object element);
}
