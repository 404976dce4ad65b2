/*
 * Builds a synthetic JSCH schedule named Templates that holds every JOBS, SCRI and JOBF object
 * used more than once. It then registers that schedule in the shared tables map. Usage counts come
 * from the map given to the constructor, and the same "more than one" test also filters JOBP
 * attributes. createTemplatesFolderAttr reads the tables map, so it is meaningful only once that
 * map has been filled.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectSchedule;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;
import com.zaldetra.ctmconvert.uc4.UC4XMLStructure;
import com.zaldetra.ctmconvert.uc4.XML.XMLStructureNode;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class UC4ReferencedEntitiesHandler {

	/**
	 * Object types whose reused objects become tasks of the Templates schedule; reference creation
	 * adds JOBP to these.
	 */
	public static final List<UC4Globals.UC4_TYPES> SUPPORTED_UC4_TYPES_FOR_TEMPLATE_CREATION = List.of(UC4Globals.UC4_TYPES.JOBS, UC4Globals.UC4_TYPES.SCRI, UC4Globals.UC4_TYPES.JOBF);

	private UC4ObjectTablesMap uc4ObjectTablesMap;
	private Map<String, Long> entitiesUsagesNumber;

	public UC4ReferencedEntitiesHandler(UC4ObjectTablesMap uc4ObjectTablesMap, Map<String, Long> entitiesUsagesNumber) {
		this.uc4ObjectTablesMap = uc4ObjectTablesMap;
		this.entitiesUsagesNumber = entitiesUsagesNumber;
	}

	// create object for "Templates"
	public void createTemplatesFolderAttr() {
		// The header list prints as "[a, b, c]"; the next two lines strip the spaces and brackets,
		// giving "a,b,c" for buildHeadersMap.
		List<String> JSCHHeaders = XMLStructureNode.getHeaders(UC4XMLStructure.getXMLStructure(UC4Globals.UC4_TYPES.JSCH), true);
		String JSCHHeadersStr = JSCHHeaders.toString().replace(" ", "");
		JSCHHeadersStr = JSCHHeadersStr.substring(1, JSCHHeadersStr.lastIndexOf("]"));
		HashMap<String, Integer> attrName2Index = AttrHolder.buildHeadersMap(JSCHHeadersStr);
		// Clones the stub so the shared template array is not changed by the name assignment
		// below.
		String[] templatesFolderRecord = UC4ObjectTablesMap.JSCHStub.clone();
		// index of the schedule object name
		templatesFolderRecord[2] = "Templates";
		IAttrHolder attr = new AttrHolder(templatesFolderRecord, attrName2Index);
		UC4ObjectSchedule obj = new UC4ObjectSchedule(attr, UC4Globals.UC4_TYPES.JSCH);
		addChildrenToTemplate(obj);
		uc4ObjectTablesMap.setSchedInObjectMap("Templates", obj);
	}

	private void addChildrenToTemplate(UC4ObjectSchedule schedule) {
		// Task numbers run on across all types, e.g. two reused JOBS then one reused SCRI get 1, 2
		// and 3.
		int lnrCnt = 1;
		for (UC4Globals.UC4_TYPES type : getSupportedUc4TypesForTemplateCreation()) {
			Collection<UC4Object> uc4Objects = uc4ObjectTablesMap.getObj(type).values();
			for (UC4Object uc4Obj : uc4Objects) {
				if (isObjectUsedMoreThanOne(uc4Obj.getName())) {
					uc4ObjectTablesMap.addTaskToSchedule(schedule, uc4Obj, lnrCnt++);
				}
			}
		}
	}

	private static List<UC4Globals.UC4_TYPES> getSupportedUc4TypesForTemplateCreation() {
		return SUPPORTED_UC4_TYPES_FOR_TEMPLATE_CREATION;
	}

	public static List<UC4Globals.UC4_TYPES> getSupportedUc4TypesForReferenceCreation() {
		// Returns JOBS, SCRI, JOBF then JOBP in a newly collected list.
		return Stream.concat(getSupportedUc4TypesForTemplateCreation().stream(), Stream.of(UC4Globals.UC4_TYPES.JOBP))
				.collect(Collectors.toList());
	}

	public AttrHolderList getAllJobpEntitiesAttributes() {
		AttrHolderList jobpAttrs = new AttrHolderList();
		HashMap<String, UC4Object> allJobP = uc4ObjectTablesMap.getObj(UC4Globals.UC4_TYPES.JOBP);
		// Filters on the map key, not on the object's own name, and keeps only the attribute
		// holders of reused JOBP objects.
		List<IAttrHolder> filteredJobp = allJobP.entrySet().stream()
				.filter(pair -> isObjectUsedMoreThanOne(pair.getKey()))
				.map(pair -> pair.getValue().getAttributes()).collect(Collectors.toList());
		jobpAttrs.addAll(filteredJobp);
		return jobpAttrs;
	}

	public boolean isObjectUsedMoreThanOne(String uc4ObjName) {
		// A name absent from the count map is treated as unused; a count of 1 gives false and 2 or
		// more gives true.
		return this.entitiesUsagesNumber.containsKey(uc4ObjName) && this.entitiesUsagesNumber.get(uc4ObjName) > 1;
	}
}
