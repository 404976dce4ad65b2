/*
 * Routes a database task to the converter for its statement kind. convert() requires exactly one
 * jsdldatabase:statements element and takes the node name of its first direct child. That name
 * selects the stored-procedure or embedded-query converter, or the not-supported one for any other
 * name. Zero or several statements elements, or one with no children, go straight to the
 * not-supported converter. The chosen converter always gets init() before convertJob().
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsBaseConvertor;
import com.zaldetra.ctmconvert.tws.TwsJob;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwsDatabaseConvertor implements TwsBaseConvertor {

	private TwsJob twsJob;
	private XmlElement taskDefintionXml;
	/**
	 * One converter instance per statement kind, reused across jobs by calling init() again.
	 */
	private Map<String, TwsDBConvertorBase> mapDbTypeConvertor = new HashMap<>();

	public TwsDatabaseConvertor() {
		mapDbTypeConvertor.put("jsdldatabase:storedProcedure", new TwsDBStoredProcedureConvertor());
		mapDbTypeConvertor.put("jsdldatabase:dbStatement", new TwsDBEmbeddedQueryConvertor());
		mapDbTypeConvertor.put("NotSupported", new TwsNotSupportedDbConvertor());
	}

	@Override
	public void init(TwsJob twsJob, XmlElement taskDefintionXml) {
		this.twsJob = twsJob;
		this.taskDefintionXml = taskDefintionXml;
	}

	@Override
	public void convert() {
		List<XmlElement> databaseStatementsElementList = taskDefintionXml.getAllDecnedElementByName("jsdldatabase:statements");
		if (databaseStatementsElementList.size() == 1) {
			List<XmlElement> databaseElementList = databaseStatementsElementList.get(0).getAllDirectchildsElement();
			if (databaseElementList.size() > 0) {
				XmlElement databaseElement = databaseElementList.get(0);
				String elementType = databaseElement.getElement().getNodeName();
				TwsDBConvertorBase dbConvertor = mapDbTypeConvertor.containsKey(elementType)
						? mapDbTypeConvertor.get(elementType) : mapDbTypeConvertor.get("NotSupported");
				dbConvertor.init(twsJob, taskDefintionXml);
				dbConvertor.convertJob();
				return;
			}
		}
		mapDbTypeConvertor.get("NotSupported").init(twsJob, taskDefintionXml);
		mapDbTypeConvertor.get("NotSupported").convertJob();
	}

}
