/*
 * Drives the duplicate-removal run in three steps that share the grouping maps. First the
 * calendars file is read, grouped and rewritten. Next the scheduling data is parsed, its folders
 * are updated through RbcUpdater, and the result is written. Last, a report is built from the same
 * maps. Calendars must go first because both later steps depend on the maps it returns, and the
 * repository's streams are closed when run ends, whether it succeeded or threw.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.common.log.Logger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UtilityRunner {

	private static final String CREATING_REPORT = "\nCreating report ...";
	private static final String UPDATING_CTM_DATA = "\nUpdating CtmData ...";
	private static final String UPDATING_CALENDARS = "Updating Calendars ...";

	public UtilityRunner() {}
	
	public void run(UtilityStreamRepository streamRepository) throws Exception {
		try {
			// The log stream is set before any step runs, so a failure in any step can be written
			// to it.
			Logger.getLogger().setOutputStream(streamRepository.getLogOutputStream());
			System.out.println(UPDATING_CALENDARS);
			// The key holds the rule-based calendar groups; the value holds the regular calendar
			// groups.
			Map.Entry<Map<CalendarXmlElement, List<String>>, Map<XmlElement, List<String>>> uniqueCalendarsMap = updateCalendars(streamRepository);
			Map<CalendarXmlElement, List<String>> uniqueRuleBasedCalendarsMap = uniqueCalendarsMap.getKey();
			Map<XmlElement, List<String>> uniqueRegularCalendarsMap = uniqueCalendarsMap.getValue();
			System.out.println(UPDATING_CTM_DATA);
			updateCtmData(streamRepository, uniqueRuleBasedCalendarsMap, uniqueRegularCalendarsMap);
			System.out.println(CREATING_REPORT);
			createReport(streamRepository, uniqueRuleBasedCalendarsMap, uniqueRegularCalendarsMap);
			System.out.println(String.format(UtilityConstants.RBC_DISTRIBUTIOB_REPORT_CREATED_SUCC_PATTERN, streamRepository.getReportPath()));
		} catch(DuplicateRbcException e) {
			System.out.println(e.getMessage());
			throw e;
		} catch(Exception e) {
			Logger.getLogger().writeToLog(e);
			throw e;
		} finally {
			streamRepository.closeStreams();
		}
	}

	private void createReport(UtilityStreamRepository streamRepository, Map<CalendarXmlElement, List<String>> uniqueRuleBasedCalendarsMap, Map<XmlElement, List<String>> uniqueRegularCalendarsMap) throws IOException {
		// The report receives both maps, so it can list rule-based and regular calendar groups.
		DuplicateRbcReportHandler duplicateRbcReoprtHandler = new DuplicateRbcReportHandler(uniqueRuleBasedCalendarsMap, uniqueRegularCalendarsMap);
		duplicateRbcReoprtHandler.writeReport(streamRepository.getReportOutputStream());
	}

	private void updateCtmData(UtilityStreamRepository streamRepository, Map<CalendarXmlElement, List<String>> uniqueRuleBasedCalendarsMap, Map<XmlElement, List<String>> uniqueRegularCalendarsMap) throws DuplicateRbcException, IOException{
		CtmDataParser ctmDataParser = new CtmDataParser();
		// The parser is kept after parsing because CtmDataWriter receives it together with the
		// updated folders.
		ctmDataParser.parse(streamRepository.getCtmDataInputStream());
		List<XmlElement> folders = ctmDataParser.getFolders();

		// A single RbcUpdater is handed to CtmDataUpdater, so its name lookups are built only once
		// for all folders.
		IElementUpdater rbcUpdater = new RbcUpdater(uniqueRuleBasedCalendarsMap, uniqueRegularCalendarsMap);
		CtmDataUpdater ctmDataRbcUpdater = new CtmDataUpdater(folders);
		List<XmlElement> updatedFolders = ctmDataRbcUpdater.update(rbcUpdater);
		CtmDataWriter ctmDataWriter = new CtmDataWriter();
		OutputStream xmlOutputStream = streamRepository.getCtmDataOutputStream();
		ctmDataWriter.writeCtmData(updatedFolders, ctmDataParser, xmlOutputStream);
		System.out.println(String.format(UtilityConstants.CTM_DATA_FILE_CREARTED_SUCC_PATTERN, streamRepository.getUpdatedCtmDataPath()));
	}

	private Map.Entry<Map<CalendarXmlElement, List<String>>, Map<XmlElement, List<String>>> updateCalendars(UtilityStreamRepository streamRepository) throws DuplicateRbcException, IOException{
		CtmCalendarsHandler ctmCalendarsHandler = new CtmCalendarsHandler();
		InputStream calendarInputStream = streamRepository.getCalendarInputStream();
		ctmCalendarsHandler.read(calendarInputStream);
		UniqueRbcCollector uniqueRbcCollector = ctmCalendarsHandler.getUniqueRbcCollector();
		Map<CalendarXmlElement, List<String>> uniqueRuleBasedCalendarsMap = uniqueRbcCollector.getUniqueCalendarsMap();
		UniqueRegularCalendarCollector uniqueRegularCalendarCollector = ctmCalendarsHandler.getUniqueRegularCalendarCollector();
		Map<XmlElement, List<String>> uniqueRegularCalendarsMap = uniqueRegularCalendarCollector.getUniqueCalendarsMap();
		// Only the map keys are written, one representative per group; the rule-based calendars
		// below are handled the same way.
		ArrayList<XmlElement> regularCalendarList = new ArrayList<>(uniqueRegularCalendarsMap.keySet());
		UniqueCalendarsWriter calendarsWriter = new UniqueCalendarsWriter();
		List<XmlElement> uniqueRbcList = new ArrayList<>(uniqueRuleBasedCalendarsMap.keySet());
		calendarsWriter.writeUniqueCalendars(uniqueRbcList, 
				ctmCalendarsHandler.getCalendarsParser(), streamRepository.getCalendersOutputStream(), regularCalendarList);
		System.out.println(String.format(UtilityConstants.UNIQIE_CALENDAR_FILE_CREARTED_SUCC_PATTERN, streamRepository.getUpdatedCalendersPath()));
		// Map.entry serves as a pair and throws NullPointerException on a null key or value.
		// Neither can be null here, since both getters return new maps.
		return Map.entry(uniqueRuleBasedCalendarsMap, uniqueRegularCalendarsMap);
	}
}
