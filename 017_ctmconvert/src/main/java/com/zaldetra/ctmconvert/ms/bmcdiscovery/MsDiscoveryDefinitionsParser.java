/*
 * Turns a JSON query result into a map from host name to the definition text found for that host.
 * getParsedDefinitions then returns a copy of that map, or fails if nothing was collected.
 */
package com.zaldetra.ctmconvert.ms.bmcdiscovery;

import com.zaldetra.ctmconvert.bmcdiscovery.DiscoveryIntegrationException;
import com.zaldetra.ctmconvert.bmcdiscovery.OSDiscoveryDefinitionsParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsDiscoveryDefinitionsParser implements OSDiscoveryDefinitionsParser {

    // Host.name matched to the MS Task Scheduler definition content found for that host
    private Map<String, String> msDefinitionsMap = new LinkedHashMap<>();

    @Override
    public void parse(JSONArray resultsArray) {
        // Only the first container element is read, so any further elements are ignored; an empty
        // array makes getJSONObject throw.
        JSONObject resultsContainerJson = resultsArray.getJSONObject(0);
        JSONArray results = resultsContainerJson.getJSONArray("results");
        results.forEach(result -> {
            JSONObject resultJson = (JSONObject) result;
            String hostName = resultJson.getString("#DiscoveryResult:DiscoveryAccessResult:DiscoveryAccess:DiscoveryAccess.#Associate:Inference:InferredElement:Host.name");
            String resultContent = resultJson.getString("result");
            // If a host appears twice, only its last result is kept, because put replaces the
            // earlier value.
            msDefinitionsMap.put(hostName, resultContent);
        });
    }

    @Override
    public Map getParsedDefinitions() throws DiscoveryIntegrationException {
        if (msDefinitionsMap.size() == 0) {
            throw new DiscoveryIntegrationException("No MS Task Scheduler job definitions were found by BMC Discovery.");
        }
        // Changes to the returned HashMap do not reach this parser's map, but the insertion order
        // kept above is lost.
        return new HashMap<>(msDefinitionsMap);
    }
}
