/*
 * Builds a job entity from its start-tag attributes and labels its tree node with an operating
 * system. A job counts as mainframe when its JOBNAME attribute is null or empty; its name then
 * comes from MEMNAME, and otherwise from JOBNAME. Both decisions read the attribute list given to
 * the constructor.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.draftReader.EntitesCreator;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Job;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;

import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class JobHandler {

	private List<MyAttribute> attributes;
	private EntitesCreator entitesCreator;
	private ReaderHandler readerHandler;

	public JobHandler(List<MyAttribute> attributes, ReaderHandler readerHandler,
			EntitesCreator entitesCreator) {
		this.attributes = attributes;
		this.entitesCreator = entitesCreator;
		this.readerHandler = readerHandler;
	}

	public Job getJob(XMLEvent jobEvent, DraftPath parent) throws XMLStreamException {
		String jobName = getNameJob();
		// The job's path is its chosen name placed under the parent's path.
		DraftPath jobPath = new DraftPath(jobName, parent);
		return this.entitesCreator.createJob(jobEvent, jobPath);

	}
	
	/**
	 * The OS is recomputed from the stored attribute list, not read from the node, so this must
	 * get the node built from those same attributes.
	 */
	public void setJobOs(EntityNode jobNode) {
		if (isMainFrameJob()) {
			jobNode.setOs("Mainframe");
		} else {
			jobNode.setOs("DS");
		}

	}

	private String getNameJob() {
		String jobName = "";
		if (this.isMainFrameJob()) {
			jobName = this.readerHandler.getValueFromAttributeList("MEMNAME", attributes);
		} else {
			jobName = this.readerHandler.getValueFromAttributeList("JOBNAME", attributes);
		}
		return jobName;

	}

	private boolean isStringNullOrEmpty(String jobName) {
		return jobName == null || jobName.isEmpty();
	}

	/**
	 * Example: attributes with JOBNAME="" give true, so getNameJob reads MEMNAME instead.
	 */
	private boolean isMainFrameJob() {
		String jobName = this.readerHandler.getValueFromAttributeList("JOBNAME",
				this.attributes);

		if (isStringNullOrEmpty(jobName))// Mainframe job
		{
			return true;
		}
		return false;
	}

}
