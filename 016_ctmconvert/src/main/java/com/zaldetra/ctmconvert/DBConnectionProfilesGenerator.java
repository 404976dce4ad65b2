/*
 * Turns each entry of a database map into a database connection profile JSON object and passes
 * them to the inherited file writer, whose returned paths become the result. Each map value is
 * first turned into an attribute holder by an inherited helper. Entries with a missing or empty
 * DBCPTYPE are skipped, and so are entries whose build throws a reflection exception. Profiles are
 * keyed by the database map's key.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.AttrHolder;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DBConnectionProfilesGenerator extends ConnectionProfileGenerator {

    /**
     * This function is responsible for writing DB Connection Profiles to JSON files.
     *
     * @return List of the exported file paths.
     */
    public List<String> writeDBConnectionProfilesJSON(Path dirPath, Map<String, String> databaseMap, Map<String, Set<String>> nodeGroupMap) {
        Map<String, JSONObject> dbCpObjects = new HashMap<>();

        databaseMap.forEach((key, value) -> {
            AttrHolder atrrHolder = getAsAttrHolder(value);
            // A null DBCPTYPE is treated as empty, so such entries never reach createJson.
            String cpType = atrrHolder.getAttr("DBCPTYPE") == null ? "" : atrrHolder.getAttr("DBCPTYPE");
            if (!cpType.isEmpty()) {
                try {
                    // A NoSuchFieldException or IllegalAccessException drops only this entry; the
                    // loop goes on and nothing is logged.
                    dbCpObjects.put(key, createJson(atrrHolder, cpType));

                } catch (NoSuchFieldException | IllegalAccessException ignored) {
                }
            }
        });

        // Only the profiles that were built are passed on, together with the node group map; an
        // empty map is passed as is.
        return createJsonFiles(dirPath, dbCpObjects, nodeGroupMap);
    }


    /**
     * Builds the database connection profile JSON object for the given type.
     */
    private JSONObject createJson(AttrHolder attribs, String cpType) throws NoSuchFieldException, IllegalAccessException {
        JSONObject objCP = getJsonObject_PreserveOrder();
        String password = attribs.getAttr("DBCPPWD");

        objCP.put("Type", "ConnectionProfile:Database:" + cpType);
        objCP.put("TargetAgent", attribs.getAttr("DBCPTARGETAGENT"));
        objCP.put("Host", attribs.getAttr("DBCPHOST"));
        objCP.put("User", attribs.getAttr("DBCPUSER"));
        objCP.put("Port", attribs.getAttr("DBCPPORT"));
        // A null or empty DBCPPWD falls back to the literal "password", so this field is never
        // empty.
        objCP.put("Password", password != null && !password.isEmpty() ? password : "password");
        objCP.put("DatabaseName", attribs.getAttr("DBCPDATABASENAME"));
        // Only the MSSQL type gets version 2016; any other cpType gets "Any".
        objCP.put("DatabaseVersion", "MSSQL".equals(cpType) ? "2016" : "Any");
        objCP.put("MaxConcurrentConnections", "9");
        // The other attributes are copied as read; with org.json, putting a null value leaves that
        // key out.
        objCP.put("ConnectionRetryTimeOut", attribs.getAttr("DBCPCONNECTIONRETYTIMEOUT"));
        objCP.put("ConnectionIdleTime", "45");
        objCP.put("TargetCTM", attribs.getAttr("SERVER"));
        return objCP;
    }
}
