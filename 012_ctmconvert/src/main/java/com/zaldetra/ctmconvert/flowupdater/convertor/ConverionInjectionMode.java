package com.zaldetra.ctmconvert.flowupdater.convertor;

import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataObject;

import java.util.function.Predicate;

/**
 * Decides whether the skeleton is applied as a single job or as folders, based only on how many
 * JOB entities the injection data holds.
 */
public class ConverionInjectionMode {
	
	private DataObject injectionDataObject;
	private Predicate<DataEntity> jobPredicate;

	
	/**
	 * 
	 * @param injectionDataObject represent the injected data from the skeleton file.
	 */
	public ConverionInjectionMode(DataObject injectionDataObject)
	{
		this.injectionDataObject = injectionDataObject;
	}
	
	/**
	 * 
	 * @return True in case the conversion contains a single JOB in the skeleton file.
	 */
	public boolean isSingleMode() {
		jobPredicate = new FlowUpdaterJobPredicate();
		// True only for exactly one JOB entity; zero or two or more give false.
		if (this.injectionDataObject.stream().filter(jobPredicate).count() ==1)
			return true;
		
		return false;
	}
	
	/**
	 * Example: a skeleton with 2 jobs and 3 FOLDER entities gives 3; a skeleton with 1 job gives
	 * 0.
	 */
	public long numberOfFoldersAddedToOutput() {
		if (this.isSingleMode())
		{
			return 0;
		}
		
		long foldersInSkeleton = this.injectionDataObject.stream().filter(de-> de.getData().getDataType().equals("FOLDER")).count();
		return foldersInSkeleton ;
				
	}
	

}
