/*
 * Builds a small workspace in memory, walks it into an XML aggregator and parses the written draft
 * back with the JDK DOM parser to check nesting and attributes. Entities are added to the
 * workspace and then inserted into their folder before the walk; the walker hands each entity to
 * the aggregator, which writes the document once the walk is done. A second test checks that a
 * job's rule-based calendar follows the job to a new parent folder.
 */
package com.zaldetra.ctmconvert.workspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;
import com.zaldetra.ctmconvert.workspace.entities.FolderXmlEntity;
import com.zaldetra.ctmconvert.workspace.entities.InCondition;
import com.zaldetra.ctmconvert.workspace.entities.OutCondition;
import com.zaldetra.ctmconvert.workspace.entities.RbcAPI;
import com.zaldetra.ctmconvert.workspace.entities.Variable;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class XmlDraftTest {

	@Test
	void writesAFolderWithItsJobsAndTheirConditions() throws Exception {
		Workspace workspace = new Workspace();
		// Supplies the root tag and its namespace attribute; the parsed root tag is checked after
		// writing.
		workspace.addWorkspaceData(new WorkspaceData("DEFTABLE", Map.of("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance")));
		FolderXmlEntity folder = new FolderXmlEntity(new WorkspaceId(), "F1", "FOLDER");
		folder.addAttribute("FOLDER_NAME", "F1");
		BaseXmlEntity first = job("J1");
		BaseXmlEntity second = job("J2");
		first.addOutCondition(new OutCondition("J1-TO-J2", "ODAT", "+"));
		// The shared name links J1 to J2; only the out condition's sign is checked later.
		second.addInCondition(new InCondition("J1-TO-J2", "ODAT", "A"));
		second.addVariable(new Variable("%%PARM", "x"));
		workspace.addFolder(folder);
		workspace.addJob(first);
		workspace.addJob(second);
		// Jobs are registered with addJob and then placed in the folder; the assertions expect J1
		// then J2 in that order.
		workspace.insertChildToFolder(first, folder);
		workspace.insertChildToFolder(second, folder);

		XmlDomAggregator aggregator = new XmlDomAggregator(workspace.getWorkspaceData());
		new WorkspaceWalker(workspace, aggregator::handleEntity).walk();
		StringWriter draft = new StringWriter();
		aggregator.writeXml(draft);

		// Parsing the draft back, rather than comparing text, keeps the checks free of attribute
		// order and whitespace.
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(draft.toString().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		assertEquals("DEFTABLE", root.getTagName());
		// getElementsByTagName searches all descendants, so the count covers JOB elements at any
		// depth below the folder.
		Element folderElement = (Element) root.getElementsByTagName("FOLDER").item(0);
		assertEquals("F1", folderElement.getAttribute("FOLDER_NAME"));
		NodeList jobs = folderElement.getElementsByTagName("JOB");
		assertEquals(2, jobs.getLength());
		Element secondJob = (Element) jobs.item(1);
		assertEquals("J2", secondJob.getAttribute("JOBNAME"));
		assertEquals("J1-TO-J2", ((Element) secondJob.getElementsByTagName("INCOND").item(0)).getAttribute("NAME"));
		assertEquals("x", ((Element) secondJob.getElementsByTagName("VARIABLE").item(0)).getAttribute("VALUE"));
		Element out = (Element) ((Element) jobs.item(0)).getElementsByTagName("OUTCOND").item(0);
		assertEquals("+", out.getAttribute("SIGN"));
	}

	@Test
	void aJobMovedToAnotherFolderBringsItsRuleBasedCalendars() {
		FolderXmlEntity first = new FolderXmlEntity(new WorkspaceId(), "F1", "FOLDER");
		FolderXmlEntity second = new FolderXmlEntity(new WorkspaceId(), "F2", "FOLDER");
		BaseXmlEntity job = job("J1");
		RbcAPI rbc = RbcAPI.createJobRBC("WORKDAYS");
		job.setParent(first);
		job.addRBC(rbc);

		// The calendar was added while F1 was the parent; after the move, F2 must hold the same
		// calendar object.
		job.setParent(second);

		assertTrue(second.getRBCs().contains(rbc));
	}

	/**
	 * Gives each job a new id and a JOBNAME equal to its name, which the XML test reads back.
	 */
	private static BaseXmlEntity job(String name) {
		BaseXmlEntity job = new BaseXmlEntity(new WorkspaceId(), name, "JOB");
		job.addAttribute("JOBNAME", name);
		return job;
	}
}
