package com.zaldetra.ctmconvert.autosys;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutosysUtilities {

	/**
	 * return true if utilityName is found in script command.
	 * @param utilityName utility name
	 * @param command script command
	 * @return true iff utility is found in the supplied script command
	 */
	public boolean isUtilityNameExistsInCommand(String utilityName, String command){
		// utilityName goes into the pattern unescaped, so its regex metacharacters take effect.
		// The name must not be glued to a word character, '.', '/' or a brace.
		String patternString = "(.*[^\\w.\\/\\}]|\\s*)("+utilityName+")[^\\w\\/.\\{].*";
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(command);
		return matcher.matches();
	}
	
}
