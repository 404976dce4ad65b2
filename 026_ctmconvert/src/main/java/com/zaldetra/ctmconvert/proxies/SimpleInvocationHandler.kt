/*
 * Builds a dynamic proxy over the interfaces that target's class directly declares. The caller's
 * function wraps the handler built from target, for example to add logging.
 */
package com.zaldetra.ctmconvert.proxies

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

fun createProxy(target: Any, invocationHandler: (InvocationHandler) -> InvocationHandler): Any =
    Proxy.newProxyInstance(target.javaClass.classLoader, target.javaClass.interfaces, SimpleInvocationHandler(target).let(invocationHandler))
