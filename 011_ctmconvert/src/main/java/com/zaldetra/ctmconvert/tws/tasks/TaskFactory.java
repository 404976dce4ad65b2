/*
 * Picks the converter for a TWS job by parsing its TASK attribute as XML, reading the name
 * attribute of the jsdl:application element and looking it up in a map filled once in the
 * constructor. Each entry is one shared instance, so getConvertor returns the same object for
 * every job of that type and re-initialises it with init() before returning. A caller must finish
 * converting one job before requesting the same type for the next.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.tws.TwsBaseConvertor;
import com.zaldetra.ctmconvert.tws.TwsJob;

import java.util.HashMap;
import java.util.Map;

public class TaskFactory {
	private final Map<String, TwsBaseConvertor> mapTASKConvertor = new HashMap<>();

	public TaskFactory() {
		mapTASKConvertor.put("database", new TwsDatabaseConvertor());

		mapTASKConvertor.put("executable", new TwsTaskExecutableConvertor());

		mapTASKConvertor.put("jcl", new TwsTaskMfJclConvertor()); // MainFrame JCL

		mapTASKConvertor.put("filetransfer", new TwsTaskFiletransferConvertor());

		mapTASKConvertor.put("restful", new TwsTaskRestfulConvertor());

		mapTASKConvertor.put("ibmi", new TwsTaskOS400Convertor()); // "OS/400"

		mapTASKConvertor.put("r3", new TwsTaskSapR3Convertor());

		// processchain uses the same converter class as r3, but as its own instance.
		mapTASKConvertor.put("processchain", new TwsTaskSapR3Convertor()); // Same like R3

		mapTASKConvertor.put("sapbusinessobjects", new TwsTaskSapBOConvertor());

		mapTASKConvertor.put("powercenter", new TwsTaskInformaticaConvertor());

		mapTASKConvertor.put("NotSupported", new TWSUnsupportedTaskType());
	}

	public TwsBaseConvertor getConvertor(TwsJob twsJob) {
		String taskXml = twsJob.getSourceJobAttribute("TASK").trim();
		XmlElement taskDefinitionXml = XmlLoader.from(taskXml);
		String taskType = taskDefinitionXml.getFirstChildElementByName("jsdl:application").getAttribute("name");
		TwsBaseConvertor twsConvertor;
		// Any name missing from the map, including a null name, falls back to the NotSupported
		// entry.
		if (!mapTASKConvertor.containsKey(taskType)) {
			twsConvertor = mapTASKConvertor.get("NotSupported");
		} else {
			twsConvertor = mapTASKConvertor.get(taskType);
		}
		twsConvertor.init(twsJob, taskDefinitionXml);
		return twsConvertor;
	}

}
