/*
 * Writes one database table to "<dir>/<TABLENAME>.csv" with a header row of upper-cased column
 * labels. DBExport calls exists() first, then count(), then export(), which calls count() again to
 * size the progress label. Date and timestamp columns share one lazily created static formatter.
 * SQL and I/O failures are recorded through ExceptionHandler rather than thrown, and a
 * progress-bar cancel is the only exception that leaves export().
 */
package com.zaldetra.ctmconvert.tidal.export;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.csvreader.CsvWriter;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;

/**
 * Export given table to a csv file
 */
public class TableExport {

	static final String EXT = ".csv";
	/**
	 * Created on the first DATE or TIMESTAMP column and then shared by every instance. For
	 * example, a timestamp at half past two on a given afternoon renders as "yyyy-MM-dd
	 * 14:30:00.0" with that day's date.
	 */
	static SimpleDateFormat sdf = null;

	/**
	 * Constructor
	 * @param con  database connection
	 * @param tabname table to export
	 * @param verbose not used
	 */
	public TableExport(Connection con, String tabname, int verbose) {
		
		this(con, tabname, verbose, null); 
	}

	/**
	 * Constructor
	 * @param con  database connection
	 * @param tabname table to export
	 * @param verbose not used
	 * @param pb progress bar, may be null
	 */
	public TableExport(Connection con, String tabname, int verbose, BaseProgressBar pb) {
		m_progressBar = pb;
		m_con = con;
		m_tabname = tabname.trim();
	}
	/**
	 * Check if table exists
	 * @return 1 table exist 0 table does not exists -1 error
	 */
	public int exists() {
		// Stays -1 only when an SQLException is caught.
		int result = -1; // 1 exists 0 not -1 error
		int found = 0;
		try {

			DatabaseMetaData dbm = m_con.getMetaData();
			ResultSet rs1 = dbm.getTables(null, null, m_tabname.toUpperCase(), null);
			ResultSet rs2 = dbm.getTables(null, null, m_tabname.toLowerCase(), null);
			ResultSet rs3 = dbm.getTables(null, null, m_tabname, null);
			if (rs1.next())
				found++;
			if (rs2.next())
				found++;
			if (rs3.next())
				found++;

			if (found > 0)
				result = 1;
			else
				result = 0;
		} catch (SQLException sqle) {
			ExceptionHandler.writeToExceptionFile(sqle);
		}
		return result;
	}
	/**
	 * Compute and return number of records in table
	 * @return number of records in table
	 */
	public int count() {

		try {

			m_count = -1;

			PreparedStatement ps = m_con.prepareStatement("select count(*) from " + m_tabname);
			ResultSet results = ps.executeQuery();

			if (results != null && results.next()) {
				m_count = results.getInt(1);
				ps.close();
			}
		} catch (SQLException sqle) {
			ExceptionHandler.writeToExceptionFile(sqle);
		}

		return m_count;
	}
	/**
	 *  Export the table  to csv file dir/tablename.csv
	 * @param dir directory where to create the output file
	 * @return number of records in the table
	 * @throws ConvertorCancelClickException 
	 */
	public int export(String dir) throws ConvertorCancelClickException {
		int ret = -1;

		// Only the file name is upper-cased, so with dir "out" and table "jobdtl" the file is
		// "out/JOBDTL.csv".
		m_file = dir + "/" + m_tabname.toUpperCase() + EXT;

		CsvWriter m_writer = new CsvWriter(m_file); 

		ResultSetMetaData metaData = null;
		PreparedStatement ps = null;
		ResultSet results = null;

		try {
			ps = m_con.prepareStatement("select * from " + m_tabname);
			results = ps.executeQuery();

			if (results == null) {
				ret = -1;
			}

			// An empty table returns 0 before the header is written. The finally block still
			// closes the writer.
			ret = count();

			if (ret == 0)
				return 0;

			metaData = results.getMetaData();
			int columnCount = metaData.getColumnCount();

			for (int i = 1; i <= columnCount; i++) {
				m_writer.write(metaData.getColumnLabel(i).toUpperCase());
			}
			m_writer.endRecord();
			m_writer.flush();

			int outLine = 0;
			while (results.next()) {
				
				if (null != m_progressBar) {
		            if (m_progressBar.isCancelled()) {
		            	ps.close();	
		                throw new ConvertorCancelClickException();
		            }
		        }
				
				for (int i = 1; i <= columnCount; i++) {

					// A null date or timestamp falls back to getString(), which writes the
					// column's null value.
					if (metaData.getColumnType(i) == Types.DATE || metaData.getColumnType(i) == Types.TIMESTAMP) {
						if (null == sdf) {
							sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
						}
					
						if (metaData.getColumnType(i) == Types.DATE) {
							Date d = results.getDate(i);
							if (null != d) {
								m_writer.write(sdf.format(d));
							} else {
								m_writer.write(results.getString(i));
							}
						}
						if (metaData.getColumnType(i) == Types.TIMESTAMP) {
							Timestamp ts = results.getTimestamp(i);
							if (null != ts) {
								m_writer.write(sdf.format(ts));
							} else {
								m_writer.write(results.getString(i));
							}
						}
					} else {
						m_writer.write(results.getString(i));
					}
				}
				
				if (null != m_progressBar) { 
					
					// outLine is read before it is incremented, so the first record shows "0/N"
					// and the last shows "N-1/N".
					m_progressBar.setLabel(TextManager.instance().get("TIDAL_PROGRESS_BAR_TABLE_LABEL") + ": " + m_tabname + " ("+ outLine +"/" + ret + " " +
							TextManager.instance().get("TIDAL_PROGRESS_BAR_RECORDS_LABEL") +")"); 
					
				}
				
				outLine++;
				m_writer.endRecord();
				m_writer.flush();
			}
		} catch (SQLException sqle) {
			ExceptionHandler.writeToExceptionFile(sqle);
		}
		catch(IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} finally {
			try {
				m_writer.close();
				if (results != null)
					results.close();
				if (ps != null) 
					ps.close();
			} catch (SQLException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}

		// Returns the row count from count(), which is -1 if counting failed, even when the row
		// loop stopped early on an error.
		return ret;
	}

	private Connection m_con;

	private String m_tabname;

	private int m_count;

	private String m_file;
	private BaseProgressBar m_progressBar;

}
