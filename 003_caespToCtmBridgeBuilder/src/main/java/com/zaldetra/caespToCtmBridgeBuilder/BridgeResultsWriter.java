/*
 * Writes the outputs of a run from the lists BridgesBuilder collected: a jobs XML, a text stream
 * of cto rules and an Excel sheet of action items. Each is produced only when its list is
 * non-empty, so no stream is requested from BridgeStreamRepository for an empty category. Writes
 * happen in the order jobs, rules, actions, and an exception in one stops the ones after it.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.excel.ActionItem;
import com.zaldetra.ctmconvert.excel.ExcelWriter;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.List;

public class BridgeResultsWriter {
	
	private BridgesBuilder bridgesBuilder;
	private BridgeStreamRepository bridgeStreamRepository;

	public BridgeResultsWriter(BridgesBuilder bridgesBuilder, BridgeStreamRepository bridgeStreamRepository) {
		this.bridgesBuilder = bridgesBuilder;
		this.bridgeStreamRepository = bridgeStreamRepository;
	}
	
	public void writeReports() throws IOException, BridgeException {
		
		
		List<String> ctoRules = bridgesBuilder.getCtoRules();
		List<ActionItem> actionItems = bridgesBuilder.getActionItems();
		List<BridgeJobParameters> jobParameters = bridgesBuilder.getJobsParametersList();
		
		writeBridgesJobsXml(jobParameters);
		writeCtoRules(ctoRules);
		writeActions(actionItems);
	
	}

	private void writeActions(List<ActionItem> actionItems) throws IOException {
		if(actionItems.size() != 0) {
		ExcelWriter actionItemsWriter = new ExcelWriter();
		actionItemsWriter.addSheet("Action Items", Constants.ACTION_ITEMS_SHEET_HEADERS);
		// Rows go to sheet index 0, the only sheet added just above.
		actionItemsWriter.addRowsToSheet(actionItems, 0);
		actionItemsWriter.writeReport(bridgeStreamRepository.getActionsOutputStream());
		}
	}


	private void writeBridgesJobsXml(List<BridgeJobParameters> jobParameters) throws BridgeException, IOException {
		if (jobParameters.size() != 0) {
			// The skeleton stream is read only when there are jobs. Each parameter set is turned
			// into a job by EspBridgeJobInjector and added before the XML is written out.
			XmlSkeletonParser xmlSkeletonParser = new XmlSkeletonParser();
			xmlSkeletonParser.parse(bridgeStreamRepository.getXmlSkeletonStream());
			BridgesXmlWriter bridgesXmlWriter = new BridgesXmlWriter(xmlSkeletonParser);
			BridgeJobInjector jobHandler = new EspBridgeJobInjector();
			bridgesXmlWriter.addBridgeJobs(jobParameters, jobHandler);
			bridgesXmlWriter.writeResults(bridgeStreamRepository.getXmlOutputStream());
		}
		
	}


	private void writeCtoRules(List<String> ctoRules) throws IOException {
		
		if (ctoRules.size() != 0) {
			Writer ctoRulesWriter = new PrintWriter(bridgeStreamRepository.getCtoOutputStream());
			for (String ctoRule : ctoRules) {
				ctoRulesWriter.write(ctoRule);
				// Flushing after each rule sends it to the stream right away. Rules are written
				// back to back with no separator added here.
				ctoRulesWriter.flush();				
			}
			// Closing the PrintWriter also closes the underlying cto output stream from the
			// repository.
			ctoRulesWriter.close();
		}
	
	}

}
