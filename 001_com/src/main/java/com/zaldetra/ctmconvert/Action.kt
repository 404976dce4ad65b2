/*
 * Maps each command-line action onto the run modes it belongs to and lets a caller pick one value
 * per mode. A caller starts with builder(), chains whenMode calls in priority order, may call
 * verifyAllModes, and ends with a buildResult variant. Only the first enabled mode's block is
 * kept, and it runs only when a build call invokes it. Q_Force is folded into Q before any mode is
 * asked.
 */
package com.zaldetra.ctmconvert

/**
 * The action given on the migration tool's command line; short and long names select the same mode.
 */
enum class Action {
    Q, Qualification, Q_Force, Q_CtmServerOnly,
    M, Migrate,
    E, Extract,
    D, DeployOnly,
    D1, DeployPhase1,
    D2, DeployPhase2,
    DeployCTMS, DeployCtmServer;

    /** M and Migrate migrate the data (and deploy it when a SaaS endpoint and token are given). */
    val isMigration: Boolean get() = this == M || this == Migrate

    /** Qualification and extraction runs keep API errors in the log; migration and deploy runs print them. */
    val isPrintErrorsToConsoleEnabled: Boolean
        get() = this !in listOf(Q, Qualification, Q_Force, Q_CtmServerOnly, E, Extract)

    /** Q_Force runs the qualification flow, so it selects the modes that Q selects. */
    private val modeAction: Action get() = if (this == Q_Force) Q else this

    /** Whether this action runs in the given mode. */
    fun `is`(mode: ModeQuery): Boolean = mode.isEnabled(modeAction)

    /**
     * Starts with an empty mode list and no chosen block, so a chain whose modes the action never
     * enables ends without a result.
     */
    fun builder(): ModeBuilder<Nothing> = ModeBuilder(this, mutableListOf(), null)

    /**
     * Picks the value of the first mode that the action enables; each whenMode may widen the result
     * type. verifyAllModes fails when the action enables none of the modes given so far.
     */
    class ModeBuilder<out T> internal constructor(
        private val action: Action,
        private val modes: MutableList<ModeQuery>,
        private val result: (() -> Any?)?
    ) {
        fun <R> whenMode(mode: ModeQuery, block: () -> R): ModeBuilder<R> {
            modes.add(mode)
            // A block chosen earlier is kept, so later matching modes are ignored. Every builder
            // in the chain appends to the same modes list, which is why verifyAllModes can name
            // all of them.
            return ModeBuilder(action, modes, result ?: block.takeIf { mode.isEnabled(action.modeAction) })
        }

        fun verifyAllModes(): ModeBuilder<T> {
            if (result == null) throw IllegalStateException("Action $action is not handled by any of the modes ${modes.flatMap { it.asAction() }}")
            return this
        }

        @Suppress("UNCHECKED_CAST")
        fun buildResult(): T = (result ?: throw IllegalStateException("Action $action is not handled")).invoke() as T

        // With no enabled mode the fallback runs instead. This is how the tests turn Extract into
        // "other".
        @Suppress("UNCHECKED_CAST")
        fun <R> buildResultOrElse(orElse: () -> R): R = (result ?: orElse).invoke() as R

        @Suppress("UNCHECKED_CAST")
        fun buildResultOrNull(): T? = result?.invoke() as T?
    }
}
