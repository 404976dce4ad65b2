/*
 * Turns converted connection definitions into pretty-printed JSON connection profiles and writes
 * them, along with Unix and Windows import scripts, under a post-conversion scripts folder.
 * Callers either pass an attribute list, which is read by component_xmlName and dispatched on the
 * connection type, or pass explicit values for database and FTP accounts. Every profile is wrapped
 * in a one-key object keyed by the connection name after FieldValidation fixes, built with
 * insertion-ordered JSONObjects and re-serialized through Gson for indentation. saveConnection
 * writes the JSON file first and only then appends a deploy line to both scripts, while
 * saveConnJson only writes the file and returns its relative name, which is the form saveScripts
 * expects.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommonConnectionsHelper {

  /**
   * Root for all profile files and scripts; it ends with a separator so relative names can be
   * appended or resolved against it.
   */
  private final static String SCRIPTS_DIR =
    Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "POST_CONVERSION_SCRIPTS" + Globs.DIRSEP;
  /**
   * Relative to SCRIPTS_DIR, with a trailing separator so a file name can be concatenated
   * directly.
   */
  private final static String CONNECTION_PROFILES_DIR =
    "CONNECTION_PROFILES" + Globs.DIRSEP;

  /**
   * Creates scripts for importing connection profiles created during conversion
   */
  public static void saveScripts(
    List<String> jsonFileNames,
    String scriptUnix,
    String scriptWin
  ) {
    // Unix rows echo the file before deploying it; for ["A.json"] the row is an echo line
    // "Importing: A.json" followed by the line ctm deploy "A.json".
    saveScriptFiles(
      jsonFileNames,
      scriptUnix,
      "#!/bin/sh",
      "echo \"Importing: <FILE_PATH>\""
        + Globs.LINESEP
        + "ctm deploy \"<FILE_PATH>\""
        + Globs.LINESEP
    );

    // Windows rows use start /B, so each deploy is started in the background without a separate
    // console window.
    saveScriptFiles(
      jsonFileNames,
      scriptWin,
      "@echo off",
      "start /B ctm deploy \"<FILE_PATH>\"" + Globs.LINESEP
    );
  }

  /**
   * Appends to an existing script instead of overwriting it, so repeated calls across the
   * conversion accumulate rows in one file.
   */
  private static void saveScriptFiles(
    List<String> jsonFileNames,
    String scriptFileName,
    String header,
    String rowTemplate
  ) {
    File file = Path.of(SCRIPTS_DIR).resolve(scriptFileName).toFile();
    // Existence is checked before the writer is opened, because opening it creates the file and
    // would hide whether the header is still needed.
    boolean existed = file.exists();
    // An empty list creates no file at all, so a script never holds only a header.
    if (!jsonFileNames.isEmpty()) {
      try (BufferedWriter script = new BufferedWriter(new FileWriter(file, existed))) {
        if (!existed) {
          script.write(header + Globs.LINESEP + Globs.LINESEP);
        }

        for (String jsonFileName : jsonFileNames) {
          // Every occurrence of the placeholder is replaced, which is why the Unix template can
          // use it twice.
          script.write(rowTemplate.replace("<FILE_PATH>", jsonFileName));
        }
      } catch (IOException e) {
        ExceptionHandler.writeToExceptionFile(e);
      }
    }
  }

  /**
   * Writes the profile under CONNECTION_PROFILES_DIR and returns that relative name, or null when
   * no JSON was produced or the write failed.
   */
  public static String saveConnJson(
    String connName,
    String description,
    String type,
    AttrHolderList attribs
  ) {
    String json = createConnJson(connName, description, type, attribs);
    if (json != null) {
      try {
        // All occurrences of "CONN." are removed, so "CONN.SALES" becomes CONNECTION_PROFILES plus
        // separator plus "SALES.json".
        String fileName = CONNECTION_PROFILES_DIR + connName.replace("CONN.", "") + ".json";
        // Files.write does not create parent folders, so createConnectionProfilesDir has to run
        // first or the write fails and null is returned.
        Files.write(Path.of(SCRIPTS_DIR).resolve(fileName), json.getBytes());
        return fileName;
      } catch (IOException e) {
        ExceptionHandler.writeToExceptionFile(e);
      }
    }

    return null;
  }

  /**
   * Dispatches on the exact type string; WEBSERVICE and WEBSERVICESOAP both produce a SOAP
   * profile, and a null or empty attribute list yields null.
   */
  public static String createConnJson(
    String connName,
    String description,
    String type,
    AttrHolderList attribs
  ) {
    String json = "";
    if (attribs == null || attribs.isEmpty()) {
      return null;
    } else {
      boolean isRest = "WEBSERVICEREST".equals(type);
      if (
        isRest ||
        "WEBSERVICE".equals(type) ||
        "WEBSERVICESOAP".equals(type)
      ) {
        json = convertWebServicesProfile(connName, description, attribs, isRest);
      } else if ("FTPAGENT".equals(type)) {
        return convertFtpConnection(connName, description, attribs);
      } else if ("DATABASE".equals(type)) {
        return convertDatabaseProfile(connName, description, attribs);
      }
    }
    return json;
  }

  public static void saveSqlConnection(
    String connectionName,
    String description,
    String dbType,
    String dbName,
    String host,
    String port,
    String user,
    String pwd,
    boolean isService
  ) {
    // The prefix test ignores case, so "ORACLE12" matches, and dbType is replaced by the form
    // convertDatabaseProfile checks for.
    if (dbType.toLowerCase().startsWith("oracle")) {
      if (isService) {
        dbType = "Oracle:ServiceName";
      } else {
        dbType = "Oracle:SID";
      }
    }

    String json = convertDatabaseProfile(
      connectionName,
      description,
      dbType,
      user,
      dbName,
      host,
      port,
      pwd
    );
    saveConnection(
      Globs.POST_CONVERSION_DATABASE_DIR_NAME,
      connectionName,
      json,
      "DATABASE_CONNECTION_PROFILE_Script_Unix.sh",
      "DATABASE_CONNECTION_PROFILE_Script_Windows.bat"
    );
  }

  /**
   * An existing JSON file makes the method return before the scripts are touched, so a profile
   * saved twice gets only one deploy row.
   */
  public static void saveConnection(
    String dir,
    String connectionName,
    String json,
    String scriptUnix,
    String scriptWin
  ) {
    createDirectory(dir);
    String fileName = dir + connectionName + ".json";
    Path jsonFilePath = Path.of(SCRIPTS_DIR).resolve(fileName);
    if (Files.exists(jsonFilePath)) {
      return; // file already exists
    }

    try {
      Files.write(jsonFilePath, json.getBytes());
    } catch (IOException e) {
      ExceptionHandler.writeToExceptionFile(e);
      // Returning here keeps the scripts from deploying a file that was never written.
      return;
    }

    saveScripts(List.of(fileName), scriptUnix, scriptWin);
  }

  public static void createConnectionProfilesDir() {
    createDirectory(CONNECTION_PROFILES_DIR);
  }

  /**
   * dir is appended to SCRIPTS_DIR without a separator, so it must end with one, as the directory
   * constants do.
   */
  public static void createDirectory(String dir) {
    try {
      Path path = Path.of(SCRIPTS_DIR + dir);
      if (!path.toFile().exists()) {
        Files.createDirectories(path);
      }
    } catch (IOException e) {
      ExceptionHandler.writeToExceptionFile(e);
    }
  }

  // Oracle
  // {
  //     "ConnectionProfile -DbType- -ConnectionName-": {
  //
  //         "Type": "ConnectionProfile:Database:Oracle:ServiceName",
  //         "User": "-UserName-",
  //         "SID": "-SID name-",
  //         "Host": "-HostNameOrIP-",
  //         "Password": "-UserPassword-",
  //         "Description": "-SomeDescription-",
  //         "Centralized": true
  //     }
  // }
  //
  //
  // Database (other)
  // {
  //     "ConnectionProfile -DbType- -ConnectionName-": {
  //         "Type": "ConnectionProfile:Database:-DbType-",
  //         "User": "-UserName-",
  //         "Port": "-DbPort-",
  //         "DatabaseName": "-SchemaName-",
  //         "Host": "-HostNameOrIP-",
  //         "Password": "-UserPassword-",
  //         "Description": "-SomeDescription-",
  //         "Centralized": true
  //     }
  // }
  public static String convertDatabaseProfile(
    String connName,
    String description,
    String dbType,
    String user,
    String dbName,
    String host,
    String port,
    String password
  ) {
    JSONObject databaseAttributes;
    // The test is case-sensitive and matches the "Oracle:SID" and "Oracle:ServiceName" values from
    // saveSqlConnection and getOracleDbType.
    if (dbType.contains("Oracle")) {
      // Example: "Oracle:SID" stores dbName under "SID", while "Oracle:ServiceName" stores it
      // under "ServiceName".
      boolean isSID = dbType.contains("SID");
      String attrName = isSID ? "SID" : "ServiceName";
      databaseAttributes =
        JSONObjectWithOrderedKeys()
          .put("Type", "ConnectionProfile:Database:" + dbType)
          .put("User", user)
          .put(attrName, dbName)
          .put("Host", stringOrElse(host, "DUMMY_HOST"))
          .put("Password", stringOrElse(password, "password"))
          .put("Description", description)
          .put("Centralized", true);
      // Port is added last and only when getNumberFrom yields a value, so for Oracle it follows
      // Centralized in the output.
      GlobalFunctions.getNumberFrom(port).ifPresent(p -> databaseAttributes.put("Port", p.toString()));
    } else {
      databaseAttributes =
        JSONObjectWithOrderedKeys()
          .put("Type", "ConnectionProfile:Database:" + dbType)
          .put("User", user)
          .put("Port", port)
          .put("DatabaseName", dbName)
          .put("Host", host)
          .put("Password", password)
          .put("Description", description)
          .put("Centralized", true);
    }
    // The name passes the DATABASE_CONNECTION_PROFILE fixes here and then the CONNECTION_PROFILE
    // fixes inside createJSONStringFor, so database names are validated twice.
    return createJSONStringFor(
      getValidatedDatabaseConnectionProfileName(connName),
      databaseAttributes
    );
  }

  /**
   * Null, empty and whitespace-only values all fall back to elseValue.
   */
  private static String stringOrElse(String value, String elseValue) {
    return Optional
      .ofNullable(value)
      .filter(s -> !s.isBlank())
      .orElse(elseValue);
  }

  /**
   * Reads the database fields from the attribute list by their component names, and a missing
   * attribute arrives as an empty string.
   */
  private static String convertDatabaseProfile(
    final String connName,
    final String description,
    final AttrHolderList attribs
  ) {
    String dbType = getDbType(attribs);
    return convertDatabaseProfile(
      connName,
      description,
      dbType,
      getAttr("DbUserid", attribs),
      getAttr("db.name", attribs),
      getAttr("db.server", attribs),
      getAttr("db.port", attribs),
      getAttr("DbPassword", attribs)
    );
  }

  //  Sample FTP Action connection profile:
  //  {
  //    "ConnectionProfile-FileTransfer-MyConnProfile": {
  //        "Type": "ConnectionProfile:FileTransfer:FTP",
  //        "User": "myUser",
  //        "Passphrase": "myPassPhrase",
  //        "PrivateKeyName": "myKeyFile",
  //        "Port": "myPort",
  //        "HostName": "myHostName",
  //        "Password": "myPassword",
  //        "Description": "myDescription",
  //        "Centralized": true
  //    }
  //  }
  public static void saveAftConnection(
    String connectionName,
    String host,
    String user
  ) {
    // Uses the same write-once path as saveSqlConnection, with AFT-specific folder and script
    // names.
    String json = createAftConnection(connectionName, host, user);
    saveConnection(
      Globs.POST_CONVERSION_AFT_DIR_NAME,
      connectionName,
      json,
      "AFT_ACCOUNTS_Script_Unix.sh",
      "AFT_ACCOUNTS_Script_Windows.bat"
    );
  }

  /**
   * Builds an FTP profile with fixed port 21, the literal password "password" and empty
   * passphrase, key name and description; only the user and host vary.
   */
  public static String createAftConnection(
    String connectionName,
    String host,
    String user
  ) {
    createJSONStringFor(connectionName, JSONObjectWithOrderedKeys());
    return createJSONStringFor(
      connectionName,
      JSONObjectWithOrderedKeys()
        .put("Type", "ConnectionProfile:FileTransfer:FTP")
        .put("User", user)
        .put("Port", "21")
        .put("Passphrase", "")
        .put("PrivateKeyName", "")
        .put("HostName", host)
        .put("Password", "password")
        .put("Description", "")
        .put("Centralized", true)
    );
  }

  /**
   * Every value comes from the attribute list, so absent attributes become empty strings, not
   * omitted keys.
   */
  private static String convertFtpConnection(
    final String connName,
    final String description,
    final AttrHolderList attribs
  ) {
    return createJSONStringFor(
            connName,
            JSONObjectWithOrderedKeys()
                    .put("Type", "ConnectionProfile:FileTransfer:FTP")
                    .put("User", getAttr("userId", attribs))
                    .put("Port", getAttr("port", attribs))
                    .put("Passphrase", getAttr("passPhrase", attribs))
                    .put("PrivateKeyName", getAttr("keyFile", attribs))
                    .put("HostName", getAttr("hostName", attribs))
                    .put("Password", getAttr("password", attribs))
                    .put("Description", description)
                    .put("Centralized", true)
    );
  }

  /*
   * When the authentication method is not "Basic", there is no authentication
   * at all, hence use a connection profile without credentials.
   */
  private static String convertWebServicesProfile(
      final String connName,
      final String description,
      final AttrHolderList attribs,
      final boolean isRest
  ) {
    // The comparison is exact and case-sensitive; any other value, including an absent attribute
    // read as "", selects a profile without credentials.
    if (getAttr("authMethod", attribs).equals("Basic")) {
      if (isRest) {
        return createWebServicesRESTConnectionWithBasicAuth(connName, description, attribs);
      }

      return createWebServicesSOAPConnectionWithBasicAuth(connName, description, attribs);
    }

    if (isRest) {
      return createWebservicesRESTConnectionWithAuthMethodNone(connName, description);
    }

    return createWebservicesSOAPConnectionWithAuthMethodNone(connName, description);
  }


  //  Sample REST connection profile with None as Authentication Method:
  //
  //  {
  //    "ConnectionProfile-WebServices-MyWSConnProfile": {
  //        "Type": "ConnectionProfile:Web Services REST",
  //        "Description": "myDescription",
  //        "Centralized": true
  //    }
  //  }

  private static String createWebservicesSOAPConnectionWithAuthMethodNone(
    String connName,
    String description
  ) {
    // SOAP variant of the credential-free profile; it has the same three keys as the REST sample
    // above.
    return createJSONStringFor(
      connName,
      JSONObjectWithOrderedKeys()
        .put("Type", "ConnectionProfile:Web Services SOAP")
        .put("Description", description)
        .put("Centralized", true)
    );
  }

  /**
   * REST counterpart of the method above; the two differ only in the Type value.
   */
  private static String createWebservicesRESTConnectionWithAuthMethodNone(
    String connName,
    String description
  ) {
    return createJSONStringFor(
      connName,
      JSONObjectWithOrderedKeys()
        .put("Type", "ConnectionProfile:Web Services REST")
        .put("Description", description)
        .put("Centralized", true)
    );
  }

  //  Sample SOAP connection profile:
  //
  //  {
  //    "ConnectionProfile-WebServices-MyWSConnProfile": {
  //        "Type": "ConnectionProfile:Web Services SOAP",
  //        "Description": "myDescription",
  //        "Centralized": true,
  //        "WebServiceAuthenticationBasic": {
  //            "UsePreemptiveAuth": true,
  //            "User": "myUser",
  //            "Password": "myPassword"
  //        }
  //    }
  //  }
  //
  private static String createWebServicesSOAPConnectionWithBasicAuth(
    String connName,
    String description,
    AttrHolderList attribs
  ) {
    // Credentials are nested under WebServiceAuthenticationBasic with preemptive authentication
    // always on.
    return createJSONStringFor(
      connName,
      JSONObjectWithOrderedKeys()
        .put("Type", "ConnectionProfile:Web Services SOAP")
        .put("Description", description)
        .put("Centralized", true)
        .put(
          "WebServiceAuthenticationBasic",
          JSONObjectWithOrderedKeys()
            .put("UsePreemptiveAuth", true)
            .put("User", getAttr("user", attribs))
            .put("Password", getAttr("password", attribs))
        )
    );
  }

  //
  //  Sample REST connection profile:
  //
  //  {
  //    "ConnectionProfile-WebServices-MyWSConnProfile": {
  //        "Type": "ConnectionProfile:Web Services REST",
  //        "Description": "myDescription",
  //        "Centralized": true,
  //        "WebServiceAuthenticationBasic": {
  //            "UsePreemptiveAuth": true,
  //            "User": "myUser",
  //            "Password": "myPassword"
  //        }
  //    }
  //  }
  private static String createWebServicesRESTConnectionWithBasicAuth(
    String connName,
    String description,
    AttrHolderList attribs
  ) {
    // Same structure as the SOAP method, differing only in the Type value.
    return createJSONStringFor(
      connName,
      JSONObjectWithOrderedKeys()
        .put("Type", "ConnectionProfile:Web Services REST")
        .put("Description", description)
        .put("Centralized", true)
        .put(
          "WebServiceAuthenticationBasic",
          JSONObjectWithOrderedKeys()
            .put("UsePreemptiveAuth", true)
            .put("User", getAttr("user", attribs))
            .put("Password", getAttr("password", attribs))
        )
    );
  }

  //  Code base to access the attributes
  private static String getAttr(String name, final AttrHolderList attribs) {
    // The first entry whose component_xmlName equals name wins; later duplicates are ignored.
    if (attribs != null) {
      for (IAttrHolder attr : attribs) {
        if (name.equals(attr.getAttr("component_xmlName"))) {
          return attr.getAttr("component_value");
        }
      }
    }

    return "";
  }

  private static String getDbType(final AttrHolderList attribs) {
    // Upper-casing makes the substring checks case-insensitive; the checks run in order, so a
    // value containing both POSTGR and ORA maps to PostgreSQL.
    String dbType = getAttr("db.type", attribs).toUpperCase();
    if (dbType.contains("POSTGR")) {
      return "PostgreSQL";
    }
    if (dbType.contains("ORA")) {
      return getOracleDbType(attribs);
    }
    if (dbType.contains("MSS")) {
      return "MSSQL";
    }
    // Unmatched types pass through upper-cased, e.g. "db2" becomes "DB2", and an absent type
    // becomes "".
    return dbType;
  }

  private static String getOracleDbType(final AttrHolderList attribs) {
    // Only "true" in any letter case selects a service name; an empty, absent or other value falls
    // back to SID.
    boolean isService =
      Optional
        .ofNullable(getAttr("db.oracle.service", attribs))
        .filter(s -> !s.isEmpty())
        .map(String::toLowerCase)
        .orElse("")
        .equals("true");

    return "Oracle:" + (isService ? "ServiceName" : "SID");
  }

  // Helper methods to create JSON string representations
  private static String prettyPrint(JSONObject json) {
    // The org.json output is reparsed into a Gson tree only for indentation, and that tree keeps
    // member order.
    Gson builder = new GsonBuilder().setPrettyPrinting().create();
    return builder.toJson(JsonParser.parseString(json.toString()));
  }

  private static String createJSONStringFor(
    String connectionName,
    JSONObject value
  ) {
    // The outer key is always the name after the CONNECTION_PROFILE fixes, so every profile file
    // holds a single top-level entry.
    return prettyPrint(
      JSONObjectWithOrderedKeys()
        .put(getValidatedConnectionProfileName(connectionName), value)
    );
  }

  /**
   * Every profile object comes from here, so the JSON fields appear in the order they are put,
   * matching the sample layouts in this file.
   */
  public static JSONObject JSONObjectWithOrderedKeys() {
    return new JSONObject() {
      @Override
      public JSONObject put(String key, Object value) throws JSONException {
        // make sure the backing field 'map' is a LinkedHashMap so keys keep their insertion order
        try {
          final var map = JSONObject.class.getDeclaredField("map");
          map.setAccessible(true);
          final var mapValue = map.get(this);
          // Replacing the map only when it is not already a LinkedHashMap means it is swapped on
          // the first put while still empty, so no entries are lost.
          if (!(mapValue instanceof LinkedHashMap)) {
            map.set(this, new LinkedHashMap<>());
          }
          return super.put(key, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
          // Reflection failures become unchecked, so they propagate out of the fluent put chains.
          throw new RuntimeException(e);
        }
      }
    };
  }

  /**
   * Fixes invalid characters.
   */
  public static String getValidatedConnectionProfileName(String connName) {
    return getValidatedConnectionProfileName("CONNECTION_PROFILE", connName);
  }

  /**
   * Fixes invalid characters.
   *
   * @param validationConnectionProfile validation field name, e.g. 'CONNECTION_PROFILE' or 'DATABASE_CONNECTION_PROFILE'
   */
  @NotNull
  private static String getValidatedConnectionProfileName(String validationConnectionProfile, String connName) {
    // the name is validated reversed, then reversed back, so the fixes are applied from the end of the name
    UnaryOperator<String> reverse = name -> new StringBuilder(name).reverse().toString();
    // The two public wrappers differ only in the field name passed here.
    UnaryOperator<String> validateConnectionProfile = name ->
      FieldValidation.instance().validateAndReturnFixedValue(validationConnectionProfile, name);
    UnaryOperator<String> validateFromEnd = name -> reverse.andThen(validateConnectionProfile).andThen(reverse)
      .apply(name);
    return validateFromEnd.apply(connName);
  }

  public static String getValidatedDatabaseConnectionProfileName(String connName) {
    return getValidatedConnectionProfileName("DATABASE_CONNECTION_PROFILE", connName);
  }
}
