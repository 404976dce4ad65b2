package com.zaldetra.ctmconvert

object CtmQualificationMode : ModeQuery {
    /** [Action]'s that belong to this mode */
    private val actions = listOf(Action.Q_CtmServerOnly)

    /**
     * Only Q_CtmServerOnly enables this mode.
     */
    override fun isEnabled(action: Action) = actions.contains(action)
    override fun asAction() = actions
}
