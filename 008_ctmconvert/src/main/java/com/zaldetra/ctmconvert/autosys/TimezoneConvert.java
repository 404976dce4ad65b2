/*
 * Translates source time zone names using a vendor translate table plus optional aliases read from
 * a listing file. The constructor loads both. translate looks up the upper-cased name and, on a
 * miss, replaces it with its alias and tries again.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

public class TimezoneConvert {

	private Properties autosys2Ctm = null;
	private final Map<String, String> autosysMapping = new HashMap<>();
	
	public TimezoneConvert(String autosysTzFile) throws IOException {
		init(autosysTzFile);
	}
	
	private static Properties getCtmTzTranslateTable() throws IOException {
	    String vendorName = Params.instance().getVendorName();
	    // The table sits in the vendor's folder under the modules data directory; if it is absent,
	    // FileNotFoundException leaves the constructor.
	    try (FileInputStream is = new FileInputStream(Globs.MODULES_DATA_DIR + Globs.DIRSEP + vendorName + Globs.DIRSEP + "Autosys2CtmTimeZones.txt")){
	        Properties props = new Properties();
	        props.load(is);
	        return props;
	    }
	}
	
	private void init(String autosysTzFile) throws IOException {
		autosys2Ctm = getCtmTzTranslateTable();

		Path autosysTzFilePath = Paths.get(autosysTzFile);
		
		// With no listing file, translate matches only names found directly in the table.
		if (!Files.exists(autosysTzFilePath)) {
			return;
		}
		
		try (Stream<String> lines = Files.lines(autosysTzFilePath)) {
			lines
			.map(String::trim)
			.filter(line -> !line.isEmpty())
			.filter(line -> !line.startsWith("Entry"))
			.filter(line -> !line.startsWith("------------"))
			.map(line -> line.split("[ ]+"))
			.filter(l -> {				
				// Only rows of exactly three tokens count, the first being the alias and the third
				// its target; "ABC x DEF" maps ABC to DEF, and a later row overwrites an earlier
				// one.
				if (l.length != 3) {
			        ConversionLogger.getLogger().warning(() -> 
			        	"Warning: %s: Invalid line skipped [%s]\n".formatted(autosysTzFile, String.join(" ", l)));
					return false;
				} else {
					return true;
				}
			})
			.forEach(vec -> {
				autosysMapping.put(vec[0].toUpperCase(), vec[2].toUpperCase());				
			});
		}	
	}
	
	public String translate(String autosysTimezoneName) {
		String tzName = autosysTimezoneName.toUpperCase();
		
		// follow the alias chain a limited number of steps
		for (int i=0; i < 5; i++) {
			// At most five lookups. With table key EST2 and alias EST1 to EST2, "est1" misses
			// once, moves to EST2 and returns its value. Table keys must be upper-case to match,
			// and longer or cyclic chains yield null.
			String ctmTz = autosys2Ctm.getProperty(tzName);

			if (ctmTz != null) {
				return ctmTz;
			} else {
				tzName = autosysMapping.get(tzName);
				if (tzName == null) {
					break;
				}
			}
		}
		
		return null;
	}
}
