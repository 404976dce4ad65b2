/*
 * Gathers TWS variables into one CSV with the columns WORKSTATION, TABLE, ISDEFAULT, NAME and
 * VALUE, the same columns VarTable reads. createCsv reads the per-agent "*_parms.txt" files, then
 * the variable-table file, then the flat variables file, and finally writes all rows. The order
 * matters: an ISDEFAULT line in the table file changes the default table, which the flat file uses
 * for unqualified names and the writer uses to mark rows as default. A missing input file or
 * directory is skipped.
 */
package com.zaldetra.ctmconvert.tws;

import com.csvreader.CsvWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class Vars2csv {

	private File m_varTablesFile;
	private File m_varsFlatFile;
	private File m_parmsDir;
	private File m_targetCsv;

	/**
	 * Replaced by the name of any table that the table file marks ISDEFAULT.
	 */
	private String m_defaultTable = "MAIN_TABLE";

	private static final String[] m_csvHeader = { "WORKSTATION", "TABLE", "ISDEFAULT", "NAME", "VALUE" };

	/**
	 * Maps an agent name to that agent's variable names and values.
	 */
	private HashMap<String, HashMap<String, String>> m_agent2parmMap = new HashMap<String, HashMap<String, String>>();
	private HashMap<String, HashMap<String, String>> m_table2varMap = new HashMap<String, HashMap<String, String>>();

	public Vars2csv(File varTablesFile, File varsFlatFile, File parmsDir, File targetCsv) {
		m_varTablesFile = varTablesFile;
		m_varsFlatFile = varsFlatFile;
		m_parmsDir = parmsDir;
		m_targetCsv = targetCsv;
	}

	public void createCsv() throws IOException {
		mapAgentParms();
		mapVars();
		dumpMaps2Csv();
	}

	/**
	 * maps agent parms files to agent2parmMap
	 * 
	 * @throws IOException
	 */
	private void mapAgentParms() throws IOException {
		File parmsDir = m_parmsDir;
		if (parmsDir == null || !parmsDir.exists()) {
			return;
		}

		File[] filesArr = parmsDir.listFiles();
		for (int i = 0; i < filesArr.length; i++) {
			// pick only *_parms.txt files
			if (filesArr[i].getName().matches(".+_parms[.]txt") && filesArr[i].isFile()) {
				String agName = filesArr[i].getName();
				// The agent name is the file name up to its last underscore, e.g.
				// "CPU_A_parms.txt" gives "CPU_A".
				agName = agName.substring(0, agName.lastIndexOf('_'));
				m_agent2parmMap.put(agName, file2NameValueMap(filesArr[i]));
			}
		}
	}

	/**
	 * Reads name/value lines through getNameVal; when a name repeats, the later value wins.
	 */
	private HashMap<String, String> file2NameValueMap(File file) throws IOException {

		HashMap<String, String> toRet = new HashMap<>();

		BufferedReader inputStream = new BufferedReader(new FileReader(file));

		String currLine;
		while ((currLine = inputStream.readLine()) != null) {
			String[] lineArr = getNameVal(currLine);

			if (lineArr != null) {
				toRet.put(lineArr[0], lineArr[1]);
			}
		}

		inputStream.close();

		return toRet;
	}

	private String[] getNameVal(String line) {

		line = line.trim();

		// Accepts a name, blanks, and then either one token without blanks or a quoted value that
		// may hold spaces. So 'X "a b"' passes and 'X a b' is skipped. The split limit of 2 keeps
		// the value whole, quotes included.
		if (!line.matches("^[^\t ]+[\t ]+[^\t ]+$") && !line.matches("^[^\t ]+[\t ]+[\"].+[\"]$")) {
			// skip if not valid format
			return null;
		}

		return line.split("[ \t]+", 2);
	}

	private void mapVars() throws IOException {
		if (this.m_varTablesFile != null && this.m_varTablesFile.exists()) {
			mapTableFile();
		}

		if (this.m_varsFlatFile != null && this.m_varsFlatFile.exists()) {
			mapFlatFile();
		}
	}

	private void mapFlatFile() throws IOException {
		HashMap<String, String> tmpMap = file2NameValueMap(m_varsFlatFile);

		for (String fullName : tmpMap.keySet()) {
			String table = m_defaultTable;
			String value = tmpMap.get(fullName);
			String name;

			// Only the first dot splits the name: "T1.A.B" gives table "T1" and name "A.B". A name
			// without a dot goes to the current default table.
			if (fullName.contains(".")) {
				table = fullName.substring(0, fullName.indexOf('.'));
				name = fullName.substring(fullName.indexOf('.') + 1);
			} else {
				name = fullName;
			}

			if (!m_table2varMap.containsKey(table)) {
				m_table2varMap.put(table, new HashMap<String, String>());
			}

			m_table2varMap.get(table).put(name, value);
		}
	}

	/**
	 * Reads blocks of the form "VARTABLE <name>", an optional "ISDEFAULT", then "MEMBERS" followed
	 * by name/value lines, closed by "END". Keywords ignore case, and lines are trimmed before
	 * they are checked. Member lines read while no table is open are stored under the empty table
	 * name.
	 */
	private void mapTableFile() throws IOException {
		if (!m_varTablesFile.exists()) {
			return;
		}

		FileReader fileReader = new FileReader(m_varTablesFile);
		BufferedReader inputStream = new BufferedReader(fileReader);

		String tableName = "";
		boolean readMembers = false;

		String currLine;
		while ((currLine = inputStream.readLine()) != null) {
			currLine = currLine.trim();

			if (currLine.toUpperCase().startsWith("VARTABLE ")) {
				tableName = currLine.split("[\t ]+", 2)[1];
				continue;
			}

			if (currLine.equalsIgnoreCase("ISDEFAULT") && !tableName.isEmpty()) {
				m_defaultTable = tableName;
				continue;
			}

			if (currLine.equalsIgnoreCase("MEMBERS")) {
				readMembers = true;
				continue;
			}

			if (currLine.equalsIgnoreCase("END")) {
				tableName = "";
				readMembers = false;
				continue;
			}

			if (readMembers) {
				String[] nameVal = getNameVal(currLine);

				if (nameVal != null) {
					// if table doesnt exist in the map, create it
					if (!m_table2varMap.containsKey(tableName)) {
						m_table2varMap.put(tableName, new HashMap<String, String>());
					}
					m_table2varMap.get(tableName).put(nameVal[0], nameVal[1]);
				}
			}
		}
		fileReader.close();
		inputStream.close();
	}

	private void dumpMaps2Csv() throws IOException {
		// Agent rows are written first and leave TABLE and ISDEFAULT unset; table rows follow and
		// leave WORKSTATION unset.
		CsvWriter writer = new CsvWriter(m_targetCsv.getPath());

		// write the csv header
		writer.writeRecord(m_csvHeader);

		// dump the agent variable tables first
		if (m_agent2parmMap != null) {
			for (String workstation : m_agent2parmMap.keySet()) {
				for (String name : m_agent2parmMap.get(workstation).keySet()) {
					String[] newRecord = new String[m_csvHeader.length];

					newRecord[getHeaderIndex("WORKSTATION")] = workstation;
					newRecord[getHeaderIndex("NAME")] = name;
					newRecord[getHeaderIndex("VALUE")] = m_agent2parmMap.get(workstation).get(name);

					writer.writeRecord(newRecord);
				}
			}
		}

		// dump the variables second
		if (m_table2varMap != null) {
			for (String varTable : m_table2varMap.keySet()) {
				for (String name : m_table2varMap.get(varTable).keySet()) {
					String[] newRecord = new String[m_csvHeader.length];

					newRecord[getHeaderIndex("TABLE")] = varTable;
					// VarTable accepts "Y" in any case as the default-table flag.
					newRecord[getHeaderIndex("ISDEFAULT")] = isDefaultVariableTable(varTable) ? "Y" : "";
					newRecord[getHeaderIndex("NAME")] = name;
					newRecord[getHeaderIndex("VALUE")] = m_table2varMap.get(varTable).get(name);

					writer.writeRecord(newRecord);
				}
			}
		}

		// close the writer
		writer.close();
	}

	private boolean isDefaultVariableTable(String varTable) {
		// Matches the default table name ignoring case; the empty table name also counts as
		// default.
		return varTable.equalsIgnoreCase(this.m_defaultTable) || varTable.isEmpty();
	}

	/**
	 * Returns -1 for an unknown column, but all callers pass names from the header.
	 */
	private int getHeaderIndex(String column) {
		for (int i = 0; i < m_csvHeader.length; i++) {
			if (m_csvHeader[i].equals(column)) {
				return i;
			}
		}

		return -1;
	}

}
