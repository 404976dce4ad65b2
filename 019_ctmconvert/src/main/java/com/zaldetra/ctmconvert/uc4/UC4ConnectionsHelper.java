/*
 * Builds Control-M connection profile JSON files from UC4 connection objects and appends "ctm
 * deploy" lines for them to a Unix and a Windows script, all under SCRIPTS_DIR. Each profile is a
 * template whose angle-bracket placeholders are filled by applyParams, from literal values and
 * from component attributes looked up by getAttr. saveConnections handles all CIT and SQL objects
 * at once into CONNECTION_PROFILES. saveAftConnection and saveSqlConnection each write one profile
 * into their own subdirectory and skip names whose file already exists. Script files are appended
 * to across calls, so they collect rows from every call in a run.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.UnaryOperator;

import org.intellij.lang.annotations.Language;

public class UC4ConnectionsHelper {
	/**
	 * Root of all output; every directory and file name used below is relative to it, and
	 * directory names end in a separator because they are joined by plain concatenation.
	 */
	private final static String SCRIPTS_DIR = Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "POST_CONVERSION_SCRIPTS"
			+ Globs.DIRSEP;
	private final static String CONNECTION_PROFILES_DIR = "CONNECTION_PROFILES" + Globs.DIRSEP;

	/**
	 * Placeholders such as <USER> are replaced textually by applyParams; a placeholder with no
	 * matching key stays in the output as written.
	 */
	@Language("json")
	private final static String CONN_DATABASE_TEMPLATE = """
			{
			    "<NAME>": {
			        "Type": "ConnectionProfile:Database:<TYPE>",
			        "User": "<USER>",
			        "Port": "<PORT>",
			        "DatabaseName": "<DB_NAME>",
			        "Host": "<HOST_NAME>",
			        "Password": "<PASSWORD>",
			        "Description": "<DESCRIPTION>",
			        "Centralized": true
				}
			}
			""";
	@Language("json")
	private final static String CONN_FTP_TEMPLATE = """
			{
			    "<NAME>": {
			        "Type": "ConnectionProfile:FileTransfer:<TYPE>",
			        "User": "<USER>",
			        "Port": "<PORT>",
			        "Passphrase": "<PASS_PHRASE>",
			        "PrivateKeyName": "<KEY_FILE>",
			        "HostName": "<HOST_NAME>",
			        "Password": "<PASSWORD>",
			        "Description": "<DESCRIPTION>",
			        "Centralized": true
			    }
			}
			""";

	@Language("json")
	private final static String CONN_WS_SOAP_BASIC_TEMPLATE = """
			{
			    "<NAME>": {
			        "Type": "ConnectionProfile:Web Services SOAP",
			        "Description": "<DESCRIPTION>",
			        "Centralized": true,
			        "WebServiceAuthenticationBasic": {
			            "UsePreemptiveAuth": true,
			            "User": "<USER>",
			            "Password": "<PASSWORD>"
			        }
			   }
			}
			""";
	@Language("json")
	private final static String CONN_WS_SOAP_OAUTH2_TEMPLATE = """
			{
			    "<NAME>": {
			        "Type": "ConnectionProfile:Web Services SOAP",
			        "Description": "<DESCRIPTION>",
			        "Centralized": true,
			        "WebServiceAuthenticationOauth2": {
			            "ContentType": "<CONTENT_TYPE>",
			            "ClientId": "<CLIENT_ID>",
			            "ClientSecret": "<CLIENT_SECRET>",
			            "ApiUrl": "<API_URL>",
			            "BasicAuthentication": {
			                "User": "<USER>",
			                "Password": "<PASSWORD>"
			            }
			        }
			   }
			}
			""";
	@Language("json")
	private final static String CONN_WS_SOAP_NONE_TEMPLATE = """
			{
			    "<NAME>": {
			        "Type": "ConnectionProfile:Web Services SOAP",
			        "Description": "<DESCRIPTION>",
			        "Centralized": true
			   }
			}
			""";
	@Language("json")
	private final static String CONN_WS_REST_BASIC_TEMPLATE = """
			{
			    "<NAME>": {
			        "Type": "ConnectionProfile:Web Services REST",
			        "Description": "<DESCRIPTION>",
			        "Centralized": true,
			        "WebServiceAuthenticationBasic": {
			            "UsePreemptiveAuth": true,
			            "User": "<USER>",
			            "Password": "<PASSWORD>"
			        }
			    }
			}
			""";
	@Language("json")
	private final static String CONN_WS_REST_NONE_TEMPLATE = """
			{
			    "<NAME>": {
			        "Type": "ConnectionProfile:Web Services REST",
			        "Description": "<DESCRIPTION>",
			        "Centralized": true
			    }
			}
			""";

	/**
	 * The CONNECTION_PROFILES directory is created here first because saveConnJson writes into it
	 * without creating it. File names from both kinds are gathered so that each script is opened
	 * once for the whole batch.
	 */
	public static void saveConnections(UC4ObjectTablesMap uc4Object) {
		createDirectory(CONNECTION_PROFILES_DIR);

		List<String> jsonFileNames = new ArrayList<>();
		jsonFileNames.addAll(saveCitConnections(uc4Object.getObj(UC4Globals.UC4_TYPES.CONN_CIT)));
		jsonFileNames.addAll(saveSqlConnections(uc4Object.getObj(UC4Globals.UC4_TYPES.CONN_SQL)));

		saveScripts(jsonFileNames, "Connection_Profiles_Script_Unix.sh", "Connection_Profiles_Script_Windows.bat");
	}

	/**
	 * A repeated connection name returns early, so the first profile is kept and no second deploy
	 * row is added. A failed write is logged and likewise adds no row.
	 */
	private static void saveConnection(String dir, String connectionName, String json, String scriptUnix,
			String scriptWin) {
		createDirectory(dir);
		String fileName = dir + connectionName + ".json";
		Path jsonFilePath = Path.of(SCRIPTS_DIR).resolve(fileName);
		if (Files.exists(jsonFilePath)) {
			return;
		}

		try {
			Files.write(jsonFilePath, json.getBytes());
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
			return;
		}

		saveScripts(List.of(fileName), scriptUnix, scriptWin);
	}

	/**
	 * The Unix row echoes and deploys each file in turn, while the Windows row uses start /B,
	 * which launches each deploy in the background without waiting.
	 */
	private static void saveScripts(List<String> jsonFileNames, String scriptUnix, String scriptWin) {
		saveScriptFiles(jsonFileNames, scriptUnix, "#!/bin/sh",
				"echo \"Importing: <FILE_PATH>\"" + Globs.LINESEP + "ctm deploy \"<FILE_PATH>\"" + Globs.LINESEP);
		saveScriptFiles(jsonFileNames, scriptWin, "@echo off",
				"start /B ctm deploy \"<FILE_PATH>\"" + Globs.LINESEP);
	}

	/**
	 * Port 21, the literal password "password" and empty key and passphrase are fixed here; the
	 * empty params map and null attributes mean only these values are substituted.
	 */
	public static void saveAftConnection(String connectionName, String host, String user) {
		Map<String, String> jsonValues = new HashMap<>();
		jsonValues.put("NAME", connectionName);
		jsonValues.put("connectionName", host);
		jsonValues.put("USER", user);
		jsonValues.put("HOST_NAME", host);
		jsonValues.put("PORT", "21");
		jsonValues.put("PASSWORD", "password");
		jsonValues.put("KEY_FILE", "");
		jsonValues.put("PASS_PHRASE", "");
		jsonValues.put("DESCRIPTION", "");
		jsonValues.put("TYPE", "FTP");

		String json = applyParams(CONN_FTP_TEMPLATE, Collections.emptyMap(), jsonValues, null);
		saveConnection(Globs.POST_CONVERSION_AFT_DIR_NAME, connectionName, json, "AFT_ACCOUNTS_Script_Unix.sh",
				"AFT_ACCOUNTS_Script_Windows.bat");
	}

	/**
	 * A null password becomes the literal "password"; any other null argument becomes an empty
	 * string inside applyParams.
	 */
	public static void saveSqlConnection(String connectionName, String dbType, String dbName,
										 String host, String port, String user, String pwd) {
		Map<String, String> jsonValues = new HashMap<>();
		jsonValues.put("NAME", connectionName);
		jsonValues.put("DB_NAME", dbName);
		jsonValues.put("USER", user);
		jsonValues.put("HOST_NAME", host);
		jsonValues.put("PORT", port);
		jsonValues.put("PASSWORD", pwd != null ? pwd : "password");
		jsonValues.put("DESCRIPTION", "");
		jsonValues.put("TYPE", dbType);

		String json = applyParams(CONN_DATABASE_TEMPLATE, Collections.emptyMap(), jsonValues, null);
		saveConnection(Globs.POST_CONVERSION_DATABASE_DIR_NAME, connectionName, json,
				"DATABASE_CONNECTION_PROFILE_Script_Unix.sh", "DATABASE_CONNECTION_PROFILE_Script_Windows.bat");
	}

	/**
	 * Falls back to URLendpoint only when webserviceEndpoint is empty or absent; a name with no
	 * CIT connection yields an empty string.
	 */
	public static String getWebServiceEndpoint(UC4ObjectTablesMap uc4Object, String connName) {
		UC4Object conn = uc4Object.getObj(UC4Globals.UC4_TYPES.CONN_CIT).get(connName);
		if (conn != null) {
			AttrHolderList attrib = conn.getMultiAttributes("ConnCit_component");
			String endpoint = getAttr("webserviceEndpoint", attrib);
			return !endpoint.isEmpty() ? endpoint : getAttr("URLendpoint", attrib);
		}

		return "";
	}

	public static String getWebServiceConnectionTimeout(UC4ObjectTablesMap uc4Object, String connName) {
		UC4Object conn = uc4Object.getObj(UC4Globals.UC4_TYPES.CONN_CIT).get(connName);
		if (conn != null) {
			return getAttr("connectTimeout", conn.getMultiAttributes("ConnCit_component"));
		}

		return "";
	}

	/**
	 * Headers are stored as pairs named header_N_0 (name) and header_N_1 (value). For example,
	 * header_0_0="Accept", header_0_1="json" and no header_1_0 give {Accept=json}. The loop stops
	 * at the first missing name and never exceeds the attribute count; a repeated header name
	 * keeps its last value.
	 */
	public static Map<String, String> getWebServiceHeaders(UC4ObjectTablesMap uc4Object, String connName) {
		UC4Object conn = uc4Object.getObj(UC4Globals.UC4_TYPES.CONN_CIT).get(connName);
		Map<String, String> headerMap = new HashMap<>();
		if (conn != null) {
			AttrHolderList attribs = conn.getMultiAttributes("ConnCit_component");
			if (attribs != null) {
				for (int headerIndex = 0; headerIndex < attribs.size(); headerIndex++) {
					String name = getAttr("header_" + headerIndex + "_0", attribs);
					if (name.isEmpty()) {
						break;
					}
					headerMap.put(name, getAttr("header_" + headerIndex + "_1", attribs));
				}
			}
		}

		return headerMap;
	}

	/**
	 * Creates missing parent directories too; a failure is only logged, so later writes into the
	 * directory fail and are logged in turn.
	 */
	private static void createDirectory(String dir) {
		try {
			Path path = Path.of(SCRIPTS_DIR + dir);
			if (!path.toFile().exists()) {
				Files.createDirectories(path);
			}
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	/**
	 * Each key is passed through getValidatedConnectionProfileName before it is used as the
	 * profile name and file name. Entries with no component attributes or an unsupported job type
	 * come back as null and are dropped.
	 */
	private static List<String> saveCitConnections(Map<String, UC4Object> connMap) {
		if (connMap == null || connMap.isEmpty()) {
			return Collections.emptyList();
		}

		return connMap.entrySet()
				.stream()
				.map(e -> Map.entry(getValidatedConnectionProfileName(e.getKey()), e.getValue()))
				.map(e -> saveConnJson(e.getKey(),
						e.getValue().getAttribute("Title"),
						e.getValue().getAttribute("citcont_jobtype"),
						e.getValue().getMultiAttributes("ConnCit_component")))
				.filter(Objects::nonNull)
				.toList();
	}

	/**
	 * Every SQL object takes the DATABASE branch with its ConnSql_component attributes, and its
	 * name is used unvalidated.
	 */
	private static List<String> saveSqlConnections(Map<String, UC4Object> connMap) {
		if (connMap == null || connMap.isEmpty()) {
			return Collections.emptyList();
		}

		return connMap.entrySet()
				.stream()
				.map(e -> saveConnJson(e.getKey(),
						e.getValue().getAttribute("Title"),
						"DATABASE",
						e.getValue().getMultiAttributes("ConnSql_component")))
				.filter(Objects::nonNull)
				.toList();
	}

	/**
	 * The type selects the template and the params map, which links each placeholder to an
	 * attribute xml name. The result is the relative file name, or null for missing attributes, an
	 * unsupported type or a failed write. Unlike saveConnection, an existing file is overwritten.
	 */
	private static String saveConnJson(String connName, String description, String type, AttrHolderList attribs) {
		if (attribs == null || attribs.isEmpty()) {
			return null;
		}

		String json = "";
		boolean isRest = "WEBSERVICEREST".equals(type);
		Map<String, String> jsonParams = new HashMap<>();
		Map<String, String> jsonValues = new HashMap<>();

		jsonValues.put("NAME", connName);
		jsonValues.put("DESCRIPTION", description);

		if (isRest || "WEBSERVICE".equals(type)
				|| "WEBSERVICESOAP".equals(type)) {
			// Any authMethod other than exactly "Basic", including a missing one, gets the
			// template without authentication.
			if (getAttr("authMethod", attribs).equals("Basic")) {
				jsonParams.put("LOGIN_URL", "basicHost");
				jsonParams.put("LOGIN_PORT", "basicPort");
				jsonParams.put("LOGIN_REALM", "basicRealm");
				jsonParams.put("USER", "user");
				jsonParams.put("PASSWORD", "password");

				json = isRest ? CONN_WS_REST_BASIC_TEMPLATE : CONN_WS_SOAP_BASIC_TEMPLATE;
			} else {
				json = isRest ? CONN_WS_REST_NONE_TEMPLATE : CONN_WS_SOAP_NONE_TEMPLATE;
			}
		} else if ("FTPAGENT".equals(type)) {
			jsonParams.put("HOST_NAME", "hostname");
			jsonParams.put("PORT", "port");
			jsonParams.put("USER", "userId");
			jsonParams.put("PASSWORD", "password");
			jsonParams.put("KEY_FILE", "keyFile");
			jsonParams.put("PASS_PHRASE", "passPhrase");
			// Only an operation of exactly "FTP" yields FTP; any other value, or none, yields
			// SFTP.
			jsonValues.put("TYPE", getAttr("operation", attribs).equals("FTP")
					? "FTP" : "SFTP");
			json = CONN_FTP_TEMPLATE;
		} else if ("DATABASE".equals(type)) {
			jsonParams.put("HOST_NAME", "db.server");
			jsonParams.put("PORT", "db.port");
			jsonParams.put("USER", "DbUserid");
			jsonParams.put("PASSWORD", "DbPassword");
			jsonParams.put("DB_NAME", "db.name");
			jsonValues.put("TYPE", getDbType(attribs));
			json = CONN_DATABASE_TEMPLATE;
		} else {
			return null;
		}

		json = applyParams(json, jsonParams, jsonValues, attribs);

		try {
			// Every "CONN." is removed from the file name but not from the profile name. For
			// example, CONN.DB1 is written to CONNECTION_PROFILES/DB1.json and still contains the
			// key "CONN.DB1".
			String fileName = CONNECTION_PROFILES_DIR + connName.replace("CONN.", "") + ".json";
			Files.write(Path.of(SCRIPTS_DIR).resolve(fileName), json.getBytes());
			return fileName;
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}

		return null;
	}

	/**
	 * Existence is checked before the writer opens, because opening creates the file. This lets
	 * the header be written only when the script is new, and later calls append rows under it. An
	 * empty list returns without creating a script.
	 */
	private static void saveScriptFiles(List<String> jsonFileNames, String scriptFileName, String header,
			String rowTemplate) {
		File file = Path.of(SCRIPTS_DIR).resolve(scriptFileName).toFile();
		boolean existed = file.exists();

		if (!jsonFileNames.isEmpty()) {
			try (BufferedWriter script = new BufferedWriter(new FileWriter(file, existed))) {
				if (!existed) {
					script.write(header + Globs.LINESEP + Globs.LINESEP);
				}
				for (String jsonFileName : jsonFileNames) {
					script.write(rowTemplate.replace("<FILE_PATH>", jsonFileName));
				}
			} catch (IOException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
	}

	/**
	 * The first attribute whose component_xmlName matches wins. A null list or no match gives an
	 * empty string, so callers can use equals and isEmpty directly.
	 */
	private static String getAttr(String name, AttrHolderList attribs) {
		if (attribs != null) {
			for (IAttrHolder attr : attribs) {
				if (name.equals(attr.getAttr("component_xmlName"))) {
					return attr.getAttr("component_value");
				}
			}
		}

		return "";
	}

	/**
	 * Values are applied before params, so a key present in both maps takes the value. Param
	 * placeholders are resolved from attribs through getAttr, which gives an empty string when
	 * attribs is null.
	 */
	private static String applyParams(String json, Map<String, String> params, Map<String, String> values,
			AttrHolderList attribs) {
		for (Map.Entry<String, String> entry : values.entrySet()) {
			json = json.replace("<" + entry.getKey() + ">", entry.getValue() == null ? "" : entry.getValue());
		}

		for (Map.Entry<String, String> entry : params.entrySet()) {
			json = json.replace("<" + entry.getKey() + ">", getAttr(entry.getValue(), attribs));
		}

		return json;
	}

	/**
	 * Matches substrings case-insensitively. For example, "PostgreSQL 12" gives PostgreSQL and
	 * "ORACLE" gives Oracle, while an unmatched type such as "DB2" comes back lowercased as "db2".
	 */
	private static String getDbType(AttrHolderList attribs) {
		String dbType = getAttr("db.type", attribs).toLowerCase();

		if (dbType.contains("postgr")) {
			return "PostgreSQL";
		}
		if (dbType.contains("ora")) {
			return "Oracle";
		}
		if (dbType.contains("mss")) {
			return "MSSQL";
		}

		return dbType;
	}

	/**
	 * The validator receives the reversed name and its result is reversed back. So whatever it
	 * keeps or alters at the start of its input applies to the end of the original name.
	 */
	public static String getValidatedConnectionProfileName(String connName) {
		UnaryOperator<String> reverse = name -> new StringBuilder(name).reverse().toString();
		UnaryOperator<String> validateConnectionProfile = name -> FieldValidation.instance()
				.validateAndReturnFixedValue("CONNECTION_PROFILE", name);
		UnaryOperator<String> validateFromEnd = name -> reverse
				.andThen(validateConnectionProfile)
				.andThen(reverse)
				.apply(name);

		return validateFromEnd.apply(connName);
	}
}
