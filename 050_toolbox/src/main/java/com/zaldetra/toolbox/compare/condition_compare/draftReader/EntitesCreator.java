/*
 * Builds SmartFolder, SubFolder, Folder and Job entities from a start-element event and a path the
 * caller has already computed. Each one copies the event's attributes and differs only in where
 * its name comes from.
 */
package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.ValueGetter;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Folder;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Job;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SmartFolder;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SubFolder;

import java.util.List;

import javax.xml.stream.events.XMLEvent;

public class EntitesCreator {

	public SmartFolder createSmartFolder(XMLEvent smartEvent, DraftPath smartFolderPath) {

		// The event must be a start element, because ReaderUtils casts it to one.
		List<MyAttribute> newAttributes = ReaderUtils.getEventAttributes(smartEvent);

		String smartFolderName = getName(newAttributes);
		SmartFolder smartFolder = new SmartFolder(newAttributes, smartFolderPath, smartFolderName);

		return smartFolder;

	}

	
	public SubFolder createSubFolder(XMLEvent subFolderEvent, DraftPath subFolderPath) {

		List<MyAttribute> attributes = ReaderUtils.getEventAttributes(subFolderEvent);

		// The name comes from the path, so the caller must already have appended this sub folder's
		// name to it.
		String subFolderName = subFolderPath.getPaths().getLast();
		SubFolder subFolder = new SubFolder(attributes, subFolderPath, subFolderName);

		return subFolder;

	}
	
	public Folder createFolder(XMLEvent folderEvent, DraftPath folderPath) {

		List<MyAttribute> attributes = ReaderUtils.getEventAttributes(folderEvent);

		String folderName = getName(attributes);
		Folder folder = new Folder(attributes, folderPath, folderName);

		return folder;

	}
	
	

	/**
	 * Used for smart folders and folders; jobs and sub folders take the last name of their path.
	 * Returns "" when FOLDER_NAME is absent.
	 */
	public String getName(List<MyAttribute> myAttributes) {

		ValueGetter nameGetter = new ValueGetter("FOLDER_NAME");
		String entityName = nameGetter.fromList(myAttributes);
		return entityName;

	}

	public Job createJob(XMLEvent jobEvent, DraftPath jobPath) {
		List<MyAttribute> myAttributes = ReaderUtils.getEventAttributes(jobEvent);

		// JobReader builds jobPath from JOBNAME or MEMNAME, so this is that same name.
		String jobName = jobPath.getPaths().getLast();
		Job job = new Job(myAttributes,jobPath,jobName);
		return job;
		
	}

}
