/*
 * Exposes a single wrapped value of type T through getValue.
 */
package com.zaldetra.ctmconvert.base.table;

public interface IValueWrapper <T>
{
    T getValue();
}
