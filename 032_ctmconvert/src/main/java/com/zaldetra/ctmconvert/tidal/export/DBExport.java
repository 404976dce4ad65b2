/*
 * Exports chosen tables of an Oracle or MSSQL database to one CSV file per table, writing a line
 * per table to a log file. The constructor picks the catalog query for the database type and opens
 * the log. export() reads the wanted names from Globs.TIDAL_TABLES_TO_EXPORT_FILE, runs the
 * catalog query and passes each listed table to one_tab(). one_tab() uses TableExport to check
 * that the table exists, count its rows and write its file. The optional progress bar is shared
 * with each TableExport, so cancelling stops work between tables and between rows.
 */
package com.zaldetra.ctmconvert.tidal.export;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ConnectException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Export the listed tables of a database, each to its own file in CSV format
 */
public class DBExport {

	/**
	 * Constructor
	 * @param logFullPathFile File where error and export of database is documented.
	 * @param dbType can be either MSSQL or ORACLE
	 * @param user not used
	 * @param outDir Directory where to send csv files with table info
	 * @param con connection with db
	 */
	public DBExport(String logFullPathFile,String dbType, String user, String outDir,  Connection con) {

		this(logFullPathFile, dbType, user, outDir, con, null);

	}

	public DBExport(String logFullPathFile,String dbType, String user, String outDir,  Connection con, BaseProgressBar pb) {
		
		m_progressBar = pb;
		String log = null;

		try {
	
			// The type match is exact and case-sensitive, so "oracle" selects neither query and
			// leaves m_stmt and log unset.
			if (dbType.compareTo("ORACLE") == 0) {
				log = logFullPathFile;
				m_stmt = "select TABLE_NAME from USER_TABLES";
			}

			if (dbType.compareTo("MSSQL") == 0) {
				log = logFullPathFile;
				m_stmt = "select name from sysobjects where type='U'";
			}

			m_dbCon = con;
			m_log = new BufferedWriter(new FileWriter(log));
			m_log.write("Conversion log file ");
			m_log.newLine();

			m_outDir = outDir;
			m_log.flush();
		}
		catch(FileNotFoundException fnf) {
			System.err.println(fnf.getMessage());
			return;
		}
		catch(ConnectException sqle){
			System.err.println(sqle);
			System.err.println("Cannot connect to database server.");
			return;
		} 
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Returns -1 on an SQL error or a log write failure and 0 otherwise, so a table that is not
	 * found still counts as success.
	 */
	private int one_tab(String tabName) throws ConvertorCancelClickException {
		int res = 0;

		try {
			tabName = tabName.trim();
			m_log.write("Table " + tabName + " ");

			// Passing m_progressBar lets a cancel during the row loop throw
			// ConvertorCancelClickException out through this method.
			TableExport tab = new TableExport(m_dbCon, tabName,0, m_progressBar);
			res = tab.exists();
			if (res == 1) {
				int count = tab.count();
				tab.export(m_outDir);

				m_log.write("Count=" + count);
				m_log.newLine();
				m_log.flush();
			}
			if (res == 0) {
				m_log.write(" Not Found");
				m_log.newLine();
				m_log.flush();
			}
			if (res == -1) {
				m_log.write("SQL Error");
				m_log.newLine();
				m_log.flush();
				System.out.println("SQL Error.");
				return -1;
			}
		}
		catch(IOException ioE) {
			System.err.println(ioE.getMessage());
			return  -1;
		}
		finally {
			try {
				if (m_log != null)
					m_log.flush();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return 0;

	}
	/**
	 * Export the database to csv files
	 * @return true if successfull
	 * @throws ConvertorCancelClickException 
	 */
	public boolean export() throws ConvertorCancelClickException {
		int ret = -1;
		ArrayList<String> tables2Export = new ArrayList<String>();
		
		try {

			if (null != m_progressBar) {
				m_progressBar.setLabel(TextManager.instance().get("TIDAL_PROCESSONG_TIDAL_DATA_PROGRESS_BAR_STATUS"));
			}

			PreparedStatement ps = m_dbCon.prepareStatement(m_stmt);
			
			// If the list file is absent, the list stays empty, every catalog row is skipped, and
			// export() returns true having written nothing.
			getTableNames(tables2Export);
			
			if (null != m_progressBar) {
				// The progress maximum is the number of listed names, not the number of catalog
				// rows, so names that are not in the database keep the bar from reaching its
				// maximum.
				totalTables = tables2Export.size();
				m_progressBar.setProgressMax(totalTables);
			}
			
			int tableCounter = 0;
			
			ResultSet rs = ps.executeQuery();
			
			while (rs.next()) {

				if (null != m_progressBar) {
		            if (m_progressBar.isCancelled()) {
		                throw new ConvertorCancelClickException();
		            }

		            m_progressBar.setProgressValue(tableCounter);
		        }

					String line = rs.getString(1);

					// Catalog names are upper-cased before lookup, but list entries are only
					// trimmed. An entry "jobmst" therefore never matches, while "JOBMST" matches a
					// catalog name of "jobmst" or "JobMst".
					if (!tables2Export.contains(line.toUpperCase())) {
						continue;
					}

					ret = one_tab(line);
					if (ret == -1) {
						return false;
					}

				// Counts only tables that were exported, which drives the progress value.
				tableCounter++;
			} // while rs.next
			
			return true;

		} // try
		catch (ConvertorCancelClickException e) {
			try {
				m_log.close();
				throw e;
			} catch (IOException e1) {
				ExceptionHandler.writeToExceptionFile(e);
				ExceptionHandler.writeToExceptionFile(e1);
				return true;
			}
		}
		catch(SQLException sqle) {
			ExceptionHandler.writeToExceptionFile(sqle);
			return false;
		}
	}

	/**
	 * Appends each trimmed line that does not start with '#' after trimming. Blank lines are added
	 * as empty strings.
	 */
	private void getTableNames(ArrayList<String> tables2Export) {
		File exportTableList = new File(Globs.TIDAL_TABLES_TO_EXPORT_FILE);
		
		Scanner scanner = null;
		
		if (false == exportTableList.exists()) {
			return;
		}
		
		try {
			scanner = new Scanner(exportTableList);
			
			while (scanner.hasNextLine()) {
				String table = scanner.nextLine();
				
				// lines starting with '#' are comments
				if (table.trim().startsWith("#")){
					continue;
				}
				
				tables2Export.add(table.trim());
			}
		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} finally {
			scanner.close();
		}
	}

	Connection m_dbCon;
	private BufferedWriter m_log = null;
	private String m_outDir;
	/**
	 * Catalog query chosen by the constructor, with the table name in column 1.
	 */
	private String m_stmt;
	private BaseProgressBar m_progressBar;
	private int totalTables = 0;
}
