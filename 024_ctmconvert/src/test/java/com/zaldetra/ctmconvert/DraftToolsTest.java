/*
 * Drives the draft tools through their entry points. The Draft Divider window is driven by finding
 * its fields and firing its button's listeners on the Swing thread, DraftReader reads inline XML,
 * and the condition and duplicate-RBC tools are run with command-line arguments. The critical-path
 * tool has its prompts answered through System.in. Every output goes into a fresh temp folder per
 * test and is read back as text or with POI workbooks.
 */
package com.zaldetra.ctmconvert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs.Main;
import com.zaldetra.ctmconvert.draftanalyzer.DivideButton;
import com.zaldetra.ctmconvert.maybe.conditions.MaybeInheritedConditionFileMain;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DraftToolsTest {

	/**
	 * JUnit injects a new empty folder for each test, so the output file names can repeat across
	 * tests.
	 */
	@TempDir
	Path dir;

	private static String input(String name) throws Exception {
		// Returns a test resource as a file path, which only works while the resources are a
		// folder on disk.
		return Paths.get(DraftToolsTest.class.getResource("/" + name).toURI()).toString();
	}

	@Test
	void draftDividerWindowWritesTheGroupsOfTheDraft() throws Exception {
		Path report = dir.resolve("groups.csv");
		com.zaldetra.ctmconvert.draftanalyzer.Main.main(new String[0]);
		// The lookup, the typing and the listener calls run on the event dispatch thread, and
		// invokeAndWait returns only after they finish.
		SwingUtilities.invokeAndWait(() -> {
			// get() throws if no frame has this title, which fails the test when the window was
			// not built.
			Frame frame = List.of(Frame.getFrames()).stream().filter(f -> f.getTitle().equals("Draft Divider")).findFirst().get();
			List<Component> fields = components(frame);
			// Text fields come in component-tree order: the first takes the draft path and the
			// second the report path.
			List<JTextField> texts = fields.stream().filter(c -> c instanceof JTextField).map(c -> (JTextField) c).toList();
			try {
				texts.get(0).setText(input("draft.xml"));
			} catch (Exception e) {
				// input throws a checked exception, which the Runnable passed to invokeAndWait
				// cannot throw, so it is wrapped.
				throw new IllegalStateException(e);
			}
			texts.get(1).setText(report.toString());
			DivideButton button = (DivideButton) fields.stream().filter(c -> c instanceof DivideButton).findFirst().get();
			// Each listener is called directly with a matching event, the same work a button click
			// would trigger.
			for (ActionListener listener : button.getActionListeners()) {
				listener.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "divide"));
			}
			frame.dispose();
		});
		// F1 and F2 are joined by the condition J2-J3; F3 stands alone
		assertEquals(List.of("Group,Entity,Type,OS,Number of Entities", "Group_1,,,,5", "Group_1,F1,Folder,DS", "Group_1,F1\\J1,Job,DS",
				"Group_1,F1\\J2,Job,DS", "Group_1,F2,Folder,DS", "Group_1,F2\\J3,Job,DS", "Group_2,,,,2", "Group_2,F3,Folder,DS",
				"Group_2,F3\\J4,Job,DS"), Files.readAllLines(report));
	}

	@Test
	void draftReaderSeesEveryFolderOfAOneLineDraftWithoutDoctype() {
		com.zaldetra.ctmconvert.draftanalyzer.DraftReader reader = new com.zaldetra.ctmconvert.draftanalyzer.DraftReader();
		reader.read(new ByteArrayInputStream(("<DEFTABLE><FOLDER FOLDER_NAME=\"F1\" PLATFORM=\"UNIX\"><JOB JOBNAME=\"J1\" PARENT_FOLDER=\"F1\"/><JOB JOBNAME=\"J0\" PARENT_FOLDER=\"F1\"/></FOLDER>"
				+ "<FOLDER FOLDER_NAME=\"F2\" PLATFORM=\"UNIX\"><JOB JOBNAME=\"J2\" PARENT_FOLDER=\"F2\"/></FOLDER></DEFTABLE>").getBytes()));
		// Two folders plus three jobs make five entities; J0 after J1 checks that the second job
		// of a folder is counted too.
		assertEquals(5, reader.getEntityTree().getNumberOfEntities());
	}

	@Test
	void jobNamedLikeItsFolderIsFoundByItsPath() {
		com.zaldetra.ctmconvert.draftanalyzer.DraftReader reader = new com.zaldetra.ctmconvert.draftanalyzer.DraftReader();
		reader.read(new ByteArrayInputStream("<DEFTABLE><FOLDER FOLDER_NAME=\"F1\"><JOB JOBNAME=\"F1\" PARENT_FOLDER=\"F1\"/></FOLDER></DEFTABLE>".getBytes()));
		// Paths join folder and job with a backslash, so a job named F1 inside folder F1 is found
		// as F1\F1.
		assertEquals("F1\\F1", reader.getEntityTree().getNodeByPath("F1\\F1").getPathAsString());
	}

	@Test
	void subFolderTakesItsOsTypeFromItsOwnAttributes() {
		com.zaldetra.ctmconvert.draftanalyzer.DraftReader reader = new com.zaldetra.ctmconvert.draftanalyzer.DraftReader();
		reader.read(new ByteArrayInputStream(("<DEFTABLE><FOLDER FOLDER_NAME=\"F1\"><SUB_FOLDER JOBNAME=\"S1\" FOLDER_DSN=\"PROD.SCHED\" PARENT_FOLDER=\"F1\">"
				+ "<JOB JOBNAME=\"J1\" PARENT_FOLDER=\"F1/S1\"/></SUB_FOLDER></FOLDER></DEFTABLE>").getBytes()));
		// The sub-folder's own FOLDER_DSN makes it Mainframe, although its parent folder has no OS
		// attributes.
		assertEquals("Mainframe", reader.getEntityTree().getNodeByPath("F1\\S1").getOsType());
	}

	@Test
	void inheritedGlobalConditionThatTheJobHasIsRenamedNotAddedAgain() throws Exception {
		Path conds = Files.writeString(dir.resolve("conds.txt"), "001 FLDR EVT INHERTD 01 F1 Xjob2 AJOB1-Xjob2\n");
		Path data = Files.writeString(dir.resolve("data.xml"), "<DEFTABLE><FOLDER FOLDER_NAME=\"F1\"><JOB JOBNAME=\"Xjob2\" PARENT_FOLDER=\"F1\">"
				+ "<INCOND NAME=\"GC-XJOB1-xjob2\" ODATE=\"ODAT\" AND_OR=\"A\"/><OUTCOND NAME=\"GC-XJOB1-xjob2\" ODATE=\"ODAT\" SIGN=\"-\"/></JOB></FOLDER></DEFTABLE>");
		MaybeInheritedConditionFileMain.main(new String[] { "-maybeInheritedConditionFile", conds.toString(), "-ctmData", data.toString(), "-outputDirectory", dir.toString() });
		String updated = Files.readString(dir.resolve("updateCtmData.xml"));
		// Splitting on the name gives one more piece than it has matches, as long as the text does
		// not end with the name; two matches mean both the in- and out-condition were renamed and
		// none was added.
		assertEquals(2, updated.split("NAME=\"GC-I-XJOB1-xjob2\"").length - 1, updated);
		assertFalse(updated.contains("\"GC-XJOB1-xjob2\""), updated);
	}

	@Test
	void maybePrefixOfAGlobalConditionIsNotAddedTwiceOnASecondRun() throws Exception {
		Path conds = Files.writeString(dir.resolve("conds.txt"), "001 FLDR EVT MAYBE 01 F1 XJOB2 AJOB1-XJOB2\n");
		Path data = Files.writeString(dir.resolve("data.xml"), "<DEFTABLE><FOLDER FOLDER_NAME=\"F1\"><JOB JOBNAME=\"XJOB2\" PARENT_FOLDER=\"F1\">"
				+ "<INCOND NAME=\"GC-AJOB1-XJOB2\" ODATE=\"ODAT\" AND_OR=\"A\"/></JOB></FOLDER></DEFTABLE>");
		Path first = Files.createDirectories(dir.resolve("first"));
		Path second = Files.createDirectories(dir.resolve("second"));
		MaybeInheritedConditionFileMain.main(new String[] { "-maybeInheritedConditionFile", conds.toString(), "-ctmData", data.toString(), "-outputDirectory", first.toString() });
		// The second run reads the first run's output, so the MAYBE prefix must be found already
		// in place.
		MaybeInheritedConditionFileMain.main(new String[] { "-maybeInheritedConditionFile", conds.toString(), "-ctmData", first.resolve("updateCtmData.xml").toString(), "-outputDirectory", second.toString() });
		String updated = Files.readString(second.resolve("updateCtmData.xml"));
		// With NAME=" in front, a prefix added twice (GC-@-@-) would not match this text.
		assertTrue(updated.contains("NAME=\"GC-@-AJOB1-XJOB2\""), updated);
	}

	private static List<Component> components(Container container) {
		// Collects components depth-first, each container before its children, which fixes the
		// order the divider test relies on.
		List<Component> all = new ArrayList<>();
		for (Component component : container.getComponents()) {
			all.add(component);
			if (component instanceof Container) {
				all.addAll(components((Container) component));
			}
		}
		return all;
	}

	@Test
	void criticalPathReportListsPredecessorsAndSuccessors() throws Exception {
		Path report = dir.resolve("critical.xlsx");
		Path critical = Files.writeString(dir.resolve("critical.txt"), "F1\\J2\nF9\\NONE\n");
		InputStream stdin = System.in;
		// The tool reads three answers from standard input in turn: the draft, the report file and
		// the list of critical jobs; System.in is restored in finally so later tests read the real
		// input.
		System.setIn(new ByteArrayInputStream((input("draft.xml") + "\n" + report + "\n" + critical + "\n").getBytes()));
		try {
			com.zaldetra.ctmconvert.draftanalyzer.criticalpath.Main.main(new String[0]);
		} finally {
			System.setIn(stdin);
		}
		try (XSSFWorkbook workbook = new XSSFWorkbook(Files.newInputStream(report))) {
			// Row 0 is the header; for J2 the predecessor J1 and the successor J3 in the next
			// folder are listed, and F9\NONE, which is not in the draft, goes to Exceptions.
			assertEquals("F1\\J1", workbook.getSheet("Critical Path").getRow(1).getCell(2).getStringCellValue());
			assertEquals("F2\\J3", workbook.getSheet("Critical Path").getRow(2).getCell(2).getStringCellValue());
			assertEquals("F9\\NONE", workbook.getSheet("Exceptions").getRow(1).getCell(0).getStringCellValue());
		}
	}

	@Test
	void duplicateRbcsAreRemovedAndReferencesRenamed() throws Exception {
		// The tool writes updateCalendars.xml, updateCtmData.xml and
		// calDuplicatesRemovalReport.xlsx into the output folder.
		Main.main(new String[] { "-calendarFile", input("calendars.xml"), "-ctmData", input("ctmData.xml"), "-outputDirectory", dir.toString() });
		String calendars = Files.readString(dir.resolve("updateCalendars.xml"));
		// RBC_B is removed as a duplicate and every reference to it in the data is renamed to
		// RBC_A; the report lists RBC_B in its third row.
		assertTrue(calendars.contains("RBC_A") && calendars.contains("RBC_C") && !calendars.contains("RBC_B"), calendars);
		String data = Files.readString(dir.resolve("updateCtmData.xml"));
		assertTrue(data.contains("NAME=\"RBC_A\"") && !data.contains("RBC_B"), data);
		try (XSSFWorkbook workbook = new XSSFWorkbook(Files.newInputStream(dir.resolve("calDuplicatesRemovalReport.xlsx")))) {
			assertEquals("RBC_B", workbook.getSheetAt(0).getRow(2).getCell(1).getStringCellValue());
		}
	}

	@Test
	void maybeConditionsArePrefixedInTheDataAndReported() throws Exception {
		MaybeInheritedConditionFileMain.main(new String[] { "-maybeInheritedConditionFile", input("maybeConditions.txt"),
				"-ctmData", input("maybeCtmData.xml"), "-outputDirectory", dir.toString() });
		String data = Files.readString(dir.resolve("updateCtmData.xml"));
		assertFalse(data.contains("\"AJOB1-XJOB2\""), data);
		// Three references to the condition gain the @- prefix; the report holds its header plus
		// one Success line for each of them.
		assertEquals(3, data.split("NAME=\"@-AJOB1-XJOB2\"").length - 1, data);
		List<String> report = Files.readAllLines(dir.resolve("maybeInheritedConditionReport.csv"));
		assertEquals(4, report.size(), report.toString());
		assertTrue(report.stream().skip(1).allMatch(line -> line.endsWith(", Success")), report.toString());
	}
}
