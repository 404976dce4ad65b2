/*
 * Built once from the mapping stream and the BIZUNIT records, then asked per job through
 * getControlMTimeZone, with the job's business unit ID given as text.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.RecordsHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Turns the business unit of a Tidal job into a target scheduler time zone. The business unit record
 * (BIZUNIT) names the Tidal time zone in BIZUNIT_TIMEZONE; ModulesData/TIDAL/Tidal2CtmTimeZones.txt
 * maps those names (upper case) to target scheduler time zone codes. A time zone missing there gives ""
 * and WRN2340 on the job.
 */
public class TidalTimeZoneHandler {

	private final Properties tidal2Ctm = new Properties();
	private final RecordsHolder bizunitTable;

	public TidalTimeZoneHandler(InputStream timeZoneMapper, RecordsHolder bizunitTable) throws IOException {
		// Properties.load reads the stream but leaves closing it to the caller.
		tidal2Ctm.load(timeZoneMapper);
		this.bizunitTable = bizunitTable;
	}

	public String getControlMTimeZone(TidalJob job, String tidalTimeZoneID) {
		IAttrHolder bizunit;
		try {
			// The ID is trimmed and parsed as a number. Text such as "x", or a missing table,
			// gives no record, and so "" with no message.
			bizunit = bizunitTable == null ? null : bizunitTable.get(Integer.parseInt(tidalTimeZoneID.trim()));
		} catch (NumberFormatException e) {
			bizunit = null;
		}
		String tidalTimeZone = bizunit == null ? null : bizunit.getAttr("BIZUNIT_TIMEZONE");
		if (tidalTimeZone == null || tidalTimeZone.trim().isEmpty()) {
			return "";
		}
		// Lookup uses the trimmed upper-case name, so " eastern " finds the key EASTERN.
		String ctmTimeZone = tidal2Ctm.getProperty(tidalTimeZone.trim().toUpperCase());
		if (ctmTimeZone == null) {
			job.addMessage(TidalGlobals.TIMEZONE_NOT_EXIST, job.getOriginalJobName(), tidalTimeZone.trim());
			return "";
		}
		return ctmTimeZone.trim();
	}
}
