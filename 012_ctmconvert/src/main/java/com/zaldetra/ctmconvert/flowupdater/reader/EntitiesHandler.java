/*
 * Copies a parsed folder tree into a DataObject. storeFolder stores the folder first and then
 * walks its direct children. It recurses into nested SMART_FOLDER, SUB_FOLDER, SMART_TABLE and
 * SUB_TABLE elements and stores JOB elements, each time passing the stored folder entity as
 * parent. storeHeader records the root element's name and attributes.
 */
package com.zaldetra.ctmconvert.flowupdater.reader;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.flowupdater.data.FolderData;
import com.zaldetra.ctmconvert.flowupdater.data.HeaderData;
import com.zaldetra.ctmconvert.flowupdater.data.JobData;

import java.util.List;
import java.util.Map;

public class EntitiesHandler {
	DataObject dataObject = null;

	public EntitiesHandler(DataObject dataObject) {
		this.dataObject = dataObject;
	}

	/**
	 * Returns the entity stored for this folder. parentEntity is null for top-level folders, and
	 * child tags not listed here are ignored.
	 */
	public DataEntity storeFolder(XmlElement folderXml, DataEntity parentEntity) {

		DataEntity currentParentEntity = addFolderAttr(folderXml, parentEntity);

		// go over all folder childs
		List<XmlElement> jobs = folderXml.getAllDirectchildsElement();
		for (XmlElement job : jobs) {
			if (job.getTagName().equals("SMART_FOLDER") || job.getTagName().equals("SUB_FOLDER")) {
				storeFolder(job, currentParentEntity);
			} else if (job.getTagName().equals("SMART_TABLE") || job.getTagName().equals("SUB_TABLE")) {
				// same as folders
				storeFolder(job, currentParentEntity);
			} else if (job.getTagName().equals("JOB")) {
				//add job to the data object
				addJobAttr(job, currentParentEntity);
			}
		}

		return currentParentEntity;
	}

	public void storeHeader(String headerName, Map<String, String> headerAttributes) {
		HeaderData header = new HeaderData(headerName, headerAttributes);
		dataObject.store(header);
	}

	/**
	 * The name falls back from FOLDER_NAME to JOBNAME to TABLE_NAME when a value is missing or
	 * empty. For example, a SUB_FOLDER with JOBNAME "B" and no FOLDER_NAME is stored as "B". The
	 * TABLE_NAME result is used without a further check.
	 */
	private DataEntity addFolderAttr(XmlElement folderXml, DataEntity parentEntity) {
		String folderName = folderXml.getAttribute("FOLDER_NAME");
		if (folderName == null || folderName.isEmpty()) {
			folderName = folderXml.getAttribute("JOBNAME");
		}
		if (folderName == null || folderName.isEmpty()) {
			folderName = folderXml.getAttribute("TABLE_NAME");
		}
		
		FolderData folder = new FolderData(folderName, folderXml);
		DataEntity currentParentEntity = dataObject.store(folder, parentEntity);
		return currentParentEntity;
	}

	/**
	 * The job is named by its JOBNAME attribute and keeps its whole element inside JobData.
	 */
	private DataEntity addJobAttr(XmlElement jobXml, DataEntity parentEntity) {

		JobData job = new JobData(jobXml.getAttribute("JOBNAME"), jobXml);

		DataEntity de = dataObject.store(job, parentEntity);

		return de;

	}
}
