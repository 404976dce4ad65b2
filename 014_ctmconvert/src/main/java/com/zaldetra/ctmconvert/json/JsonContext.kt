/*
 * Wraps a Jackson JSON tree and queries it with JsonPath through two lazily built contexts. One
 * context sits over the node itself for printing and editing. The other parses a string snapshot
 * taken at construction and returns matching paths rather than values, which is what the counting
 * uses. The companion installs process-wide JsonPath defaults with Jackson providers and
 * suppressed exceptions; it runs when the class loads, so before either context parses. asMap and
 * keys read the tree directly, not through a context.
 */
package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.jayway.jsonpath.Configuration
import com.jayway.jsonpath.JsonPath
import com.jayway.jsonpath.Option
import com.jayway.jsonpath.internal.JsonFormatter
import com.jayway.jsonpath.spi.json.JacksonJsonNodeJsonProvider
import com.jayway.jsonpath.spi.json.JsonProvider
import com.jayway.jsonpath.spi.mapper.JacksonMappingProvider
import com.jayway.jsonpath.spi.mapper.MappingProvider
import java.util.HashMap
import java.util.Optional

/**
 * Utilities to manipulate JSON object.
 */
open class JsonContext(val json: JsonNode) {
    constructor(json: String) : this(ObjectMapper().readTree(json))

    /**
     * Captured at construction, so later changes to the node are not seen by asPathContext.
     */
    private val originalJson = json.toString()

    protected val context: DocumentContextDecorator by lazy {
        Optional.of(DocumentContextDecorator(JsonPath.parse(json)))
                .orElse(DocumentContextDecorator(JsonPath.parse("{}")))
    }
    
    protected val asPathContext: DocumentContextDecorator by lazy {
        JsonPath.using(asPathConfiguration)
                .let{ path ->
                    DocumentContextDecorator(path.parse(originalJson))
                }
    }
    
    companion object {
        /**
         * Reads return the list of matching paths instead of values, and their exceptions are
         * suppressed rather than thrown.
         */
        private val asPathConfiguration: Configuration =
            Configuration.builder()
                    .jsonProvider(JacksonJsonNodeJsonProvider())
                    .mappingProvider(JacksonMappingProvider())
                    .options(Option.AS_PATH_LIST, Option.SUPPRESS_EXCEPTIONS)
                    .build()
        
        protected val defaultConfiguration = object : Configuration.Defaults {
            private val jsonProvider: JsonProvider = JacksonJsonNodeJsonProvider()
            private val mappingProvider: MappingProvider = JacksonMappingProvider()

            override fun jsonProvider(): JsonProvider {
                return jsonProvider
            }

            override fun mappingProvider(): MappingProvider {
                return mappingProvider
            }

            override fun options(): Set<Option> {
                return setOf(Option.SUPPRESS_EXCEPTIONS)
            }
        }
        
        /**
         * Replaces JsonPath's global defaults, which affects every parse in the process that gives
         * no configuration of its own.
         */
        init {
            Configuration.setDefaults(defaultConfiguration)
        }
        
        /**
         * Each pair becomes its own one-field object, e.g. ("A", "1") gives {"A":"1"}.
         */
        fun toJsonVariableNodes(variablesList: List<Pair<String, String>>) : List<JsonNode> {
            return variablesList.map{ varPair ->
                ObjectMapper().createObjectNode().put(varPair.first, varPair.second)
            }
        }
    }
    
    fun json(): String {
        // A null from the pretty printer becomes an empty string.
        return context.jsonString()
                .let { JsonFormatter.prettyPrint(it) ?: "" }
    }

    protected fun readAsPaths(path: String): ArrayNode {
        return asPathContext.read(path)
    }

    /**
     * Returns the number of JSON nodes that contain the given attribute.
     */
    fun getAttributeCount(attribute: String): Int {
        // The deep scan keeps every child node that holds the attribute, e.g.
        // {"a":{"x":1},"b":[{"x":2}]} with x yields two paths.
        return readAsPaths("$..[?(@.${attribute})]").size()
    }

    fun keys() : Iterator<MutableMap.MutableEntry<String, JsonNode>> {
        // Jackson returns no entries when the node is not an object.
        return json.fields()
    }
    
    /**
     * Returns the JSON Object node as a Kotlin map with values as JSON Nodes.
     */
    fun asMap(): Map<String, JsonNode> {
        val properties = HashMap<String, JsonNode>()

        keys().forEach {
            properties[it.key] = it.value
        }

        return properties
    }
}
