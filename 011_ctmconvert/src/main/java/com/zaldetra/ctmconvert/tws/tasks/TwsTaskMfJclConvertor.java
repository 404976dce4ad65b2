/*
 * Picks the JCL handler from the node name of the first child under the single byRefOrByDef
 * element, initialises it with this job and definition, and lets it convert. Every other case logs
 * WRN6034 and sets MEMLIB to DUMMY: zero or several sections, a section with no child, or an
 * unknown child name.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsBaseConvertor;
import com.zaldetra.ctmconvert.tws.TwsJob;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwsTaskMfJclConvertor implements TwsBaseConvertor {

	private TwsJob twsJob;
	private XmlElement taskDefintionXml;
	/**
	 * Keyed by element node name; the handler instances are created once here and reused for every
	 * convert call on this convertor.
	 */
	private Map<String, TwsTaskMfJclBase> mapJclTypeConvertor = new HashMap<String, TwsTaskMfJclBase>();

	public TwsTaskMfJclConvertor() {
		mapJclTypeConvertor.put("jsdljcl:byReference", new TwsTaskMfJclByRef());
		mapJclTypeConvertor.put("jsdljcl:byDefinition", new TwsTaskMfJclByDef());
	}

	@Override
	public void init(TwsJob twsJob, XmlElement taskDefintionXml) {
		this.twsJob = twsJob;
		this.taskDefintionXml = taskDefintionXml;

	}

	@Override
	public void convert() {

		List<XmlElement> jclSectionElementList = taskDefintionXml.getAllDecnedElementByName("jsdljcl:byRefOrByDef");
		if (jclSectionElementList.size() == 1) {
			List<XmlElement> jclElementList = jclSectionElementList.get(0).getAllDirectchildsElement();
			if (jclElementList.size() > 0) {
				XmlElement databaseElement = jclElementList.get(0);
				String elementType = databaseElement.getElement().getNodeName();
				TwsTaskMfJclBase jclConvertor = mapJclTypeConvertor.get(elementType);
				if (jclConvertor != null) {
					jclConvertor.init(twsJob, taskDefintionXml);
					jclConvertor.convertJob();
					return;
				}
			}
		}
		twsJob.addMessage("WRN6034", twsJob.getOriginalJobName(), twsJob.getJobName());
		twsJob.addAttribute("MEMLIB", "Dummy".toUpperCase());
	}
}
