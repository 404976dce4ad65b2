/*
 * Converts a REST web-service CIT job. It sets fixed application attributes and reads the
 * component values through ComponentHandler. Timeout, endpoint and headers are looked up from the
 * connection profile named by the restConnection component.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

public class CITWebServicesRestConverter extends CITWebServicesConverter
{
	@Override
	public void convertToCm(UC4Job uc4Job) 
	{	
		XmlElement xml = uc4Job.getJobXmlElement();
		ComponentHandler componentHandler = new ComponentHandler(xml);
				
		uc4Job.setAttr("APPL_TYPE", "RST062023");
		uc4Job.addVariable("%%UCM-APP_NAME", "RST062023");
		uc4Job.setAttr("TASKTYPE", "Job");
		uc4Job.setAttr("APPL_VER", "9.0.21.000");
		uc4Job.setAttr("APPL_FORM", "RST062023");
		uc4Job.setAttr("CM_VER", "9.0.21.000");
				
		
		// A missing restConnection becomes "", and that value is used for the profile lookups
		// below.
		String restConnection = componentHandler.getComponent("restConnection").orElse("");
		
		// The validated name is written to OWNER and the account variable, while the raw name is
		// still used for the lookups.
		String validatedRestConnectionName = UC4ConnectionsHelper.getValidatedConnectionProfileName(restConnection);
		uc4Job.addAttribute("OWNER", validatedRestConnectionName);
		uc4Job.addVariable("%%UCM-ACCOUNT", validatedRestConnectionName);
		
		// No method variable is added when the component is absent.
		componentHandler.getComponent("method").ifPresent(method->uc4Job.addVariable("%%UCM-METHOD", method));
		
		convertTimeOut(uc4Job, componentHandler, restConnection);
				
		convertRequestPath(uc4Job, componentHandler);
		
		covertEndPointUrl(uc4Job, restConnection);
		
		convertHeaders(uc4Job, restConnection);
	}

	/**
	 * Convert the headers from the connection profile
	 */
	private void convertHeaders(UC4Job uc4Job, String restConnection)
	{
		Map<String, String> headers = UC4ConnectionsHelper.getWebServiceHeaders(uc4Job.getUC4ObjectTablesMap(), restConnection);
		// Headers are numbered from 1 in the map's iteration order, so the first header gives
		// %%UCM-HEADERS_KEY_001 and %%UCM-HEADERS_VALUE_001. "%%%%" in the format string produces
		// a literal "%%".
		AtomicInteger index = new AtomicInteger(1);
		headers.forEach((headerName, headerValue)->{
			uc4Job.addVariable(String.format("%%%%UCM-HEADERS_KEY_%03d", index.get()), headerName);
			uc4Job.addVariable(String.format("%%%%UCM-HEADERS_VALUE_%03d", index.get()), headerValue);
			index.getAndIncrement();
		});
	}
	
	/**
	 * Convert the endpoint url from the connection profile
	 */
	private void covertEndPointUrl(UC4Job uc4Job, String connectionProfileName)
	{
		UC4ObjectTablesMap uc4ObjectData = uc4Job.getUC4ObjectTablesMap();
		String endPointUrl = UC4ConnectionsHelper.getWebServiceEndpoint(uc4ObjectData, connectionProfileName);
		uc4Job.addVariable("%%UCM-ENDPOINT_URL", endPointUrl);
	}
	
	private static void convertRequestPath(UC4Job uc4Job, ComponentHandler componentHandler)
	{
		// "&ID#" becomes "%%ID"; \w* also matches nothing, so "&#" becomes "%%".
		UnaryOperator<String> convertToCtmVariable = s->s.replaceAll("&(\\w*)#", "%%$1");
		
        Optional<String> resource = componentHandler.getComponent("resource");

        // query_0_0 is used first and query_0_1 only when it is missing. Only the query is
        // converted, not the resource.
        Optional<String> query = componentHandler.getComponent("query_0_0")
            .or(()-> componentHandler.getComponent("query_0_1"))
            .map(convertToCtmVariable);

        // "/orders" and "id=&ID#" give "/orders?id=%%ID"; with only one part it stands alone.
        Optional<String> resourceAndQuery = Stream.concat(resource.stream(), query.stream())
            .reduce((l,r)->l + "?" + r);

        // When both resource and query are absent, no request path variable is added.
        resourceAndQuery.ifPresent(r -> uc4Job.addVariable("%%UCM-URL_REQUEST_PATH",r));
	}
}
