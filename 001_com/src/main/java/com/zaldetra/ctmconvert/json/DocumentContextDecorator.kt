/*
 * Wraps a JsonPath DocumentContext so that reads given as path strings have every backslash
 * doubled before the wrapped context parses them. The three string-path read overloads go through
 * escapePath. Every other method hands its arguments to the wrapped context unchanged and returns
 * what it returns, including writes that take string paths and reads with a precompiled JsonPath.
 */
package com.zaldetra.ctmconvert.json

import com.jayway.jsonpath.Configuration
import com.jayway.jsonpath.DocumentContext
import com.jayway.jsonpath.EvaluationListener
import com.jayway.jsonpath.JsonPath
import com.jayway.jsonpath.MapFunction
import com.jayway.jsonpath.Predicate
import com.jayway.jsonpath.ReadContext
import com.jayway.jsonpath.TypeRef

/**
 * Keeps no state besides the wrapped context. The document read and edited through this object is
 * the one the wrapped context holds, so edits made directly on that context are seen here too.
 */
class DocumentContextDecorator(private val documentContext: DocumentContext) : DocumentContext {
    /**
     * The type argument T is passed straight through, and a null path stays null because
     * escapePath uses a safe call.
     */
    override fun <T : Any?> read(
        path: String?,
        vararg filters: Predicate?
    ) = documentContext.read<T>(escapePath(path), *filters)

    override fun <T : Any?> read(
        path: String?,
        type: Class<T>?,
        vararg filters: Predicate?
    ) = documentContext.read(escapePath(path), type, *filters)

    override fun <T : Any?> read(
        path: String?,
        typeRef: TypeRef<T>?
    ) = documentContext.read(escapePath(path), typeRef)

    /**
     * Each backslash is doubled and nothing else changes, so $['a\b'] reaches the wrapped
     * context as $['a\\b'].
     */
    private fun escapePath(path: String?) = path?.replace("\\", "\\\\")

    override fun configuration(): Configuration {
        return documentContext.configuration()
    }

    override fun <T : Any?> json() = documentContext.json<T>()

    override fun jsonString(): String {
        return documentContext.jsonString()
    }

    /**
     * A compiled JsonPath is forwarded as is, because escaping applies only where the path arrives
     * as a string.
     */
    override fun <T : Any?> read(jsonPath: JsonPath?): T {
        return documentContext.read(jsonPath)
    }

    override fun <T : Any?> read(jsonPath: JsonPath?, type: Class<T>?): T {
        return documentContext.read(jsonPath, type)
    }

    override fun <T : Any?> read(jsonPath: JsonPath?, typeRef: TypeRef<T>?): T {
        return documentContext.read(jsonPath, typeRef)
    }

    /**
     * Returns the wrapped context's ReadContext, not this wrapper, so string reads made on the
     * result get no backslash doubling; withListeners behaves the same way.
     */
    override fun limit(limit: Int): ReadContext {
        return documentContext.limit(limit)
    }

    override fun withListeners(vararg listeners: EvaluationListener?): ReadContext {
        return documentContext.withListeners(*listeners)
    }

    /**
     * String paths for set, map, delete, add, put and renameKey are forwarded without escapePath,
     * so a backslash reaches the wrapped context once, unlike in read.
     */
    override fun set(
        path: String,
        value: Any?,
        vararg filters: Predicate?
    ): DocumentContext {
        return documentContext.set(path, value, *filters)
    }

    override fun set(jsonPath: JsonPath?, value: Any?): DocumentContext {
        return documentContext.set(jsonPath, value)
    }

    override fun map(
        path: String,
        mapFunction: MapFunction?,
        vararg filters: Predicate?
    ): DocumentContext {
        return documentContext.map(path, mapFunction, *filters)
    }

    override fun map(jsonPath: JsonPath?, mapFunction: MapFunction?): DocumentContext {
        return documentContext.map(jsonPath, mapFunction)
    }

    override fun delete(path: String, vararg filters: Predicate?): DocumentContext {
        return documentContext.delete(path, *filters)
    }

    override fun delete(jsonPath: JsonPath?): DocumentContext {
        return documentContext.delete(jsonPath)
    }

    override fun add(
        path: String,
        value: Any?,
        vararg filters: Predicate?
    ): DocumentContext {
        return documentContext.add(path, value, *filters)
    }

    override fun add(jsonPath: JsonPath?, value: Any?): DocumentContext {
        return documentContext.add(jsonPath, value)
    }

    override fun put(
        path: String,
        key: String,
        value: Any?,
        vararg filters: Predicate?
    ): DocumentContext {
        return documentContext.put(path, key, value, *filters)
    }

    override fun put(jsonPath: JsonPath?, key: String, value: Any?): DocumentContext {
        return documentContext.put(jsonPath, key, value)
    }

    override fun renameKey(
        path: String,
        oldKeyName: String,
        newKeyName: String,
        vararg filters: Predicate?
    ): DocumentContext {
        return documentContext.renameKey(path, oldKeyName, newKeyName, *filters)
    }

    override fun renameKey(
        jsonPath: JsonPath?,
        oldKeyName: String,
        newKeyName: String
    ): DocumentContext {
        return documentContext.renameKey(jsonPath, oldKeyName, newKeyName)
    }
}
