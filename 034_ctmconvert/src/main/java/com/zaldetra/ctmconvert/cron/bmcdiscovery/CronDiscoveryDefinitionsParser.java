/*
 * Converts discovery query results into a map from host name to an ordered map of user name to
 * that user's crontab text. parse buffers each result's lines until a "User:<name> SEPARATOR" line
 * claims them. getParsedDefinitions, called afterwards, rejects an empty map or a run with no
 * crontab line. The map and flag persist across parse calls.
 */
package com.zaldetra.ctmconvert.cron.bmcdiscovery;

import com.zaldetra.ctmconvert.bmcdiscovery.DiscoveryIntegrationException;
import com.zaldetra.ctmconvert.bmcdiscovery.OSDiscoveryDefinitionsParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class CronDiscoveryDefinitionsParser implements OSDiscoveryDefinitionsParser {

    /**
     * Set by any line without "SEPARATOR", even a blank one.
     */
    private boolean atLeastOneCronTabFound=false;
    /**
     * The greedy group 2 takes everything after "User:" up to the last " SEPARATOR", e.g. "User:
     * root SEPARATOR" yields " root", trimmed to "root".
     */
    private Pattern userPattern = Pattern.compile("(User):(.*) SEPARATOR");
    private Map<String,Map<String,String>> cronDefinitionsMap = new HashMap<String,Map<String,String>>();

    @Override
    public void parse(JSONArray resultsArray) {
        // Only the first array element is read.
        JSONObject resultsContainerJson = resultsArray.getJSONObject(0);
        JSONArray results = resultsContainerJson.getJSONArray("results");
        results.forEach(result -> {
        JSONObject resultJson = (JSONObject)result;
            String hostName = resultJson.getString("#DiscoveryResult:DiscoveryAccessResult:DiscoveryAccess:DiscoveryAccess.#Associate:Inference:InferredElement:Host.name");
            Map <String, String> user2cronDef = new LinkedHashMap<String, String>();
            // A repeated host name replaces the earlier host's map.
            cronDefinitionsMap.put(hostName, user2cronDef);
            String resultContent = resultJson.getString("result");
            String[] resultLines = resultContent.split("\r?\n");
            StringBuilder cronDef = new StringBuilder();
            // Crontab lines are collected until a "User:<name> SEPARATOR" line assigns them to that user
            for (String line : resultLines) {
                // Marker lines that do not match the pattern are dropped and leave the buffer
                // intact.
                if (line.contains("SEPARATOR")) {
                    Matcher matcher = userPattern.matcher(line);
                    if (matcher.find()) {
                        String userName = matcher.group(2).trim();
                        // A user seen twice for one host keeps only the last block, and lines
                        // after a result's final marker are never stored.
                        cronDefinitionsMap.get(hostName).put(userName, cronDef.toString());
                        cronDef.setLength(0);
                    }
                } else {
                    // Lines are rejoined with CRLF whatever the input's line ending.
                    cronDef.append(line+"\r\n");
                    atLeastOneCronTabFound=true;
                }
            }
        });
    }

    @Override
    public Map getParsedDefinitions() throws DiscoveryIntegrationException {
        if (cronDefinitionsMap.size()==0) {
            throw new DiscoveryIntegrationException("No Cron job definitions were found by BMC Discovery.");
        } else if (!atLeastOneCronTabFound) {
            throw new DiscoveryIntegrationException("Failed to parse the Cron data that was retrieved from BMC Discovery Server. Please contact BMC Support for further assistance.");
        }
        // Only the outer map is copied, so the per-user maps are shared with this parser.
        return new HashMap<>(cronDefinitionsMap);
    }
}
