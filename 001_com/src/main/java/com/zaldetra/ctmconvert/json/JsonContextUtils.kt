package com.zaldetra.ctmconvert.json

/**
 * Decorates JsonContext with util methods
 */
class JsonContextUtils(json: String) : JsonContext(json) {
    /**
     * Set the attribute in all entities that have it to a common string.
     */
    fun setAttributeWithValue(attribute : String, value : String) : JsonContext {
        // The receiver's document is changed too; the returned context is a new copy built from
        // its serialized text.
        val s = context.put("$..[?(@.$attribute)]", attribute, value).jsonString()

        return JsonContext(s)
    }

    /**
     * Deletes the 'attributeName' property from all entities that have that property
     * with the value of 'value'.
     */
    fun removeAttributeWithValue(attributeName: String, value: String): JsonContext {

        // Only the property is removed, and only where it equals value. The value goes inside
        // single quotes unescaped.
        val s = context.delete("$..[?(@.${attributeName} && @.${attributeName} == '${value}')].$attributeName").jsonString()

        return JsonContext(s)
    }
}
