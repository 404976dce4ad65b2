/*
 * Converts a REST task into web-service autoedits. Fixed application attributes and connection
 * defaults are always set. Only a GET on the first RESTAction is converted: its URI is split into
 * a base URL and an operation path, its query parameters are numbered, and WRN6037 is logged. Any
 * other method, or no action at all, logs WRN6038. init must run first because it builds the
 * VariablesHandler that converts URI and parameter values.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsBaseConvertor;
import com.zaldetra.ctmconvert.tws.TwsJob;
import com.zaldetra.ctmconvert.tws.VarTable;
import com.zaldetra.ctmconvert.tws.variables.VariablesHandler;

import java.util.List;

public class TwsTaskRestfulConvertor implements TwsBaseConvertor {

	private TwsJob twsJob;
	private XmlElement taskDefintionXml;
	private VariablesHandler variablesHandler;

	@Override
	public void convert() {
		twsJob.setOptionalAtrribute("TASKTYPE", "Job");
		twsJob.setOptionalAtrribute("APPL_FORM", "WS");
		twsJob.setOptionalAtrribute("APPL_TYPE", "WS");
		twsJob.setOptionalAtrribute("APPL_VER", "9.0.18.200");
		twsJob.setOptionalAtrribute("CM_VER", "N/A");

		twsJob.addAutoEdits("%%WS-TYPE", "REST");
		twsJob.addAutoEdits("%%WS-REQTYPE", "LOADINPUTPARAM");
		twsJob.addAutoEdits("%%WS-NOSYSOUTBANNER", "N");
		twsJob.addAutoEdits("%%WS-SYSOUTSKIP", "N");
		twsJob.addAutoEdits("%%WS-ACCOUNT", "WS_REST_DEFAULT_CONNECTION");

		List<XmlElement> restActions = taskDefintionXml.getAllDecnedElementByName("jsdlrestful:RESTAction");
		if (!restActions.isEmpty()) {
			String method = restActions.get(0).getValueOfFirstChildElementByName("jsdlrestful:method");
			if (method.equalsIgnoreCase("GET")) {
				String uri = restActions.get(0).getValueOfFirstChildElementByName("jsdlrestful:URI");
				setPathAndUrl(uri);
				twsJob.addAutoEdits("%%WS-SERVICE", method);
				XmlElement parametersTable = restActions.get(0).getFirstChildElementByName("jsdlrestful:QueryParametersValues");
				fillInputParameters(parametersTable);
				twsJob.addMessage("WRN6037", twsJob.getOriginalJobName(), twsJob.getJobName());
				return;
			}
		}
		twsJob.addMessage("WRN6038", twsJob.getOriginalJobName(), twsJob.getJobName());
	}

	private void setPathAndUrl(String uri) {
		uri = variablesHandler.convert(uri);
		String[] subStrings = uri.split("[^\\/|:](\\/{1})[^\\/]");
		String path = "";
		String url = "";
		if (subStrings.length > 0) {
			int endIndex = subStrings[0].length() == uri.length() ? subStrings[0].length() : subStrings[0].length() + 1;
			url = uri.substring(0, endIndex);
			if (subStrings.length > 1) {
				path = uri.substring(subStrings[0].length() + 2, uri.length());
			}
		}
		twsJob.addAutoEdits("%%WS-WSDL", url);
		twsJob.addAutoEdits("%%WS-OPERATION", path);
	}

	private void fillInputParameters(XmlElement parametersTable) {
		List<XmlElement> parameters = taskDefintionXml.getAllDecnedElementByName("jsdlrestful:QueryParametersValue");

		// Parameters are numbered from 1 and padded to three digits, so the second one yields
		// %%WS-PARMS-P002-NAME and %%WS-PARMS-P002-VALUE. Only the values pass through the
		// variables handler.
		for (int i = 0; i < parameters.size(); i++) {
			String paramName = parameters.get(i).getAttribute("key");
			String paramValue = parameters.get(i).getValue();
			twsJob.addAutoEdits(String.format("%%%%WS-PARMS-P%03d-NAME", i + 1), paramName);
			twsJob.addAutoEdits(String.format("%%%%WS-PARMS-P%03d-VALUE", i + 1), variablesHandler.convert(paramValue));
		}

	}

	@Override
	public void init(TwsJob twsJob, XmlElement taskDefintionXml) {
		this.twsJob = twsJob;
		this.taskDefintionXml = taskDefintionXml;
		variablesHandler = new VariablesHandler(twsJob, VarTable.instance());
	}

}
