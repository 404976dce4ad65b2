// STAND-IN for an SAP system reached over JCo (not served by any registry). It answers the RFC functions the
// SAP extractor calls from a local XML data file, named by the system property sapjco.standin.data (default:
// sapjco-standin.xml in the working directory):
//   <SapSystem client=".." user=".." password="..">
//     <Job JOBNAME=".." JOBCOUNT=".." SDLUNAME=".." STATUS="S|P|Y|R|F|A" STEPCOUNT=".." SDLSTRTDT="yyyyMMdd"
//          SDLSTRTTM="HHmmss" EVENTID=".." CALENDARID=".." PERIODIC="X" PRDDAYS=".." ...(any JOB_HEAD field)>
//       <Step TYP="A|X|C" PROGRAM=".." .../> <SpoolAttr .../> <Recipient .../>
//     </Job>
//     <Event EVENTID=".." .../>
//     <FactoryCalendar IDENT=".." JAHR="yyyy" MON01="0/1 per day" ... MON12=".."/>
//   </SapSystem>
package com.sap.conn.jco;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class StandInSystem {
	static final String DATA_FILE_PROPERTY = "sapjco.standin.data";
	static final Set<String> FUNCTIONS = Set.of("BAPI_XMI_LOGON", "BAPI_XBP_JOB_SELECT", "BAPI_XBP_JOB_DEFINITION_GET",
			"BAPI_XBP_JOB_READ", "BAPI_XBP_EVENT_DEFINITIONS_GET", "SBFC_FACTORY_CALENDAR_TRANSFER");
	private static int sessionCounter = 0;

	private final Element system;

	private StandInSystem(Element system) {
		this.system = system;
	}

	/** Reads the data file at each connection, so changes to it show at the next call. */
	static StandInSystem load() throws JCoException {
		File file = new File(System.getProperty(DATA_FILE_PROPERTY, "sapjco-standin.xml"));
		try {
			return new StandInSystem(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement());
		} catch (Exception e) {
			throw new JCoException(102, "Connection to the SAP system failed: cannot read " + file.getAbsolutePath() + ": " + e.getLocalizedMessage());
		}
	}

	StandInSystem logon(Properties properties) throws JCoException {
		if (properties.getProperty("jco.client.ashost", "").isEmpty())
			throw new JCoException(102, "Connection parameter jco.client.ashost is missing");
		if (!system.getAttribute("client").equals(properties.getProperty("jco.client.client", "")))
			throw new JCoException(103, "Client " + properties.getProperty("jco.client.client", "") + " is not available in this system");
		if (!system.getAttribute("user").equalsIgnoreCase(properties.getProperty("jco.client.user", ""))
				|| !system.getAttribute("password").equals(properties.getProperty("jco.client.passwd", "")))
			throw new JCoException(103, "Name or password is incorrect (repeat logon)");
		return this;
	}

	void execute(JCoFunction function, JCoDestination destination) throws JCoException {
		logon(destination.getProperties());
		JCoParameterList in = function.getImportParameterList();
		String name = function.getName();
		if (name.equals("BAPI_XMI_LOGON")) {
			// Failed checks in this method throw JCoException, while the real XBP BAPIs, following
			// the BAPI rule, report such errors as messages in their RETURN parameter rather than
			// raising them.
			if (!"XBP".equals(in.getString("INTERFACE")) || !Set.of("1.0", "2.0", "3.0").contains(in.getString("VERSION")))
				throw new JCoException(104, "INTERFACE_NOT_SUPPORTED: " + in.getString("INTERFACE") + " " + in.getString("VERSION"));
			String sessionId = String.format("XMI%08d", ++sessionCounter);
			destination.setSessionId(sessionId);
			function.getExportParameterList().setValue("SESSIONID", sessionId);
			return;
		}
		if (destination.getSessionId() == null)
			throw new JCoException(104, "NO_XMI_SESSION: the caller is not logged on to the XMI interface");
		switch (name) {
		case "BAPI_XBP_JOB_SELECT":
			JCoTable selected = function.getTableParameterList().getTable("SELECTED_JOBS");
			for (Element job : children(system, "Job")) {
				if (isSelected(job, in.getStructure("JOB_SELECT_PARAM"))) {
					selected.appendRow();
					for (String field : new String[] { "JOBNAME", "JOBCOUNT", "SDLUNAME", "STATUS" })
						selected.setValue(field, job.getAttribute(field));
				}
			}
			break;
		case "BAPI_XBP_JOB_DEFINITION_GET": {
			Element job = findJob(in.getString("JOBNAME"), in.getString("JOBCOUNT"));
			copy(job, function.getExportParameterList().getStructure("JOB_HEAD"));
			for (Element recipient : children(job, "Recipient"))
				copy(recipient, function.getExportParameterList().getStructure("RECIPIENT"));
			fill(function.getTableParameterList().getTable("STEP_TBL"), children(job, "Step"));
			fill(function.getTableParameterList().getTable("SPOOL_ATTR"), children(job, "SpoolAttr"));
			break;
		}
		case "BAPI_XBP_JOB_READ":
			copy(findJob(in.getString("JOBNAME"), in.getString("JOBCOUNT")), function.getExportParameterList().getStructure("JOBHEAD"));
			break;
		case "BAPI_XBP_EVENT_DEFINITIONS_GET": {
			List<Element> events = new ArrayList<Element>();
			String mask = in.getString("I_EVENTID_MASK");
			for (Element event : children(system, "Event"))
				if (matches(mask, event.getAttribute("EVENTID")))
					events.add(event);
			fill(function.getExportParameterList().getTable("E_T_EVENTS"), events);
			break;
		}
		case "SBFC_FACTORY_CALENDAR_TRANSFER":
			fill(function.getTableParameterList().getTable("E_T_TFACS"), children(system, "FactoryCalendar"));
			break;
		}
	}

	/** The selection of BAPI_XBP_JOB_SELECT: name, count, user and event masks, date range and status flags. */
	private static boolean isSelected(Element job, JCoStructure select) {
		if (!matches(select.getString("JOBNAME"), job.getAttribute("JOBNAME"))
				|| !matches(select.getString("USERNAME"), job.getAttribute("SDLUNAME"))
				|| !matches(select.getString("EVENTID"), job.getAttribute("EVENTID")))
			return false;
		if (!select.getString("JOBCOUNT").isEmpty() && !select.getString("JOBCOUNT").equals(job.getAttribute("JOBCOUNT")))
			return false;
		Date start = (Date) JCoRecord.toFieldType("SDLSTRTDT", job.getAttribute("SDLSTRTDT"));
		Date from = (Date) select.getValue("FROM_DATE");
		Date to = (Date) select.getValue("TO_DATE");
		if ((from != null || to != null) && (start == null || (from != null && start.before(from)) || (to != null && start.after(to))))
			return false;
		String[][] statusFlags = { { "PRELIM", "P" }, { "SCHEDUL", "S" }, { "READY", "Y" }, { "RUNNING", "R" }, { "FINISHED", "F" }, { "ABORTED", "A" } };
		boolean anyFlag = false;
		for (String[] flag : statusFlags) {
			if (select.getString(flag[0]).equalsIgnoreCase("X")) {
				anyFlag = true;
				if (flag[1].equals(job.getAttribute("STATUS")))
					return true;
			}
		}
		return !anyFlag;
	}

	/** An empty mask takes all; '*' and '%' stand for any run of characters; case is ignored. */
	private static boolean matches(String mask, String value) {
		if (mask.isEmpty())
			return true;
		StringBuilder regex = new StringBuilder();
		for (char c : mask.toCharArray())
			regex.append(c == '*' || c == '%' ? ".*" : java.util.regex.Pattern.quote(String.valueOf(c)));
		return java.util.regex.Pattern.compile(regex.toString(), java.util.regex.Pattern.CASE_INSENSITIVE).matcher(value).matches();
	}

	private Element findJob(String jobName, String jobCount) throws JCoException {
		for (Element job : children(system, "Job"))
			if (job.getAttribute("JOBNAME").equals(jobName) && job.getAttribute("JOBCOUNT").equals(jobCount))
				return job;
		throw new JCoException(104, "JOB_DOES_NOT_EXIST: " + jobName + " / " + jobCount);
	}

	private static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE && nodes.item(i).getNodeName().equals(tag))
				list.add((Element) nodes.item(i));
		return list;
	}

	private static void copy(Element element, JCoRecord record) {
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++)
			record.setValue(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
	}

	private static void fill(JCoTable table, List<Element> rows) {
		for (Element row : rows) {
			table.appendRow();
			copy(row, table);
		}
	}
}
