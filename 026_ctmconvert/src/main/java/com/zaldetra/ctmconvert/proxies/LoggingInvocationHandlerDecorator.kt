/*
 * Logs a line before and after each call it forwards to the wrapped handler. Nothing is logged
 * after a throwing call, because the exception passes straight through.
 */
package com.zaldetra.ctmconvert.proxies

import com.zaldetra.ctmconvert.CommonLogger
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class LoggingInvocationHandlerDecorator(private val invocationHandler: InvocationHandler, val logger: CommonLogger) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        logger.info("calling ${method.name}...")
        // Keeping the result lets the "finished" line be logged before it is returned.
        val it = invocationHandler.invoke(proxy, method, args)
        logger.info("finished ${method.name}...")
        return it
    }
}
