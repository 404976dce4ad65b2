/*
 * Loads script-conversion data from one Excel workbook, opening a new stream through the injected
 * InputStreamGetter on each fill call. fillPrePostMapsbyReadingExcelFile parses the "UC4 scripts
 * conversion" sheet and splits its records into pre- and post-script maps, keyed by script, OS
 * type and job type, each with an occurrence counter. fillScriptsMapByReadingExcelFile parses
 * "UC4_scripts_analysis" and builds the main scripts map. Until the matching fill call runs, the
 * getters return empty maps.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.common.streamutils.InputStreamGetter;
import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.research.ScriptDetails;
import com.zaldetra.ctmconvert.utils.Counter;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class Uc4ScriptsMapCreator {

	private final Path scriptsExcelPath;
	private final InputStreamGetter inputStreamGetter;
	/**
	 * LinkedHashMap keeps keys in the order their records were visited.
	 */
	private LinkedHashMap<ScriptEntry, Counter> postScriptEntryMap;
	private LinkedHashMap<ScriptEntry, Counter> preScriptEntryMap;
	private HashMap<String, List<ScriptDetails>> scriptsEntryMap;

	public Uc4ScriptsMapCreator(Path scriptsExcelPath, InputStreamGetter inputStreamGetter) {
		this.scriptsExcelPath = scriptsExcelPath;
		this.inputStreamGetter = inputStreamGetter;
		postScriptEntryMap = new LinkedHashMap<>();
		preScriptEntryMap = new LinkedHashMap<>();
		scriptsEntryMap = new HashMap<>();
	}

	public void fillPrePostMapsbyReadingExcelFile() throws IOException {
		ScriptRecordCollector collector = new ScriptRecordCollector(new ActionValueRecordToScriptMapper());
		new ScriptExcelReader(collector, inputStreamGetter.getInputStream(scriptsExcelPath)).parseSheet("UC4 scripts conversion");
		/* Post scripts with Counters */
		postScriptEntryMap = new LinkedHashMap<>();
		// computeIfAbsent keeps the first record's occurrence count for a duplicate key; counts
		// from later duplicates are not added.
		collector.forEachRecored(record -> {postScriptEntryMap.computeIfAbsent(
				new ScriptEntry(record.getScript(),record.getOsType(), record.getJobType()),
				k -> new Counter(record.getNumberofOccurences()));
		}, t -> t.getType() == UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_POST);
		
		/* pre scripts with Counters */
		preScriptEntryMap = new LinkedHashMap<>(); 
		collector.forEachRecored(record -> {preScriptEntryMap.computeIfAbsent(
				new ScriptEntry(record.getScript(), record.getOsType(), record.getJobType()),
				k -> new Counter(record.getNumberofOccurences()));
		}, t -> t.getType() == UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_PRE);
	}
	
	public List<IScriptRecord> fillScriptsMapByReadingExcelFile() throws IOException {
		Function<IRecord, IScriptRecord> scriptMapper = new PatternToscriptMapper();
		ScriptRecordCollector collector = new ScriptRecordCollector(scriptMapper);
		ScriptExcelReader scriptExcelReader = new ScriptExcelReader( collector, inputStreamGetter.getInputStream(scriptsExcelPath));
		scriptExcelReader.parseSheet("UC4_scripts_analysis");
		/* Main scripts map */
		MainScriptsMapCreator scriptsMapCreator = new MainScriptsMapCreator();
		// Every record feeds the main scripts map.
		Predicate<IScriptRecord> filter = (record) -> true;
		collector.forEachRecored(scriptsMapCreator, filter);
		scriptsEntryMap = scriptsMapCreator.getScriptsEntryMap();
		
		// The parsed records are returned as well, for callers that need them beyond the map.
		return collector.getRecords();
    }

	/**
	 * The field itself is returned, so callers see and can change the live map.
	 */
	public LinkedHashMap<ScriptEntry, Counter> getPostScriptEntryMap() {
		return postScriptEntryMap;
	}

	public LinkedHashMap<ScriptEntry, Counter> getPreScriptEntryMap() {
		return preScriptEntryMap;
	}

	public  HashMap<String, List<ScriptDetails>> getScriptsEntryMap(){
		return scriptsEntryMap;
	}

}
