package com.zaldetra.ctmconvert

object DeployPhase2Mode : ModeQuery {
    /** [Action]'s that belong to this mode */
    private val actions = listOf(Action.D2, Action.DeployPhase2)

    /**
     * The short D2 and DeployPhase2 both select this mode.
     */
    override fun isEnabled(action: Action): Boolean = actions.contains(action)

    override fun asAction() = actions
}
