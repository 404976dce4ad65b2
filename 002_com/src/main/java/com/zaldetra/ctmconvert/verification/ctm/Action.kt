/*
 * Enumerates the two order decisions: SHOULD_ORDER and SHOULD_NOT_ORDER.
 */
package com.zaldetra.ctmconvert.verification.ctm

enum class Action {
    SHOULD_ORDER,
    SHOULD_NOT_ORDER
}
