/*
 * Checks the MS plug-in's two parsing paths without a project. A CSV export is turned into XML by
 * MSCsv2XmlTransformer, and XMLSplitter splits either XML form into one file per task under
 * Data/<machine>/, using the task path as folders. XMLToTask then reads one split file back into a
 * Task, whose actions and triggers are asserted. Each test works in its own temporary directory.
 */
package com.zaldetra.ctmconvert.ms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The two export forms of a machine (CSV and UTF-16 XML) down to the tasks that JAXB reads. */
class MsParsingTest {

	@Test
	void csvExportBecomesTasksTheSplitterAndJaxbRead(@TempDir Path dir) throws Exception {
		// Every field is quoted. The row carries a backslash task path, a comment with & and angle
		// brackets, a 12-hour start time and a repetition whose duration is given in days. The
		// final empty string ends the file with a newline.
		Files.writeString(dir.resolve("WINSRV2.csv"), String.join("\n",
				"\"HostName\",\"TaskName\",\"Author\",\"Task To Run\",\"Start In\",\"Comment\",\"Run As User\",\"Schedule Type\",\"Start Time\",\"Start Date\",\"Days\",\"Months\",\"Repeat: Every\",\"Repeat: Until: Duration\"",
				"\"WINSRV2\",\"\\Reports\\Weekly\",\"CORP\\admin\",\"C:\\reports\\weekly.cmd\",\"C:\\reports\",\"Weekly report & <summary>\",\"svc_reports\",\"Weekly\",\"7:15:00 PM\",\"01/08/2024\",\"MON, FRI\",\"Every 1 week(s)\",\"1 Hour(s), 0 Minute(s)\",\"1 Day(s)\"",
				""));
		// The file name and directory are passed separately, with the date format for the Start
		// Date column. The count of 1 shows the trailing newline does not add a record.
		MSCsv2XmlTransformer transformer = new MSCsv2XmlTransformer("WINSRV2.csv", dir.toString(), "MM/dd/yyyy");
		assertEquals(1, transformer.NumberOfRecordTransformed());
		XMLSplitter splitter = new XMLSplitter();
		// The task \Reports\Weekly is written to Reports/Weekly.xml under the machine folder,
		// which the next lines read.
		splitter.splitXMLFile(transformer.XmlFileName(), dir + "/Data/WINSRV2/");
		assertEquals(List.of("\\Reports\\Weekly"), splitter.getTasksList());
		Task task = XMLToTask.getTaskFromXML(dir.resolve("Data/WINSRV2/Reports/Weekly.xml").toString(), "Weekly");
		assertNotNull(task);
		Task.Exec exec = (Task.Exec) task.getActions().getActionsList().get(0);
		assertEquals("C:\\reports\\weekly.cmd", exec.getCommand());
		// The & and angle brackets come back unchanged after passing through the generated XML and
		// being read back.
		assertEquals("Weekly report & <summary>", task.getRegistrationInfo().getDescription());
		Task.CalendarTrigger trigger = (Task.CalendarTrigger) task.getTriggers().get(0);
		assertEquals(List.of("Monday", "Friday"), trigger.getScheduleByWeek().getDaysOfWeekAsStrings());
		// a repetition given in days alone is a duration with no time part
		assertEquals("PT1H", trigger.getRepetition().getInterval());
		assertEquals("P1D", trigger.getRepetition().getDuration());
	}

	@Test
	void utf16ExportIsSplitIntoOneFilePerTask(@TempDir Path dir) throws Exception {
		String export = Files.readString(Path.of(MsParsingTest.class.getResource("/ms/winsrv1_tasks.xml").toURI()));
		Path utf16 = dir.resolve("WINSRV1.xml");
		// The resource is read as text and rewritten as UTF-16 little-endian behind a byte order
		// mark, so the splitter is tested on that encoding.
		Files.write(utf16, ("\uFEFF" + export).getBytes(StandardCharsets.UTF_16LE));
		XMLSplitter splitter = new XMLSplitter();
		splitter.splitXMLFile(utf16.toString(), dir + "/Data/WINSRV1/");
		// The task paths are listed in the order they appear in the export, all three of them.
		assertEquals(List.of("\\Backup\\NightlyBackup", "\\Reports\\MonthlyReport", "\\Maintenance\\OldCleanup"), splitter.getTasksList());
		Task task = XMLToTask.getTaskFromXML(dir.resolve("Data/WINSRV1/Reports/MonthlyReport.xml").toString(), "MonthlyReport");
		assertEquals(2, task.getActions().getActionsList().size());
		assertEquals(List.of("1", "15"), ((Task.CalendarTrigger) task.getTriggers().get(0)).getScheduleByMonth().getDaysOfMonth());
	}
}
