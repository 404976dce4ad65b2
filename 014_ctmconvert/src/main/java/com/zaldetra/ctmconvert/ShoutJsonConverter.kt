/*
 * Reads SaasCustomDestinations.json from the given directory and copies it into a
 * ShoutDestinationsListResponse. It takes the top-level activeListName, then each list's name,
 * then the name, address, destination and value of every destination in that list, all in file
 * order. A key that is absent leaves the matching field unset.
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
    fun extractShoutDest(outputDir: Path): ShoutDestinationsListResponse {
        val file = outputDir.resolve("SaasCustomDestinations.json")
        val shoutDestinationsListResponse = ShoutDestinationsListResponse()
        // Throws if the file is missing or is not valid JSON, and jsonObject throws if the root is
        // not an object.
        val shoutFile = Json.parseToJsonElement(file.readText())
        // A JSON null gives the text "null", because content returns that for JsonNull, while a
        // missing key leaves the field null.
        shoutDestinationsListResponse.activeListName = shoutFile.jsonObject["activeListName"]?.jsonPrimitive?.content
        shoutFile.jsonObject["shoutDestinationLists"]?.jsonArray?.let { lists ->
            lists.forEach { shoutDestListJson ->
                val shoutDestinationList = ShoutDestinationList()
                shoutDestinationList.name = shoutDestListJson.jsonObject["name"]?.jsonPrimitive?.content
                shoutDestListJson.jsonObject["shoutDestinations"]?.jsonArray?.let { shoutDestinations ->
                    shoutDestinations.forEach { shoutDest ->
                        val shoutDestination = ShoutDestination()
                        // Each destination entry must be a JSON object and each field that is
                        // present must be a primitive, or these accessors throw.
                        shoutDestination.name = shoutDest.jsonObject["name"]?.jsonPrimitive?.content
                        shoutDestination.address = shoutDest.jsonObject["address"]?.jsonPrimitive?.content
                        shoutDestination.destination = shoutDest.jsonObject["destination"]?.jsonPrimitive?.content
                        shoutDestination.value = shoutDest.jsonObject["value"]?.jsonPrimitive?.content
                        shoutDestinationList.addShoutDestinationsItem(shoutDestination)
                    }
                }

                shoutDestinationsListResponse.addShoutDestinationListsItem(shoutDestinationList)
            }

        }
        return  shoutDestinationsListResponse
    }
}
