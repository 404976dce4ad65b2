/*
 * Base for getters whose input must be a non-null String.
 */
package com.zaldetra.ctmconvert.getter;

public abstract class AbstractFromStringGetter extends AbstractGetter<String> {
    @Override
    Class<?> getAcceptedType() {
        return String.class;
    }
}
