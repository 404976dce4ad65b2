/*
 * Turns a wrapper into a callback that adds each reported message to that same wrapper.
 */
@file:JvmName("CtmFieldsValidatorKt")

package com.zaldetra.ctmconvert.redwoodbpa.validators

import com.zaldetra.ctmconvert.common.message.NewMessage
import com.zaldetra.ctmconvert.scriptelement.OrderableEntityWrapper

fun OrderableEntityWrapper.addMessageToJob(): (messageId: String, args: Array<String>) -> Unit {
    // The returned lambda keeps this wrapper, and spreads the args array into NewMessage's
    // varargs.
    return { messageID, params ->
        this.addMessage(NewMessage(messageID, *params))
    }
}
