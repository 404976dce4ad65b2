/*
 * Holds the ".ctmai" file extension under the OutputManagerKt JVM class.
 */
@file:JvmName("OutputManagerKt")

package com.zaldetra.ctmconvert

const val ctmAiPluginFormat = ".ctmai"
