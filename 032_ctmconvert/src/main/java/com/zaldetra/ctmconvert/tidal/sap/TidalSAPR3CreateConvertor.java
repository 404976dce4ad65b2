/*
 * Converts one SAP R/3 job-creation XML fragment into autoedit name/value pairs in the inherited
 * autoeditToValue map, using handlers keyed by regular expressions over element names. The "sstps"
 * handler must run before any "stype" handler: it fills stepsTypesMap, and each "stype" element
 * then advances step_cnt and writes that step's type. Every later numbered element (print, abap,
 * objn and so on) is written under the current step_cnt, so it must follow its own "stype"
 * element. The "print" element carries a nested XML string that is parsed separately.
 * setDefaultAutoeditValues adds fixed values but keeps recipient copy and type values that are
 * already present.
 */
package com.zaldetra.ctmconvert.tidal.sap;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.sap.SapR3CreateStepLanguageMapper;
import com.zaldetra.ctmconvert.tidal.TidalXmlCmConvertor;
import com.zaldetra.ctmconvert.utils.Pair;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TidalSAPR3CreateConvertor extends TidalXmlCmConvertor
{
	/**
	 * Step kinds decoded by initStepsTypesMap: code "1", "2" and "3" map to the first three
	 * values, and any other text maps to UNKNOWN.
	 */
	public static enum SAPStepType
	{
		R3_EXTPRG, R3_ABAP, R3_EXTCMD, UNKNOWN
	};
	/**
	 * Current step number; it starts at 0, so the first "stype" element makes it 1, and every
	 * numbered autoedit is formatted with it.
	 */
	private int step_cnt = 0;
	/**
	 * Fallback text for print sub-elements that are empty; only "new" has one ("N").
	 */
	private static final Map<String, String> elementPatternToDefaultValue = generateElementPatternToDefaultValueMap();
	/**
	 * In String.format, "%%%%" becomes "%%" and "%02d" zero-pads, so step 3 gives
	 * "%%SAPR3-STEP-S03-TARGET_HOST".
	 */
	private static final String SAP_STEP_TRG_HOST_FORMAT = "%%%%SAPR3-STEP-S%02d-TARGET_HOST";
	private static final String SAP_STEP_LAYOUT_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_LAYOUT";
	private static final String SAP_STEP_RPINT_RECIPIENT_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_RECIPIENT";
	private static final String SAP_STEP_PRINT_DEPARTMENT_FORMAT = "%%%%SAPR3-STEP-S%02d-DEPT";
	/**
	 * Static and shared across instances; getParamsToAutoeditsMap hands out copies of it.
	 */
	private static Map<String, String> paramsToAutoeditsMap = new HashMap<String, String>();
	private String convertedJobMessageID = "WRN2323";
	/**
	 * Step number (from 1) to step type, rebuilt by initStepsTypesMap and read by the handlers
	 * whose output depends on the step type.
	 */
	private HashMap<Integer, SAPStepType> stepsTypesMap = new HashMap<Integer, SAPStepType>();
	/**
	 * Shared static set; getSuppresedElementsSet returns a copy, so callers cannot change it.
	 */
	private static final Set<String> suppressedElements = new HashSet<String>();
	
	static {
		suppressedElements.add("var.compound");
	}
	
	/**
	 * Fills the inherited application form, type and version fields from the SAP entries in Globs.
	 */
	public TidalSAPR3CreateConvertor()
	{
		super();
		applForm = Globs.SAP_TYPE_FORM_VERSION.get("APPL_FORM");
		applType = Globs.SAP_TYPE_FORM_VERSION.get("APPL_TYPE");
		applVer = Globs.SAP_TYPE_FORM_VERSION.get("APPL_VER");
		cmVer = Globs.SAP_TYPE_FORM_VERSION.get("CM_VER");
	}
	
	private static Map<String, String> generateElementPatternToDefaultValueMap()
	{
		Map<String, String> result = new HashMap<String, String>();
		result.put("new", "N");
		return result;
	}
	
	@Override
	protected Set<String> getSuppresedElementsSet() {
		return new HashSet<String>(suppressedElements);
	}

	/**
	 * Builds a new map on each call. "ovar" and "vvals" both target VAR-NAME, but "vvals" writes
	 * only for external program or command steps.
	 */
	@Override
	protected Map<String, NodeHandler> getElementsHandlerMap()
	{
		Map<String, NodeHandler> handledElementsMap = new HashMap<String, NodeHandler>();
		handledElementsMap.put("sstps", (Node sstpsNode) -> initStepsTypesMap(sstpsNode));
		handledElementsMap.put("stype\\d+", (Node stepTypeNode) -> handleStepTypeNode(stepTypeNode));
		handledElementsMap.put("print\\d+", (Node printNode) -> handlePrintNode(printNode));
		handledElementsMap.put("cop\\d+", (Node copyNode) -> printCopiesHandler(copyNode));
		handledElementsMap.put("abap\\d+", (Node abapNode) -> handleABAPNode(abapNode));
		handledElementsMap.put("inf\\d+", (Node infNode) -> handleInfNode(infNode));
		handledElementsMap.put("objn\\d+", (Node objnNode) -> handleObjnNode(objnNode));
		handledElementsMap.put("vvals\\d+", (Node vvalsNode) -> handleVvalsNode(vvalsNode));
		handledElementsMap.put("ovar\\d+", generateNumberedStepFormatDirectHandler("%%%%SAPR3-STEP-S%02d-VAR-NAME"));
		handledElementsMap.put("svarm\\d+", generateNumberedStepFormatDirectHandler(SAP_STEP_TRG_HOST_FORMAT));
		handledElementsMap.put("lang\\d+", (Node langNode) -> handleStepLanguage(langNode));
		handledElementsMap.put("des\\d+", generateNumberedStepFormatDirectHandler("%%%%SAPR3-STEP-S%02d-PRINT_DEST"));
		handledElementsMap.put("pas\\d+", generateNumberedStepFormatDirectHandler("%%%%SAPR3-STEP-S%02d-PRINT_AUTH"));
		handledElementsMap.put("sobj\\d+", generateNumberedStepFormatDirectHandler("%%%%SAPR3-STEP-S%02d-ARCHIVE_SAPOBJECT"));
		handledElementsMap.put("pas\\d+", generateNumberedStepFormatDirectHandler("%%%%SAPR3-STEP-S%02d-PRINT_AUTH"));
		handledElementsMap.put("runt\\d+", generateNumberedStepFormatDirectHandler("%%%%SAPR3-STEP-S%02d-LIST_TEXT"));
		handledElementsMap.put("pi\\d+", generateNumberedStepFormatForPrintImmediate("%%%%SAPR3-STEP-S%02d-PRINT_IMMED"));
		handledElementsMap.put("job", (Node sapJobnameNode) -> handleSAPJobnameNode(sapJobnameNode));
		handledElementsMap.put("recipient", (Node recipientNode) -> handleRecipientNode(recipientNode));
		handledElementsMap.put("rectype", (Node recipientTypeNode) -> handleRecipientTypeNode(recipientTypeNode));
		handledElementsMap.put("copy", (Node recipCopyNode) -> handleRecipientCopyNode(recipCopyNode));
		
		return handledElementsMap;
	}
	
	/**
	 * Stores the trimmed recipient text; empty text leaves any earlier value in place.
	 */
	private void handleRecipientNode(Node node)
	{
		String textContent = node.getTextContent().trim();
		if (textContent != null && !textContent.isEmpty())
		{
			autoeditToValue.put("%%SAPR3-RECIPIENT", textContent);
		}
	}
	
	/**
	 * Maps the step language through SapR3CreateStepLanguageMapper; an unknown code is stored as
	 * given and reported with WRN2344, the step number and the code.
	 */
	private void handleStepLanguage(Node node)
	{
		String textContent = node.getTextContent().trim();
		if (textContent != null && !textContent.isEmpty())
		{
			Optional<String> value = SapR3CreateStepLanguageMapper.stepLanguageMap.getOrDefault(textContent, Optional.of(textContent));
			autoeditToValue.put(String.format("%%%%SAPR3-STEP-S%02d-LANGU", step_cnt), value.get());
			// the default value is the very same string instance, so identity tells whether a mapping was found
			boolean isMappingExists = value.get() == textContent ? false : true;
			if (!isMappingExists) {
				registerMessage("WRN2344", Integer.toString(step_cnt), textContent);
			}
		}
		
	}
	
	/**
	 * Any non-blank text sets the copy flag to "X", whatever the text says;
	 * setDefaultAutoeditValues fills "N" only when this never ran.
	 */
	private void handleRecipientCopyNode(Node node)
	{
		String textContent = node.getTextContent().trim();
		if (textContent != null && !textContent.isEmpty())
		{
			autoeditToValue.put("%%SAPR3-RECIP_COPY", "X");
		}
	}
	
	/**
	 * "C" and "U" (in either case, because of toUpperCase) are kept; every other value, empty text
	 * included, becomes "B".
	 */
	private void handleRecipientTypeNode(Node node)
	{
		String textContent = node.getTextContent() != null ? node.getTextContent().trim().toUpperCase() : "";
		
		switch (textContent) {
		case "C":
			autoeditToValue.put("%%SAPR3-RECIP_TYPE", "C");
			break;
		case "U":
			autoeditToValue.put("%%SAPR3-RECIP_TYPE", "U");
			break;
		default:
			autoeditToValue.put("%%SAPR3-RECIP_TYPE", "B");
			break;
		}
	}
	
	/**
	 * Writes ARCHIVE_INFO only for ABAP steps; for other or unknown step types the element is
	 * dropped.
	 */
	private void handleInfNode(Node n)
	{
		switch (stepsTypesMap.getOrDefault(step_cnt, SAPStepType.UNKNOWN))
		{
			case R3_ABAP :
				generateNumberedStepFormatDirectHandler("%%%%SAPR3-STEP-S%02d-ARCHIVE_INFO").handleNode(n);
			break;
			default :
			break;
		}
	}
	
	/**
	 * Writes VAR-NAME only for external program and external command steps.
	 */
	private void handleVvalsNode(Node n)
	{
		switch (stepsTypesMap.getOrDefault(step_cnt, SAPStepType.UNKNOWN))
		{
			case R3_EXTPRG :
			case R3_EXTCMD :
				generateNumberedStepFormatDirectHandler("%%%%SAPR3-STEP-S%02d-VAR-NAME").handleNode(n);
			break;
			default :
			break;
		}
	}
	
	/**
	 * The same element goes to OPERSYS for external program or command steps, to ARCHIVE_OBJECT
	 * for ABAP steps, and nowhere for UNKNOWN.
	 */
	private void handleObjnNode(Node n)
	{
		switch (stepsTypesMap.getOrDefault(step_cnt, SAPStepType.UNKNOWN))
		{
			case R3_EXTPRG :
			case R3_EXTCMD :
				generateNumberedStepFormatDirectHandler("%%%%SAPR3-STEP-S%02d-OPERSYS").handleNode(n);
			break;
			case R3_ABAP :
				generateNumberedStepFormatDirectHandler("%%%%SAPR3-STEP-S%02d-ARCHIVE_OBJECT").handleNode(n);
			break;
			default :
		}
	}
	
	private void handleABAPNode(Node n)
	{
		generateNumberedStepFormatDirectHandler("%%%%SAPR3-STEP-S%02d-PROGRAM").handleNode(n);
	}
	
	/**
	 * Blank or whitespace-only text is ignored. Exactly "0" is not stored; instead INF2028 is
	 * registered with the step number. Any other text, untrimmed, becomes PRINT_COPIES.
	 */
	private void printCopiesHandler(Node node)
	{
		if (node != null)
		{
			String textContent = node.getTextContent();
			if (textContent != null && !textContent.matches("\\s*"))
			{
				if (textContent != null && textContent.equals("0"))
				{
					registerMessage("INF2028", Integer.toString(step_cnt), textContent);
				}
				else
				{
					generateNumberedStepFormatDirectHandler("%%%%SAPR3-STEP-S%02d-PRINT_COPIES").handleNode(node);
				}
			}
		}
	}
	
	@Override
	protected Map<String, String> getParamsToAutoeditsMap()
	{
		return new HashMap<String, String>(paramsToAutoeditsMap);
	}
	
	/**
	 * Empty set, so no autoedit is reported as mandatory for this job type.
	 */
	@Override
	protected Set<Pair<String, String>> getMandatoryAutoeditsToReportStringsList()
	{
		Set<Pair<String, String>> mandatoryAutoeditsList = new HashSet<Pair<String, String>>();

		return mandatoryAutoeditsList;
	}
	
	@Override
	protected String getJobConvertedSuccessMessageID()
	{
		return convertedJobMessageID;
	}
	
	/**
	 * Most entries overwrite whatever is already present. RECIP_COPY and RECIP_TYPE are only
	 * filled when absent, so values from the recipient handlers survive if those ran first.
	 */
	@Override
	protected void setDefaultAutoeditValues()
	{
		autoeditToValue.put("%%SAPR3-ACCOUNT", "DEFAULT_CONNECTION");
		autoeditToValue.put("%%SAPR3-JOBCLASS", "C");
		autoeditToValue.put("%%SAPR3-JOB_MODE", "CREATE");
		autoeditToValue.put("%%SAPR3-GROUP_ORDID", "%%GROUP_ORDID");
		autoeditToValue.put("%%SAPR3-DETECT_OPTION", "1");
		autoeditToValue.put("%%SAPR3-JOBCOUNT", "FIRST_SCHEDULED");
		autoeditToValue.put("%%SAPR3-JOB_COUNT", "FIRST_SCHEDULED");
		autoeditToValue.put("%%SAPR3-JOBLOG", "*SYSOUT");
		autoeditToValue.put("%%SAPR3-SUBMIT_ASAP", "X");
		if (!autoeditToValue.containsKey("%%SAPR3-RECIP_COPY"))
		{
			autoeditToValue.put("%%SAPR3-RECIP_COPY", "N");
		}
		if (!autoeditToValue.containsKey("%%SAPR3-RECIP_TYPE"))
		{
			autoeditToValue.put("%%SAPR3-RECIP_TYPE", "B");
		}
		autoeditToValue.put("%%SAPR3-RECIP_BLIND_COPY", "N");
		autoeditToValue.put("%%SAPR3-RECIP_EXPRESS", "N");
		autoeditToValue.put("%%SAPR3-RECIP_NO_FORWARDING", "N");
		autoeditToValue.put("%%SAPR3-RERUN_FROM_POF", "N");
		autoeditToValue.put("%%SAPR3-DETECT_CHILD_TABLE", "%%SCHEDTAB");
		autoeditToValue.put("%%SAPR3-SERVER_OR_GROUP_TYPE", "S");
		autoeditToValue.put("%%SAPR3-KEEP_JOBLOG_OPTION", "S");
		autoeditToValue.put("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		autoeditToValue.put("%%SAPR3-DETECT_CHILD_RELEASE", "N");
		autoeditToValue.put("%%SAPR3-INC_APP_STAT", "no");
		autoeditToValue.put("%%SAPR3-RERUN_STEP_NUM", "1");
	}

	/**
	 * The lambda reads step_cnt when it is invoked, not when it is created, so one handler serves
	 * every step. Empty text writes nothing, while whitespace is stored as is.
	 */
	private NodeHandler generateNumberedStepFormatDirectHandler(String autoeditNameFormat)
	{
		NodeHandler handler = (Node n) -> {
			String textContent = n.getTextContent();
			if(textContent != null && !textContent.isEmpty())
				autoeditToValue.put(String.format(autoeditNameFormat, step_cnt), n.getTextContent());
		};
		return handler;
	}
	
	/**
	 * Only "x" or "X" (stored as "X") and exactly one space (stored as "N") write anything; empty
	 * or other text leaves the autoedit unset.
	 */
	private NodeHandler generateNumberedStepFormatForPrintImmediate(String printImmediateFormat)
	{
		NodeHandler handler = (Node n) -> {
			String textContent = n.getTextContent();
			if(textContent != null && textContent.equalsIgnoreCase("X"))
				autoeditToValue.put(String.format(printImmediateFormat, step_cnt), n.getTextContent().toUpperCase());
			if(textContent != null && textContent.equals(" "))
				autoeditToValue.put(String.format(printImmediateFormat, step_cnt), "N");
		};
		return handler;
	}
	
	/**
	 * Expects the parsed document's first child to be a "print" element and maps its element
	 * children to step print autoedits. An empty child uses elementPatternToDefaultValue or is
	 * skipped, so an empty <new/> yields NEW_LIST_ID "N".
	 */
	private void setPrintDetails(Node doc)
	{
		
		Node printNode = doc.getFirstChild();
		
		if(printNode.getNodeName().equals("print"))
		{
			NodeList childNodes = printNode.getChildNodes();
			
			for(int i = 0; i < childNodes.getLength(); i++)
			{
				Node currentChildNode = childNodes.item(i);
				
				if(currentChildNode != null && currentChildNode.getNodeType() == Node.ELEMENT_NODE)
				{
					String textContent = currentChildNode.getTextContent();
					// Lower-casing lets "NEW" or "Rows" match the case labels and the
					// default-value keys.
					String nodeName = currentChildNode.getNodeName().toLowerCase();
					
					if(textContent == null || textContent.isEmpty())
					{
						if(elementPatternToDefaultValue.containsKey(nodeName))
						{
							textContent = elementPatternToDefaultValue.get(nodeName);
						}
						else
						{
							continue;
						}
					}
					
					switch(nodeName)
					{
	
						case "new" : autoeditToValue.put(String.format("%%%%SAPR3-STEP-S%02d-NEW_LIST_ID", step_cnt), this.getMultipleValueFromTidalValue(textContent)); break;
	
						case "spoolname" : autoeditToValue.put(String.format("%%%%SAPR3-STEP-S%02d-LIST_NAME", step_cnt), textContent); break;
	
						// A zero value is replaced: retain "0" becomes "9", and rows or cols "0"
						// become "-1"; other text passes through untrimmed.
						case "retain" : autoeditToValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_EXPIRATION", step_cnt), textContent.trim().equalsIgnoreCase("0") ? "9" : textContent); break;
	
						case "rows" : autoeditToValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_NUMLINES", step_cnt), textContent.trim().equalsIgnoreCase("0") ? "-1" : textContent); break;
	
						case "cols" : autoeditToValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_NUMCOLUMNS", step_cnt), textContent.trim().equalsIgnoreCase("0") ? "-1" : textContent); break;
	
						case "format" : autoeditToValue.put(String.format(SAP_STEP_LAYOUT_FORMAT, step_cnt), textContent); break;
	
						case "sapcover" : autoeditToValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_BANNER", step_cnt), this.getMultipleValueFromTidalValue(textContent)); break;
	
						case "oscover" : autoeditToValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_HOST_BANNER", step_cnt), this.getMultipleValueFromTidalValue(textContent)); break;
	
						case "selcover" : autoeditToValue.put(String.format("%%%%SAPR3-STEP-S%02d-PRINT_BANNER_PAGE", step_cnt), this.getMultipleValueFromTidalValue(textContent)); break;
	
						case "recip" : autoeditToValue.put(String.format(SAP_STEP_RPINT_RECIPIENT_FORMAT, step_cnt), textContent); break;
	
						case "dept" : autoeditToValue.put(String.format(SAP_STEP_PRINT_DEPARTMENT_FORMAT, step_cnt), textContent); break;				
	
						default : break;

					}
				}
					

			}
		
		}
	}
	
	/**
	 * Keeps a trimmed "X" or "D", so " D " gives "D"; any other value, or null, gives "N".
	 */
	private String getMultipleValueFromTidalValue(String textContent)
	{
		if(textContent != null)
		{
			String trimedTextContent = textContent.trim();
			if(trimedTextContent.equals("X") || trimedTextContent.equals("D"))
				return trimedTextContent;
		}
		return "N";
	}
	
	/**
	 * The element's text is itself an XML document. It is parsed with a new builder each time, and
	 * the result is passed to setPrintDetails. Parse or configuration errors go to the exception
	 * file, that step gets no print autoedits, and conversion continues.
	 */
	private void handlePrintNode(Node node)
	{
		String textContent = node.getTextContent();
		if(textContent != null && !textContent.isEmpty())
		{
			DocumentBuilder db = null;
            try
            {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // the embedded print XML needs no DTD; refusing it keeps external entities out
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                dbf.setExpandEntityReferences(false);
                db = dbf.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(textContent));
                Document doc;
				try
				{
					doc = db.parse(is);
					setPrintDetails(doc);
				}
				catch (SAXException | IOException e)
				{
					ExceptionHandler.writeToExceptionFile(e);
				}
            }
            catch (ParserConfigurationException e)
            {
            	ExceptionHandler.writeToExceptionFile(e);
            }
            
        }
		
	}
	
	/**
	 * Job name is stored untrimmed; empty text writes nothing.
	 */
	private void handleSAPJobnameNode(Node sapJobnameNode)
	{
		String textContent = sapJobnameNode.getTextContent();
		if (textContent != null && !textContent.isEmpty())
		{
			autoeditToValue.put("%%SAPR3-JOBNAME", textContent);
		}
	}

	/**
	 * The k-th "stype" element seen becomes step k, and its type comes from stepsTypesMap. That
	 * map must already be filled by the "sstps" handler.
	 */
	private void handleStepTypeNode(Node stepTypeNode)
	{
		step_cnt++;
		SAPStepType currentStepType = stepsTypesMap.get(step_cnt);
		setStepTypeAutoedit(currentStepType);
	}
	
	/**
	 * Writes STEP_TYPE "E", "A" or "C" for the current step; UNKNOWN writes nothing.
	 */
	private void setStepTypeAutoedit(SAPStepType currentStepType)
	{
		switch (currentStepType) {
		case R3_EXTPRG:
			handleExternalProgramStep();
			break;
		case R3_ABAP:
			handleABAPStepType();
			break;
		case R3_EXTCMD:
			handleExternalCommand();
			
			break;
		default:

			break;
		}
	}
	
	
	private void handleExternalCommand()
	{
		autoeditToValue.put(String.format("%%%%SAPR3-STEP-S%02d-STEP_TYPE", step_cnt), "C");
	}
	
	private void handleABAPStepType()
	{
		autoeditToValue.put(String.format("%%%%SAPR3-STEP-S%02d-STEP_TYPE", step_cnt), "A");
		
	}
	
	
	private void handleExternalProgramStep()
	{
		autoeditToValue.put(String.format("%%%%SAPR3-STEP-S%02d-STEP_TYPE", step_cnt), "E");
	}
	
	/**
	 * Numbers the "stype" children in document order from 1, whatever digits their names carry.
	 * For example, <stype1>2</stype1><stype7>9</stype7> gives {1: R3_ABAP, 2: UNKNOWN}.
	 */
	private void initStepsTypesMap(Node node)
	{
		stepsTypesMap = new HashMap<Integer, SAPStepType>();
		int stepCount = 1;
		if (node != null && node.getNodeType() == Node.ELEMENT_NODE)
		{
			NodeList children = ((Element) node).getChildNodes();
			for (int i = 0; i < children.getLength(); i++)
			{
				Node currentChild = children.item(i);
				String nodeName = currentChild.getNodeName();
				if (nodeName.matches("stype\\d+"))
				{
					String stepTypeIntValue = currentChild.getTextContent();
					SAPStepType stepType = SAPStepType.UNKNOWN;

					// The text is compared untrimmed, so " 1" falls to UNKNOWN.
					switch (stepTypeIntValue)
					{
					case "1":
						stepType = SAPStepType.R3_EXTPRG;
						break;
					case "2":
						stepType = SAPStepType.R3_ABAP;
						break;
					case "3":
						stepType = SAPStepType.R3_EXTCMD;
						break;
					default:
						stepType = SAPStepType.UNKNOWN;
						break;
					}
					stepsTypesMap.put(stepCount++, stepType);
				}
			}
		}

	}

}
