/*
 * Treats actions E and Extract as extract mode and returns both.
 */
package com.zaldetra.ctmconvert

object ExtractMode : ModeQuery {
    private val actions = listOf(Action.E, Action.Extract)
    override fun isEnabled(action: Action): Boolean = action in actions

    override fun asAction(): List<Action> = actions
}
