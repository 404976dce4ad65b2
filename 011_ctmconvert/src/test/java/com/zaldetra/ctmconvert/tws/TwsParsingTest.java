/*
 * Checks the TWS text parsers directly on in-memory streams, with no files or project setup. Jobs
 * turns a $JOBS export into CSV rows, which are read back with CsvReader. Schedule writes its job
 * rows to the fourth of its five output streams. DependencyCreator keys follow dependencies by the
 * sending side. The tests share no state.
 */
package com.zaldetra.ctmconvert.tws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.csvreader.CsvReader;
import com.zaldetra.ctmconvert.common.SchedEntity;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * The parsing rules the import and the dependencies rest on.
 */
class TwsParsingTest {

	@Test
	void jobsExportBecomesOneCsvRowPerJob() throws Exception {
		// Two job definitions separated by a blank line. The first has a quoted DESCRIPTION over
		// two physical lines. The second has a lower-case name and uses SCRIPTNAME where the first
		// uses DOCOMMAND.
		String export = "$JOBS\n"
				+ "CPU1#J1\n"
				+ " DOCOMMAND \"echo a\" STREAMLOGON u1\n"
				+ " DESCRIPTION \"first line\n"
				+ "second line\"\n"
				+ " TASKTYPE UNIX\n"
				+ " RECOVERY STOP\n"
				+ "\n"
				+ "cpu1#j2\n"
				+ " SCRIPTNAME \"/bin/j2.sh\"\n"
				+ " TASKTYPE WINDOWS\n";
		ByteArrayOutputStream csv = new ByteArrayOutputStream();
		// writeToCSV drains the whole input into csv. The output is decoded as UTF-8, the same
		// encoding used for the input bytes.
		new Jobs(new ByteArrayInputStream(export.getBytes(StandardCharsets.UTF_8)), csv).writeToCSV();
		CsvReader reader = new CsvReader(new StringReader(csv.toString(StandardCharsets.UTF_8)));
		// readHeaders must come first so that get can look columns up by header name. Each
		// readRecord then moves to the next job row, in input order.
		reader.readHeaders();
		reader.readRecord();
		assertEquals("CPU1#J1", reader.get("ID"));
		// DOCOMMAND yields commandType COMMAND and SCRIPTNAME yields SCRIPT. Both fill the shared
		// scriptname/docommand column.
		assertEquals("COMMAND", reader.get("commandType"));
		// quoted values keep their quotes; a value over two lines is joined with a literal \n
		assertEquals("\"echo a\"", reader.get("scriptname/docommand"));
		assertEquals("u1", reader.get("streamlogon"));
		assertEquals("\"first line\\nsecond line\"", reader.get("description"));
		assertEquals("STOP", reader.get("recovery"));
		reader.readRecord();
		// job names are upper-cased
		assertEquals("CPU1#J2", reader.get("ID"));
		assertEquals("SCRIPT", reader.get("commandType"));
		assertEquals("WINDOWS", reader.get("tasktype"));
	}

	@Test
	void schedulesExportKeepsTheStreamsAfterAJoinBlock() throws Exception {
		// S1's job holds a JOIN block whose indented ENDJOIN comes before the schedule's END. S2
		// follows after a blank line.
		String export = "SCHEDULE CPU1#S1\n"
				+ ":\n"
				+ "CPU1#J1\n"
				+ " JOIN FILES ONEOF 1\n"
				+ "  OPENS \"/data/a\"\n"
				+ "  ENDJOIN\n"
				+ "END\n"
				+ "\n"
				+ "SCHEDULE CPU1#S2\n"
				+ ":\n"
				+ "CPU1#J2\n"
				+ "END\n";
		ByteArrayOutputStream jobs = new ByteArrayOutputStream();
		// Only the fourth stream, jobs, is read back. The other four are throwaway buffers.
		new Schedule(new ByteArrayInputStream(export.getBytes(StandardCharsets.UTF_8)), new ByteArrayOutputStream(),
				new ByteArrayOutputStream(), jobs, new ByteArrayOutputStream()).writeToCSV();
		// the indented ENDJOIN closes the block, so the next stream and its job are written too
		CsvReader reader = new CsvReader(new StringReader(jobs.toString(StandardCharsets.UTF_8)));
		reader.readHeaders();
		reader.readRecord();
		// A job's ID is its schedule name and job name joined by a single space.
		assertEquals("CPU1#S1 CPU1#J1", reader.get("ID"));
		reader.readRecord();
		assertEquals("CPU1#S2 CPU1#J2", reader.get("ID"));
	}

	@Test
	void followsAreKeyedBySendingCpuScheduleAndJob() {
		// The null constructor argument does not get in the way of the createdeps and get calls
		// made here.
		DependencyCreator dependencies = new DependencyCreator(null);
		// a job receiver: a bare name is a job of the same schedule, ".@" a whole schedule
		dependencies.createdeps("EXTRACT, \"CPU2#DAILY.@\"", "CPU1#NIGHTLY CPU1#LOAD");
		// a schedule receiver: a bare name is a schedule
		dependencies.createdeps("NIGHTLY", "CPU1#WEEKLY");
		// get takes the sending key CPU#SCHEDULE.JOB and returns the receivers following it. For
		// EXTRACT that is the LOAD job, whose folder is CPU1#NIGHTLY.
		List<DependencySide> getters = dependencies.get("CPU1#NIGHTLY.EXTRACT");
		assertEquals(1, getters.size());
		assertEquals(SchedEntity.TYPE.JOB, getters.get(0).getType());
		assertEquals("CPU1#NIGHTLY", getters.get(0).getFolderName());
		// A whole-schedule follow is keyed with nothing after the dot, so CPU2#DAILY.@ is stored
		// under CPU2#DAILY.
		assertEquals(SchedEntity.TYPE.JOB, dependencies.get("CPU2#DAILY.").get(0).getType());
		// The schedule receiver is stored as a SMART_TABLE side, and its folder name drops the
		// CPU1# prefix.
		DependencySide weekly = dependencies.get("CPU1#NIGHTLY.").get(0);
		assertEquals(SchedEntity.TYPE.SMART_TABLE, weekly.getType());
		assertEquals("WEEKLY", weekly.getFolderName());
		// Nothing follows WEEKLY itself, so its key gives null rather than an empty list.
		assertNull(dependencies.get("CPU1#WEEKLY."));
	}
}
