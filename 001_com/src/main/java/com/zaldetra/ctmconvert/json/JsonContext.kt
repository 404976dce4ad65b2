/*
 * Base for the JSON wrappers, holding a Jackson tree and exposing two lazily built JsonPath
 * contexts. The first is built from the tree and is used for reads and edits. The second is parsed
 * from a string snapshot taken at construction and returns path lists. The companion's initializer
 * installs process-wide JsonPath defaults, Jackson providers and suppressed exceptions, before any
 * instance builds a context.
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
import java.util.Optional

/**
 * The base class for the main workers that handle the json data.
 */
open class JsonContext(val json: JsonNode) {
    /**
     * The secondary constructor parses the string with a new ObjectMapper; invalid JSON makes
     * readTree throw.
     */
    @SuppressWarnings("unused")
    constructor(json: String) : this(ObjectMapper().readTree(json))

    fun keys() = json.fields()

    /**
     * Captured once, so asPathContext reflects the JSON at construction, not later edits made
     * through context.
     */
    private val originalJson = json.toString()

    /**
     * The JsonPath document context.
     */
    protected val context by lazy {
        // Built on first use, with the process defaults set in the companion.
        val document = JsonPath.parse(json)
        Optional.of(DocumentContextDecorator(document)).orElse(DocumentContextDecorator(JsonPath.parse("{}")))
    }

    protected val asPathContext by lazy {
        // AS_PATH_LIST makes reads return the paths of matches instead of their values.
        DocumentContextDecorator(JsonPath.using(asPathConfiguration).parse(originalJson))
    }

    protected fun readAsPaths(path: String): ArrayNode {
        return asPathContext.read(path)
    }


    /**
     * A pretty-printed json.
     */
    fun json(): String = JsonFormatter.prettyPrint(context.jsonString()) ?: ""

    /**
     * Return a count of all the entities that have the attribute.
     */
    fun getAttributeCount(attribute: String): Int {
        // Counts matching entity paths, so two objects holding Name give 2 for "Name"; edits made
        // after construction are not seen.
        return readAsPaths("$..[?(@.$attribute)]").size()
    }


    /**
     * returns a Map of all properties and values in the current context.
     */
    fun asMap(): Map<String, JsonNode> {
        // Copies top-level fields only; nested values are the same node objects.
        val map = HashMap<String, JsonNode>()
        keys().forEach {
            map[it.key] = it.value
        }
        return map
    }

    companion object {
        /**
         * Each pair becomes its own single-field object, so ("A","1") gives {"A":"1"}.
         */
        fun toJsonVariableNodes(variablesList: List<Pair<String, String>>): List<JsonNode> {
            return variablesList.map { varPair ->
                ObjectMapper().createObjectNode().put(varPair.first, varPair.second)
            }
        }


        private val asPathConfiguration: Configuration
        protected val defaultConfiguration: Configuration.Defaults

        init {

            val builder = Configuration.builder().jsonProvider(JacksonJsonNodeJsonProvider())
                    .mappingProvider(JacksonMappingProvider())
            // Used only by asPathContext; with SUPPRESS_EXCEPTIONS, a bad or missing path does not
            // throw.
            asPathConfiguration = builder.options(Option.AS_PATH_LIST, Option.SUPPRESS_EXCEPTIONS).build()

            // Returns the same provider instances on every call, with only SUPPRESS_EXCEPTIONS as
            // the option.
            defaultConfiguration = object : Configuration.Defaults {

                private val jsonProvider = JacksonJsonNodeJsonProvider()
                private val mappingProvider = JacksonMappingProvider()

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
            // Global: affects every JsonPath parse in the process that relies on defaults.
            Configuration.setDefaults(defaultConfiguration)
        }
    }
}
