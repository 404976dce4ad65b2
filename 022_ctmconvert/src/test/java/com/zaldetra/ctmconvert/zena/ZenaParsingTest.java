/*
 * Checks Zena parsing pieces directly, without a project: ZenaImporter on a hand-written appended
 * export in a temporary folder, and the naming helpers of ZenaDefs.
 */
package com.zaldetra.ctmconvert.zena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.dataimport.AbstractImportEntity;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.progress.Progressable;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class ZenaParsingTest {

	@Test
	void importerSplitsAppendedExportsIntoTypeFilesTheManagerCanRead(@TempDir Path dir) throws Exception {
		// two exports appended into one file, as the import of several files does; the second one unindented
		Path export = dir.resolve("ZenaDefinitions.xml");
		// Three documents, each with its own XML declaration: an EXPORT root holding TASK T1, then
		// bare PROCESS P1 and TASK T2 roots. The splitter must merge T1 and T2 into one task file.
		Files.writeString(export, "<?xml version=\"1.0\"?>\n<EXPORT><TASK>\n <DEFINITION UID=\"T1\">\n  <TASK_SYSCMD UID=\"T1\"/>\n </DEFINITION>\n</TASK></EXPORT>\n"
				+ "<?xml version=\"1.0\"?><PROCESS><DEFINITION UID=\"P1\" ENABLE_FLAG=\"0\"><PROCESS UID=\"P1\" NAME=\"DAILY\"/></DEFINITION></PROCESS>\n"
				+ "<?xml version=\"1.0\"?><TASK><DEFINITION UID=\"T2\"><TASK_FILE UID=\"T2\"/></DEFINITION></TASK>");
		// The DEFINITIONS entry of a fresh AppData list is pointed at the written export, so the
		// importer reads it and writes the type files into the same temporary folder.
		ImportEntryList entries = new AppData().getImportEntries();
		for (ImportEntry entry : entries) {
			if (entry.getID().equals("DEFINITIONS")) {
				((AbstractImportEntity) entry).setDestinationPath(export.toString());
			}
		}
		assertEquals(Progressable.ProgressStatus.ENDED_SUCCESS, new ZenaImporter(entries).performImport());
		Element tasks = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dir.resolve("TaskDefinitions.xml").toFile()).getDocumentElement();
		assertEquals(2, tasks.getElementsByTagName("DEFINITION").getLength());
		Element process = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dir.resolve("ProcessDefinitions.xml").toFile()).getDocumentElement();
		Element definition = (Element) process.getElementsByTagName("DEFINITION").item(0);
		// the entity follows a text node, as EntitiesDefinitionsManager reads it
		assertEquals("DAILY", ((Element) definition.getFirstChild().getNextSibling()).getAttribute("NAME"));
		// Attributes of a DEFINITION survive the deep copy.
		assertEquals("0", definition.getAttribute("ENABLE_FLAG"));
		// The export had no calendar element, so no calendar file is written: only types that
		// appear get a file.
		assertFalse(Files.exists(dir.resolve("CalendarDefinitions.xml")));
	}

	@Test
	void entitiesAreNamedByAliasNameOrUidAndFoldersUniquely() throws Exception {
		Element items = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("ITEMS");
		Element item = (Element) items.appendChild(items.getOwnerDocument().createElement("TASK"));
		item.setAttribute("UID", "T9");
		// The job name prefers ALIAS, then NAME, then UID; each attribute added below overrides
		// the one before it.
		assertEquals("T9", ZenaDefs.extractJobName(item));
		item.setAttribute("NAME", "copy");
		assertEquals("copy", ZenaDefs.extractJobName(item));
		item.setAttribute("ALIAS", "COPY_FILES");
		assertEquals("COPY_FILES", ZenaDefs.extractJobName(item));
		// two processes named DAILY: the second folder gets a number, each UID keeps its name
		assertEquals("DAILY", ZenaDefs.getUniqueTableName("U1", "DAILY"));
		// A second UID with a name already taken gets the suffix _01. Asking again for U1 returns
		// its first name, so each UID keeps its name across calls.
		assertEquals("DAILY_01", ZenaDefs.getUniqueTableName("U2", "DAILY"));
		assertEquals("DAILY", ZenaDefs.getUniqueTableName("U1", "DAILY"));
	}
}
