package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

import java.util.Optional

/**
 * Chaining helper: it runs the setter on the receiver only when the getter's Optional holds a
 * value, then returns the receiver so further calls can follow.
 */
object AdapterUtils {
    fun <JSON_TYPE,VALUE_TYPE> JSON_TYPE.with(getter: () -> Optional<VALUE_TYPE>, setter: JSON_TYPE.(VALUE_TYPE)->Unit): JSON_TYPE {
        val value = getter.invoke()
        value.ifPresent {this.setter(it)}
        return this
    }
}
