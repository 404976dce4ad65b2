/*
 * Groups the two actions that select the Control-M/Server deploy mode, and checks membership by
 * list lookup.
 */
package com.zaldetra.ctmconvert

object DeployCtmServerMode : ModeQuery {
    /** [Action]'s that belong to this mode */
    private val actions = listOf(
        Action.DeployCtmServer,
        Action.DeployCTMS
    )

    override fun isEnabled(action: Action): Boolean = actions.contains(action)

    override fun asAction() = actions
}
