/*
 * Turns a database event object into a cyclic SQL job. The job repeats on a fixed minute interval
 * until the captured affected-row count meets the object's comparison, and a connection profile is
 * saved for the database. handleEvent runs these steps in order. The profile name built from host
 * and database feeds both the DB-ACCOUNT auto-edit and the saved connection.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.ondo.Capture;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;

public class DbEventHandler {

	private final UC4Job uc4Job;
	private final UC4Object obj;

	public DbEventHandler(UC4Object obj, UC4Job uc4Job) {
		this.obj = obj;
		this.uc4Job = uc4Job;
	}

	public void handleEvent() {
		new SQLJobConvertor().convertToCm(uc4Job, obj.getAttribute("Op1_sql"));
		setCyclicAttributes();

		String dbAccountName = UC4ConnectionsHelper.getValidatedConnectionProfileName(obj.getAttribute("Op1_host") + "_"
				+ obj.getAttribute("Op1_db"));
		uc4Job.addAutoEdits("%%DB-ACCOUNT", dbAccountName);

		addAction(dbAccountName);
	}

	private void setCyclicAttributes() {
		uc4Job.addAttribute("CYCLIC", "1");
		uc4Job.addAttribute("CYCLIC_TYPE", "Interval");
		// parseInt throws NumberFormatException when TimePeriodTT is empty or not numeric. The
		// interval is zero-padded to five digits plus M, so 15 becomes "00015M".
		int interval = Integer.parseInt(obj.getAttribute("TimePeriodTT"));
		uc4Job.addAttribute("INTERVAL", String.format("%05dM", interval));
		uc4Job.addAttribute("IND_CYCLIC", "START");

		// The prefix before the bar selects the comparison: E, G, N and L map to EQ, GT, NE and
		// LT. Any other prefix leaves the operator empty.
		String uc4Operator = obj.getAttribute("Operator");
		String operator = "";
		if (uc4Operator.startsWith("E|"))
			operator = "EQ";
		if (uc4Operator.startsWith("G|"))
			operator = "GT";
		if (uc4Operator.startsWith("N|"))
			operator = "NE";
		if (uc4Operator.startsWith("L|"))
			operator = "LT";
		uc4Job.addOnDoStmt(new StopCyclic(operator, obj.getAttribute("Op2_static")));
		// The value captured under effectedRows is what the StopCyclic condition reads back as
		// %%effectedRows.
		uc4Job.addCapture(new Capture("Job output:", 6, 1, 5, "effectedRows"));

	}

	/**
	 * Stops the cycle once %%effectedRows, compared by the given operator, matches the object's
	 * static value.
	 */
	private static class StopCyclic extends OnStatement {
		public StopCyclic(String operator, String value) {
			super("%%effectedRows " + operator, value);
			addDo(Do.createDoStopCyclic());
		}
	}

	private void addAction(String accountName) {
		String serverFull = obj.getAttribute("Op1_server");
		// The port is the text after the first colon of Op1_server, so "dbhost:1521" gives 1521,
		// which maps to Oracle. Without a colon the port is empty, becomes 0 and keeps the MSSQL
		// default.
		String port = serverFull.contains(":") ? serverFull.split(":")[1] : "";
		int portNumber = port.isEmpty() ? 0 : Integer.parseInt(port);
		String dbType = Globs.DATABASE_CP_TYPES.MSSQL.name();
		// Ports 1433–1440 map to PostgreSQL, 1521–1530 to Oracle and 8471–8480 to DB2. Every other
		// port stays MSSQL.
		if (portNumber >= 1433 && portNumber <= 1440) {
			dbType = "PostgreSQL";
		} else if (portNumber >= 1521 && portNumber <= 1530) {
			dbType = "Oracle";
		} else if (portNumber >= 8471 && portNumber <= 8480) {
			dbType = "DB2";
		}
		UC4ConnectionsHelper.saveSqlConnection(accountName, dbType, obj.getAttribute("Op1_db"),
				obj.getAttribute("Op1_host"), port, obj.getAttribute("Op1_login"), "password");
	}
}
