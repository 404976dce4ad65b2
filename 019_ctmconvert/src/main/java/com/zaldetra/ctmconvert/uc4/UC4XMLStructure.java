/*
 * Builds, for each object type in the imported enum, a fresh template tree of XMLStructureNode
 * objects that lists the element names, attribute names, multiplicity flags and id links an
 * exported object of that type is expected to contain. getXMLStructure is the entry point: it
 * switches on the type and calls one builder, or falls back to a bare stub for types it does not
 * list. getMultiXMLStructure takes that result and searches it depth-first for one named node.
 * getIdFieldName derives an id field name from the type alone. The class keeps no mutable state,
 * so every call returns a newly built tree.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.uc4.UC4Globals.UC4_TYPES;
import com.zaldetra.ctmconvert.uc4.XML.XMLStructureNode;

public class UC4XMLStructure {
	/**
	 * Element name of the notification section in the CALL template. Because it is a public
	 * constant, other code can refer to that section through this field, and a change of spelling
	 * here reaches every such use at once.
	 */
	public static final String NOTIFICATION = "NOTIFICATION";
	
	/**
	 * Maps an object type to the root of a newly built template. Each case calls exactly one
	 * builder, and each builder creates all of its nodes with new, so two calls for the same type
	 * return distinct trees and editing one leaves the other unchanged. A null type makes the
	 * switch throw a NullPointerException before any builder runs.
	 */
	public static XMLStructureNode getXMLStructure (UC4_TYPES type) {

    	// Every branch, including default, assigns this local before the break. That definite
    	// assignment is what lets the return below compile without an initial value; a new case
    	// that forgets to assign would be a compile error rather than a silent null.
    	XMLStructureNode structure;
		switch (type) {
	    	// JSCH goes to the only public builder, which callers can also invoke directly. Every
	    	// other builder is private and is reached only through this switch or through
	    	// getMultiXMLStructure.
	    	case JSCH:
	    		structure = getScheduleStructure();
	    		break;
	    	case JOBP:
	    		structure = getProcessFlowStructure();
	    		break;
	    	case JOBS:
	    		structure = getJobsStructure();
	    		break;
	    	case SCRI:
	    		structure = getScriptStructure();
	    		break;
	    	case SYNC:
	    		structure = getSyncStructure();
	    		break;
	    	case CALE:
	    		structure = getCalendarStructure();
	    		break;
	    	case JOBF:
	    		structure = getFileTransferStructure();
	    		break;
	    	case JOBI:
	    		structure = getIncludeStructure();
	    		break;
	    	case LOGIN:
	    		structure = getLoginStructure();
	    		break;
	    	case CALL:
	    		structure = getNotificationStructure();
	    		break;
	    	case TZ:
				structure = getTimeZoneStructure();
				break;
			case USER:
				structure = getUserStructure(); 
				break;
	    	case USRG:
	    		structure = getUserGroupStructure();
	    		break;
	    	case VARA:
	    		structure = getVariableStructure();
	    		break;
	    	case HOST:
	    		structure = getAgentStructure();	
	    		break;
	    	case HOSTG:
	    		structure = getAgentGroupStructure();
	    		break;
		    case JOBG:
		    	structure = getGroupStructure();	
		    	break;
		    case EVNT:
		    	structure = getEventStructure();
		    	break;
		    // TASK_JOB yields a tree rooted at a single repeating task node rather than at an
		    // entity element with header and tabs. getIdFieldName also treats this type specially
		    // and returns task_Object for it.
		    case TASK_JOB:
		    	structure = getTaskJobStructure();
		    	break;
		    // The two connection types get small trees whose header element is named HEADER rather
		    // than XHEADER, and whose root carries only the name attribute, with no client or
		    // system.
		    case CONN_CIT:
		    	structure = getConnCitStructure();
		    	break;
		    case CONN_SQL:
		    	structure = getConnSqlStructure();
		    	break;
		    // Any enum constant without its own case lands here, including UNKNOWN and MISSING,
		    // which getIdFieldName names. Each such constant gets a childless stub, so this method
		    // returns a non-null tree for any non-null type.
		    default:
		    	structure = StubStructure();
				break;
		}	
		return structure;
	}
	
	/**
	 * Builds the full template for the type and returns the first node whose name equals
	 * multiName, ignoring case, or null when no node matches. The whole tree is built on every
	 * call, so looking up several names for one type repeats the construction each time.
	 */
	public static XMLStructureNode getMultiXMLStructure(UC4_TYPES type, String multiName) {
		// The node returned to the caller is an object taken from inside this freshly built tree,
		// not a copy, so its own children come with it.
		XMLStructureNode retVal = getXMLStructure(type);
		if (retVal != null)
			return getMultiXMLStructureRecursive(retVal, multiName);
		return retVal;
	}
	/**
	 * Pre-order depth-first search. The node itself is tested first, then each child subtree in
	 * insertion order, and the first hit ends the walk. Names are compared with equalsIgnoreCase,
	 * so a name that occurs at several places resolves to the one reached earliest. For example,
	 * if getName returns the string passed to the constructor, searching the JSCH template for
	 * "jsch" returns the root and not the inner JSCH section. Searching it for "row" returns the
	 * Syncs row under SYNCREF and not the Values row, because SYNCREF is added before VALUE.
	 */
	private static XMLStructureNode getMultiXMLStructureRecursive(XMLStructureNode node, String multiName) {
		// A null node ends this branch with null, which callers read as no match. Short-circuit
		// evaluation keeps getName from being called on a null node.
		if (node == null || node.getName().equalsIgnoreCase(multiName))
			return node;
		 
		// Nodes that report no children are leaves, so the walk stops there. The loop over
		// getChilds runs only after hasChild reports true.
		if (node.hasChild()) {
            for (XMLStructureNode child : node.getChilds()) {
            	// A null result means that child's subtree held no match, so the loop goes on to
            	// the next sibling. A non-null result is returned at once, so sibling subtrees
            	// after the first hit are never visited.
            	XMLStructureNode currNode = getMultiXMLStructureRecursive(child, multiName);
            	if(currNode != null)
            		return currNode;
            }
        }
		// Reached when neither this node nor any node below it matches. The null travels back to
		// the parent's loop, which then tries the parent's next child.
		return null;
	}
	
	/**
	 * Derives an id field name from the type without building any tree. TASK_JOB, UNKNOWN and
	 * MISSING share the fixed name task_Object. Every other type yields its tag name, an
	 * underscore and "name": a type whose getTagName returns "abc" gives "abc_name". A null type
	 * throws a NullPointerException at the first equals call.
	 */
	public static String getIdFieldName(UC4_TYPES type) {
		if(type.equals(UC4_TYPES.TASK_JOB) || type.equals(UC4_TYPES.UNKNOWN) || type.equals(UC4_TYPES.MISSING))
			return "task_Object";
		// The literal "name" is passed as the second format argument rather than written into the
		// pattern; the output is the same as a pattern of %s_name.
		return String.format("%s_%s", type.getTagName(), "name");
	}

	/**
	 * Builds the JSCH template. In insertion order, its sections are XHEADER, SYNCREF, ATTR_JSCH,
	 * an inner JSCH section holding the scheduled tasks, RUNTIME, VALUE, SCRIPT and three DOCU
	 * sections. That order is also the order in which getMultiXMLStructure meets them. Sections
	 * that look the same in other builders are rebuilt here from scratch, so editing one builder's
	 * header or runtime list does not change the others.
	 */
	public static XMLStructureNode getScheduleStructure() {
		
		// The root and the inner schedule section built further down share the element name JSCH.
		// Only the root gets an entity name, taken from the enum constant's toString, and names
		// its identifying attribute through setRootAttribute.
		XMLStructureNode entityNodeStructure = new XMLStructureNode("JSCH");
		entityNodeStructure.setEntityName(UC4_TYPES.JSCH.toString());
		entityNodeStructure.setRootAttribute("name");
		
		// client and name are recorded as attributes of the root element itself, separate from the
		// child elements added below. name is both one of these attributes and the root attribute
		// set just above.
		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		
		// XHEADER gets six child elements. The JOBP, JOBS, SCRI, SYNC, JOBF, CALL, JOBG and EVNT
		// builders use the same six. CALE, JOBI, LOGIN, TZ, USER, USRG and VARA keep only Title,
		// and HOST and HOSTG keep Title plus the two ArchiveKey entries.
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addChild(new XMLStructureNode("Title"));
		header.addChild(new XMLStructureNode("ArchiveKey1"));
		header.addChild(new XMLStructureNode("ArchiveKey2"));
		header.addChild(new XMLStructureNode("ExtRepDef"));
		header.addChild(new XMLStructureNode("ExtRepAll"));
		header.addChild(new XMLStructureNode("ExtRepNone"));
		
		entityNodeStructure.addChild(header);
		
		// SYNCREF nests Syncs, which holds one row template. That single row stands for any number
		// of sync entries, each with the six attributes id, Name, Start, Abend, End and Else.
		XMLStructureNode syncRef = new XMLStructureNode("SYNCREF"); 	
		XMLStructureNode sync = new XMLStructureNode("Syncs");
		XMLStructureNode syncRow = new XMLStructureNode("row"); 	//has multiplicity
		syncRow.setIsMulti(true);
		// The multi name given here is the parent element's name, Syncs, and not the row's own
		// element name. getMultiXMLStructure matches on getName() and never consults this value.
		syncRow.setMultiName("Syncs");
		syncRow.addAttribute("id");
		syncRow.addAttribute("Name");
		syncRow.addAttribute("Start");
		syncRow.addAttribute("Abend");
		syncRow.addAttribute("End");
		syncRow.addAttribute("Else");
		sync.addChild(syncRow);
		
		syncRef.addChild(sync);
		
		entityNodeStructure.addChild(syncRef);
		
		// ATTR_JSCH lists twelve child elements. StartTime and Period occur here as elements and
		// again below as attributes of JschStruct, so the template holds two separate entries
		// under each of those names.
		XMLStructureNode attributes = new XMLStructureNode("ATTR_JSCH");
		attributes.addChild(new XMLStructureNode("StartType"));
		attributes.addChild(new XMLStructureNode("IntAccount"));
		attributes.addChild(new XMLStructureNode("ActAtRun"));
		attributes.addChild(new XMLStructureNode("Period"));
		attributes.addChild(new XMLStructureNode("StartTime"));
		attributes.addChild(new XMLStructureNode("UC4Priority"));
		attributes.addChild(new XMLStructureNode("MaxParallel2"));
		attributes.addChild(new XMLStructureNode("MpElse1"));
		attributes.addChild(new XMLStructureNode("MpElse2"));
		attributes.addChild(new XMLStructureNode("TZ"));
		attributes.addChild(new XMLStructureNode("RWhen"));
		attributes.addChild(new XMLStructureNode("RExecute"));
		
		entityNodeStructure.addChild(attributes);
		
		// The inner JSCH section nests JschStruct, then one repeating task node, then the task's
		// subsections. The extra indentation in this block follows that nesting. JschStruct itself
		// carries the four attributes StartTime, Period, mode and MsgNr.
		XMLStructureNode schedule = new XMLStructureNode("JSCH");
				XMLStructureNode jschStruct = new XMLStructureNode("JschStruct");	
					jschStruct.addAttribute("StartTime");
					jschStruct.addAttribute("Period");
					jschStruct.addAttribute("mode");
					jschStruct.addAttribute("MsgNr");
						// Each scheduled task is flagged both as repeating and as an id holder.
						// Its single id attribute is Idnr, whereas the JOBP task uses Idnr and
						// Lnr. Idnr is registered twice, once through addMultiIdAttr as the id and
						// once through addAttribute as ordinary data.
						XMLStructureNode task = new XMLStructureNode("task");		//has multiplicity
						task.setIsMulti(true);
						task.setHasMultiId(true);
						task.addMultiIdAttr("Idnr");
						task.addAttribute("Idnr");
						task.addAttribute("Lnr");
						task.addAttribute("Object");
						task.addAttribute("OType");
						task.addAttribute("Text1");
						task.addAttribute("Text2");
						task.addAttribute("Text3");
						task.addAttribute("Text4");
						task.addAttribute("Text5");
						task.addAttribute("Text6");
						
						// TimePeriod, after, runtime, result and calendars are single subsections
						// of each task. Of these, only calendars contains a further repeating
						// node.
						XMLStructureNode timePeriod = new XMLStructureNode("TimePeriod");
						timePeriod.addAttribute("TimePeriodValue");
						task.addChild(timePeriod);
						
						XMLStructureNode after = new XMLStructureNode("after");
						after.addAttribute("ErlstStDays");
						after.addAttribute("ErlstStTime");
						after.addAttribute("ActFlg");
						task.addChild(after);
						
						// The runtime subsection has eighteen attribute names. Apart from the
						// leading MrtOn, they repeat the last seventeen child elements of the
						// RUNTIME tab built later. Here they are attributes of a single element;
						// in RUNTIME they are separate elements.
						XMLStructureNode runtime = new XMLStructureNode("runtime");
						runtime.addAttribute("MrtOn");
						runtime.addAttribute("MrtMethodNone");
						runtime.addAttribute("MrtMethodFix");
						runtime.addAttribute("MrtFix");
						runtime.addAttribute("MrtMethodErt");
						runtime.addAttribute("MrtErt");
						runtime.addAttribute("MrtMethodDate");
						runtime.addAttribute("MrtDays");
						runtime.addAttribute("MrtTime");
						runtime.addAttribute("MrtTZ");
						runtime.addAttribute("SrtMethodNone");
						runtime.addAttribute("SrtMethodFix");
						runtime.addAttribute("SrtFix");
						runtime.addAttribute("SrtMethodErt");
						runtime.addAttribute("SrtErt");
						runtime.addAttribute("MrtCancel");
						runtime.addAttribute("MrtExecute");
						runtime.addAttribute("MrtExecuteObj");
						task.addChild(runtime);
						
						// result carries ten attributes. RWhen and RExecute also appear as child
						// elements of ATTR_JSCH, so each of those names lives at two places in
						// this tree: once as an element and once as an attribute.
						XMLStructureNode result = new XMLStructureNode("result");
						result.addAttribute("RWhen");
						result.addAttribute("ChkRExec");
						result.addAttribute("RExecute");
						result.addAttribute("RRepOn");
						result.addAttribute("RRepMTimes");
						result.addAttribute("RRepWait");
						result.addAttribute("RElseHalt");
						result.addAttribute("RElseIgn");
						result.addAttribute("RElseJPAbend");
						result.addAttribute("RExecFlag");
						task.addChild(result);
						
						// calendars carries four flag attributes and one repeating cale node. The
						// JOBP and task-job versions add a fifth flag, CCTypeExt.
						XMLStructureNode calendars = new XMLStructureNode("calendars");
						calendars.addAttribute("CaleOn");
						calendars.addAttribute("CCTypeAll");
						calendars.addAttribute("CCTypeOne");
						calendars.addAttribute("CCTypeNone");
						
							// cale is marked as needing a multi id. Through addMultiIdNames it
							// pairs Idnr, the id attribute declared on the enclosing task, with
							// the name "cale". The JOBP and task-job builders use the same pair,
							// so renaming the task's Idnr id means editing both the addMultiIdAttr
							// call and this call in each of those builders.
							XMLStructureNode cale = new XMLStructureNode("cale");				//has multiplicity 
							cale.setIsMulti(true);
							cale.setNeedMultiId(true);
							cale.addMultiIdNames("Idnr", "cale");
							cale.addAttribute("id");
							cale.addAttribute("CaleName");
							cale.addAttribute("CaleKeyName");
						calendars.addChild(cale);
					task.addChild(calendars);
				jschStruct.addChild(task);
		schedule.addChild(jschStruct);
		entityNodeStructure.addChild(schedule);
		
		// RUNTIME lists thirty child elements: thirteen leading ones from MaxRetCode to ErtMinCnt,
		// then the seventeen names that each task's runtime subsection also carries as attributes.
		// The JOBP, JOBS, SCRI, JOBF, CALL, JOBG and EVNT builders repeat the same thirty, so
		// adding one element means editing each of those lists.
		XMLStructureNode runtimeTab = new XMLStructureNode("RUNTIME");
		runtimeTab.addChild(new XMLStructureNode("MaxRetCode"));
		runtimeTab.addChild(new XMLStructureNode("FcstStatus"));
		runtimeTab.addChild(new XMLStructureNode("Ert"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodDef"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("ErtFix"));
		runtimeTab.addChild(new XMLStructureNode("ErtDynMethod"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodDyn"));
		runtimeTab.addChild(new XMLStructureNode("ErtCnt"));
		runtimeTab.addChild(new XMLStructureNode("ErtCorr"));
		runtimeTab.addChild(new XMLStructureNode("ErtIgn"));
		runtimeTab.addChild(new XMLStructureNode("ErtIgnFlg"));
		runtimeTab.addChild(new XMLStructureNode("ErtMinCnt"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodNone"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("MrtFix"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodDate"));
		runtimeTab.addChild(new XMLStructureNode("MrtDays"));
		runtimeTab.addChild(new XMLStructureNode("MrtTime"));
		runtimeTab.addChild(new XMLStructureNode("MrtTZ"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodNone"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("SrtFix"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodErt"));
		runtimeTab.addChild(new XMLStructureNode("SrtErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtCancel"));
		runtimeTab.addChild(new XMLStructureNode("MrtExecute"));
		runtimeTab.addChild(new XMLStructureNode("MrtExecuteObj"));
		
		entityNodeStructure.addChild(runtimeTab);
		
		// VALUE nests Values, which nests a row. Here and in the JOBP and JOBS builders the row
		// carries id, Name and Value; the SCRI, JOBF, CALL, JOBG and EVNT versions carry only Name
		// and Value.
		XMLStructureNode valuesTab = new XMLStructureNode("VALUE");
		XMLStructureNode values = new XMLStructureNode("Values");
				XMLStructureNode valuesRow = new XMLStructureNode("row");	//has multiplicity 
				valuesRow.setIsMulti(true);
				// As with the Syncs row, the multi name repeats the parent element's name rather
				// than the row's own name.
				valuesRow.setMultiName("Values");
				valuesRow.addAttribute("id");
				valuesRow.addAttribute("Name");
				valuesRow.addAttribute("Value");
			values.addChild(valuesRow);
		valuesTab.addChild(values);
		
		entityNodeStructure.addChild(valuesTab);
		
		// SCRIPT holds a single MSCRI child. JOBS and EVNT also build PRE_SCRIPT with PSCRI, and
		// JOBS alone adds POST_SCRIPT with OSCRI.
		XMLStructureNode scriptTab = new XMLStructureNode("SCRIPT");
				XMLStructureNode mscri = new XMLStructureNode("MSCRI");
		scriptTab.addChild(mscri);
		
		entityNodeStructure.addChild(scriptTab);
		
		// Three documentation sections each hold one child named DOC, so the element name alone
		// does not tell them apart. setCsvName gives each DOC its own value, formed from the
		// section name plus _DOC: DOCU_Docu gives DOCU_Docu_DOC, and DOCU_Details gives
		// DOCU_Details_DOC. DOCU_Docu has only a type attribute, while DOCU_General and
		// DOCU_Details have state and type.
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
		
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
		
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
					
		entityNodeStructure.addChild(documentDetails);
		
		return entityNodeStructure;
	}

	/**
	 * Builds the JOBP template in the same section order as the JSCH builder. The root also
	 * records AllowExternal. The inner JOBP section holds a richer task: its subsections are
	 * checkpoint, after, when, preconditions, postconditions, predecessors, runtime, result and
	 * calendars, and it has the extra attributes Alias, ParentObject, State, Row and Col.
	 */
	private static XMLStructureNode getProcessFlowStructure() {
		
		XMLStructureNode entityNodeStructure = new XMLStructureNode("JOBP");
		entityNodeStructure.setEntityName(UC4_TYPES.JOBP.toString());
		entityNodeStructure.setRootAttribute("name");
		
		entityNodeStructure.addAttribute("AllowExternal");
		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addChild(new XMLStructureNode("Title"));
		header.addChild(new XMLStructureNode("ArchiveKey1"));
		header.addChild(new XMLStructureNode("ArchiveKey2"));
		header.addChild(new XMLStructureNode("ExtRepDef"));
		header.addChild(new XMLStructureNode("ExtRepAll"));
		header.addChild(new XMLStructureNode("ExtRepNone"));
		
		entityNodeStructure.addChild(header);
		
		XMLStructureNode syncRef = new XMLStructureNode("SYNCREF"); 	
		XMLStructureNode sync = new XMLStructureNode("Syncs");
		XMLStructureNode syncRow = new XMLStructureNode("row"); 	//has multiplicity
		syncRow.setIsMulti(true);
		syncRow.setMultiName("Syncs");
		syncRow.addAttribute("id");
		syncRow.addAttribute("Name");
		syncRow.addAttribute("Start");
		syncRow.addAttribute("Abend");
		syncRow.addAttribute("End");
		syncRow.addAttribute("Else");
		sync.addChild(syncRow);
		
		syncRef.addChild(sync);
		
		entityNodeStructure.addChild(syncRef);
		
		// ATTR_JOBP lists sixteen child elements. Compared with the JSCH list, it adds the four
		// AutoDeact entries plus DeactWhen and DeactDelay, and it drops Period and StartTime.
		XMLStructureNode attributes = new XMLStructureNode("ATTR_JOBP");
		attributes.addChild(new XMLStructureNode("StartType"));
		attributes.addChild(new XMLStructureNode("IntAccount"));
		attributes.addChild(new XMLStructureNode("AutoDeactNo"));
		attributes.addChild(new XMLStructureNode("AutoDeact1ErrorFree"));
		attributes.addChild(new XMLStructureNode("AutoDeactErrorFree"));
		attributes.addChild(new XMLStructureNode("DeactWhen"));
		attributes.addChild(new XMLStructureNode("AutoDeactAlways"));
		attributes.addChild(new XMLStructureNode("DeactDelay"));
		attributes.addChild(new XMLStructureNode("ActAtRun"));
		attributes.addChild(new XMLStructureNode("UC4Priority"));
		attributes.addChild(new XMLStructureNode("MaxParallel2"));
		attributes.addChild(new XMLStructureNode("MpElse1"));
		attributes.addChild(new XMLStructureNode("MpElse2"));
		attributes.addChild(new XMLStructureNode("TZ"));
		attributes.addChild(new XMLStructureNode("RWhen"));
		attributes.addChild(new XMLStructureNode("RExecute"));
		
		entityNodeStructure.addChild(attributes);
		
		XMLStructureNode processFlow = new XMLStructureNode("JOBP");
				XMLStructureNode jobpStruct = new XMLStructureNode("JobpStruct");
				jobpStruct.addAttribute("mode");
					// Each workflow task is identified by two id attributes, Idnr and Lnr,
					// registered in that order. The same two strings are the first arguments of
					// the addMultiIdNames calls on the nested pre node, and Idnr alone is the
					// first argument on cale, so a rename touches all of these places.
					XMLStructureNode task = new XMLStructureNode("task");		//has multiplicity
					task.setIsMulti(true);
					task.setHasMultiId(true);
					task.addMultiIdAttr("Idnr");
					task.addMultiIdAttr("Lnr");
					task.addAttribute("Alias");
					task.addAttribute("Idnr");
					task.addAttribute("Lnr");
					task.addAttribute("Object");
					task.addAttribute("OType");
					task.addAttribute("ParentObject");
					task.addAttribute("State");
					task.addAttribute("Text1");
					task.addAttribute("Text2");
					task.addAttribute("Text3");
					task.addAttribute("Text4");
					task.addAttribute("Text5");
					task.addAttribute("Text6");
					task.addAttribute("Row");
					task.addAttribute("Col");
					
						// checkpoint, after and when are single subsections made only of
						// attributes, with five, six and sixteen names respectively. after here
						// has three more attributes than the JSCH task's after: AtimOn,
						// ErlstStTimeTZ and HoldFlg.
						XMLStructureNode checkpoint = new XMLStructureNode("checkpoint");
						checkpoint.addAttribute("TcpOn");
						checkpoint.addAttribute("TcpADays");
						checkpoint.addAttribute("TcpATime");
						checkpoint.addAttribute("TcpATimeTZ");
						checkpoint.addAttribute("TcpExecute");
					task.addChild(checkpoint);
					
						XMLStructureNode after = new XMLStructureNode("after");
						after.addAttribute("AtimOn");
						after.addAttribute("ErlstStDays");
						after.addAttribute("ErlstStTime");
						after.addAttribute("ErlstStTimeTZ");
						after.addAttribute("ActFlg");
						after.addAttribute("HoldFlg");
					task.addChild(after);
					
						XMLStructureNode when = new XMLStructureNode("when");
						when.addAttribute("WtimOn");
						when.addAttribute("LtstSt");
						when.addAttribute("LtstStDays");
						when.addAttribute("LtstStTime");
						when.addAttribute("LtstEnd");
						when.addAttribute("LtstEndDays");
						when.addAttribute("LtstEndTime");
						when.addAttribute("LtstTimeTZ");
						when.addAttribute("WElseS");
						when.addAttribute("WElseH");
						when.addAttribute("WElseX");
						when.addAttribute("WElseA");
						when.addAttribute("ChkWhenExec");
						when.addAttribute("WhenExecute");
						when.addAttribute("WCTypeAND");
						when.addAttribute("WCTypeOR");
					task.addChild(when);
					
						// This subsection nests preconditions, then PreCon, then conditions.
						// conditions gets no fixed attributes. Instead it is flagged to check for
						// children, with PreCon_conditions as the attribute name to use, a label
						// that differs from the one on the postconditions node of the same element
						// name.
						XMLStructureNode preconditions = new XMLStructureNode("preconditions");
						XMLStructureNode PreCon = new XMLStructureNode("PreCon");
						XMLStructureNode PreConConditions = new XMLStructureNode("conditions");
						PreConConditions.setCheckForChildren(true);
						PreConConditions.setCheckForChildrenAttrName("PreCon_conditions");
						PreCon.addChild(PreConConditions);
						preconditions.addChild(PreCon);
					task.addChild(preconditions);
					
						// Same shape as preconditions. Only the check-for-children name differs,
						// PostCon_conditions, so the two sibling conditions nodes carry different
						// labels.
						XMLStructureNode postconditions = new XMLStructureNode("postconditions");
						XMLStructureNode PostCon = new XMLStructureNode("PostCon");
						XMLStructureNode PostConConditions = new XMLStructureNode("conditions");
						PostConConditions.setCheckForChildren(true);
						PostConConditions.setCheckForChildrenAttrName("PostCon_conditions");
						PostCon.addChild(PostConConditions);
						postconditions.addChild(PostCon);
					task.addChild(postconditions);
					
						XMLStructureNode predecessors = new XMLStructureNode("predecessors");
						predecessors.addAttribute("CaleOn");
						predecessors.addAttribute("CCTypeOne");
							// pre repeats inside predecessors and takes both ids of its task: Idnr
							// is mapped to "pre" and Lnr to "parent_Lnr". Its own Lnr attribute
							// has the same spelling as the task's id, while the mapped task value
							// is named parent_Lnr, so the two stay apart by name. Unlike cale, pre
							// also sets its multi name to its own element name.
							XMLStructureNode pre = new XMLStructureNode("pre");						//has multiplicity
							pre.setIsMulti(true);
							pre.setNeedMultiId(true);
							pre.setMultiName("pre");
							pre.addMultiIdNames("Idnr", "pre");
							pre.addMultiIdNames("Lnr", "parent_Lnr");
							pre.addAttribute("Lnr");
							pre.addAttribute("PreLnr");
							pre.addAttribute("When");
						predecessors.addChild(pre);
					task.addChild(predecessors);
					
						XMLStructureNode runtime = new XMLStructureNode("runtime");
						runtime.addAttribute("MrtOn");
						runtime.addAttribute("MrtMethodNone");
						runtime.addAttribute("MrtMethodFix");
						runtime.addAttribute("MrtFix");
						runtime.addAttribute("MrtMethodErt");
						runtime.addAttribute("MrtErt");
						runtime.addAttribute("MrtMethodDate");
						runtime.addAttribute("MrtDays");
						runtime.addAttribute("MrtTime");
						runtime.addAttribute("MrtTZ");
						runtime.addAttribute("SrtMethodNone");
						runtime.addAttribute("SrtMethodFix");
						runtime.addAttribute("SrtFix");
						runtime.addAttribute("SrtMethodErt");
						runtime.addAttribute("SrtErt");
						runtime.addAttribute("MrtCancel");
						runtime.addAttribute("MrtExecute");
						runtime.addAttribute("MrtExecuteObj");
					task.addChild(runtime);
					
					// Matches the JSCH result subsection attribute for attribute. The two are
					// built separately, so an edit to one does not carry over to the other.
					XMLStructureNode result = new XMLStructureNode("result");
					result.addAttribute("RWhen");
					result.addAttribute("ChkRExec");
					result.addAttribute("RExecute");
					result.addAttribute("RRepOn");
					result.addAttribute("RRepMTimes");
					result.addAttribute("RRepWait");
					result.addAttribute("RElseHalt");
					result.addAttribute("RElseIgn");
					result.addAttribute("RElseJPAbend");
					result.addAttribute("RExecFlag");
					task.addChild(result);
					
						// Adds CCTypeExt as a fifth flag compared with the JSCH task's calendars.
						// The nested cale keeps the same Idnr-to-"cale" mapping.
						XMLStructureNode calendars = new XMLStructureNode("calendars");
						calendars.addAttribute("CaleOn");
						calendars.addAttribute("CCTypeAll");
						calendars.addAttribute("CCTypeOne");
						calendars.addAttribute("CCTypeNone");
						calendars.addAttribute("CCTypeExt");
						
							XMLStructureNode cale = new XMLStructureNode("cale");				//has multiplicity
							cale.setIsMulti(true);
							cale.setNeedMultiId(true);
							cale.addMultiIdNames("Idnr", "cale");
							cale.addAttribute("id");
							cale.addAttribute("CaleName");
							cale.addAttribute("CaleKeyName");
						calendars.addChild(cale);
					task.addChild(calendars);
				jobpStruct.addChild(task);
		processFlow.addChild(jobpStruct);
		entityNodeStructure.addChild(processFlow);
		
		XMLStructureNode runtimeTab = new XMLStructureNode("RUNTIME");
		runtimeTab.addChild(new XMLStructureNode("MaxRetCode"));
		runtimeTab.addChild(new XMLStructureNode("FcstStatus"));
		runtimeTab.addChild(new XMLStructureNode("Ert"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodDef"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("ErtFix"));
		runtimeTab.addChild(new XMLStructureNode("ErtDynMethod"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodDyn"));
		runtimeTab.addChild(new XMLStructureNode("ErtCnt"));
		runtimeTab.addChild(new XMLStructureNode("ErtCorr"));
		runtimeTab.addChild(new XMLStructureNode("ErtIgn"));
		runtimeTab.addChild(new XMLStructureNode("ErtIgnFlg"));
		runtimeTab.addChild(new XMLStructureNode("ErtMinCnt"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodNone"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("MrtFix"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodDate"));
		runtimeTab.addChild(new XMLStructureNode("MrtDays"));
		runtimeTab.addChild(new XMLStructureNode("MrtTime"));
		runtimeTab.addChild(new XMLStructureNode("MrtTZ"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodNone"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("SrtFix"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodErt"));
		runtimeTab.addChild(new XMLStructureNode("SrtErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtCancel"));
		runtimeTab.addChild(new XMLStructureNode("MrtExecute"));
		runtimeTab.addChild(new XMLStructureNode("MrtExecuteObj"));
		
		entityNodeStructure.addChild(runtimeTab);
		
		XMLStructureNode valuesTab = new XMLStructureNode("VALUE");
		XMLStructureNode values = new XMLStructureNode("Values");
				XMLStructureNode valuesRow = new XMLStructureNode("row");	//has multiplicity 
				valuesRow.setIsMulti(true);
				valuesRow.setMultiName("Values");
				valuesRow.addAttribute("id");
				valuesRow.addAttribute("Name");
				valuesRow.addAttribute("Value");
			values.addChild(valuesRow);
		valuesTab.addChild(values);
		
		entityNodeStructure.addChild(valuesTab);
		
		XMLStructureNode scriptTab = new XMLStructureNode("SCRIPT");
				XMLStructureNode mscri = new XMLStructureNode("MSCRI");
		scriptTab.addChild(mscri);
		
		entityNodeStructure.addChild(scriptTab);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
		
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
		
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
					
		entityNodeStructure.addChild(documentDetails);
		
		return entityNodeStructure;
	}

	/**
	 * Builds the JOBS template, which gathers the sections for several job variants into one tree:
	 * CIT, ATTR_R3, ATTR_PS_FORM, ATTR_WINDOWS, ATTR_UNIX, ATTR_SQL and ATTR_SQL_FORM, alongside
	 * the shared header, sync, attribute, runtime, value, script and documentation sections. The
	 * template lists every section whatever a given input contains. ATTR_SQL and ATTR_SQL_FORM are
	 * added after the documentation sections, so they come last in search order.
	 */
	private static XMLStructureNode getJobsStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("JOBS");
		entityNodeStructure.setEntityName(UC4_TYPES.JOBS.toString());
		entityNodeStructure.setRootAttribute("name");

		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");

		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addChild(new XMLStructureNode("Title"));
		header.addChild(new XMLStructureNode("ArchiveKey1"));
		header.addChild(new XMLStructureNode("ArchiveKey2"));
		header.addChild(new XMLStructureNode("ExtRepDef"));
		header.addChild(new XMLStructureNode("ExtRepAll"));
		header.addChild(new XMLStructureNode("ExtRepNone"));
		entityNodeStructure.addChild(header);

		XMLStructureNode syncRef = new XMLStructureNode("SYNCREF");
		XMLStructureNode sync = new XMLStructureNode("Syncs");
		// has multiplicity
		XMLStructureNode syncRow = new XMLStructureNode("row");
		syncRow.setIsMulti(true);
		syncRow.setMultiName("Syncs");
		syncRow.addAttribute("id");
		syncRow.addAttribute("Name");
		syncRow.addAttribute("Start");
		syncRow.addAttribute("Abend");
		syncRow.addAttribute("End");
		syncRow.addAttribute("Else");
		sync.addChild(syncRow);

		syncRef.addChild(sync);
		entityNodeStructure.addChild(syncRef);
		
		// ATTR_JOBS lists twenty child elements. These include HostDst, HostATTR_Type, CodeName,
		// Login, AttDialog and Consumption, which the schedule and workflow lists lack. It has no
		// RWhen or RExecute.
		XMLStructureNode attributes = new XMLStructureNode("ATTR_JOBS");
		attributes.addChild(new XMLStructureNode("StartType"));
		attributes.addChild(new XMLStructureNode("HostDst"));
		attributes.addChild(new XMLStructureNode("HostATTR_Type"));
		attributes.addChild(new XMLStructureNode("CodeName"));
		attributes.addChild(new XMLStructureNode("Login"));
		attributes.addChild(new XMLStructureNode("IntAccount"));
		attributes.addChild(new XMLStructureNode("AutoDeactNo"));
		attributes.addChild(new XMLStructureNode("AutoDeact1ErrorFree"));
		attributes.addChild(new XMLStructureNode("AutoDeactErrorFree"));
		attributes.addChild(new XMLStructureNode("DeactWhen"));
		attributes.addChild(new XMLStructureNode("DeactDelay"));
		attributes.addChild(new XMLStructureNode("AutoDeactAlways"));
		attributes.addChild(new XMLStructureNode("AttDialog"));
		attributes.addChild(new XMLStructureNode("ActAtRun"));
		attributes.addChild(new XMLStructureNode("Consumption"));
		attributes.addChild(new XMLStructureNode("UC4Priority"));
		attributes.addChild(new XMLStructureNode("MaxParallel2"));
		attributes.addChild(new XMLStructureNode("MpElse1"));
		attributes.addChild(new XMLStructureNode("MpElse2"));
		attributes.addChild(new XMLStructureNode("TZ"));

		entityNodeStructure.addChild(attributes);
		
		// CIT nests citcont, which carries agentname, jobtype and text as attributes. The CONN_CIT
		// template also has a citcont, but with only jobtype and text, plus a nested cit element.
		XMLStructureNode citAttributes = new XMLStructureNode("CIT");
		XMLStructureNode citContAttributes = new XMLStructureNode("citcont");
		citContAttributes.addAttribute("agentname");
		citContAttributes.addAttribute("jobtype");
		citContAttributes.addAttribute("text");
		citAttributes.addChild(citContAttributes);
		entityNodeStructure.addChild(citAttributes);

		// ATTR_R3 has a state attribute and seventeen child elements. OutputDb, OutputDbErr and
		// OutputFile also open ATTR_WINDOWS and ATTR_UNIX, so a name search for "OutputDb" in this
		// template reaches the ATTR_R3 one, which is added first.
		XMLStructureNode R3attributes = new XMLStructureNode("ATTR_R3");
		R3attributes.addAttribute("state");
		R3attributes.addChild(new XMLStructureNode("OutputDb"));
		R3attributes.addChild(new XMLStructureNode("OutputDbErr"));
		R3attributes.addChild(new XMLStructureNode("OutputFile"));
		R3attributes.addChild(new XMLStructureNode("Language"));
		R3attributes.addChild(new XMLStructureNode("JobName"));
		R3attributes.addChild(new XMLStructureNode("JobClass"));
		R3attributes.addChild(new XMLStructureNode("TargetSystem"));
		R3attributes.addChild(new XMLStructureNode("DeleteJob"));
		R3attributes.addChild(new XMLStructureNode("NoDelOnErr"));
		R3attributes.addChild(new XMLStructureNode("AsSoon"));
		R3attributes.addChild(new XMLStructureNode("Immediately"));
		R3attributes.addChild(new XMLStructureNode("SAP_Recipent"));
		R3attributes.addChild(new XMLStructureNode("SAP_AddressType"));
		R3attributes.addChild(new XMLStructureNode("SAP_Express"));
		R3attributes.addChild(new XMLStructureNode("SAP_Copy"));
		R3attributes.addChild(new XMLStructureNode("SAP_BlindCopy"));
		R3attributes.addChild(new XMLStructureNode("SAP_NoForward"));

		entityNodeStructure.addChild(R3attributes);
		
		// ATTR_PS_FORM nests ps1, which holds connection, logininfo and password elements.
		// ATTR_SQL_FORM further down follows the same pattern, with sql1 and formshost in place of
		// ps1 and connection.
		XMLStructureNode PS_formAttributes = new XMLStructureNode("ATTR_PS_FORM");
		PS_formAttributes.addAttribute("state");
			XMLStructureNode PS1Attributes = new XMLStructureNode("ps1");
			PS1Attributes.addChild(new XMLStructureNode("connection"));
			PS1Attributes.addChild(new XMLStructureNode("logininfo"));
			PS1Attributes.addChild(new XMLStructureNode("password"));
		PS_formAttributes.addChild(PS1Attributes);
		entityNodeStructure.addChild(PS_formAttributes);
		
		// ATTR_WINDOWS lists seventeen child elements, among them COM. Because the search compares
		// names without regard to case and this section is added before ATTR_UNIX, a search for
		// "Com" returns this COM rather than the Com under ATTR_UNIX.
		XMLStructureNode windowsAttributes = new XMLStructureNode("ATTR_WINDOWS");
		windowsAttributes.addChild(new XMLStructureNode("OutputDb"));
		windowsAttributes.addChild(new XMLStructureNode("OutputDbErr"));
		windowsAttributes.addChild(new XMLStructureNode("OutputFile"));
		windowsAttributes.addChild(new XMLStructureNode("IsGenerated"));
		windowsAttributes.addChild(new XMLStructureNode("BAT"));
		windowsAttributes.addChild(new XMLStructureNode("COM"));
		windowsAttributes.addChild(new XMLStructureNode("WinBatch"));
		windowsAttributes.addChild(new XMLStructureNode("Standard"));
		windowsAttributes.addChild(new XMLStructureNode("Minimized"));
		windowsAttributes.addChild(new XMLStructureNode("Maximized"));
		windowsAttributes.addChild(new XMLStructureNode("JObjDefault"));
		windowsAttributes.addChild(new XMLStructureNode("JObjYes"));
		windowsAttributes.addChild(new XMLStructureNode("JObjNo"));
		windowsAttributes.addChild(new XMLStructureNode("WorkingDirectory"));
		windowsAttributes.addChild(new XMLStructureNode("Command"));
		windowsAttributes.addChild(new XMLStructureNode("LogOn"));
		windowsAttributes.addChild(new XMLStructureNode("ShowJob"));

		entityNodeStructure.addChild(windowsAttributes);
		
		// ATTR_UNIX has eight child elements. Command appears here and in ATTR_WINDOWS, and the
		// Windows one is met first in search order.
		XMLStructureNode unixAttributes = new XMLStructureNode("ATTR_UNIX");
		unixAttributes.addChild(new XMLStructureNode("OutputDb"));
		unixAttributes.addChild(new XMLStructureNode("OutputDbErr"));
		unixAttributes.addChild(new XMLStructureNode("OutputFile"));
		unixAttributes.addChild(new XMLStructureNode("ShellScript"));
		unixAttributes.addChild(new XMLStructureNode("Command"));
		unixAttributes.addChild(new XMLStructureNode("Shell"));
		unixAttributes.addChild(new XMLStructureNode("ShellOptions"));
		unixAttributes.addChild(new XMLStructureNode("Com"));

		entityNodeStructure.addChild(unixAttributes);

		XMLStructureNode runtimeTab = new XMLStructureNode("RUNTIME");
		runtimeTab.addChild(new XMLStructureNode("MaxRetCode"));
		runtimeTab.addChild(new XMLStructureNode("FcstStatus"));
		runtimeTab.addChild(new XMLStructureNode("Ert"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodDef"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("ErtFix"));
		runtimeTab.addChild(new XMLStructureNode("ErtDynMethod"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodDyn"));
		runtimeTab.addChild(new XMLStructureNode("ErtCnt"));
		runtimeTab.addChild(new XMLStructureNode("ErtCorr"));
		runtimeTab.addChild(new XMLStructureNode("ErtIgn"));
		runtimeTab.addChild(new XMLStructureNode("ErtIgnFlg"));
		runtimeTab.addChild(new XMLStructureNode("ErtMinCnt"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodNone"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("MrtFix"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodDate"));
		runtimeTab.addChild(new XMLStructureNode("MrtDays"));
		runtimeTab.addChild(new XMLStructureNode("MrtTime"));
		runtimeTab.addChild(new XMLStructureNode("MrtTZ"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodNone"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("SrtFix"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodErt"));
		runtimeTab.addChild(new XMLStructureNode("SrtErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtCancel"));
		runtimeTab.addChild(new XMLStructureNode("MrtExecute"));
		runtimeTab.addChild(new XMLStructureNode("MrtExecuteObj"));

		entityNodeStructure.addChild(runtimeTab);

		XMLStructureNode valuesTab = new XMLStructureNode("VALUE");
		XMLStructureNode values = new XMLStructureNode("Values");
		XMLStructureNode valuesRow = new XMLStructureNode("row"); // has multiplicity
		valuesRow.setIsMulti(true);
		valuesRow.setMultiName("Values");
		valuesRow.addAttribute("id");
		valuesRow.addAttribute("Name");
		valuesRow.addAttribute("Value");
		values.addChild(valuesRow);
		valuesTab.addChild(values);

		entityNodeStructure.addChild(valuesTab);

		// PRE_SCRIPT, SCRIPT and POST_SCRIPT are added in that order, each with one child: PSCRI,
		// MSCRI and OSCRI respectively.
		XMLStructureNode preScriptTab = new XMLStructureNode("PRE_SCRIPT");
			XMLStructureNode pscri = new XMLStructureNode("PSCRI");
		preScriptTab.addChild(pscri);
		
		entityNodeStructure.addChild(preScriptTab);
		
		XMLStructureNode scriptTab = new XMLStructureNode("SCRIPT");
		XMLStructureNode mscri = new XMLStructureNode("MSCRI");
		scriptTab.addChild(mscri);

		entityNodeStructure.addChild(scriptTab);
		
		XMLStructureNode postScriptTab = new XMLStructureNode("POST_SCRIPT");
			XMLStructureNode oscri = new XMLStructureNode("OSCRI");
		postScriptTab.addChild(oscri);
		
		entityNodeStructure.addChild(postScriptTab);

		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu");
		documentTab.addAttribute("type");
		XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
		DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);

		entityNodeStructure.addChild(documentTab);

		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General");
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
		XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
		GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);

		entityNodeStructure.addChild(documentGeneral);

		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details");
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
		XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
		DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);

		entityNodeStructure.addChild(documentDetails);
		
		// ATTR_SQL, with three child elements, and ATTR_SQL_FORM, with its sql1 group, are the
		// last two children of the root. sql1 reuses the child names logininfo and password from
		// ps1, so the search returns the ps1 ones for those names.
		XMLStructureNode attributesSql = new XMLStructureNode("ATTR_SQL");
		attributesSql.addChild(new XMLStructureNode("SQLConnection"));
		attributesSql.addChild(new XMLStructureNode("ServerPort"));
		attributesSql.addChild(new XMLStructureNode("DatabaseName"));
		entityNodeStructure.addChild(attributesSql);
		
		XMLStructureNode attributesSqlForm = new XMLStructureNode("ATTR_SQL_FORM");
		XMLStructureNode sql1 = new XMLStructureNode("sql1");
		sql1.addChild(new XMLStructureNode("formshost"));
		sql1.addChild(new XMLStructureNode("logininfo"));
		sql1.addChild(new XMLStructureNode("password"));
		attributesSqlForm.addChild(sql1);
		entityNodeStructure.addChild(attributesSqlForm);

		return entityNodeStructure;
	}

	/**
	 * Builds the SCRI template: header, sync, ATTR_SCRI, RUNTIME, VALUE, SCRIPT and documentation
	 * sections. Unlike JOBS, it has no variant-specific section between the attributes and the
	 * runtime tab.
	 */
	private static XMLStructureNode getScriptStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("SCRI");
		entityNodeStructure.setEntityName(UC4_TYPES.SCRI.toString());
		entityNodeStructure.setRootAttribute("name");

		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");

		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addChild(new XMLStructureNode("Title"));
		header.addChild(new XMLStructureNode("ArchiveKey1"));
		header.addChild(new XMLStructureNode("ArchiveKey2"));
		header.addChild(new XMLStructureNode("ExtRepDef"));
		header.addChild(new XMLStructureNode("ExtRepAll"));
		header.addChild(new XMLStructureNode("ExtRepNone"));
		entityNodeStructure.addChild(header);

		XMLStructureNode syncRef = new XMLStructureNode("SYNCREF");
		XMLStructureNode sync = new XMLStructureNode("Syncs");
		// has multiplicity
		XMLStructureNode syncRow = new XMLStructureNode("row");
		syncRow.setIsMulti(true);
		syncRow.setMultiName("Syncs");
		syncRow.addAttribute("id");
		syncRow.addAttribute("Name");
		syncRow.addAttribute("Start");
		syncRow.addAttribute("Abend");
		syncRow.addAttribute("End");
		syncRow.addAttribute("Else");
		sync.addChild(syncRow);

		entityNodeStructure.addChild(syncRef);
		
		syncRef.addChild(sync);
		
		// ATTR_SCRI has eight children: the JSCH attribute list without Period, StartTime, RWhen
		// and RExecute.
		XMLStructureNode attributes = new XMLStructureNode("ATTR_SCRI");
		attributes.addChild(new XMLStructureNode("StartType"));
		attributes.addChild(new XMLStructureNode("IntAccount"));
		attributes.addChild(new XMLStructureNode("ActAtRun"));
		attributes.addChild(new XMLStructureNode("UC4Priority"));
		attributes.addChild(new XMLStructureNode("MaxParallel2"));
		attributes.addChild(new XMLStructureNode("MpElse1"));
		attributes.addChild(new XMLStructureNode("MpElse2"));
		attributes.addChild(new XMLStructureNode("TZ"));

		entityNodeStructure.addChild(attributes);

		XMLStructureNode runtimeTab = new XMLStructureNode("RUNTIME");
		runtimeTab.addChild(new XMLStructureNode("MaxRetCode"));
		runtimeTab.addChild(new XMLStructureNode("FcstStatus"));
		runtimeTab.addChild(new XMLStructureNode("Ert"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodDef"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("ErtFix"));
		runtimeTab.addChild(new XMLStructureNode("ErtDynMethod"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodDyn"));
		runtimeTab.addChild(new XMLStructureNode("ErtCnt"));
		runtimeTab.addChild(new XMLStructureNode("ErtCorr"));
		runtimeTab.addChild(new XMLStructureNode("ErtIgn"));
		runtimeTab.addChild(new XMLStructureNode("ErtIgnFlg"));
		runtimeTab.addChild(new XMLStructureNode("ErtMinCnt"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodNone"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("MrtFix"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodDate"));
		runtimeTab.addChild(new XMLStructureNode("MrtDays"));
		runtimeTab.addChild(new XMLStructureNode("MrtTime"));
		runtimeTab.addChild(new XMLStructureNode("MrtTZ"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodNone"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("SrtFix"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodErt"));
		runtimeTab.addChild(new XMLStructureNode("SrtErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtCancel"));
		runtimeTab.addChild(new XMLStructureNode("MrtExecute"));
		runtimeTab.addChild(new XMLStructureNode("MrtExecuteObj"));

		entityNodeStructure.addChild(runtimeTab);

		XMLStructureNode valuesTab = new XMLStructureNode("VALUE");
		XMLStructureNode values = new XMLStructureNode("Values");
		XMLStructureNode valuesRow = new XMLStructureNode("row"); // has multiplicity
		valuesRow.setIsMulti(true);
		valuesRow.setMultiName("Values");
		valuesRow.addAttribute("Name");
		valuesRow.addAttribute("Value");
		values.addChild(valuesRow);
		valuesTab.addChild(values);

		entityNodeStructure.addChild(valuesTab);
		
		XMLStructureNode scriptTab = new XMLStructureNode("SCRIPT");
			XMLStructureNode mscri = new XMLStructureNode("MSCRI");
		scriptTab.addChild(mscri);

		entityNodeStructure.addChild(scriptTab);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);

		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);

		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);

		entityNodeStructure.addChild(documentDetails);

		return entityNodeStructure;
	}
	
	/**
	 * Builds the SYNC template: a header, ATTR_SYNC with CurrState and Value, an inner SYNC
	 * section, and the documentation sections. It has no SYNCREF, runtime, value or script
	 * section.
	 */
	private static XMLStructureNode getSyncStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("SYNC");
		entityNodeStructure.setEntityName(UC4_TYPES.SYNC.toString());
		entityNodeStructure.setRootAttribute("name");

		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");

		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addChild(new XMLStructureNode("Title"));
		header.addChild(new XMLStructureNode("ArchiveKey1"));
		header.addChild(new XMLStructureNode("ArchiveKey2"));
		header.addChild(new XMLStructureNode("ExtRepDef"));
		header.addChild(new XMLStructureNode("ExtRepAll"));
		header.addChild(new XMLStructureNode("ExtRepNone"));
		entityNodeStructure.addChild(header);
		
		XMLStructureNode attributes = new XMLStructureNode("ATTR_SYNC");
		attributes.addChild(new XMLStructureNode("CurrState"));
		
		attributes.addChild(new XMLStructureNode("Value"));

		entityNodeStructure.addChild(attributes);
		
		// The inner SYNC section holds two lists, State and Rule, each with one row element. State
		// rows carry Status and Text. Rule rows carry Action plus StatusCheck, OperatorCheck and
		// ValueCheck, and the matching StatusSet, OperatorSet and ValueSet.
		XMLStructureNode sync = new XMLStructureNode("SYNC");
			XMLStructureNode state = new XMLStructureNode("State");
			
					XMLStructureNode stateRow = new XMLStructureNode("row");
					stateRow.addAttribute("Status");
					stateRow.addAttribute("Text");
				state.addChild(stateRow);
				
			XMLStructureNode rule = new XMLStructureNode("Rule");
					XMLStructureNode ruleRow = new XMLStructureNode("row");
					ruleRow.addAttribute("Action");
					ruleRow.addAttribute("StatusCheck");
					ruleRow.addAttribute("OperatorCheck");
					ruleRow.addAttribute("ValueCheck");
					ruleRow.addAttribute("StatusSet");
					ruleRow.addAttribute("OperatorSet");
					ruleRow.addAttribute("ValueSet");				
				rule.addChild(ruleRow);
		// State is attached before Rule, so a name search for "row" in this template returns the
		// State row.
		sync.addChild(state);
		sync.addChild(rule);			
		entityNodeStructure.addChild(sync);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
		
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
		
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);

		entityNodeStructure.addChild(documentDetails);
		
		return entityNodeStructure;
	}
	
	/**
	 * Builds the CALE template. The root also records a system attribute, and the header keeps
	 * only Title, with a state attribute. The body nests CALE, CaleData, Keywords, Keyword, Static
	 * and Month, with two repeating levels: Keyword, and Month inside it.
	 */
	private static XMLStructureNode getCalendarStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("CALE");
		entityNodeStructure.setEntityName(UC4_TYPES.CALE.toString());
		entityNodeStructure.setRootAttribute("name");

		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		entityNodeStructure.addAttribute("system");
		
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addAttribute("state");
		header.addChild(new XMLStructureNode("Title"));
		entityNodeStructure.addChild(header);
		
		XMLStructureNode specificObjectTab = new XMLStructureNode("CALE");
		specificObjectTab.addAttribute("state");
			XMLStructureNode caleData = new XMLStructureNode("CaleData");
			caleData.addAttribute("DisplayFrom");
			caleData.addAttribute("DisplayTo");
			caleData.addAttribute("periods");
				XMLStructureNode keywords = new XMLStructureNode("Keywords");
				keywords.addAttribute("okb");
					// Each keyword repeats and identifies itself by its name attribute. name is
					// registered both as the id attribute and as one of nine plain attributes.
					XMLStructureNode keyword = new XMLStructureNode("Keyword");
					keyword.setIsMulti(true);
					keyword.setHasMultiId(true);
					keyword.addMultiIdAttr("name");
					keyword.addAttribute("CType");
					keyword.addAttribute("ErrMsgInsert");
					keyword.addAttribute("ErrMsgNr");
					keyword.addAttribute("MsgNr");
					keyword.addAttribute("SType");
					keyword.addAttribute("ValidFrom");
					keyword.addAttribute("ValidTo");
					keyword.addAttribute("name");
					keyword.addAttribute("state");
						XMLStructureNode staticKeyword = new XMLStructureNode("Static");
							// Month repeats within a keyword's Static block. Through
							// addMultiIdNames it maps the keyword's name id to "Keyword", the same
							// has/need pairing that task and cale use in the schedule templates.
							// mm and yyyy are its only attributes.
							XMLStructureNode month = new XMLStructureNode("Month");
							month.setIsMulti(true);
							month.setNeedMultiId(true);
							month.addMultiIdNames("name", "Keyword");
							month.addAttribute("mm");
							month.addAttribute("yyyy");
						staticKeyword.addChild(month);
					keyword.addChild(staticKeyword);
				keywords.addChild(keyword);					
			caleData.addChild(keywords);
		specificObjectTab.addChild(caleData);

		entityNodeStructure.addChild(specificObjectTab);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
			
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
			
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
			
		entityNodeStructure.addChild(documentDetails);
		
		return entityNodeStructure;
	}

	/**
	 * Builds the JOBF template: header, SYNCREF, ATTR_JOBF, an inner JOBF section of twenty
	 * transfer settings, RUNTIME, VALUE, SCRIPT and documentation. Most sections here also carry a
	 * state attribute, which the JSCH, JOBP and JOBS sections do not.
	 */
	private static XMLStructureNode getFileTransferStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("JOBF");
		entityNodeStructure.setEntityName(UC4_TYPES.JOBF.toString());
		entityNodeStructure.setRootAttribute("name");
	
		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		entityNodeStructure.addAttribute("system");
		
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addAttribute("state");
		header.addChild(new XMLStructureNode("Title"));
		header.addChild(new XMLStructureNode("ArchiveKey1"));
		header.addChild(new XMLStructureNode("ArchiveKey2"));
		header.addChild(new XMLStructureNode("ExtRepDef"));
		header.addChild(new XMLStructureNode("ExtRepAll"));
		header.addChild(new XMLStructureNode("ExtRepNone"));
		entityNodeStructure.addChild(header);

		XMLStructureNode syncRef = new XMLStructureNode("SYNCREF");
		syncRef.addAttribute("state");
			XMLStructureNode sync = new XMLStructureNode("Syncs");
				// This Syncs row is flagged as repeating but gets no multi name, unlike the rows
				// in the JSCH, JOBP, JOBS and SCRI builders.
				XMLStructureNode syncRow = new XMLStructureNode("row");	//has multiplicity
				syncRow.setIsMulti(true);
				syncRow.addAttribute("id");
				syncRow.addAttribute("Name");
				syncRow.addAttribute("Start");
				syncRow.addAttribute("Abend");
				syncRow.addAttribute("End");
				syncRow.addAttribute("Else");
			sync.addChild(syncRow);
		syncRef.addChild(sync);
		
		entityNodeStructure.addChild(syncRef);
		
		// ATTR_JOBF lists fifteen child elements, with AttDialog among them and no HostDst or
		// Login. Host and login settings for this type live in the inner JOBF section instead.
		XMLStructureNode attributes = new XMLStructureNode("ATTR_JOBF");
		attributes.addAttribute("state");
		attributes.addChild(new XMLStructureNode("StartType"));
		attributes.addChild(new XMLStructureNode("IntAccount"));
		attributes.addChild(new XMLStructureNode("AutoDeactNo"));
		attributes.addChild(new XMLStructureNode("AutoDeact1ErrorFree"));
		attributes.addChild(new XMLStructureNode("AutoDeactErrorFree"));
		attributes.addChild(new XMLStructureNode("DeactWhen"));
		attributes.addChild(new XMLStructureNode("AutoDeactAlways"));
		attributes.addChild(new XMLStructureNode("DeactDelay"));
		attributes.addChild(new XMLStructureNode("AttDialog"));
		attributes.addChild(new XMLStructureNode("ActAtRun"));
		attributes.addChild(new XMLStructureNode("UC4Priority"));
		attributes.addChild(new XMLStructureNode("MaxParallel2"));
		attributes.addChild(new XMLStructureNode("MpElse1"));
		attributes.addChild(new XMLStructureNode("MpElse2"));
		attributes.addChild(new XMLStructureNode("TZ"));
		entityNodeStructure.addChild(attributes);
		
		// The inner JOBF section lists twenty single elements. Host, CodeName, Login, FileName and
		// FileAttr each appear twice, once with a Src suffix and once with a Dst suffix. HostDst
		// also exists under ATTR_JOBS and EVNT_FILE in other templates, but only once in this
		// tree.
		XMLStructureNode specificObjectTab = new XMLStructureNode("JOBF");
		specificObjectTab.addAttribute("state");
		specificObjectTab.addChild(new XMLStructureNode("HostSrc"));
		specificObjectTab.addChild(new XMLStructureNode("CodeNameSrc"));
		specificObjectTab.addChild(new XMLStructureNode("LoginSrc"));
		specificObjectTab.addChild(new XMLStructureNode("Compress"));
		specificObjectTab.addChild(new XMLStructureNode("FileNameSrc"));
		specificObjectTab.addChild(new XMLStructureNode("FileAttrSrc"));
		specificObjectTab.addChild(new XMLStructureNode("HostDst"));
		specificObjectTab.addChild(new XMLStructureNode("CodeNameDst"));
		specificObjectTab.addChild(new XMLStructureNode("LoginDst"));
		specificObjectTab.addChild(new XMLStructureNode("FileNameDst"));
		specificObjectTab.addChild(new XMLStructureNode("FileAttrDst"));
		specificObjectTab.addChild(new XMLStructureNode("WildCard"));
		specificObjectTab.addChild(new XMLStructureNode("MaxParallel"));
		specificObjectTab.addChild(new XMLStructureNode("RepeatType"));
		specificObjectTab.addChild(new XMLStructureNode("Erase"));
		specificObjectTab.addChild(new XMLStructureNode("TextTypeText"));
		specificObjectTab.addChild(new XMLStructureNode("TextTypeBin"));
		specificObjectTab.addChild(new XMLStructureNode("OvCancel"));
		specificObjectTab.addChild(new XMLStructureNode("OvOverwrite"));
		specificObjectTab.addChild(new XMLStructureNode("OvAppend"));
		entityNodeStructure.addChild(specificObjectTab);
		
		XMLStructureNode runtimeTab = new XMLStructureNode("RUNTIME");
		runtimeTab.addAttribute("state");
		runtimeTab.addChild(new XMLStructureNode("MaxRetCode"));
		runtimeTab.addChild(new XMLStructureNode("FcstStatus"));
		runtimeTab.addChild(new XMLStructureNode("Ert"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodDef"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("ErtFix"));
		runtimeTab.addChild(new XMLStructureNode("ErtDynMethod"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodDyn"));
		runtimeTab.addChild(new XMLStructureNode("ErtCnt"));
		runtimeTab.addChild(new XMLStructureNode("ErtCorr"));
		runtimeTab.addChild(new XMLStructureNode("ErtIgn"));
		runtimeTab.addChild(new XMLStructureNode("ErtIgnFlg"));
		runtimeTab.addChild(new XMLStructureNode("ErtMinCnt"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodNone"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("MrtFix"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodDate"));
		runtimeTab.addChild(new XMLStructureNode("MrtDays"));
		runtimeTab.addChild(new XMLStructureNode("MrtTime"));
		runtimeTab.addChild(new XMLStructureNode("MrtTZ"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodNone"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("SrtFix"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodErt"));
		runtimeTab.addChild(new XMLStructureNode("SrtErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtCancel"));
		runtimeTab.addChild(new XMLStructureNode("MrtExecute"));
		runtimeTab.addChild(new XMLStructureNode("MrtExecuteObj"));
		entityNodeStructure.addChild(runtimeTab);
		
			// The Values row carries only Name and Value. A name search for "row" in this template
			// still returns the Syncs row, because SYNCREF precedes VALUE.
			XMLStructureNode valuesTab = new XMLStructureNode("VALUE");
				XMLStructureNode values = new XMLStructureNode("Values");
					XMLStructureNode valuesRow = new XMLStructureNode("row");	//has multiplicity
					valuesRow.setIsMulti(true);
					valuesRow.setMultiName("Values");
					valuesRow.addAttribute("Name");
					valuesRow.addAttribute("Value");
				values.addChild(valuesRow);
			valuesTab.addChild(values);
		entityNodeStructure.addChild(valuesTab);	
		
		XMLStructureNode scriptTab = new XMLStructureNode("SCRIPT");
		scriptTab.addAttribute("state");
			XMLStructureNode mscri = new XMLStructureNode("MSCRI");
		scriptTab.addChild(mscri);
		entityNodeStructure.addChild(scriptTab);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
			
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
			
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
			
		entityNodeStructure.addChild(documentDetails);

		return entityNodeStructure;
	}

	/**
	 * Builds one of the smallest named templates: a root with client, name and system, a
	 * Title-only header with state, a SCRIPT section, and the three documentation sections.
	 */
	private static XMLStructureNode getIncludeStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("JOBI");
		entityNodeStructure.setEntityName(UC4_TYPES.JOBI.toString());
		entityNodeStructure.setRootAttribute("name");
		
		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		entityNodeStructure.addAttribute("system");
		
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addAttribute("state");
		header.addChild(new XMLStructureNode("Title"));

		entityNodeStructure.addChild(header);
		
		XMLStructureNode scriptTab = new XMLStructureNode("SCRIPT");
		scriptTab.addAttribute("state");
			XMLStructureNode mscri = new XMLStructureNode("MSCRI");
		scriptTab.addChild(mscri);
		entityNodeStructure.addChild(scriptTab);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
			
		entityNodeStructure.addChild(documentTab);
	
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
			
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
			
		entityNodeStructure.addChild(documentDetails);

		return entityNodeStructure;
	}

	/**
	 * Builds the LOGIN template. The inner LOGIN section holds Logins, with one row carrying Host,
	 * Login, Mod, Pass and Type attributes.
	 */
	private static XMLStructureNode getLoginStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("LOGIN");
		entityNodeStructure.setEntityName(UC4_TYPES.LOGIN.toString());
		entityNodeStructure.setRootAttribute("name"); 

		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		entityNodeStructure.addAttribute("system");

		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addAttribute("state");
		header.addChild(new XMLStructureNode("Title"));
		entityNodeStructure.addChild(header);

		XMLStructureNode specificObjectTab = new XMLStructureNode("LOGIN");
		specificObjectTab.addAttribute("state");
		XMLStructureNode Logins = new XMLStructureNode("Logins");
		// Flagged as repeating without a multi name, so multi-name lookups see nothing set for
		// this row.
		XMLStructureNode loginsRow = new XMLStructureNode("row"); //has multiplicity
		loginsRow.setIsMulti(true);
		loginsRow.addAttribute("Host");
		loginsRow.addAttribute("Login");
		loginsRow.addAttribute("Mod");
		loginsRow.addAttribute("Pass");
		loginsRow.addAttribute("Type");
		Logins.addChild(loginsRow);
		specificObjectTab.addChild(Logins);
		
		entityNodeStructure.addChild(specificObjectTab);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
			
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
			
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
			
		entityNodeStructure.addChild(documentDetails);

		return entityNodeStructure;
	}

	/**
	 * Builds the CALL template. Its sections come in the order header, SYNCREF, NOTIFICATION,
	 * ATTR_CALL, inner CALL, RUNTIME, VALUE, SCRIPT, documentation. NOTIFICATION is named through
	 * the class constant, so code that looks it up by that constant stays in step with this
	 * builder.
	 */
	private static XMLStructureNode getNotificationStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("CALL");
		entityNodeStructure.setEntityName(UC4_TYPES.CALL.toString());
		entityNodeStructure.setRootAttribute("name");
	
		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		entityNodeStructure.addAttribute("system");
		
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addAttribute("state");
		header.addChild(new XMLStructureNode("Title"));
		header.addChild(new XMLStructureNode("ArchiveKey1"));
		header.addChild(new XMLStructureNode("ArchiveKey2"));
		header.addChild(new XMLStructureNode("ExtRepDef"));
		header.addChild(new XMLStructureNode("ExtRepAll"));
		header.addChild(new XMLStructureNode("ExtRepNone"));
		entityNodeStructure.addChild(header);

		XMLStructureNode syncRef = new XMLStructureNode("SYNCREF");
			XMLStructureNode sync = new XMLStructureNode("Syncs");
				XMLStructureNode syncRow = new XMLStructureNode("row");	//has multiplicity
				syncRow.setIsMulti(true);
				// The multi name here is Syncs_row rather than the Syncs used in the JSCH, JOBP,
				// JOBS and SCRI builders, so any code reading multi names sees a different value
				// for this type.
				syncRow.setMultiName("Syncs_row");
				syncRef.addAttribute("state");
				syncRow.addAttribute("id");
				syncRow.addAttribute("Name");
				syncRow.addAttribute("Start");
				syncRow.addAttribute("Abend");
				syncRow.addAttribute("End");
				syncRow.addAttribute("Else");
			sync.addChild(syncRow);
		syncRef.addChild(sync);
		
		entityNodeStructure.addChild(syncRef);
		
		// The notification section lists seven child elements: Subject, Text, the four report
		// settings AttachReports, ReportSrcDb, ReportSrcExt and ReportSrcAll, and AttachFile.
		XMLStructureNode notification = new XMLStructureNode(NOTIFICATION);
		header.addAttribute("state");
		notification.addChild(new XMLStructureNode("Subject"));
		notification.addChild(new XMLStructureNode("Text"));
		notification.addChild(new XMLStructureNode("AttachReports"));
		notification.addChild(new XMLStructureNode("ReportSrcDb"));
		notification.addChild(new XMLStructureNode("ReportSrcExt"));
		notification.addChild(new XMLStructureNode("ReportSrcAll"));
		notification.addChild(new XMLStructureNode("AttachFile"));
		entityNodeStructure.addChild(notification);
		
		// ATTR_CALL lists eleven child elements. Text appears here and under NOTIFICATION, and
		// because NOTIFICATION is added first, a name search for "Text" returns that one.
		XMLStructureNode attributes = new XMLStructureNode("ATTR_CALL");
		attributes.addAttribute("state");
		attributes.addChild(new XMLStructureNode("StartType"));
		attributes.addChild(new XMLStructureNode("IntAccount"));
		attributes.addChild(new XMLStructureNode("MaxParallel2"));
		attributes.addChild(new XMLStructureNode("MpElse1"));
		attributes.addChild(new XMLStructureNode("MpElse2"));
		attributes.addChild(new XMLStructureNode("UC4Priority"));
		attributes.addChild(new XMLStructureNode("Priority"));
		attributes.addChild(new XMLStructureNode("Type"));
		attributes.addChild(new XMLStructureNode("Text"));
		attributes.addChild(new XMLStructureNode("ActAtRun"));
		attributes.addChild(new XMLStructureNode("TZ"));
		entityNodeStructure.addChild(attributes);
		
		// Cond comes first in the inner CALL section and holds one row with CaleKeyName, CaleName,
		// USR_Idnr and id attributes. EscTime, Object, AutoDeact, External1 and External2 follow
		// as single elements.
		XMLStructureNode specificObjectTab = new XMLStructureNode("CALL");
		specificObjectTab.addAttribute("state");
			XMLStructureNode cond = new XMLStructureNode("Cond");
				XMLStructureNode condRow = new XMLStructureNode("row"); //has multiplicity
				condRow.setIsMulti(true);
				condRow.addAttribute("CaleKeyName");
				condRow.addAttribute("CaleName");
				condRow.addAttribute("USR_Idnr");
				condRow.addAttribute("id");
			cond.addChild(condRow);
		specificObjectTab.addChild(cond);
		specificObjectTab.addChild(new XMLStructureNode("EscTime"));
		specificObjectTab.addChild(new XMLStructureNode("Object"));
		specificObjectTab.addChild(new XMLStructureNode("AutoDeact"));
		specificObjectTab.addChild(new XMLStructureNode("External1"));
		specificObjectTab.addChild(new XMLStructureNode("External2"));
		entityNodeStructure.addChild(specificObjectTab);
		
		XMLStructureNode runtimeTab = new XMLStructureNode("RUNTIME");
		runtimeTab.addAttribute("state");
		runtimeTab.addChild(new XMLStructureNode("MaxRetCode"));
		runtimeTab.addChild(new XMLStructureNode("FcstStatus"));
		runtimeTab.addChild(new XMLStructureNode("Ert"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodDef"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("ErtFix"));
		runtimeTab.addChild(new XMLStructureNode("ErtDynMethod"));
		runtimeTab.addChild(new XMLStructureNode("ErtMethodDyn"));
		runtimeTab.addChild(new XMLStructureNode("ErtCnt"));
		runtimeTab.addChild(new XMLStructureNode("ErtCorr"));
		runtimeTab.addChild(new XMLStructureNode("ErtIgn"));
		runtimeTab.addChild(new XMLStructureNode("ErtIgnFlg"));
		runtimeTab.addChild(new XMLStructureNode("ErtMinCnt"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodNone"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("MrtFix"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtMethodDate"));
		runtimeTab.addChild(new XMLStructureNode("MrtDays"));
		runtimeTab.addChild(new XMLStructureNode("MrtTime"));
		runtimeTab.addChild(new XMLStructureNode("MrtTZ"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodNone"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodFix"));
		runtimeTab.addChild(new XMLStructureNode("SrtFix"));
		runtimeTab.addChild(new XMLStructureNode("SrtMethodErt"));
		runtimeTab.addChild(new XMLStructureNode("SrtErt"));
		runtimeTab.addChild(new XMLStructureNode("MrtCancel"));
		runtimeTab.addChild(new XMLStructureNode("MrtExecute"));
		runtimeTab.addChild(new XMLStructureNode("MrtExecuteObj"));
		entityNodeStructure.addChild(runtimeTab);
		
			// The VALUE tab keeps the two-attribute row, and its multi name is Values as in the
			// other builders.
			XMLStructureNode valuesTab = new XMLStructureNode("VALUE");
				XMLStructureNode values = new XMLStructureNode("Values");
					XMLStructureNode valuesRow = new XMLStructureNode("row");	//has multiplicity
					valuesRow.setIsMulti(true);
					valuesRow.setMultiName("Values");
					valuesRow.addAttribute("Name");
					valuesRow.addAttribute("Value");
				values.addChild(valuesRow);
			valuesTab.addChild(values);
		entityNodeStructure.addChild(valuesTab);	
		
		XMLStructureNode scriptTab = new XMLStructureNode("SCRIPT");
		scriptTab.addAttribute("state");
			XMLStructureNode mscri = new XMLStructureNode("MSCRI");
		scriptTab.addChild(mscri);
		entityNodeStructure.addChild(scriptTab);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
			
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
			
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
			
		entityNodeStructure.addChild(documentDetails);

		return entityNodeStructure;
	}

	/**
	 * Builds the TZ template. Its inner TZ section lists fourteen single elements: Year, TzDiffhh
	 * and TzDiffmi, then eleven entries prefixed Dls.
	 */
	private static XMLStructureNode getTimeZoneStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("TZ");
		entityNodeStructure.setEntityName(UC4_TYPES.TZ.toString());
		entityNodeStructure.setRootAttribute("name");
		
		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		entityNodeStructure.addAttribute("system");
		
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addAttribute("state");
		header.addChild(new XMLStructureNode("Title"));
		entityNodeStructure.addChild(header);

		XMLStructureNode specificObjectTab = new XMLStructureNode("TZ");
		specificObjectTab.addAttribute("state");
		specificObjectTab.addChild(new XMLStructureNode("Year"));
		specificObjectTab.addChild(new XMLStructureNode("TzDiffhh"));
		specificObjectTab.addChild(new XMLStructureNode("TzDiffmi"));
		specificObjectTab.addChild(new XMLStructureNode("DlsDiffmi"));
		specificObjectTab.addChild(new XMLStructureNode("DlsSmo"));
		specificObjectTab.addChild(new XMLStructureNode("DlsStt"));
		specificObjectTab.addChild(new XMLStructureNode("DlsSwd"));
		specificObjectTab.addChild(new XMLStructureNode("DlsShh"));
		specificObjectTab.addChild(new XMLStructureNode("DlsSmi"));
		specificObjectTab.addChild(new XMLStructureNode("DlsEmo"));
		specificObjectTab.addChild(new XMLStructureNode("DlsEwd"));
		specificObjectTab.addChild(new XMLStructureNode("DlsEtt"));
		specificObjectTab.addChild(new XMLStructureNode("DlsEhh"));
		specificObjectTab.addChild(new XMLStructureNode("DlsEmi"));

		entityNodeStructure.addChild(specificObjectTab);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
			
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
			
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
			
		entityNodeStructure.addChild(documentDetails);

		return entityNodeStructure;
	}
	
	/**
	 * Builds the USER template. After the header come an inner USER section of fifteen elements,
	 * then UACL, PRIVILEGES and USRGU with its Members list, then the documentation sections. The
	 * USRG builder creates its own UACL and PRIVILEGES sections with the same content.
	 */
	private static XMLStructureNode getUserStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("USER");					
		entityNodeStructure.setEntityName(UC4_TYPES.USER.toString());
		entityNodeStructure.setRootAttribute("name");
		
		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		entityNodeStructure.addAttribute("system");
		
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addAttribute("state");
		header.addChild(new XMLStructureNode("Title"));
		entityNodeStructure.addChild(header);
		
		// The inner USER section records client as an attribute again, in addition to the root's
		// client attribute.
		XMLStructureNode specificObjectTab = new XMLStructureNode("USER");
		specificObjectTab.addAttribute("state");
		specificObjectTab.addAttribute("client");
		specificObjectTab.addChild(new XMLStructureNode("CboTimeZone"));
		specificObjectTab.addChild(new XMLStructureNode("FirstName"));
		specificObjectTab.addChild(new XMLStructureNode("LastName"));
		specificObjectTab.addChild(new XMLStructureNode("EMail1"));
		specificObjectTab.addChild(new XMLStructureNode("EMail2"));
		specificObjectTab.addChild(new XMLStructureNode("PwdNeverExpire"));
		specificObjectTab.addChild(new XMLStructureNode("PwdMustChange"));
		specificObjectTab.addChild(new XMLStructureNode("ValidTimeFrom"));
		specificObjectTab.addChild(new XMLStructureNode("ValidTimeTo"));
		specificObjectTab.addChild(new XMLStructureNode("ValidTime"));
		specificObjectTab.addChild(new XMLStructureNode("CaleName"));
		specificObjectTab.addChild(new XMLStructureNode("CaleKeyName"));
		specificObjectTab.addChild(new XMLStructureNode("MultiLogon"));
		specificObjectTab.addChild(new XMLStructureNode("EHRefresh"));
		specificObjectTab.addChild(new XMLStructureNode("Active"));
		entityNodeStructure.addChild(specificObjectTab);
		
		XMLStructureNode UACL = new XMLStructureNode("UACL");
		UACL.addAttribute("state");
		XMLStructureNode Rights = new XMLStructureNode("Rights");
		// The Rights row has seventeen attributes: AL, B1 to B8, and F1 to F8.
		XMLStructureNode RightsRow = new XMLStructureNode("row");	//has multiplicity
		RightsRow.setIsMulti(true);
		RightsRow.addAttribute("AL");
		RightsRow.addAttribute("B1");
		RightsRow.addAttribute("B2");
		RightsRow.addAttribute("B3");
		RightsRow.addAttribute("B4");
		RightsRow.addAttribute("B5");
		RightsRow.addAttribute("B6");
		RightsRow.addAttribute("B7");
		RightsRow.addAttribute("B8");
		RightsRow.addAttribute("F1");
		RightsRow.addAttribute("F2");
		RightsRow.addAttribute("F3");
		RightsRow.addAttribute("F4");
		RightsRow.addAttribute("F5");
		RightsRow.addAttribute("F6");
		RightsRow.addAttribute("F7");
		RightsRow.addAttribute("F8");
		Rights.addChild(RightsRow);
		UACL.addChild(Rights);
		entityNodeStructure.addChild(UACL);
		
		XMLStructureNode PRIVILEGES = new XMLStructureNode("PRIVILEGES");
		PRIVILEGES.addAttribute("state");
		XMLStructureNode PrivList = new XMLStructureNode("PrivList");
		// Here the repeating flag sits on PrivList itself and not on a row beneath it. Its
		// twenty-four children are named B followed by a number that doubles at each step, from 1
		// up to 8388608.
		PrivList.setIsMulti(true);
		PrivList.addChild(new XMLStructureNode("B1"));
		PrivList.addChild(new XMLStructureNode("B2"));
		PrivList.addChild(new XMLStructureNode("B4"));
		PrivList.addChild(new XMLStructureNode("B8"));
		PrivList.addChild(new XMLStructureNode("B16"));
		PrivList.addChild(new XMLStructureNode("B32"));
		PrivList.addChild(new XMLStructureNode("B64"));
		PrivList.addChild(new XMLStructureNode("B128"));
		PrivList.addChild(new XMLStructureNode("B256"));
		PrivList.addChild(new XMLStructureNode("B512"));
		PrivList.addChild(new XMLStructureNode("B1024"));
		PrivList.addChild(new XMLStructureNode("B2048"));
		PrivList.addChild(new XMLStructureNode("B4096"));
		PrivList.addChild(new XMLStructureNode("B8192"));
		PrivList.addChild(new XMLStructureNode("B16384"));
		PrivList.addChild(new XMLStructureNode("B32768"));
		PrivList.addChild(new XMLStructureNode("B65536"));
		PrivList.addChild(new XMLStructureNode("B131072"));
		PrivList.addChild(new XMLStructureNode("B262144"));
		PrivList.addChild(new XMLStructureNode("B524288"));
		PrivList.addChild(new XMLStructureNode("B1048576"));
		PrivList.addChild(new XMLStructureNode("B2097152"));
		PrivList.addChild(new XMLStructureNode("B4194304"));
		PrivList.addChild(new XMLStructureNode("B8388608"));
		PRIVILEGES.addChild(PrivList);
		entityNodeStructure.addChild(PRIVILEGES);
		
		XMLStructureNode USRGU = new XMLStructureNode("USRGU");
		USRGU.addAttribute("state");
		XMLStructureNode Members = new XMLStructureNode("Members");
		// The Members row carries id, v0 and v1, and its multi name, Members, again repeats the
		// parent element's name.
		XMLStructureNode MembersRow = new XMLStructureNode("row");	//has multiplicity
		MembersRow.setIsMulti(true);
		MembersRow.setMultiName("Members");
		MembersRow.addAttribute("id");
		MembersRow.addAttribute("v0");
		MembersRow.addAttribute("v1");
		Members.addChild(MembersRow);
		USRGU.addChild(Members);
		entityNodeStructure.addChild(USRGU); 
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
			
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
			
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
			
		entityNodeStructure.addChild(documentDetails);

		return entityNodeStructure;
	}

	/**
	 * Builds the USRG template: the same UACL and PRIVILEGES content as USER, built anew, with no
	 * inner USRG section and no USRGU list.
	 */
	private static XMLStructureNode getUserGroupStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("USRG");					
		entityNodeStructure.setEntityName(UC4_TYPES.USRG.toString());
		entityNodeStructure.setRootAttribute("name");
		
		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		entityNodeStructure.addAttribute("system");
		
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addAttribute("state");
		header.addChild(new XMLStructureNode("Title"));
		entityNodeStructure.addChild(header);
		
		XMLStructureNode UACL = new XMLStructureNode("UACL");
		UACL.addAttribute("state");
		XMLStructureNode Rights = new XMLStructureNode("Rights");
		XMLStructureNode RightsRow = new XMLStructureNode("row");	//has multiplicity
		RightsRow.setIsMulti(true);
		RightsRow.addAttribute("AL");
		RightsRow.addAttribute("B1");
		RightsRow.addAttribute("B2");
		RightsRow.addAttribute("B3");
		RightsRow.addAttribute("B4");
		RightsRow.addAttribute("B5");
		RightsRow.addAttribute("B6");
		RightsRow.addAttribute("B7");
		RightsRow.addAttribute("B8");
		RightsRow.addAttribute("F1");
		RightsRow.addAttribute("F2");
		RightsRow.addAttribute("F3");
		RightsRow.addAttribute("F4");
		RightsRow.addAttribute("F5");
		RightsRow.addAttribute("F6");
		RightsRow.addAttribute("F7");
		RightsRow.addAttribute("F8");
		Rights.addChild(RightsRow);
		UACL.addChild(Rights);
		entityNodeStructure.addChild(UACL);
		
		XMLStructureNode PRIVILEGES = new XMLStructureNode("PRIVILEGES");
		PRIVILEGES.addAttribute("state");
		XMLStructureNode PrivList = new XMLStructureNode("PrivList");
		PrivList.setIsMulti(true);
		PrivList.addChild(new XMLStructureNode("B1"));
		PrivList.addChild(new XMLStructureNode("B2"));
		PrivList.addChild(new XMLStructureNode("B4"));
		PrivList.addChild(new XMLStructureNode("B8"));
		PrivList.addChild(new XMLStructureNode("B16"));
		PrivList.addChild(new XMLStructureNode("B32"));
		PrivList.addChild(new XMLStructureNode("B64"));
		PrivList.addChild(new XMLStructureNode("B128"));
		PrivList.addChild(new XMLStructureNode("B256"));
		PrivList.addChild(new XMLStructureNode("B512"));
		PrivList.addChild(new XMLStructureNode("B1024"));
		PrivList.addChild(new XMLStructureNode("B2048"));
		PrivList.addChild(new XMLStructureNode("B4096"));
		PrivList.addChild(new XMLStructureNode("B8192"));
		PrivList.addChild(new XMLStructureNode("B16384"));
		PrivList.addChild(new XMLStructureNode("B32768"));
		PrivList.addChild(new XMLStructureNode("B65536"));
		PrivList.addChild(new XMLStructureNode("B131072"));
		PrivList.addChild(new XMLStructureNode("B262144"));
		PrivList.addChild(new XMLStructureNode("B524288"));
		PrivList.addChild(new XMLStructureNode("B1048576"));
		PrivList.addChild(new XMLStructureNode("B2097152"));
		PrivList.addChild(new XMLStructureNode("B4194304"));
		PrivList.addChild(new XMLStructureNode("B8388608"));
		PRIVILEGES.addChild(PrivList);
		entityNodeStructure.addChild(PRIVILEGES);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
			
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
			
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
			
		entityNodeStructure.addChild(documentDetails);

		return entityNodeStructure;
	}

	/**
	 * Builds the VARA template: ATTR_VARA with seven elements, then an inner VARA section whose
	 * Variables list holds a repeating Name/Value row, then the documentation sections.
	 */
	private static XMLStructureNode getVariableStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("VARA");
		entityNodeStructure.setEntityName(UC4_TYPES.VARA.toString());
		entityNodeStructure.setRootAttribute("name");
	
		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		entityNodeStructure.addAttribute("system");
		
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addAttribute("state");
		header.addChild(new XMLStructureNode("Title"));
		entityNodeStructure.addChild(header);
		
		XMLStructureNode attributes = new XMLStructureNode("ATTR_VARA");
		attributes.addChild(new XMLStructureNode("Type"));
		attributes.addChild(new XMLStructureNode("VRName"));
		attributes.addChild(new XMLStructureNode("NotFoundErr"));
		attributes.addChild(new XMLStructureNode("NotFoundDef"));
		attributes.addChild(new XMLStructureNode("ShareN"));
		attributes.addChild(new XMLStructureNode("ShareL"));
		attributes.addChild(new XMLStructureNode("ShareR"));
		entityNodeStructure.addChild(attributes);
		
		XMLStructureNode specificObjectTab = new XMLStructureNode("VARA");
		specificObjectTab.addAttribute("state");
			XMLStructureNode variables = new XMLStructureNode("Variables");
				// This Name/Value row is flagged as repeating without a multi name, unlike the
				// Values row used in the schedule and job templates.
				XMLStructureNode variablesRow = new XMLStructureNode("row"); //has multiplicity
				variablesRow.setIsMulti(true);
				variablesRow.addAttribute("Name");
				variablesRow.addAttribute("Value");
			variables.addChild(variablesRow);
		specificObjectTab.addChild(variables);
		entityNodeStructure.addChild(specificObjectTab);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
			
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
			
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
			
		entityNodeStructure.addChild(documentDetails);
									
		return entityNodeStructure;
	}
	
	/**
	 * Builds the HOST template: a header with Title and both archive keys, the HSTA_FILTER and
	 * HSTA_HACL lists, RUNTIME, SCRIPT and the documentation sections.
	 */
	private static XMLStructureNode getAgentStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("HOST");
		entityNodeStructure.setEntityName(UC4_TYPES.HOST.toString());
		entityNodeStructure.setRootAttribute("name");

		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		entityNodeStructure.addAttribute("system");
		
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addAttribute("state");
		header.addChild(new XMLStructureNode("Title"));
		header.addChild(new XMLStructureNode("ArchiveKey1"));
		header.addChild(new XMLStructureNode("ArchiveKey2"));
		entityNodeStructure.addChild(header);
		
		XMLStructureNode HSTA_FILTER = new XMLStructureNode("HSTA_FILTER");
		HSTA_FILTER.addAttribute("state");
			XMLStructureNode FILTER = new XMLStructureNode("FILTER");
				// The filter row has twelve lower-case attributes, from hosttype to version, and
				// is flagged as repeating without a multi name.
				XMLStructureNode FILTERRow = new XMLStructureNode("row"); //has multiplicity
				FILTERRow.setIsMulti(true);
				FILTERRow.addAttribute("hosttype");
				FILTERRow.addAttribute("hw");
				FILTERRow.addAttribute("id");
				FILTERRow.addAttribute("ip");
				FILTERRow.addAttribute("lic_cat");
				FILTERRow.addAttribute("lnr");
				FILTERRow.addAttribute("name");
				FILTERRow.addAttribute("not");
				FILTERRow.addAttribute("rolle");
				FILTERRow.addAttribute("sw");
				FILTERRow.addAttribute("sw_version");
				FILTERRow.addAttribute("version");
			FILTER.addChild(FILTERRow);
		HSTA_FILTER.addChild(FILTER);
		entityNodeStructure.addChild(HSTA_FILTER);
		
		XMLStructureNode HSTA_HACL = new XMLStructureNode("HSTA_HACL");
		HSTA_HACL.addAttribute("state");
			XMLStructureNode Rights = new XMLStructureNode("Rights");
				// The HSTA_HACL Rights row has seven attributes. A name search for "Rights" in
				// this template returns this section's list, since HOST has no UACL.
				XMLStructureNode RightsRow = new XMLStructureNode("row"); //has multiplicity
				RightsRow.setIsMulti(true);
				RightsRow.addAttribute("Client");
				RightsRow.addAttribute("R");
				RightsRow.addAttribute("W");
				RightsRow.addAttribute("X");
				RightsRow.addAttribute("client");
				RightsRow.addAttribute("id");
				RightsRow.addAttribute("use");
			Rights.addChild(RightsRow);
		HSTA_HACL.addChild(Rights);
		entityNodeStructure.addChild(HSTA_HACL);
		
		XMLStructureNode runtimeTab = new XMLStructureNode("RUNTIME");
		runtimeTab.addAttribute("state");
		runtimeTab.addChild(new XMLStructureNode("<Child Name>"));
		entityNodeStructure.addChild(runtimeTab);
		
		XMLStructureNode scriptTab = new XMLStructureNode("SCRIPT");
		scriptTab.addAttribute("state");
			XMLStructureNode mscri = new XMLStructureNode("MSCRI");
		scriptTab.addChild(mscri);
		entityNodeStructure.addChild(scriptTab);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
			
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
			
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
			
		entityNodeStructure.addChild(documentDetails);
		
		return entityNodeStructure;
	}

	/**
	 * Builds the HOSTG template. Its inner section has eight single elements, followed by a
	 * Members list whose repeating row has ten attributes.
	 */
	private static XMLStructureNode getAgentGroupStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("HOSTG");
		entityNodeStructure.setEntityName(UC4_TYPES.HOSTG.toString());
		entityNodeStructure.setRootAttribute("name");

		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		entityNodeStructure.addAttribute("system");
		
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addAttribute("state");
		header.addChild(new XMLStructureNode("Title"));
		header.addChild(new XMLStructureNode("ArchiveKey1"));
		header.addChild(new XMLStructureNode("ArchiveKey2"));
		entityNodeStructure.addChild(header);
		
		XMLStructureNode specificObjectTab = new XMLStructureNode("HOSTG");
		specificObjectTab.addAttribute("state");
		specificObjectTab.addChild(new XMLStructureNode("HostAttrType"));
		specificObjectTab.addChild(new XMLStructureNode("ModeA"));
		specificObjectTab.addChild(new XMLStructureNode("ModeF"));
		specificObjectTab.addChild(new XMLStructureNode("ModeN"));
		specificObjectTab.addChild(new XMLStructureNode("ModeL"));
		specificObjectTab.addChild(new XMLStructureNode("ModeX"));
		specificObjectTab.addChild(new XMLStructureNode("MaxParallel"));
		specificObjectTab.addChild(new XMLStructureNode("Enforced"));
			XMLStructureNode Members = new XMLStructureNode("Members");
					// Members is attached to the section after Enforced, so it is the last child
					// of the inner HOSTG section.
					XMLStructureNode MembersRow = new XMLStructureNode("row");	//has multiplicity
					MembersRow.setIsMulti(true);
					MembersRow.addAttribute("Archive1");
					MembersRow.addAttribute("Archive2");
					MembersRow.addAttribute("HW");
					MembersRow.addAttribute("Icon");
					MembersRow.addAttribute("Name");
					MembersRow.addAttribute("Role");
					MembersRow.addAttribute("SW");
					MembersRow.addAttribute("SWVers");
					MembersRow.addAttribute("Type");
					MembersRow.addAttribute("Version");
				Members.addChild(MembersRow);
		specificObjectTab.addChild(Members);
		entityNodeStructure.addChild(specificObjectTab);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
			
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
			
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
			
		entityNodeStructure.addChild(documentDetails);
		
		return entityNodeStructure;
	}
	
	/**
	 * Builds the JOBG template: header, SYNCREF, ATTR_JOBG with seven elements, RUNTIME, VALUE,
	 * SCRIPT and documentation. It has no inner JOBG section.
	 */
	private static XMLStructureNode getGroupStructure(){
		XMLStructureNode entityNodeStructure = new XMLStructureNode("JOBG");
		entityNodeStructure.setEntityName(UC4_TYPES.JOBG.toString());
		entityNodeStructure.setRootAttribute("name");
		
		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		entityNodeStructure.addAttribute("system");
		
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addAttribute("state");
		header.addChild(new XMLStructureNode("Title"));
		header.addChild(new XMLStructureNode("ArchiveKey1"));
		header.addChild(new XMLStructureNode("ArchiveKey2"));
		header.addChild(new XMLStructureNode("ExtRepDef"));
		header.addChild(new XMLStructureNode("ExtRepAll"));
		header.addChild(new XMLStructureNode("ExtRepNone"));
		entityNodeStructure.addChild(header);

		XMLStructureNode syncRef = new XMLStructureNode("SYNCREF");
		syncRef.addAttribute("state");
			XMLStructureNode sync = new XMLStructureNode("Syncs");
				// The Syncs row is flagged as repeating without a multi name, like the JOBF and
				// EVNT rows.
				XMLStructureNode syncRow = new XMLStructureNode("row");	//has multiplicity
				syncRow.setIsMulti(true);
				syncRef.addAttribute("state");
				syncRow.addAttribute("id");
				syncRow.addAttribute("Name");
				syncRow.addAttribute("Start");
				syncRow.addAttribute("Abend");
				syncRow.addAttribute("End");
				syncRow.addAttribute("Else");
			sync.addChild(syncRow);
		syncRef.addChild(sync);
		entityNodeStructure.addChild(syncRef);
		
		XMLStructureNode attributes = new XMLStructureNode("ATTR_JOBG");
		attributes.addAttribute("state");
		attributes.addChild(new XMLStructureNode("MaxParallel"));
		attributes.addChild(new XMLStructureNode("StartModeCommand"));
		attributes.addChild(new XMLStructureNode("StartModeAuto"));
		attributes.addChild(new XMLStructureNode("AModeJP"));
		attributes.addChild(new XMLStructureNode("AModeMan"));
		attributes.addChild(new XMLStructureNode("ActAtRun"));
		attributes.addChild(new XMLStructureNode("TZ"));
		
		entityNodeStructure.addChild(attributes);
		
		XMLStructureNode runtimeTab = new XMLStructureNode("RUNTIME");
			runtimeTab.addAttribute("state");
			runtimeTab.addChild(new XMLStructureNode("MaxRetCode"));
			runtimeTab.addChild(new XMLStructureNode("FcstStatus"));
			runtimeTab.addChild(new XMLStructureNode("Ert"));
			runtimeTab.addChild(new XMLStructureNode("ErtMethodDef"));
			runtimeTab.addChild(new XMLStructureNode("ErtMethodFix"));
			runtimeTab.addChild(new XMLStructureNode("ErtFix"));
			runtimeTab.addChild(new XMLStructureNode("ErtDynMethod"));
			runtimeTab.addChild(new XMLStructureNode("ErtMethodDyn"));
			runtimeTab.addChild(new XMLStructureNode("ErtCnt"));
			runtimeTab.addChild(new XMLStructureNode("ErtCorr"));
			runtimeTab.addChild(new XMLStructureNode("ErtIgn"));
			runtimeTab.addChild(new XMLStructureNode("ErtIgnFlg"));
			runtimeTab.addChild(new XMLStructureNode("ErtMinCnt"));
			runtimeTab.addChild(new XMLStructureNode("MrtMethodNone"));
			runtimeTab.addChild(new XMLStructureNode("MrtMethodFix"));
			runtimeTab.addChild(new XMLStructureNode("MrtFix"));
			runtimeTab.addChild(new XMLStructureNode("MrtMethodErt"));
			runtimeTab.addChild(new XMLStructureNode("MrtErt"));
			runtimeTab.addChild(new XMLStructureNode("MrtMethodDate"));
			runtimeTab.addChild(new XMLStructureNode("MrtDays"));
			runtimeTab.addChild(new XMLStructureNode("MrtTime"));
			runtimeTab.addChild(new XMLStructureNode("MrtTZ"));
			runtimeTab.addChild(new XMLStructureNode("SrtMethodNone"));
			runtimeTab.addChild(new XMLStructureNode("SrtMethodFix"));
			runtimeTab.addChild(new XMLStructureNode("SrtFix"));
			runtimeTab.addChild(new XMLStructureNode("SrtMethodErt"));
			runtimeTab.addChild(new XMLStructureNode("SrtErt"));
			runtimeTab.addChild(new XMLStructureNode("MrtCancel"));
			runtimeTab.addChild(new XMLStructureNode("MrtExecute"));
			runtimeTab.addChild(new XMLStructureNode("MrtExecuteObj"));
		entityNodeStructure.addChild(runtimeTab);
		
		XMLStructureNode valuesTab = new XMLStructureNode("VALUE");
				XMLStructureNode values = new XMLStructureNode("Values");
						XMLStructureNode valuesRow = new XMLStructureNode("row");//has multiplicity
						valuesRow.setIsMulti(true);
						valuesRow.setMultiName("Values");
						valuesRow.addAttribute("Name");
						valuesRow.addAttribute("Value");
					values.addChild(valuesRow);
				valuesTab.addChild(values);
		entityNodeStructure.addChild(valuesTab);
		
		XMLStructureNode scriptTab = new XMLStructureNode("SCRIPT");
			scriptTab.addAttribute("state");
			XMLStructureNode mscri = new XMLStructureNode("MSCRI");
			scriptTab.addChild(mscri);
		entityNodeStructure.addChild(scriptTab);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
			
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
			
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
			
		entityNodeStructure.addChild(documentDetails);
		
		return entityNodeStructure;
	}
	
	/**
	 * Builds the EVNT template, which, like JOBS, gathers several variant sections into one tree:
	 * the generic inner EVNT section, EVNT_DB and EVNT_FILE. RUNTIME, VALUE, PRE_SCRIPT, SCRIPT
	 * and the documentation sections follow. A CALEREF section sits between SYNCREF and the
	 * attributes.
	 */
	private static XMLStructureNode getEventStructure(){
		XMLStructureNode entityNodeStructure = new XMLStructureNode("EVNT");
		entityNodeStructure.setEntityName(UC4_TYPES.EVNT.toString());
		entityNodeStructure.setRootAttribute("name");
					
		entityNodeStructure.addAttribute("client");
		entityNodeStructure.addAttribute("name");
		entityNodeStructure.addAttribute("system");
		
		XMLStructureNode header = new XMLStructureNode("XHEADER");
		header.addAttribute("state");
		header.addChild(new XMLStructureNode("Title"));
		header.addChild(new XMLStructureNode("ArchiveKey1"));
		header.addChild(new XMLStructureNode("ArchiveKey2"));
		header.addChild(new XMLStructureNode("ExtRepDef"));
		header.addChild(new XMLStructureNode("ExtRepAll"));
		header.addChild(new XMLStructureNode("ExtRepNone"));
		entityNodeStructure.addChild(header);
		
		XMLStructureNode syncRef = new XMLStructureNode("SYNCREF");
			XMLStructureNode sync = new XMLStructureNode("Syncs");
					XMLStructureNode syncRow = new XMLStructureNode("row");//has multiplicity
					syncRow.setIsMulti(true);
					syncRef.addAttribute("state");
					syncRow.addAttribute("id");
					syncRow.addAttribute("Name");
					syncRow.addAttribute("Start");
					syncRow.addAttribute("Abend");
					syncRow.addAttribute("End");
					syncRow.addAttribute("Else");
				sync.addChild(syncRow);
			syncRef.addChild(sync);
		entityNodeStructure.addChild(syncRef);
		
		// CALEREF nests Cond, which nests a row. Compared with the Cond row in CALL, this row has
		// From and To in place of USR_Idnr.
		XMLStructureNode caleRef = new XMLStructureNode("CALEREF");
		caleRef.addAttribute("state");
		XMLStructureNode cond = new XMLStructureNode("Cond");
				XMLStructureNode condRow = new XMLStructureNode("row");//has multiplicity
				condRow.setIsMulti(true);
				condRow.addAttribute("CaleKeyName");
				condRow.addAttribute("CaleName");
				condRow.addAttribute("From");
				condRow.addAttribute("To");
				condRow.addAttribute("id");
			cond.addChild(condRow);
		caleRef.addChild(cond);
		entityNodeStructure.addChild(caleRef);
		
		XMLStructureNode attributes = new XMLStructureNode("ATTR_EVNT");
		attributes.addAttribute("state");
		attributes.addChild(new XMLStructureNode("StartType"));
		attributes.addChild(new XMLStructureNode("IntAccount"));
		attributes.addChild(new XMLStructureNode("ActAtRun"));
		attributes.addChild(new XMLStructureNode("UC4Priority"));
		attributes.addChild(new XMLStructureNode("MaxParallel2"));
		attributes.addChild(new XMLStructureNode("MpElse1"));
		attributes.addChild(new XMLStructureNode("MpElse2"));
		attributes.addChild(new XMLStructureNode("TZ"));
		entityNodeStructure.addChild(attributes);
		
		// The inner EVNT section lists eleven single elements in the RepeatType, EventType,
		// TimePeriod and TExecType groups.
		XMLStructureNode specificObjectTab = new XMLStructureNode("EVNT");
		specificObjectTab.addAttribute("state");
		specificObjectTab.addChild(new XMLStructureNode("RepeatTypeR"));
		specificObjectTab.addChild(new XMLStructureNode("RepeatTypeS"));
		specificObjectTab.addChild(new XMLStructureNode("RepeatTypeF"));
		specificObjectTab.addChild(new XMLStructureNode("EventTypeTT"));
		specificObjectTab.addChild(new XMLStructureNode("EventTypeTS"));
		specificObjectTab.addChild(new XMLStructureNode("TimePeriodTT"));
		specificObjectTab.addChild(new XMLStructureNode("TimePeriodTS"));
		specificObjectTab.addChild(new XMLStructureNode("TExecTypeT"));
		specificObjectTab.addChild(new XMLStructureNode("TExecTypeS"));
		specificObjectTab.addChild(new XMLStructureNode("TExecTypeN"));
		specificObjectTab.addChild(new XMLStructureNode("TExecTypeE"));
		entityNodeStructure.addChild(specificObjectTab);
		
			// EVNT_DB has no state attribute, unlike EVNT_FILE and the inner EVNT section.
			// Operator occurs in both EVNT_DB and EVNT_FILE, and the search in
			// getMultiXMLStructure returns the EVNT_DB one, which is added first.
			XMLStructureNode eventDb = new XMLStructureNode("EVNT_DB");
			eventDb.addChild(new XMLStructureNode("Op1_type"));
			eventDb.addChild(new XMLStructureNode("Op1_sql"));
			eventDb.addChild(new XMLStructureNode("Op1_host"));
			eventDb.addChild(new XMLStructureNode("Op1_login"));
			eventDb.addChild(new XMLStructureNode("Op1_server"));
			eventDb.addChild(new XMLStructureNode("Op1_db"));
			eventDb.addChild(new XMLStructureNode("Operator"));
			eventDb.addChild(new XMLStructureNode("Op2_static"));
		entityNodeStructure.addChild(eventDb);
		
		
		// EVNT_FILE lists nine single elements, HostDst among them.
		XMLStructureNode specificObjectFileTypeTab = new XMLStructureNode("EVNT_FILE");
		specificObjectFileTypeTab.addAttribute("state");
		specificObjectFileTypeTab.addChild(new XMLStructureNode("HostDst"));
		specificObjectFileTypeTab.addChild(new XMLStructureNode("CLOSEOUTPUT"));
		specificObjectFileTypeTab.addChild(new XMLStructureNode("StartUpEvnt"));
		specificObjectFileTypeTab.addChild(new XMLStructureNode("Path"));
		specificObjectFileTypeTab.addChild(new XMLStructureNode("FileType"));
		specificObjectFileTypeTab.addChild(new XMLStructureNode("Operator"));
		specificObjectFileTypeTab.addChild(new XMLStructureNode("Value"));
		specificObjectFileTypeTab.addChild(new XMLStructureNode("Unit"));
		specificObjectFileTypeTab.addChild(new XMLStructureNode("InclSubDir"));
		entityNodeStructure.addChild(specificObjectFileTypeTab);
		
		XMLStructureNode runtimeTab = new XMLStructureNode("RUNTIME");
			runtimeTab.addAttribute("state");
			runtimeTab.addChild(new XMLStructureNode("MaxRetCode"));
			runtimeTab.addChild(new XMLStructureNode("FcstStatus"));
			runtimeTab.addChild(new XMLStructureNode("Ert"));
			runtimeTab.addChild(new XMLStructureNode("ErtMethodDef"));
			runtimeTab.addChild(new XMLStructureNode("ErtMethodFix"));
			runtimeTab.addChild(new XMLStructureNode("ErtFix"));
			runtimeTab.addChild(new XMLStructureNode("ErtDynMethod"));
			runtimeTab.addChild(new XMLStructureNode("ErtMethodDyn"));
			runtimeTab.addChild(new XMLStructureNode("ErtCnt"));
			runtimeTab.addChild(new XMLStructureNode("ErtCorr"));
			runtimeTab.addChild(new XMLStructureNode("ErtIgn"));
			runtimeTab.addChild(new XMLStructureNode("ErtIgnFlg"));
			runtimeTab.addChild(new XMLStructureNode("ErtMinCnt"));
			runtimeTab.addChild(new XMLStructureNode("MrtMethodNone"));
			runtimeTab.addChild(new XMLStructureNode("MrtMethodFix"));
			runtimeTab.addChild(new XMLStructureNode("MrtFix"));
			runtimeTab.addChild(new XMLStructureNode("MrtMethodErt"));
			runtimeTab.addChild(new XMLStructureNode("MrtErt"));
			runtimeTab.addChild(new XMLStructureNode("MrtMethodDate"));
			runtimeTab.addChild(new XMLStructureNode("MrtDays"));
			runtimeTab.addChild(new XMLStructureNode("MrtTime"));
			runtimeTab.addChild(new XMLStructureNode("MrtTZ"));
			runtimeTab.addChild(new XMLStructureNode("SrtMethodNone"));
			runtimeTab.addChild(new XMLStructureNode("SrtMethodFix"));
			runtimeTab.addChild(new XMLStructureNode("SrtFix"));
			runtimeTab.addChild(new XMLStructureNode("SrtMethodErt"));
			runtimeTab.addChild(new XMLStructureNode("SrtErt"));
			runtimeTab.addChild(new XMLStructureNode("MrtCancel"));
			runtimeTab.addChild(new XMLStructureNode("MrtExecute"));
			runtimeTab.addChild(new XMLStructureNode("MrtExecuteObj"));
		entityNodeStructure.addChild(runtimeTab);
		
		XMLStructureNode valuesTab = new XMLStructureNode("VALUE");
				XMLStructureNode values = new XMLStructureNode("Values");
						XMLStructureNode valuesRow = new XMLStructureNode("row");//has multiplicity
						valuesRow.setIsMulti(true);
						valuesRow.setMultiName("Values");
						valuesRow.addAttribute("Name");
						valuesRow.addAttribute("Value");
					values.addChild(valuesRow);
				valuesTab.addChild(values);
		entityNodeStructure.addChild(valuesTab);
		
		XMLStructureNode preScript = new XMLStructureNode("PRE_SCRIPT");
			preScript.addAttribute("state");
			XMLStructureNode pscri = new XMLStructureNode("PSCRI");
			preScript.addChild(pscri);
		entityNodeStructure.addChild(preScript);
		
		XMLStructureNode scriptTab = new XMLStructureNode("SCRIPT");
		scriptTab.addAttribute("state");
			XMLStructureNode mscri = new XMLStructureNode("MSCRI");
		scriptTab.addChild(mscri);
		entityNodeStructure.addChild(scriptTab);
		
		XMLStructureNode documentTab = new XMLStructureNode("DOCU_Docu"); 	
		documentTab.addAttribute("type");
			XMLStructureNode DocuDOC = new XMLStructureNode("DOC");
			DocuDOC.setCsvName("DOCU_Docu_DOC");
		documentTab.addChild(DocuDOC);
			
		entityNodeStructure.addChild(documentTab);
		
		XMLStructureNode documentGeneral = new XMLStructureNode("DOCU_General"); 
		documentGeneral.addAttribute("state");
		documentGeneral.addAttribute("type");
			XMLStructureNode GeneralDOC = new XMLStructureNode("DOC");
			GeneralDOC.setCsvName("DOCU_General_DOC");
		documentGeneral.addChild(GeneralDOC);
			
		entityNodeStructure.addChild(documentGeneral);
		
		XMLStructureNode documentDetails = new XMLStructureNode("DOCU_Details"); 
		documentDetails.addAttribute("state");
		documentDetails.addAttribute("type");
			XMLStructureNode DetailsDOC = new XMLStructureNode("DOC");
			DetailsDOC.setCsvName("DOCU_Details_DOC");
		documentDetails.addChild(DetailsDOC);
			
		entityNodeStructure.addChild(documentDetails);
		
		return entityNodeStructure;
	}
	
	
	
	/**
	 * Builds a tree rooted directly at a repeating task node. It has no entity name, root
	 * attribute, header or documentation sections. Its content follows the JOBP task but without
	 * Alias, preconditions or postconditions. The two are independent copies, so edits in one
	 * builder do not reach the other.
	 */
	private static XMLStructureNode getTaskJobStructure() {
		XMLStructureNode task = new XMLStructureNode("task");		//has multiplicity
		task.setIsMulti(true);
		task.setHasMultiId(true);
		// Idnr, then Lnr, are the id attributes. The pre node below maps both, while cale maps
		// only Idnr.
		task.addMultiIdAttr("Idnr");
		task.addMultiIdAttr("Lnr");
		
		task.addAttribute("Idnr");
		task.addAttribute("Lnr");
		task.addAttribute("Object");
		task.addAttribute("OType");
		task.addAttribute("ParentObject");
		task.addAttribute("State");
		task.addAttribute("Text1");
		task.addAttribute("Text2");
		task.addAttribute("Text3");
		task.addAttribute("Text4");
		task.addAttribute("Text5");
		task.addAttribute("Text6");
		task.addAttribute("Row");
		task.addAttribute("Col");
		
			XMLStructureNode checkpoint = new XMLStructureNode("checkpoint");
			checkpoint.addAttribute("TcpOn");
			checkpoint.addAttribute("TcpADays");
			checkpoint.addAttribute("TcpATime");
			checkpoint.addAttribute("TcpATimeTZ");
			checkpoint.addAttribute("TcpExecute");
		task.addChild(checkpoint);
		
			XMLStructureNode after = new XMLStructureNode("after");
			after.addAttribute("AtimOn");
			after.addAttribute("ErlstStDays");
			after.addAttribute("ErlstStTime");
			after.addAttribute("ErlstStTimeTZ");
			after.addAttribute("ActFlg");
			after.addAttribute("HoldFlg");
		task.addChild(after);
		
			XMLStructureNode when = new XMLStructureNode("when");
			when.addAttribute("WtimOn");
			when.addAttribute("LtstSt");
			when.addAttribute("LtstStDays");
			when.addAttribute("LtstStTime");
			when.addAttribute("LtstEnd");
			when.addAttribute("LtstEndDays");
			when.addAttribute("LtstEndTime");
			when.addAttribute("LtstTimeTZ");
			when.addAttribute("WElseS");
			when.addAttribute("WElseH");
			when.addAttribute("WElseX");
			when.addAttribute("WElseA");
			when.addAttribute("ChkWhenExec");
			when.addAttribute("WhenExecute");
			when.addAttribute("WCTypeAND");
			when.addAttribute("WCTypeOR");
		task.addChild(when);

			XMLStructureNode predecessors = new XMLStructureNode("predecessors");
			predecessors.addAttribute("CaleOn");
			predecessors.addAttribute("CCTypeOne");
				// Unlike the JOBP pre, this pre gets no multi name. Its id mappings are the same.
				XMLStructureNode pre = new XMLStructureNode("pre");						//has multiplicity
				pre.setIsMulti(true);
				pre.setNeedMultiId(true);
				pre.addMultiIdNames("Idnr", "pre");
				pre.addMultiIdNames("Lnr", "parent_Lnr");
				pre.addAttribute("Lnr");
				pre.addAttribute("PreLnr");
				pre.addAttribute("When");
			predecessors.addChild(pre);
		task.addChild(predecessors);

			XMLStructureNode runtime = new XMLStructureNode("runtime");
			runtime.addAttribute("MrtOn");
			runtime.addAttribute("MrtMethodNone");
			runtime.addAttribute("MrtMethodFix");
			runtime.addAttribute("MrtFix");
			runtime.addAttribute("MrtMethodErt");
			runtime.addAttribute("MrtErt");
			runtime.addAttribute("MrtMethodDate");
			runtime.addAttribute("MrtDays");
			runtime.addAttribute("MrtTime");
			runtime.addAttribute("MrtTZ");
			runtime.addAttribute("SrtMethodNone");
			runtime.addAttribute("SrtMethodFix");
			runtime.addAttribute("SrtFix");
			runtime.addAttribute("SrtMethodErt");
			runtime.addAttribute("SrtErt");
			runtime.addAttribute("MrtCancel");
			runtime.addAttribute("MrtExecute");
			runtime.addAttribute("MrtExecuteObj");
		task.addChild(runtime);
		
		XMLStructureNode result = new XMLStructureNode("result");
		result.addAttribute("RWhen");
		result.addAttribute("ChkRExec");
		result.addAttribute("RExecute");
		result.addAttribute("RRepOn");
		result.addAttribute("RRepMTimes");
		result.addAttribute("RRepWait");
		result.addAttribute("RElseHalt");
		result.addAttribute("RElseIgn");
		result.addAttribute("RElseJPAbend");
		result.addAttribute("RExecFlag");
		task.addChild(result);
		
			XMLStructureNode calendars = new XMLStructureNode("calendars");
			calendars.addAttribute("CaleOn");
			calendars.addAttribute("CCTypeAll");
			calendars.addAttribute("CCTypeOne");
			calendars.addAttribute("CCTypeNone");
			calendars.addAttribute("CCTypeExt");
				XMLStructureNode cale = new XMLStructureNode("cale");				//has multiplicity
				cale.setIsMulti(true);
				cale.setNeedMultiId(true);
				cale.addMultiIdNames("Idnr", "cale");
				cale.addAttribute("id");
				cale.addAttribute("CaleName");
				cale.addAttribute("CaleKeyName");
			calendars.addChild(cale);
		task.addChild(calendars);

		return task;
	}
	
	/**
	 * Builds the CONN_CIT template: a root with only a name attribute, a HEADER holding Title, and
	 * a chain CONN_CIT, citcont, cit, component, in which component repeats with xmlName and value
	 * attributes. Each level is attached to its parent right after it is created.
	 */
	private static XMLStructureNode getConnCitStructure() {
		XMLStructureNode root = new XMLStructureNode("CONN_CIT");
		root.setEntityName(UC4_TYPES.CONN_CIT.toString());
		root.setRootAttribute("name");

		root.addAttribute("name");
		
		XMLStructureNode header = new XMLStructureNode("HEADER");
		header.addChild(new XMLStructureNode("Title"));
		root.addChild(header);
		
		// The inner section shares the root's name, CONN_CIT. The search returns the root for that
		// name, because the root is tested before its children.
		XMLStructureNode connCit = new XMLStructureNode("CONN_CIT");
		root.addChild(connCit);
		XMLStructureNode citcont = new XMLStructureNode("citcont");
		citcont.addAttribute("jobtype");
		citcont.addAttribute("text");
		connCit.addChild(citcont);
		XMLStructureNode cit = new XMLStructureNode("cit");
		cit.addAttribute("subtype");
		citcont.addChild(cit);
		XMLStructureNode component = new XMLStructureNode("component");
		component.setIsMulti(true);
		component.addAttribute("xmlName");
		component.addAttribute("value");
		cit.addChild(component);
		
		return root;
	}
	
	/**
	 * Builds the CONN_SQL template along the same lines as CONN_CIT. Here citpanel, with a type
	 * attribute, holds the repeating component directly, so the chain is one level shorter.
	 */
	private static XMLStructureNode getConnSqlStructure() {
		XMLStructureNode root = new XMLStructureNode("CONN_SQL");
		root.setEntityName(UC4_TYPES.CONN_SQL.toString());
		root.setRootAttribute("name");

		root.addAttribute("name");
		
		XMLStructureNode header = new XMLStructureNode("HEADER");
		header.addChild(new XMLStructureNode("Title"));
		root.addChild(header);
		
		XMLStructureNode conSql = new XMLStructureNode("CONN_SQL");
		root.addChild(conSql);
		XMLStructureNode citpanel = new XMLStructureNode("citpanel");
		citpanel.addAttribute("type");
		XMLStructureNode component = new XMLStructureNode("component");
		component.setIsMulti(true);
		component.addAttribute("xmlName");
		component.addAttribute("value");
		citpanel.addChild(component);
		conSql.addChild(citpanel);
		
		return root;
	}
	
	/**
	 * Fallback for types without a builder: a root named UNKNOWN with name as its root attribute
	 * and with no children, attributes or entity name. On such a type, getMultiXMLStructure can
	 * match only the root, so any other multiName yields null.
	 */
	private static XMLStructureNode StubStructure() {
		XMLStructureNode entityNodeStructure = new XMLStructureNode("UNKNOWN");
		entityNodeStructure.setRootAttribute("name");
		return entityNodeStructure;
	}
	
}
