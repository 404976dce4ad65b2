/*
 * Builds a fresh anonymous TidalXmlCmConvertor for each web service job, driven only by a
 * WebServiceMap. The convertor has no element handlers, no mandatory autoedits and no defaults.
 * The job parameters are not used in building it.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Picks the convertor of a web service adapter job. WebServiceMap gives the elements that become
 * autoedits; every other element of JOBDTL_EXTINFO is reported as ignored in WRN2343.
 */
public class TidalWebServicefactory {

	public TidalCmConvertor getConvertor(int jobMstId, IAttrHolder jobdtl_rec) {
		return new TidalXmlCmConvertor() {

			// One WebServiceMap per convertor serves both the autoedit map and the suppressed set.
			private final WebServiceMap webServiceMap = new WebServiceMap();

			@Override
			protected Map<String, String> getParamsToAutoeditsMap() {
				return webServiceMap.getmap();
			}

			@Override
			protected Map<String, NodeHandler> getElementsHandlerMap() {
				// With no handlers no subtree is skipped, so the walk reaches every element.
				return new HashMap<>();
			}

			@Override
			protected Set<String> getSuppresedElementsSet() {
				return webServiceMap.getSuppresedElementsSet();
			}

			@Override
			protected String getJobConvertedSuccessMessageID() {
				return TidalGlobals.WEB_SERVICE_JOB_CONVERTED;
			}

			@Override
			protected Set<Pair<String, String>> getMandatoryAutoeditsToReportStringsList() {
				return new HashSet<>();
			}

			@Override
			protected void setDefaultAutoeditValues() {
			}
		};
	}
}
