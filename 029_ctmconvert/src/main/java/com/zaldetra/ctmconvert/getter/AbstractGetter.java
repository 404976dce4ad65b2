/*
 * Base for single-input getters: getValue checks that the argument is a non-null instance of the
 * subclass's accepted type and throws InvalidArgumentException otherwise, then passes the cast
 * value to getValueImplementation.
 */
package com.zaldetra.ctmconvert.getter;

import com.zaldetra.ctmconvert.exception.InvalidArgumentException;

public abstract class AbstractGetter<T> implements Getter {
    @Override
    public Object getValue(Object element) {
        validateArgument(element, getAcceptedType());
        // The unchecked cast to T relies on the check above having confirmed the runtime type.
        return getValueImplementation((T)element);
    }

    void validateArgument(Object value, Class<?> type) {
        // isInstance is false for null, so a null value is rejected here as well.
        if (!type.isInstance(value) || value == null) {
            throw new InvalidArgumentException(this, value);
        }
    }

    abstract Class<?> getAcceptedType();

    abstract Object getValueImplementation(T value);
}
