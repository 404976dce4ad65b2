/*
 * Turns a job's SQL script into a database SQL job and, unless the job is a database event,
 * registers a connection profile for it. The public entry point warns when the script holds UC4
 * scripting keywords and hands the script to a DbSqlWrapper. It then resolves the database name
 * and server through the job's dynamic variables, builds the profile name, and saves the
 * connection with a default port that depends on the database type.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.db.DbSqlWrapper;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptContainsUc4LanguageKeyword;

import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

public class SQLJobConvertor implements CmConvertor {

	@Override
	public void convertToCm(UC4Job uc4Job) {
		final String script = uc4Job.getObj().getAttribute("MSCRI");
		if (new ScriptContainsUc4LanguageKeyword().test(script)) {
			uc4Job.addMessage("WRN8060", uc4Job.getOriginalJobName(), uc4Job.getJobName());
		}

		convertToCm(uc4Job, script);

		// save connection profile
		if (!uc4Job.isDbEvent()) {
			// Dynamic variables map a literal attribute value to its replacement, so a
			// DatabaseName equal to a row Name is swapped for that row's Value; an empty map
			// leaves both attributes unchanged.
			final Map<String, String> vars = this.getDynValues(uc4Job.getJobXmlElement());
			String dbName = uc4Job.getObj().getAttribute("DatabaseName");
			if (vars.containsKey(dbName))
				dbName = vars.get(dbName);
			String serverFull = uc4Job.getObj().getAttribute("ServerPort");
			if (vars.containsKey(serverFull))
				serverFull = vars.get(serverFull);
			final String connectionType = uc4Job.getObj().getAttribute("SQLConnection");

			// connection profile name
			final String dbAccountName = UC4ConnectionsHelper.getValidatedConnectionProfileName(
					uc4Job.getObj().getAttribute("formshost") + "_"
							+ (dbName != null && !dbName.isBlank() ? dbName : connectionType.toLowerCase()));
			// The profile name is formshost, an underscore, then the database name, or the
			// lowercased SQLConnection value when the name is null or blank, all passed through
			// the helper's validation; the same name feeds %%DB-ACCOUNT and the saved connection.
			uc4Job.addAutoEdits("%%DB-ACCOUNT", dbAccountName);

			this.saveConnection(uc4Job, dbAccountName, serverFull, dbName);
		}
	}

	public void convertToCm(UC4Job uc4Job, String sql) {
		DbSqlWrapper dbSqlWrapper = new DbSqlWrapper(uc4Job);
		dbSqlWrapper.convertToDbSqlJob();
		dbSqlWrapper.addSqlQuery(sql);
	}

	private void saveConnection(UC4Job uc4Job, String accountName, String serverFull, String dbName) {
		serverFull = serverFull == null ? "" : serverFull;
		// Splits "host:port", so "dbhost:1522" gives server "dbhost" and port "1522"; a value
		// without a colon is all server with an empty port.
		String port = serverFull.contains(":") ? serverFull.split(":")[1] : "";
		final String server = serverFull.contains(":") ? serverFull.split(":")[0] : serverFull;

		final String connectionType = uc4Job.getObj().getAttribute("SQLConnection");
		// MSSQL is the fallback for a null or unmatched connection type, and the match ignores
		// case.
		String dbType = "MSSQL";
		if (connectionType != null) {
			switch (connectionType.toUpperCase()) {
			case "SQLPOSTGRESQL":
				dbType = "PostgreSQL";
				break;
			case "SQLORACLE":
				dbType = "Oracle";
				break;
			case "SQLDB2":
				dbType = "DB2";
				break;
			}
		}

		// port - set default if not found
		if (port.isEmpty()) {
			// An empty port takes the type's default, so a bare "dbhost" on SQLORACLE ends with
			// port 1521.
			switch (dbType) {
			case "MSSQL":
				port = "1433";
				break;
			case "Oracle":
				port = "1521";
				break;
			case "PostgreSQL":
				port = "5432";
				break;
			case "DB2":
				port = "8471";
				break;
			}
		}

		UC4ConnectionsHelper.saveSqlConnection(accountName, dbType, dbName, server, port,
				uc4Job.getObj().getAttribute("logininfo"), uc4Job.getObj().getAttribute("password"));
	}

	private Map<String, String> getDynValues(XmlElement jobRoot) {
		final XmlElement dynValues = jobRoot.getFirstChild("DYNVALUES");
		if (dynValues != null) {
			final XmlElement dyntree = dynValues.getFirstChild("dyntree");
			if (dyntree != null) {
				final XmlElement node = dyntree.getFirstChild("node");
				if (node != null) {
					final XmlElement value = node.getFirstChild("VALUE");
					if (value != null) {
						final XmlElement values = value.getFirstChild("Values");
						if (values != null) {
							// Collectors.toMap throws IllegalStateException when two rows share a
							// Name.
							return values.getAllDecnedElementByName("row").stream()
									.collect(Collectors.toMap(it -> it.getAttribute("Name"), it -> it.getAttribute("Value")));
						}
					}
				}
			}
		}

		return Collections.emptyMap();
	}

}
