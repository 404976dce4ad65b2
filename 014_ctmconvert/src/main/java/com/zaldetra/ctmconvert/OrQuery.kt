package com.zaldetra.ctmconvert

/**
 * Class to check if one of two mode queries is enabled
 */
class OrQuery(private val first: ModeQuery, private val second: ModeQuery) : ModeQuery {
  /**
   * Short-circuits: second is not asked once first returns true.
   */
  override fun isEnabled(action: Action): Boolean {
    return first.isEnabled(action) || second.isEnabled(action)
  }

  /**
   * Keeps order and duplicates.
   */
  override fun asAction(): List<Action> {
    return first.asAction() + second.asAction()
  }
}
