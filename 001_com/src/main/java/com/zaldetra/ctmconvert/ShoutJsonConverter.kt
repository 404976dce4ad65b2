/*
 * Turns a SaaS custom destinations JSON file into the generated ShoutDestinationsListResponse
 * model. extractShoutDest reads the file and walks its lists and each list's destinations, copying
 * string fields onto new model objects nested in the response. Nothing is cached, so each call
 * rereads the file.
 */
package com.zaldetra.ctmconvert

import io.swagger.client.model.ShoutDestination
import io.swagger.client.model.ShoutDestinationList
import io.swagger.client.model.ShoutDestinationsListResponse
import java.nio.file.Path
import kotlin.io.path.readText
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ShoutJsonConverter {
    /**
     * The file must exist under outputDir, because readText throws otherwise, and
     * parseToJsonElement throws on malformed JSON.
     */
    fun extractShoutDest(outputDir: Path): ShoutDestinationsListResponse {
        val shoutFileName = "SaasCustomDestinations.json"
        val shoutFile = outputDir.resolve(shoutFileName)
        val shoutDestinationsListResponse = ShoutDestinationsListResponse()
        val jsonParser = Json.parseToJsonElement(shoutFile.readText())
        //Setting active list name
        shoutDestinationsListResponse.setActiveListName(jsonParser.jsonObject["activeListName"]?.jsonPrimitive?.content)
        //Setting the shout destination lists
        jsonParser.jsonObject["shoutDestinationLists"]?.jsonArray?.forEach { shoutDestListJson ->
            val shoutDestinationList = ShoutDestinationList()
            //Setting the name of the shout destination list
            shoutDestinationList.setName(shoutDestListJson.jsonObject["name"]?.jsonPrimitive?.content)
            //Shout destination objects added to the shout destination list
            shoutDestListJson.jsonObject["shoutDestinations"]?.jsonArray?.forEach { shoutDest ->
                val shoutDestination = ShoutDestination()
                // A missing key passes null to the setter, while a value that is an object or
                // array makes jsonPrimitive throw.
                shoutDestination.setName(shoutDest.jsonObject["name"]?.jsonPrimitive?.content)
                shoutDestination.setAddress(shoutDest.jsonObject["address"]?.jsonPrimitive?.content)
                shoutDestination.setDestination(shoutDest.jsonObject["destination"]?.jsonPrimitive?.content)
                shoutDestination.setValue(shoutDest.jsonObject["value"]?.jsonPrimitive?.content)
                shoutDestinationList.addShoutDestinationsItem(shoutDestination)
            }
            // Lists and destinations keep their order from the file, and an absent array adds no
            // items.
            shoutDestinationsListResponse.addShoutDestinationListsItem(shoutDestinationList)
        }
        // The response is returned even when neither top-level key is present.
        return shoutDestinationsListResponse
    }
}
