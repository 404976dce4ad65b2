package com.zaldetra.ctmconvert.json

class JsonContextUtils(json: String): JsonContext(json) {
    /**
     * Sets the given attribute to the value in every JSON node that already contains it.
     */
    fun setAttributeWithValue(attribute: String, value: String): JsonContext {
        // This edits context; the result is a fresh JsonContext parsed from the edited text.
        return context
                .put("$..[?(@.${attribute})]", attribute, value)
                .jsonString().let {
                    JsonContext(it)
                }
    }

    /**
     * Removes the attribute from every JSON node where it has the given value.
     */
    fun removeAttributeWithValue(attributeName: String, value: String): JsonContext {
        // The value is compared as a quoted string literal. The attribute is removed only where
        // present and equal.
        return context
                .delete("$..[?(@.${attributeName} && @.${attributeName} == '${value}')].${attributeName}")
                .jsonString().let {
                    JsonContext(it)
                }
    }
}
