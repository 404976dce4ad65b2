/*
 * Derives a connection profile name from a job's app:dburl text. The host after :// and a database
 * name found by a per-driver pattern are joined with an underscore, leaving out whichever one is
 * blank. If both are blank, a fixed default name is used; otherwise the name goes through
 * CONNECTION_PROFILE validation. When the app:dburl lookup returns null, the Optional is empty and
 * callers leave the profile unset.
 */
package com.zaldetra.ctmconvert.dSeries.database;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Handle common data base tasks that involve reading data from dseries xml format
 * For example
 * - get the connection profile
 */
public class DSeriesCommonDataBaseHandler {
    private final XmlElement jobData;

    public DSeriesCommonDataBaseHandler(XmlElement jobData) {
        this.jobData = jobData;
    }

    public Optional<String> convertConnectionProfile() {
        return Optional.ofNullable(jobData.getFirstChildElementByName("app:dburl"))
                .map(XmlElement::getText)
                .map(this::parseConnectionProfile);
    }

    private String parseConnectionProfile(String connectionString) {
        String host = getHostFromConnectionString(connectionString);
        String databaseName = getDatabaseNameFromConnectionString(connectionString);
        String connectionProfile = List.of(host, databaseName)
                .stream().filter(s -> !s.isBlank())
                .collect(Collectors.joining("_"));
        return validateConnectionProfile(connectionProfile);
    }

    private String validateConnectionProfile(String connectionProfile) {
        if (connectionProfile.isBlank()) {
            return "DB_DEFAULT_CONNECTION";
        }
        return FieldValidation.instance()
                .validateAndReturnFixedValue("CONNECTION_PROFILE", connectionProfile);
    }

    private String getDatabaseNameFromConnectionString(String connectionString) {
        String dbRegex = getDataBaseNameRegexByType(connectionString);
        Matcher databaseMatcher = Pattern.compile(dbRegex).matcher(connectionString);
        return databaseMatcher.matches() ? databaseMatcher.group("db") : "";
    }

    /**
     * SQL Server and Teradata strings name the database in a DatabaseName= or DATABASE= key. Any
     * other string must end in /name, with the name made only of word characters or $, because
     * matches() needs the whole string; a trailing ?option therefore leaves the name empty.
     */
    private String getDataBaseNameRegexByType(String input) {
        String dbNameGroup = "(?<db>[\\w$]+)";
        if (input.contains(":sqlserver:")) {
            return ".*?DatabaseName=" + dbNameGroup + ".*";
        } else if (input.contains(":teradata:")) {
            return ".*?DATABASE=" + dbNameGroup + ".*";
        }

        return ".*/" + dbNameGroup;
    }


    private String getHostFromConnectionString(String input) {
        Matcher hostNameMatcher = Pattern.compile(".*?://(?<host>[\\w.]+).*").matcher(input);
        return hostNameMatcher.matches() ? hostNameMatcher.group("host") : "";
    }
}
