/*
 * Combines mode checks, so `a or b` builds an OrQuery from b and a.
 */
package com.zaldetra.ctmconvert

interface ModeQuery {
    fun isEnabled(action: Action): Boolean
    infix fun or(mode: ModeQuery): ModeQuery = OrQuery(mode, this)
    fun asAction(): List<Action>
}
