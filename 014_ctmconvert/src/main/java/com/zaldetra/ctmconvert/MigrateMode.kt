/*
 * Matches both the short M action and the long Migrate action.
 */
package com.zaldetra.ctmconvert

object MigrateMode : ModeQuery {
    private val actions = listOf(Action.M, Action.Migrate)

    override fun isEnabled(action: Action): Boolean = actions.contains(action)
    override fun asAction() = actions
}
