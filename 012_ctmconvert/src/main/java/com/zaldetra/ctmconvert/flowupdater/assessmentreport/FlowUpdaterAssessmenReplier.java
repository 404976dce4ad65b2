/*
 * Computes the figures for the assessment report from two data objects: the main input and the
 * flow to inject. Counts are taken by data type "FOLDER" or "JOB", and matches by the injected
 * criteria. Every count streams the data object again instead of caching a result.
 * initDescriptionMap fills the job-name-to-formatted-XML map that getNodeDescription reads, so it
 * must run before any descriptions are requested.
 */
package com.zaldetra.ctmconvert.flowupdater.assessmentreport;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.Data;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.flowupdater.convertor.ConverionInjectionMode;
import com.zaldetra.ctmconvert.flowupdater.data.XmlData;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterJobMeetCriteria;

import java.util.HashMap;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class FlowUpdaterAssessmenReplier {
	private DataObject dataObject;
	private DataObject injectionDataObject;
	private FlowUpdaterJobMeetCriteria flowUpdaterJobMeetCriteria;
	private HashMap<String, String> nodeId2Description;
	public FlowUpdaterAssessmenReplier(DataObject dataObject, DataObject injectionDataObject,
			FlowUpdaterJobMeetCriteria flowUpdaterJobMeetCriteria){
		nodeId2Description  = new HashMap<String, String>();
		this.dataObject = dataObject;
		this.injectionDataObject = injectionDataObject;
		this.flowUpdaterJobMeetCriteria = flowUpdaterJobMeetCriteria;
	}
	
	public long getNumberOfFoldersInInput() {
		return dataObject.stream().filter(de -> de.getData().getDataType().equals("FOLDER")).count();
	}
	public long getTotalNodesNumberFromInjectedData(){
		// Counts the FOLDER entities of the injected flow.
		return injectionDataObject.stream().filter(de -> de.getData().getDataType().equals("FOLDER")).count();
	}
	
	public long getTotalFoldersNumberAfterConversion(){
		// Example: 10 input folders, 3 matching jobs and an injection mode that adds 2 folders per
		// match give 10 + 3*2 = 16.
		long foldersInInput = getNumberOfFoldersInInput();
		long jobsMeetCriteria = getJobsMeetCriteriaCount();
		ConverionInjectionMode converionInjectionMode = new ConverionInjectionMode(injectionDataObject);
		return foldersInInput + jobsMeetCriteria*converionInjectionMode.numberOfFoldersAddedToOutput();
	}
	
	public long getTotalJobsNumber() {
		return dataObject.stream().filter(de -> de.getData().getDataType().equals("JOB")).count();
	}
	
	public long getTotalJobsNumberFromInjectedData(){
		return injectionDataObject.stream().filter(de -> de.getData().getDataType().equals("JOB")).count();
	}
	
	public long getTotalJobsNumberAfterConversion(){
		// Example: 100 jobs, 4 matches and an injected flow of 5 jobs give 100 + 4*(5-1) = 116. An
		// injected flow with no jobs lowers the total by one per match.
		long currentNumberOfJobs = getTotalJobsNumber();
		long jobsMeetCriteria = getJobsMeetCriteriaCount();
		long numberOfJobdInInjectedFlow = injectionDataObject.stream().filter(de -> de.getData().getDataType().equals("JOB")).count();
		// each matched job is replaced by the jobs of the injected flow
		return currentNumberOfJobs + jobsMeetCriteria * (numberOfJobdInInjectedFlow - 1);
		
	}

	public long getJobsMeetCriteriaCount() {
		// The criteria are tested against every entity, not only those of type JOB.
		final Stream<DataEntity> jobsMeetCriteria = dataObject.stream().filter(de -> flowUpdaterJobMeetCriteria.isJobMeetCriteria(de));
		return jobsMeetCriteria.count();
		
	}
	
	public Stream<DataEntity> getJobsMeetCriteria(){
		return dataObject.stream().filter(de -> flowUpdaterJobMeetCriteria.isJobMeetCriteria(de));
	}
	
	public void initDescriptionMap(){
		// A job without JOB_NAME is stored under the key "". Duplicate names overwrite each other,
		// so the last one wins. Data that is not XmlData gets an empty description.
		final Consumer<? super DataEntity> addJobToMap = job -> {
			Optional<String> optionalJobname = job.getAttributes().findFirst("JOB_NAME");
			final String jobname = optionalJobname.isPresent() ? optionalJobname.get() : "";
			String fullXml = "";
			Data data = job.getData();
			if (data instanceof XmlData){
				XmlData jobData = (XmlData)data;
				XmlElement element = jobData.getJobXmlElement();
				fullXml = GlobalFunctions.formatXml(element.toString());
			}

			nodeId2Description.put(jobname, fullXml);
		};
		getJobsMeetCriteria().forEach(addJobToMap);;
	}
	
	public String getNodeDescription(String nodeName){
		// Returns null for any name that was never stored, such as folder labels.
		return nodeId2Description.get(nodeName);
	}
}
