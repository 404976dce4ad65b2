/*
 * Adapts table-entry detection to Tidal exports by accepting only files ending in ".csv" and
 * comparing field names in lower case.
 */
package com.zaldetra.ctmconvert.tidal.dataimport.autofiledetect;

import com.zaldetra.ctmconvert.dataimport.autofiledetect.TableEntryDetector;

import java.util.Arrays;
import java.util.List;

public class TidalTableEntryDetector extends TableEntryDetector {

	@Override
	protected List<String> getFilesSuffixList() {
		return Arrays.asList(new String[] {".csv"});
	}

	@Override
	public String normalizeString(String fieldName) {
		return fieldName.toLowerCase();
	}

}
