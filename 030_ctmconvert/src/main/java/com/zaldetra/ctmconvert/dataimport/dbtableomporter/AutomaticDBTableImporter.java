/*
 * Copies every row of the database table named by the entry into a CSV file in the current
 * project's data directory, using the connection properties held in the entry's import details.
 * The constructor derives the trimmed table name and an optional schema prefix. isImportable opens
 * the connection and, in connection-only mode, just reports whether it worked. performImport
 * counts the rows, sets the progress maximum and runs export. The single JDBC connection is opened
 * lazily by initConnection, shared by count and export, and closed when export finishes.
 */
package com.zaldetra.ctmconvert.dataimport.dbtableomporter;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dataimport.ImportDetails;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.progress.Progressable.ProgressStatus;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.csvreader.CsvWriter;

import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.logging.Level;

public class AutomaticDBTableImporter extends Importer {
	protected ImportDetails connectionDetails;
	protected ImportEntry entry;
	/**
	 * Stays null if connecting fails, which isImportable reports as not importable; once set,
	 * initConnection reuses it instead of opening another.
	 */
	private Connection connection;
	private String tableName;
	/**
	 * Set to -1 at the start of each count, so a failed or empty query result makes count return
	 * -1.
	 */
	private int rowCount;
	/**
	 * Either empty or the trimmed schema followed by a dot, so it can be put straight in front of
	 * the table name; for example, " HR " gives "HR." and the query targets "HR.JOBS".
	 */
	private String schemaName;
	private SimpleDateFormat sdf;
	/**
	 * When true, isImportable adds a success or failure message naming the ServerName property.
	 */
	private boolean connectionOnly;

	/**
	 * Creates an importer for data exported from a table
	 * 
	 * @param entry
	 *            ImportEntry that holds all the connection details needed for
	 *            connection and reading data - DBType (ORACLE or MSSQL) -
	 *            HostName (server address or name) - DBPort -
	 *            ServerName(instance) - AuthenticationType (SQL Server
	 *            Authentication or empty) - UserName - Password
	 */
	public AutomaticDBTableImporter(ImportEntry entry, boolean connectionOnly) {
		this.entry = entry;
		this.connectionOnly = connectionOnly;
		initialize();
	}

	private void initialize() {
		connectionDetails = entry.getImportDetails();
		tableName = entry.getTableName().trim();

		schemaName = connectionDetails.getProperty("SchemaName");
		if (schemaName == null) {
			schemaName = "";
		}
		if (!schemaName.isEmpty()) {
			schemaName = schemaName.trim() + ".";
		}
		// Keeps date, time and fractions of a second; both DATE and TIMESTAMP columns in export
		// are written with it.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S"); // this format works
																// for both DB
	}

	@Override
	public String getTitle() {
		return "Extracting table records";
	}

	@Override
	public boolean isImportable() {
		initConnection();
		boolean importable = (connection != null);

		if (connectionOnly) {
			String messageFormat = importable ? "Connection to '%s' succeed" : "Unable to connect '%s'";
			ProcessAlertsManager.instance()
					.addMessage(String.format(messageFormat, entry.getImportDetails().getProperty("ServerName")));
		}

		// The status is set to RUNNING whether or not the connection succeeded; callers must use
		// the returned flag.
		setStatus(ProgressStatus.RUNNING);
		return importable;
	}

	@Override
	public String getID() {
		return entry.getID();
	}

	@Override
	public ProgressStatus performImport() {
		int ret;

		initConnection();
		// A table with zero rows skips export and keeps ret at 0, so it ends as success without a
		// CSV being written; -1 from count ends as failure.
		ret = count();

		if (ret > 0) {
			setProgressMax(count());
			ret = export();
		}

		if (isStopped()) {
			setStatus(ProgressStatus.ENDED_STOPED);
		} else {
			if (ret >= 0) {
				setStatus(ProgressStatus.ENDED_SUCCESS);
			} else {
				// A failure stops the conversion only for mandatory entries; optional ones end
				// with a message.
				setStatus(entry.isMandatory() ? ProgressStatus.ENDED_FAILURE : ProgressStatus.ENDED_WITH_MESSAGE);
			}
		}
		return getStatus();
	}

	private void initConnection() {
		if (connection == null) {
			String databaseType = connectionDetails.getProperty("DBType");
			String hostName = connectionDetails.getProperty("HostName");
			String port = connectionDetails.getProperty("DBPort");
			String instance = connectionDetails.getProperty("ServerName");
			String userName = connectionDetails.getProperty("UserName");
			String password = connectionDetails.getProperty("Password");
			String dbURL = "";

			try {
				// For Oracle, user name and password are always sent. For MSSQL they are sent only
				// with "SQL Server Authentication"; otherwise integrated security is requested.
				boolean isSQLServerAuth = connectionDetails.getProperty("AuthenticationType")
						.equalsIgnoreCase("SQL Server Authentication");

				if (databaseType.equalsIgnoreCase("ORACLE")) {
					isSQLServerAuth = true;
					// The ServerName property is used as the Oracle service name and as the MSSQL
					// database name.
					dbURL = "jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=" + hostName
							+ ")(PORT = " + port + "))(LOAD_BALANCE=yes))(CONNECT_DATA=(SERVICE_NAME=" + instance
							+ ")))";
				} else if (databaseType.equalsIgnoreCase("MSSQL")) {
					Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
					dbURL = "jdbc:sqlserver://" + hostName + ":" + port + ";" + "databaseName=" + instance
							+ (isSQLServerAuth ? ";integratedSecurity=false" : ";integratedSecurity=true");
				}

				// For any DBType other than ORACLE or MSSQL, dbURL stays empty when it is logged
				// and passed to DriverManager.
				ConversionLogger.getLogger().log(Level.INFO,
						String.format("'%s' connection string for '%s'.\n'%s'", databaseType, entry.getTitle(), dbURL));

				connection = isSQLServerAuth ? DriverManager.getConnection(dbURL, userName, password)
						: DriverManager.getConnection(dbURL);
			} catch (SQLException | ClassNotFoundException e) {
				// On any connection error, the field stays null, the status becomes ENDED_FAILURE,
				// and the driver's message is added to the process alerts.
				setStatus(ProgressStatus.ENDED_FAILURE);
				ConversionLogger.getLogger().log(Level.WARNING, String.format("Unable to connect '%s'", instance), e);
				ExceptionHandler.writeToExceptionFile(e);
				ProcessAlertsManager.instance().addMessage(String.format("Connection failure: %s", e.getMessage()));
			}
		}
	}

	/**
	 * Count all rows in the entry table
	 * 
	 * @return count of rows
	 */
	public int count() {
		PreparedStatement ps = null;

		try {
			rowCount = -1;
			ps = connection.prepareStatement(String.format("select count(*) from %s%s", schemaName, tableName));

			ResultSet results = ps.executeQuery();
			if (results != null && results.next()) {
				rowCount = results.getInt(1);
				ps.close();
			}
		} catch (SQLException e) {
			ConversionLogger.getLogger().log(Level.INFO, String.format("Unable to count rows in '%s'", entry.getTableName()), e);
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException e) {
				ConversionLogger.getLogger().log(Level.INFO, String.format("Failed to close statement when counting rows in '%s'", entry.getTableName()), e);
			}
		}

		return rowCount;
	}

	/**
	 * Extract all records from the entry source table into a CSV file
	 * 
	 * @return number of rows exported, or -1 if failed to export data
	 */
	public int export() {
		int ret = -1;
		String destinationfile = ConversionEntitiesService.getCurrentProjectDataDirectory() + entry.getDestinationFileName();
		CsvWriter tableWriter = new CsvWriter(destinationfile);
		ResultSetMetaData metaData = null;
		PreparedStatement ps = null;
		ResultSet results = null;
		
		try {
			ps = connection.prepareStatement(String.format("select * from %s%s", schemaName, tableName));

			results = ps.executeQuery();

			if (results == null) {
				ret = -1;
			}
			// ret takes the row count, so a successful export returns the number of rows in the
			// table.
			ret = count();
			if (ret > 0) {
				metaData = results.getMetaData();
				int columnCount = metaData.getColumnCount();
				for (int i = 1; i <= columnCount; i++) {
					// The header row holds the column labels upper-cased and is flushed before any
					// data row is written.
					tableWriter.write(metaData.getColumnLabel(i).toUpperCase());
				}
				tableWriter.endRecord();
				tableWriter.flush();

				int recordCounter = 0;

				// Checking isStopped on each row lets a stop request end the copy part-way,
				// leaving the rows written so far in the file.
				while (results.next() && !isStopped()) {
					for (int i = 1; i <= columnCount; i++) {
						if (metaData.getColumnType(i) == Types.DATE || metaData.getColumnType(i) == Types.TIMESTAMP) {
							if (metaData.getColumnType(i) == Types.DATE) {
								Date d = results.getDate(i);
								if (d != null) {
									tableWriter.write(sdf.format(d));
								} else {
									// Only a null DATE or TIMESTAMP value takes this path, so it
									// writes whatever getString gives for null.
									tableWriter.write(results.getString(i));
								}
							}
							if (metaData.getColumnType(i) == Types.TIMESTAMP) {
								Timestamp ts = results.getTimestamp(i);
								if (ts != null) {
									tableWriter.write(sdf.format(ts));
								} else {
									tableWriter.write(results.getString(i));
								}
							}
						} else {
							tableWriter.write(results.getString(i));
						}
					}
					recordCounter++;
					tableWriter.endRecord();
					tableWriter.flush();
					// Progress is reported after each row, measured against the maximum set from
					// count in performImport.
					setCurrentProgress(recordCounter);
				}
			}
		} catch (SQLException | IOException e) {
			ConversionLogger.getLogger().log(Level.INFO, String.format("Unable to extract '%s'", entry.getTableName()), e);
		} finally {
			try {
				tableWriter.close();
				if (results != null) {
					results.close();
				}
				if (ps != null) {
					ps.close();
				}
				if (connection != null) {
					// The connection is closed, but the field still references it, so
					// initConnection on this instance will not open a fresh one.
					connection.close();
				}
			} catch (SQLException e) {
				ConversionLogger.getLogger().log(Level.INFO, String.format("Failed to close statement or connection after ectracting '%s'", entry.getTableName()), e);
			}
		}

		return ret;
	}
}
