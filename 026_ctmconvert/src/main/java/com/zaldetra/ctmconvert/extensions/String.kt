/*
 * String helpers for safe file names, JSON parsing with Gson and absolute paths.
 */
package com.zaldetra.ctmconvert.extensions

import com.google.gson.GsonBuilder
import java.nio.file.Paths
import kotlin.reflect.KClass

/**
 * Each character outside letters, digits, _, . and - becomes _, so "my file?.txt" gives
 * "my_file_.txt".
 */
fun String.makeValidFileName(): String {
    val regex = Regex("[^a-zA-Z0-9_.\\-]")
    return this.replace(regex, "_")
}

fun <T : Any> String.fromJson(clazz: KClass<T>): T = GsonBuilder().create().fromJson(this, clazz.java)

fun String.fullPathString(): String =
    Paths.get(this).toAbsolutePath()
        .normalize()
        .toAbsolutePath().toString()
