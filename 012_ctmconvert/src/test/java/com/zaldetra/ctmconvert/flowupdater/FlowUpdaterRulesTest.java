/*
 * Reads an inline XML job table with FlowUpdaterDataReader into a DataObject, filters its entities
 * through attribute and variable criteria, and checks which job names each criterion keeps.
 * CriteriaGetter is checked against two small XML files written to a temporary directory.
 * ConverionInjectionMode is checked against a one-job and a two-job table, to see when the
 * injected data replaces a job and when it adds a folder.
 */
package com.zaldetra.ctmconvert.flowupdater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.CriteriaGetter;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.flowupdater.convertor.ConverionInjectionMode;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterJobMeetCriteria;
import com.zaldetra.ctmconvert.flowupdater.inject.JobMeetsAttributeCriteria;
import com.zaldetra.ctmconvert.flowupdater.inject.JobMeetsVariableCriteria;
import com.zaldetra.ctmconvert.flowupdater.reader.FlowUpdaterDataReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the injection rests on: which jobs a search criteria matches, and how the injected data is applied.
 */
class FlowUpdaterRulesTest {
	/**
	 * Each job puts "backup.sh" into a different field, so each field chosen below keeps a
	 * different job. NOT_EMBEDDED has the same script as EMBEDDED but USE_INSTREAM_JCL="N", and
	 * ON_HOST sits in a SUB_FOLDER with its variable %%DB_NAME set to SALES.
	 */
	private static final String JOBS = "<DEFTABLE><FOLDER FOLDER_NAME=\"F\">"
			+ "<JOB JOBNAME=\"CMD\" TASKTYPE=\"Command\" CMDLINE=\"run backup.sh\"/>"
			+ "<JOB JOBNAME=\"SCRIPT\" TASKTYPE=\"Job\" MEMNAME=\"backup.sh\" MEMLIB=\"/opt\"/>"
			+ "<JOB JOBNAME=\"EMBEDDED\" TASKTYPE=\"Job\" USE_INSTREAM_JCL=\"Y\" INSTREAM_JCL=\"backup.sh -a\"/>"
			+ "<JOB JOBNAME=\"NOT_EMBEDDED\" TASKTYPE=\"Job\" USE_INSTREAM_JCL=\"N\" INSTREAM_JCL=\"backup.sh -a\"/>"
			+ "<SUB_FOLDER JOBNAME=\"SUB\"><JOB JOBNAME=\"ON_HOST\" TASKTYPE=\"Dummy\" NODEID=\"backup.sh.host\">"
			+ "<VARIABLE NAME=\"%%DB_NAME\" VALUE=\"SALES\"/></JOB></SUB_FOLDER>"
			+ "</FOLDER></DEFTABLE>";

	private static DataObject read(String xml) {
		return new FlowUpdaterDataReader(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).read();
	}

	private static List<String> matched(FlowUpdaterJobMeetCriteria criteria) {
		// Keeps the entities the criterion accepts and maps each to its JOB_NAME attribute, which
		// the reader fills from the XML's JOBNAME.
		return read(JOBS).stream().filter(criteria::isJobMeetCriteria)
				.map(de -> de.getAttributes().findFirst("JOB_NAME").get()).collect(Collectors.toList());
	}

	@Test
	void theChosenFieldDecidesWhereTheValueIsSearched() {
		// Matching is by substring: the CMDLINE "run backup.sh" contains the value.
		assertEquals(List.of("CMD"), matched(new JobMeetsAttributeCriteria("Command", "backup.sh")));
		assertEquals(List.of("SCRIPT"), matched(new JobMeetsAttributeCriteria("File Name", "backup.sh")));
		assertEquals(List.of("SCRIPT"), matched(new JobMeetsAttributeCriteria("File Path", "/opt")));
		// "backup.sh" is in MEMNAME, not in MEMLIB, so the File Path field finds nothing.
		assertEquals(List.of(), matched(new JobMeetsAttributeCriteria("File Path", "backup.sh")));
		// only a job that uses its embedded script
		assertEquals(List.of("EMBEDDED"), matched(new JobMeetsAttributeCriteria("Embedded Script", "backup.sh")));
		// jobs of sub folders are searched too
		assertEquals(List.of("ON_HOST"), matched(new JobMeetsAttributeCriteria("Host/Host Group", "backup.sh")));
		// No job name contains "backup.sh", although other fields do.
		assertEquals(List.of(), matched(new JobMeetsAttributeCriteria("Job Name", "backup.sh")));
		// a variable criteria matches the variable's name and value
		assertEquals(List.of("ON_HOST"), matched(new JobMeetsVariableCriteria("SAL", "DB_NAME")));
		// "HR" is part of no DB_NAME value, so nothing matches; "SAL" above matched SALES by
		// substring, with the name given without its %% prefix.
		assertEquals(List.of(), matched(new JobMeetsVariableCriteria("HR", "DB_NAME")));
	}

	@Test
	void criteriaFilesGiveTheFieldAndTheValue(@TempDir Path dir) throws Exception {
		// The root tag of replaceCriteria.xml gives the field, and its Value attribute gives the
		// replacement value.
		Files.writeString(dir.resolve("replaceCriteria.xml"), "<Variable Value=\"SALES\" />");
		// The XML parser decodes &amp;, so the search criteria reads DB_&NAME.
		Files.writeString(dir.resolve("search.xml"), "<SearchValue Value=\"DB_&amp;NAME\" />");
		// The directory is passed with a trailing separator.
		CriteriaGetter getter = new CriteriaGetter(dir + File.separator);
		assertEquals("Variable", getter.getTagName());
		assertEquals("SALES", getter.getValue());
		assertEquals("DB_&NAME", getter.getSearchCriteria());
	}

	@Test
	void oneInjectedJobReplacesTheJobElseTheFlowGoesInASubFolder() {
		DataObject single = read("<DEFTABLE><FOLDER FOLDER_NAME=\"F\"><JOB JOBNAME=\"A\"/></FOLDER></DEFTABLE>");
		// One job in the injected table means single mode, which adds no folder to the output.
		assertTrue(new ConverionInjectionMode(single).isSingleMode());
		assertEquals(0, new ConverionInjectionMode(single).numberOfFoldersAddedToOutput());
		// Two jobs make a flow, so single mode is off and one folder is added.
		DataObject flow = read("<DEFTABLE><FOLDER FOLDER_NAME=\"F\"><JOB JOBNAME=\"A\"/><JOB JOBNAME=\"B\"/></FOLDER></DEFTABLE>");
		assertFalse(new ConverionInjectionMode(flow).isSingleMode());
		assertEquals(1, new ConverionInjectionMode(flow).numberOfFoldersAddedToOutput());
	}
}
