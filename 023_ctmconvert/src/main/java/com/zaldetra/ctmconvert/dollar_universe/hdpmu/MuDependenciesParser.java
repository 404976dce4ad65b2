/*
 * Reads MU dependency pairs from a text file into a Forest. Every line up to and including a
 * dashed separator line is skipped. Each later line is then taken as a two-column pair and added
 * as a link. Links build up in a single field, so a second parse on the same instance adds to the
 * same forest. A missing file is logged as a warning, and the forest is returned as it stands.
 */
package com.zaldetra.ctmconvert.dollar_universe.hdpmu;

import com.zaldetra.ctmconvert.common.Forest;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

/**
 * Parse a MuDependencies.txt file to retrieve MU dependencies
 *
 */
public final class MuDependenciesParser {
	
	private Forest<String> dependencies = new Forest<String>();

	/**
	 * Parse a file named MuDependencies.txt located in the default datasource path
	 * @return Forest<String>
	 */
	public Forest<String> parse()
	{
		// The datasource path is joined directly to the file name, so it needs a trailing
		// separator for the file to be found inside it.
		File defaultPath = new File (Params.instance().getDatasourcePath()+"MuDependencies.txt");
		return parse(defaultPath);
	}
	
	/**
	 * Parse a given MuDependencies file 
	 * @param muDependencies - Mu Dependencies file to parse
	 * @return Forest<String>
	 */
	public Forest<String> parse(File muDependencies)
	{
		try (Scanner scanner = new Scanner(muDependencies)) {
			skipHeader(scanner);
			parseEntries(scanner);
		}catch (FileNotFoundException e)
		{
			String message = String.format("cannot find file: '%s':\n%s",muDependencies.getAbsolutePath(),e.getMessage()); 
			ConversionLogger.getLogger().warning(message );
		} 

		return dependencies;
	}

	private void skipHeader(Scanner reader) {
		// Matches two runs of dashes separated by whitespace, for example '---- -----'. If no such
		// line exists, the whole file is consumed and no entries are read.
		final String HEADER_SEPARATOR_PATTERN = "^\\s*-+\\s+-+\\s*$";

		while (reader.hasNextLine())
		{
			String line = reader.nextLine();
			if (line.matches(HEADER_SEPARATOR_PATTERN))
			{
				break;
			}
		}
	}

	private void parseEntries(Scanner reader) {
		final int MU_COLUMN = 0;
		final int DEPMU_COLUMN= 1;
		final int COLUMNS_PER_ROW = 2;
		
		while (reader.hasNextLine())
		{
			String line = reader.nextLine().trim();
			final String SPACES = "\\s+";
			// An empty line splits into one empty column, so it is warned about just like a line
			// with three or more columns.
			String[] columns = line.split(SPACES);
			
			if (columns.length == COLUMNS_PER_ROW){
				String mu = columns[MU_COLUMN];
				String depmu = columns[DEPMU_COLUMN];
				dependencies.addLink(mu, depmu);
			}
			else
			{
				// The bad line is only logged and then skipped, so parsing continues with the next
				// line.
				String message = String.format("expected %d columns. actual %d",COLUMNS_PER_ROW,columns.length); 
				ConversionLogger.getLogger().warning(message );
			}	
		}
	}
}
