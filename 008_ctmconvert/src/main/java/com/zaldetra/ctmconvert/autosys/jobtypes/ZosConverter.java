package com.zaldetra.ctmconvert.autosys.jobtypes;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.common.dummy.DummyUtils;

import java.util.Optional;

public class ZosConverter {

	private final AutosysJob job;
	private String memname;
	private String memlib;
	
	public ZosConverter(AutosysJob job) {
		this.job = job;
	}

	public void convert() {
		getZosParameters();
		// Jobs in a subfolder keep the z/OS values only as auto-edits and become dummies. Other
		// jobs become real z/OS jobs with these attributes.
		if (job.isInSubFolder()) {
			job.addAutoEdits("%%ZOS_MEMBER", memname);
			job.addAutoEdits("%%ZOS_LIBRARY", memlib);
			getAffinity().ifPresent(affinity -> job.addAutoEdits("%%ZOS_MACHINE", affinity));
			DummyUtils.convertToDummyJob(job);
		} else {
			job.setZOSJob();
			job.addAttribute("MEMNAME", memname);
			job.addAttribute("MEMLIB", memlib);
			getAffinity().ifPresent(affinity -> job.addAttribute("SYSTEM_AFFINITY", affinity));
		}
	}

	private void getZosParameters() {
		getAffinity();
		memname =  job.getSourceAttr("jcl_member");
		// "LIB.A(MEM1)" splits into ["LIB.A", "MEM1"]. "LIB.A" alone gives a single element.
		String[] jclArray = job.getSourceAttr("jcl_library").split("[()]");
		if (jclArray.length == 1) {
		// Only Library specified 
		// There can be several specifications in library attribute, autosys then does a search 
		// through the library
		// We do not support this case
			memberNotEqualToLibraryMember(memname, jclArray[0]);
		} else {
			memberInLibrary(jclArray);
		}
	}

	/**
	 * Missing or empty machine gives no affinity. Otherwise the first four characters are kept and
	 * upper-cased, e.g. "prodsys1" becomes "PROD".
	 */
	private Optional<String> getAffinity() {
		return Optional.ofNullable(job.getSourceAttr("machine"))
				.filter(machine -> !machine.isEmpty())
				.map(machine -> {
						if (machine.length() > 4) {
							return machine.substring(0, 4);
						} else {
							return machine;
						}
					}
				).map(String::toUpperCase); 
}

	/**
	 * Pads or truncates to exactly the given length, e.g. "AB" at 4 gives "AB  " and "ABCDEF" at 4
	 * gives "ABCD".
	 */
	private String padWithSpacesUpToLength(String jcl, int lengthOfString) {
		String padding = " ".repeat(lengthOfString);
		String jclWithPadding = jcl + padding;
		return jclWithPadding.substring(0, lengthOfString);
	}

	private void memberInLibrary(String[] jclArray) {
		String jclLibrary = jclArray[0];
		String jclMemberInLibrary = jclArray[1];
		// An explicit jcl_member wins over the member in parentheses unless the two match.
		if (memname.isEmpty()) {
			// Use Member Name and library
			// wich is specified in library in parentheses
			memname = jclMemberInLibrary;
			memlib = jclLibrary;
		} else if (memname.equals(jclMemberInLibrary)) {
			// if memname is the same to library member but there are
			// several libraries then it does not matter, we create 1 jib  
			memlib = jclLibrary;
		} else {
			// member name is different to the library member
			memberNotEqualToLibraryMember(memname, jclLibrary);
		}
	}

	private void memberNotEqualToLibraryMember(String jclMember, String jclLibrary) {
		// We'll use instream JCL
		String library = padWithSpacesUpToLength(jclLibrary, 44);
		String member = padWithSpacesUpToLength(jclMember, 8); 
		// The library field is always 44 characters and the member field always 8, so the
		// in-stream line has a fixed layout.
		memlib = "0072%%INCLIB " + library + " %%INCMEM " + member + " ";
		job.addAttribute("USE_INSTREAM_JCL", "Y");
	}
}
