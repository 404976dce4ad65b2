package com.zaldetra.ctmconvert

object DeployOnlyMode : ModeQuery {
    /** [Action]'s that belong to this mode */
    private val actions = listOf(Action.D, Action.DeployOnly)

    /**
     * The short D and DeployOnly both select this mode.
     */
    override fun isEnabled(action: Action): Boolean = actions.contains(action)

    override fun asAction() = actions
}
