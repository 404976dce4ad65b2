package com.zaldetra.ctmconvert

object DeployPhase1Mode : ModeQuery {
    /** [Action]'s that belong to this mode */
    private val actions = listOf(Action.D1, Action.DeployPhase1)

    /**
     * The short D1 and DeployPhase1 both select this mode.
     */
    override fun isEnabled(action: Action): Boolean = actions.contains(action)

    override fun asAction() = actions
}
