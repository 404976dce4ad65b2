/*
 * Turns an SAP Business Warehouse process-chain node into settings on a DSeriesJob. It first
 * applies a fixed block of attributes and auto-edits that do not depend on the node at all. It
 * then reads the node's chainid attribute and copies it into the process-chain id auto-edit. If
 * the node has no chainid, the job keeps only the fixed settings.
 */
package com.zaldetra.ctmconvert.dSeries.sap.r3;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.dSeries.DSeriesJob;
import com.zaldetra.ctmconvert.dSeries.sap.ISapConvertor;
import com.zaldetra.ctmconvert.dSeries.sap.SapNodeParser;

import java.util.Optional;

import org.w3c.dom.Node;

public class SapBWConvertor implements ISapConvertor {

	@Override
	public void convert(Node sapJobNode, DSeriesJob dSeriesJob) {
		setSapBWAttributes(dSeriesJob);
		setSapBWAutoedits(dSeriesJob);

		SapNodeParser parser = new SapNodeParser(sapJobNode);
		// The chain id is the only value taken from the node, and it is read after all the fixed
		// defaults have been written.
		Optional<String> chainid = parser.getAttrValue("chainid");
		chainid.ifPresent( id -> dSeriesJob.addAutoEdits("%%SAPR3-ProcessChain_ID", id) );
	}

	private void setSapBWAttributes(DSeriesJob dSeriesJob) {
		// Each entry of the shared SAP type/version map is written to the job as an attribute
		// before the two BW-specific attributes are set.
		Globs.SAP_TYPE_VERSION.forEach(dSeriesJob::setAttribute);
		dSeriesJob.setAttribute("TASKTYPE", "Job");
		dSeriesJob.setAttribute("APPL_FORM", "SAP Business Warehouse");
	}

	/**
	 * These are constant auto-edit values that every converted BW job receives, whatever the
	 * source node contains.
	 */
	private void setSapBWAutoedits(DSeriesJob dSeriesJob) {
		dSeriesJob.addAutoEdits("%%SAPR3-JOB_MODE", "PC_RUN_ORG");
		dSeriesJob.addAutoEdits("%%SAPR3-PROCESS_TYPE", "ProcessChain");
		dSeriesJob.addAutoEdits("%%SAPR3-ACCOUNT", "DEFAULT_CONNECTION");
		dSeriesJob.addAutoEdits("%%SAPR3-PROCESSCHAIN_RERUN_INSTANCE", "PC_RUN_CURR_INSTANCE");
		dSeriesJob.addAutoEdits("%%SAPR3-PC_periodic", "X");
		dSeriesJob.addAutoEdits("%%SAPR3-PC_DONT_POLL", "N");
		dSeriesJob.addAutoEdits("%%SAPR3-JOBLOG", "*SYSOUT");
		dSeriesJob.addAutoEdits("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		dSeriesJob.addAutoEdits("%%SAPR3-RUNCOUNT", "%%RUNCOUNT");
	}

}
