package com.zaldetra.ctmconvert.uc4.jobTypes;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
* Holds UC4 MVS File name Attribute Converted to CM MVS Attributes.
*/
public class MvsFileName {
	  
	// Regex to grep MVS file name
	final private String mvsFilePattern = "(.*?)\\((.*)\\)";
	
	/**
	 * Holds UC4 MVS File Name in regex format.
	 */
	public class RegexHandler 
	{
		/** Defines MVS Library*/
		private String library = null;
		/** Defines MVS File Name */
		private String file = null;
	
		/**
		 * Constructor
		 * @param fileName UC4 MVS Job file name.
		 * 
		 */
		public RegexHandler(String fileName) 
		{
			// Quotes are removed before matching, so no quote ends up in the library name.
			fileName = removeQuotes(fileName);
			// Group 1 takes the text up to the first "(" and group 2 takes the text up to the last
			// ")". So "A.B(C(D))" gives library "A.B" and file "C(D)".
			Pattern r = Pattern.compile(mvsFilePattern);
			Matcher m = r.matcher(fileName);
			// find() ignores text after the last ")", so "LIB(MEM)X" gives "LIB" and "MEM". With
			// no match both stay null and the getters return empty.
			if (m.find()) {
				library = m.group(1);
				file = m.group(2);
			}
		}
		/**
		 * Return True if MVS Library name exists
		 * @return True if exists otherwise returns false.
		 */
		public boolean hasLibrary() {
			return (library != null);
		}
		/**
		 * Return true if file name exists
		 * @return True if exists otherwise return false.
		 */
		public boolean hasFile() {
			return (file != null);
		}
		/**
		 * Return MVS Library Name
		 * @return MVS Library name
		 */
		public String getLibrary() {
			return library;
		}
		/**
		 * Return MVS File Name
		 * @return MVS File name
		 */
		public String getFile() {
			return file;
		}
	}

	/**
	 * Return File Name from UC4 file Name
	 * @param fileName UC4 MVS Job file name.
	 * @return MVS File Name
	 */
	public Optional<String> getFileName(String fileName) 
	{
		 RegexHandler handler = new RegexHandler(fileName);
		 Optional<String> ret = Optional.empty();
		 if(handler.hasFile())
		 {
		   ret = Optional.of(handler.getFile());
		 } 
		 return ret;
	}
	
	/**
	 * Get library file name from UC4 file Name
	 * @param fileName UC4 MVS Job file name.
	 * @return Library name 
	 */
	public Optional<String> getLibrary(String fileName){
		 // "(MEM)" gives an empty library string that still counts as present.
		 RegexHandler handler = new RegexHandler(fileName);
		 Optional<String> ret = Optional.empty();
		 if(handler.hasLibrary())
		 {
		   ret = Optional.of(handler.getLibrary());
		 } 
		 return ret;
	}
	
	/**
	 * Remove single quotes from string
	 * @param str String with quotes.
	 * @return String without quotes.
	 */
	public String removeQuotes(String str){
		// Only one pair of surrounding single quotes is removed, so "'A(B)'" becomes "A(B)".
		if(str.startsWith("\'") && str.endsWith("\'")){
			str = str.substring(1, str.length()-1);
		}
		return str;
	}
}
