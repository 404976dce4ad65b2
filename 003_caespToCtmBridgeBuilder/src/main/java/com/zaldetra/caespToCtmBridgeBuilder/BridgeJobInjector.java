/*
 * Contract for building one bridge job XmlElement from a job template and a set of job parameters.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public interface BridgeJobInjector {
	
	public XmlElement createJobFromTemplate(BridgeJobParameters bridgeJobParameters, XmlElement jobTemplate);
}
