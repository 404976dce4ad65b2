package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

import java.util.Optional

object AdapterUtils {
    /**
     * This utility allows a subclass method to populate the target, with one or more optional fields.
     * The idea is that a getter method returns an Optional, and if the optional is not empty,
     * it populates the target with the value inside the optional.
     *
     * It's 'chainable', which means it returns 'this' object, so multiple calls
     * to the 'with' method can be made, in the same statement,
     * without having to assign this object to a variable.
     *
     * Example usage:
     *
     * fun build(): SomeEntityJson {
     *         return SomeEntityJson().with(getDescription) { target, value -> target.description = value }
     *                .with(getFolder) { target, value -> target.folder = value }
     *                .with(getAppr) { target, value -> target.appr = value }
     *    }
     *
     * @param <VALUE_TYPE> - the type of the getter function
     * @param getter       - a getter method, that returns an Optional.
     * @param setter       - An action that sets the value extracted from the Optional into the target field.
     */
    fun <JSON_TYPE, VALUE_TYPE> JSON_TYPE.with(
        getter: () -> Optional<VALUE_TYPE>,
        setter: (JSON_TYPE, VALUE_TYPE) -> Unit
    ): JSON_TYPE {
        // The setter runs only when the Optional holds a value, so an empty one leaves the
        // target's current field untouched. Returning the receiver lets calls chain.
        getter()
            .ifPresent { setter(this, it) }
        return this
    }
}
