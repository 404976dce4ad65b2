/*
 * Turns a dSeries z/OS job into a mainframe job entity by copying values from the job's XML into
 * attributes. The member name doubles as the job name and falls back to the job's name attribute.
 * Library, override library, application and group come from child elements, and a non-blank agent
 * becomes the %%DE_AGENT autoedit. Finally, a length-limited, validated folder name is computed
 * from the parent entity and set on the job, and on the parent the first time.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.Optional;

public class ZOSHandler {

	public final static String DE_AGENT = "%%DE_AGENT";

	private final DSeriesJob job;
	private final SchedEntity parent;
	private final UniqueValueGenerator uniqueNameGenerator;

	public ZOSHandler(DSeriesJob dSeriesJob, SchedEntity parent, UniqueValueGenerator uniqueNameGenerator) {
		job = dSeriesJob;
		this.parent = parent;
		this.uniqueNameGenerator = uniqueNameGenerator;
	}

	public void convert() {
		job.setMfJob();
		job.addAttribute("TASKTYPE", "Job");
		// The member and the job name share one value.
		String member = getMember();
		job.addAttribute("MEMNAME", member);
		job.addAttribute("JOBNAME", member);
		job.addAttribute("MEMLIB", getMemLib());
		job.addAttribute("OVERLIB", getOverLib());
		job.addAttribute("TABLE_DSN", "CTM.SCHEDULE");
		addAffinityVariable();
		// APPLICATION takes the job's own name attribute, and GROUP takes the app:subappl child.
		overrideFiledEditorValues();
		addMFAttributes();
	}

	private void overrideFiledEditorValues() {
		String application = getApplicationName();
		String subApplication = getSubApplication();

		job.addAttribute("APPLICATION", application);
		job.addAttribute("GROUP", subApplication);

	}

	private String getSubApplication() {
		return getAttributeFromJobData("app:subappl");
	}

	private void addAffinityVariable() {
		// An absent or blank agent adds no autoedit.
		Optional.ofNullable(getAttributeFromJobData("app:agent"))
				.filter(s -> !s.isBlank())
				.ifPresent(affinity -> {
					job.addAutoEdits(DE_AGENT, affinity);
				});
	}

	private String getOverLib() {
		Optional<XmlElement> copyJcl = Optional.ofNullable(job.getRootElement().getFirstChildElementByName("app:copyjcl"));
		// OVERLIB is empty when there is no app:copyjcl element; otherwise it is that element's
		// app:dsn value.
		return copyJcl.map(jcl -> jcl.getValueOfFirstChildElementByName("app:dsn")).orElse("");
	}

	private String getMemLib() {
		return getAttributeFromJobData("app:library");
	}

	private String getMember() {
		String member = getAttributeFromJobData("app:member");
		// A blank member, such as whitespace only, falls back to the root name attribute.
		if (member.isBlank()) {
			return getApplicationName();
		}
		return member;
	}

	private String getApplicationName() {
		 return job.getRootElement().getAttribute("name");
	}

	private String getAttributeFromJobData(String attributeName) {
		return job.getRootElement().getValueOfFirstChildElementByName(attributeName);
	}

	private void addMFAttributes() {

		String parentMfName = getParentMfName();
		job.addAttribute("FOLDER_MF_NAME", parentMfName);
		// Only the first job handled under a parent sets the parent's folder name and table
		// dataset; later jobs leave them unchanged but still compute and store their own value.
		if (parent.getAttr("FOLDER_MF_NAME") == null) {
			parent.addAttribute("FOLDER_MF_NAME", parentMfName);
			parent.addAttribute("TABLE_DSN", "CTM.SCHEDULE");
		}
	}

	private String getParentMfName() {
		String folderName = parent.getJobName();
		// The name is made unique under the TABLE_NAME key and limited to
		// Globs.MF_FOLDER_NAME_LENGTH, and validation may then adjust it further.
		String uniqueFolderName = uniqueNameGenerator.getUniqueValue("TABLE_NAME", folderName, Globs.MF_FOLDER_NAME_LENGTH);
		String validatedFolderName = FieldValidation.instance().validateAndReturnFixedValue(
				"TABLE_NAME",
				uniqueFolderName,
				false,
				"Application Name",
				parent.getOriginalJobName(),
				parent.getMessages());
		// A WRN16017 warning on the parent lists the parent's name and the unique name whenever
		// the final name differs from the parent's name.
		if (!validatedFolderName.equals(folderName)) {
			Reporter.addMessage(
					parent.getMessages(), 
					 "WRN16017", 
					 folderName, 
					 new String[] {folderName,uniqueFolderName});
		}
		return validatedFolderName;
	}

}
