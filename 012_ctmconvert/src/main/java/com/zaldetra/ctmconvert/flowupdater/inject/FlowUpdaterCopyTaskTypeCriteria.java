/*
 * Writes a description onto the target entity recording how the replaced job ran: the first
 * non-empty of CMDLINE, INSTREAM_JCL or MEMLIB picks the text, which is wrapped in conversion
 * start and end lines and prefixed by the job's existing DESCRIPTION and a newline. When none of
 * the three is set, the target's description is left as is.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.Optional;

public class FlowUpdaterCopyTaskTypeCriteria implements XmlAction{

	
	@Override
	public void act(BaseXmlEntity replacedJob, BaseXmlEntity workSpaceEntity) {
		
		Optional<String> convertedJobData = getOriginalJobDataForDescription(replacedJob);
		
		Optional<String>originalDescription = replacedJob.getAttribute("DESCRIPTION");
		// E.g. DESCRIPTION nightly and CMDLINE run.sh give nightly\n==Conversion Start\n Original
		// job Command Line : \nrun.sh \n==Conversion End.
		if (convertedJobData.isPresent()) {
			
			//If the replaced job has a description show it in the smar table else show only the original data
			String desciription = originalDescription.map(desc-> desc + "\n").orElse("") + convertedJobData.get();
			workSpaceEntity.addAttribute("DESCRIPTION", desciription);
		}
	}
	
	Optional<String> getOriginalJobDataForDescription(BaseXmlEntity replacedJob){
		Optional<String> returnValue = Optional.empty();
		
		String commandLineListValues = replacedJob.getAttributes().get("CMDLINE");
		String fileName = replacedJob.getAttributes().get("MEMNAME");                                
		String embeddedScriptList = replacedJob.getAttributes().get("INSTREAM_JCL");           
		String scriptFilePathList = replacedJob.getAttributes().get("MEMLIB");
		
		// Priority order: a non-empty CMDLINE wins even when INSTREAM_JCL or MEMLIB are also set.
		if (commandLineListValues != null && !commandLineListValues.isEmpty()) {
			String commandLineValue = commandLineListValues;
			returnValue = Optional.of(genrateDescriptionData(commandLineValue,"Command Line"));
		}
		else if( embeddedScriptList != null && !embeddedScriptList.isEmpty()) {
			String embeddeFileNameValue = embeddedScriptList;
			returnValue = Optional.of(genrateDescriptionData(embeddeFileNameValue,"Embedded Script"));
		}
		else if (scriptFilePathList != null && !scriptFilePathList.isEmpty()) {
			// MEMNAME is read but not tested, so concatenation renders a missing one as null;
			// MEMNAME a.sh with MEMLIB /scripts gives a.sh /scripts.
			String scriptFileNameValue = fileName;
			String scriptFilepath = scriptFilePathList;
			returnValue = Optional.of(genrateDescriptionData(scriptFileNameValue +" " +scriptFilepath,"Script"));
		
		}
		return returnValue;
	}
	
	private String genrateDescriptionData(String dataValue, String originalJobDataType) {
		
		String header = "==Conversion Start";
		String tail = "==Conversion End"; 
		String originalJob = "Original job";
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append( header+ "\n");
		stringBuilder.append(" ");
		stringBuilder.append(originalJob);
		stringBuilder.append(" " + originalJobDataType +" : " + "\n");
		stringBuilder.append(dataValue);
		stringBuilder.append(" ");
		stringBuilder.append( "\n"+tail);
		return stringBuilder.toString();
		 
	}

}
