/*
 * Turns the command-line array into four path settings by finding each flag's position and taking
 * the element right after it. Flags may appear in any order. Only -bridgesData is required, and
 * any other flag that is absent leaves its field at its default. Both failure cases raise
 * BridgeException with the same usage text.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;

/**
 * BridgeBuilder utility argument parser. Receives the arguments array to main
 * method, parses it and stores the argument values.
 *
 */

public class ArgumentsParser {

	/**
	 * Defaults to an empty string, not null, so callers can call isEmpty without a null check.
	 * outputPath follows the same rule.
	 */
	@Getter	
	private String inputPath = "";
	
	@Getter
	private String outputPath = "";
	
	/**
	 * Stays null when the flag is absent, unlike the two string fields above, so readers must
	 * check for null before using it. templateCtoPath follows the same rule.
	 */
	@Getter
	private String xmlSkeletonPath = null;
	
	@Getter
	private String templateCtoPath = null;
	

	public void parse(String[] args) throws IOException, BridgeException  {
		List<String> argList = Arrays.asList(args);
		// indexOf returns the first occurrence, so a repeated flag uses its first value, and -1
		// means the flag was not given. Example: {"-bridgesData","a.csv"} gives inputIndex 0 and
		// inputPath "a.csv".
		int inputIndex = argList.indexOf("-bridgesData");
		int outputIndex = argList.indexOf("-outputDirectory");
		int xmlSkeletonIndex = argList.indexOf("-ctmTemplate");
		int templateCtoIndex = argList.indexOf("-ctoTemplate");

		if (inputIndex == -1) {
			throw new BridgeException("Missing parameters.\r\n" 
					+ "\r\n"
					+ "The Bridge builder utility gets CA ESP <-> Control-M bridges definition information as input data and builds the following:\r\n" 
					+ "-\tControl-O rules, which implements CA ESP to Control-M Bridges \r\n" 
					+ "-\tControl-M MF Jobs, which implements Control-M to CA ESP bridges  \r\n" 
					+ "\r\n" 
					+ "Usage: BridgeBuilder\r\n"
					+ "        -bridgesData < Mandatory. Path to csv file with the required bridges information>\r\n" 
					+ "        [ -ctmTemplate <Optional. Path to Control-M MF data template that will be used to create Control-M MF Bridges Jobs> ]\r\n" 
					+ "        [ -ctoTemplate <Optional. Path to the Control-O template that will be used to create Control-O Bridges rules> ]\r\n"
					+ "        [ -outputDirectory <Optional. Path to the directory where BridgeBuilder outputs will be created > ]\r\n"
					+ "");
		} else {
			// A flag given as the last element has nothing after it, so get(index + 1) throws
			// IndexOutOfBoundsException. The catch below turns that into the usage message.
			// Example: {"-bridgesData"} fails here.
			try {
				inputPath = argList.get(inputIndex + 1);
				if ( xmlSkeletonIndex != -1) {
					xmlSkeletonPath = argList.get(xmlSkeletonIndex + 1);
				}
				if (outputIndex != -1) {
					outputPath = argList.get(outputIndex + 1);
				}
				if (templateCtoIndex != -1) {
					templateCtoPath = argList.get(templateCtoIndex + 1);
				}
			} catch (IndexOutOfBoundsException e) {
				throw new BridgeException("Missing parameters.\r\n" 
						+ "\r\n"
						+ "The Bridge builder utility gets CA ESP <-> Control-M bridges definition information as input data and builds the following:\r\n" 
						+ "-\tControl-O rules, which implements CA ESP to Control-M Bridges \r\n" 
						+ "-\tControl-M MF Jobs, which implements Control-M to CA ESP bridges  \r\n" 
						+ "\r\n" 
						+ "Usage: BridgeBuilder\r\n"
						+ "        -bridgesData < Mandatory. Path to csv file with the required bridges information>\r\n" 
						+ "        [ -ctmTemplate <Optional. Path to Control-M MF data template that will be used to create Control-M MF Bridges Jobs> ]\r\n" 
						+ "        [ -ctoTemplate <Optional. Path to the Control-O template that will be used to create Control-O Bridges rules> ]\r\n"
						+ "        [ -outputDirectory <Optional. Path to the directory where BridgeBuilder outputs will be created > ]\r\n"
						+ "");
			}

		}

	}



}
