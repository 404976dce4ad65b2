/*
 * Singleton mode that is enabled only for Action.Q and Action.Qualification and reports those two
 * as its actions.
 */
package com.zaldetra.ctmconvert

object QualificationMode : ModeQuery {

    private val actions = listOf(Action.Q, Action.Qualification)

    override fun isEnabled(action: Action): Boolean {
        return actions.contains(action)
    }

    override fun asAction(): List<Action> {
        return this.actions
    }

}
