/*
 * Builds the action record for an MSSQL database connection profile: fixed type and status fields,
 * the job and account names, and one ACTPARAMETERS string of eight KEY=VALUE pairs joined by ";".
 * Host and port come from the login's SERVER value split on commas.
 */
package com.zaldetra.ctmconvert.zena.handlers;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.zena.run_as.LoginData;

import java.util.HashMap;
import java.util.Optional;

public class MSSQL_ConnectionProfileActionHandler {

    private static String getPort(LoginData loginData) {
        // "db01,1433" gives port 1433, while "db01" or an absent SERVER gives an empty port.
        Optional<String[]> portResult = loginData.SERVER.map(s -> s.split(","));
        return portResult
                .filter(s -> s.length > 1)
                .map(s -> s[1]).orElse("");
    }

    private static String getHost(LoginData loginData) {
        // The host is the text before the first comma, or the whole value when there is none; an
        // absent SERVER gives an empty host.
        Optional<String[]> portResult = loginData.SERVER.map(s -> s.split(","));
        return portResult
                .filter(s -> s.length >= 1)
                .map(s -> s[0]).orElse("");
    }

    public static HashMap<String, String> getMSSQL_ConncetionProfileAction(LoginData loginData, String jobName, String DBAccountName, String nodeID, String databbaseName, String ctmServer) {
        HashMap<String, String> action = new HashMap<>();
        action.put("ACTENTTYPE", "DATABASEACC");
        action.put("JOBID", jobName);
        action.put("ACTENTNAME", DBAccountName);
        action.put("ACTSTATUS", "0");

        // A null or empty database name is written as "defaultDB", and an absent LOGIN or
        // CONN_TIMEOUT becomes an empty value.
        String params = String.format("%s=%s;%s=%s;%s=%s;%s=%s;%s=%s;%s=%s;%s=%s;%s=%s",
                "DBCPTYPE", Globs.DATABASE_CP_TYPES.MSSQL.name(),
                "DBCPTARGETAGENT", nodeID,
                "DBCPHOST", getHost(loginData),
                "DBCPUSER", loginData.LOGIN.orElse(""),
                "DBCPPORT", getPort(loginData),
                "DBCPDATABASENAME", (databbaseName == null || databbaseName.isEmpty()) ? "defaultDB" : databbaseName,
                "DBCPCONNECTIONRETYTIMEOUT", loginData.CONN_TIMEOUT.orElse(""),
                "SERVER", ctmServer);

        action.put("ACTPARAMETERS", params);

        return action;
    }

}
