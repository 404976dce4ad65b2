/*
 * Builds the duplicate-removal spreadsheet from two maps, one for rule-based calendars and one for
 * regular calendars. Each map goes from a kept calendar element to the list of names grouped with
 * it. Each map yields detail rows, one per listed name, and summary rows, one per kept calendar.
 * writeReport then emits these as four sheets in a fixed order through ExcelWriter. The maps are
 * held as given, so they must be complete before writeReport runs.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.excel.ActionItem;
import com.zaldetra.ctmconvert.excel.ExcelWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DuplicateRbcReportHandler {

	private final Map<CalendarXmlElement, List<String>> uniqueRuleBasedCalendarsMap;
	private final Map<XmlElement, List<String>> uniqueRegularCalendarsMap;
	
	
	public DuplicateRbcReportHandler (Map<CalendarXmlElement, List<String>> uniqueRuleBasedCalendarsMap, Map<XmlElement, List<String>> uniqueRegularCalendarsMap) {		
		this.uniqueRuleBasedCalendarsMap = uniqueRuleBasedCalendarsMap;
		this.uniqueRegularCalendarsMap = uniqueRegularCalendarsMap;
	}
	
	public void writeReport(OutputStream reportOutputStream) throws IOException {
		
		ArrayList<ActionItem> rbcActionItemsList = new ArrayList<ActionItem>();
		ArrayList<ActionItem> rbcActionSummaryItemsList = new ArrayList<ActionItem>();
		
		// Example: an entry from X to ["a","b","c"] adds detail rows (X,a,3), (X,b,3), (X,c,3) and
		// the summary row (X,3).
		getActionItemListAndSummary(uniqueRuleBasedCalendarsMap, rbcActionItemsList, rbcActionSummaryItemsList);
		
		ArrayList<ActionItem> regularActionItemsList = new ArrayList<ActionItem>();
		ArrayList<ActionItem> regularActionSummaryItemsList = new ArrayList<ActionItem>();
		
		getActionItemListAndSummary(uniqueRegularCalendarsMap, regularActionItemsList, regularActionSummaryItemsList);
		
		write(reportOutputStream, rbcActionItemsList, rbcActionSummaryItemsList, regularActionItemsList, regularActionSummaryItemsList);
	}

	/**
	 * Generic so that both map types, CalendarXmlElement and XmlElement keys, share one routine.
	 */
	private <T extends XmlElement> void getActionItemListAndSummary(Map<T, List<String>> uniqueMap, List<ActionItem> actionItems, List<ActionItem> actionSummaryItemsList) {
		
		uniqueMap.forEach((key, value) -> { 
			value.forEach((name) -> {
				// The count on every detail row is the size of the whole group list, not a
				// position within it.
				RbcItem rbcItem = new RbcItem(key.getAttribute("NAME") , name, value.size());
				actionItems.add(rbcItem);
			});
			// The two-argument constructor leaves changedRbcName null, which gives a two-cell row.
			RbcItem rbcSummaryItem = new RbcItem(key.getAttribute("NAME"), value.size());
			actionSummaryItemsList.add(rbcSummaryItem);
		});
	}
	
	private void write(OutputStream reportOutputStream, List<ActionItem> rbcItemsList, List<ActionItem> rbcSummaryItemsList, List<ActionItem> regularItemsList, List<ActionItem> regularSummaryItemsList) throws IOException {
		
		ExcelWriter excelWriter = new ExcelWriter();
		excelWriter.addSheet("RBC Distribution", UtilityConstants.RBC_DISTRIBUTION_SHEET_HEADERS );
		
		// The sheet index must match the order of addSheet calls, 0 to 3. Adding or reordering a
		// sheet means changing these indices.
		excelWriter.addRowsToSheet(rbcItemsList, 0);
		
		excelWriter.addSheet("Summary", UtilityConstants.SUMMARY_SHEET_HEADERS);
		excelWriter.addRowsToSheet(rbcSummaryItemsList, 1);
		
		excelWriter.addSheet("Calendar Distribution", UtilityConstants.REGULAR_DISTRIBUTION_SHEET_HEADERS );
		
		excelWriter.addRowsToSheet(regularItemsList, 2);
		
		excelWriter.addSheet("Regular Summary", UtilityConstants.REGULAR_SUMMARY_SHEET_HEADERS);
		excelWriter.addRowsToSheet(regularSummaryItemsList, 3);
		
		// Writes everything at the end. An IOException here propagates to the caller.
		excelWriter.writeReport(reportOutputStream);
	}


}
