/*
 * A single shared table of variables, created and loaded from "variables.csv" in the data-source
 * path on the first call to instance(). Each record handed to handleRecord is filed in up to three
 * maps: by workstation, by table, and under a reserved default-table key when ISDEFAULT is "Y".
 * getVariable searches these maps in a fixed order and returns the first non-empty value.
 * setInstanceForTest replaces the shared instance.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VarTable extends CsvFile {
	private static VarTable instance = null;

	private final HashMap<String, Map<String, String>> workstation2VarMap = new HashMap<>();

	private final HashMap<String, Map<String, String>> table2VarMap = new HashMap<>();

	/**
	 * This reserved key lives in the same map as the real table names.
	 */
	final static String DEFAULT_TABLE = "@DEFAULT_TABLE@";

	VarTable() {
	}

	/**
	 * An IOException during the load is logged and the empty instance is still kept, so later
	 * calls do not retry the load.
	 */
	public static VarTable instance() {
		if (instance == null) {
			instance = new VarTable();

			String varCsvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP + "variables.csv";
			try (FileInputStream inputStream = new FileInputStream(varCsvFile)) {
				instance.load(inputStream);
			} catch (IOException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
		return instance;
	}

	public static void setInstanceForTest(VarTable instance) {
		VarTable.instance = instance;
	}

	@Override
	protected void handleRecord(IAttrHolder newRecord, int recordNumber) {
		// Names are lower-cased here and in getVariable, so lookups ignore the case of the name,
		// while values are stored as they are.
		String varName = newRecord.getAttr("NAME").toLowerCase();
		String varValue = newRecord.getAttr("VALUE");

		String cpuName = newRecord.getAttr("WORKSTATION");
		if (cpuName != null && !cpuName.isEmpty()) {
			Map<String, String> hm = this.workstation2VarMap.computeIfAbsent(cpuName, k -> new HashMap<>());
			hm.put(varName, varValue);
		}

		String tableName = newRecord.getAttr("TABLE");
		if (tableName != null && !tableName.isEmpty()) {
			Map<String, String> hm = this.table2VarMap.computeIfAbsent(tableName, k -> new HashMap<>());
			hm.put(varName, varValue);
		}

		String isDefault = newRecord.getAttr("ISDEFAULT");
		if (isDefault.equalsIgnoreCase("Y")) {
			Map<String, String> hm = this.table2VarMap.computeIfAbsent(DEFAULT_TABLE, k -> new HashMap<>());
			hm.put(varName, varValue);
		}
	}

	/*
	 * Search key order: 1. workstation (aka agent) 2. table (given parameter) 3.
	 * default table
	 */
	public String getVariable(String workStationName, List<String> tableNames, String varName) {
		// Insertion order is the search order. A table name equal to the workstation name replaces
		// that entry's map but keeps the first position.
		LinkedHashMap<String, Map<String, Map<String, String>>> name2Table = new LinkedHashMap<>();
		name2Table.put(workStationName, workstation2VarMap);

		for (String table : tableNames) {
			name2Table.put(table, table2VarMap);
		}
		name2Table.put(DEFAULT_TABLE, table2VarMap);

		// Empty values count as missing. The first value found is trimmed and loses one pair of
		// enclosing double quotes, so ' "a b" ' becomes 'a b'. The result is null when no map has
		// the variable.
		return name2Table.entrySet().stream()
				.map(entry -> entry.getValue().getOrDefault(entry.getKey(), Collections.emptyMap()))
				.map(map -> map.getOrDefault(varName.toLowerCase(), "")).filter(s -> !s.isEmpty())
				.map(varValue -> varValue.trim().replaceAll("^\"(.*)\"$", "$1")).findFirst().orElse(null);
	}
}
