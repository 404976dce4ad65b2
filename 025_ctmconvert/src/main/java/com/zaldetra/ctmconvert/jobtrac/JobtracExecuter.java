/*
 * Builds a JCL collection script from a per-vendor template and turns the job tracking files it
 * produces into merged CSV tables. generateCollectDataScript copies the environment's values into
 * instance fields and resets the static counters. It then reads the template line by line: marked
 * blocks are gathered up to their end marker and written zero, one or several times, and every
 * written line passes through getReplacementsList, resolveLine and resolvePattern to swap <...>
 * tokens for field values before being uppercased. execute splits an input file and converts each
 * piece to CSV by its name prefix, records SCL members and merges the SCL and JCL CSVs into two
 * files. endOfLine and both counters are static, so all instances share them.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JobtracExecuter {

	/**
	 * Set by every constructor call, so the most recently built instance decides the terminator
	 * for all of them; it ends written lines and also separates job card lines in buildJobCardStr.
	 */
	private static String endOfLine;
	/**
	 * Indexes of the SCL and JCL lists that resolvePattern reads for <SCL>, <SCL_COUNTER>, <JCL>
	 * and <JCL_COUNTER>; they move only while a repeated block is being written.
	 */
	private static int sclCounter = 0;
	private static int jclCounter = 0;
	/**
	 * Filled at the start of generateCollectDataScript and returned as-is by resolvePattern, so
	 * resolvePattern is only meaningful after that method has set them.
	 */
	String fileNameData;
	String jobCard;
	String unit;
	String volser;
	String data;
	String storage;
	String management;
	String primaryAllocation;
	String secondaryAllocation;
	DataImportJobTracParameters jobTracEnvironment;
	

	public JobtracExecuter() {
		if (GlobalFunctions.isWindows()) {
			endOfLine = "\r\n";
		} else {
			endOfLine = "\n";
		}
	}
	
	/**
	 * Without this reset a second run would start indexing the SCL or JCL list where the previous
	 * run stopped and read past its end.
	 */
	private void initCounters() {
		sclCounter = 0;
		jclCounter = 0;
	}

	public  void generateCollectDataScript(DataImportJobTracParameters jobTracEnvironment) {
		this.jobTracEnvironment = jobTracEnvironment;
		
		initCounters();
		
		fileNameData = jobTracEnvironment.getOUTPUT_FILE_NAME();
		// Only the "//" lines of the job card are kept, joined by endOfLine, so one <JOB_CARD>
		// token expands into several output lines.
		jobCard = buildJobCardStr(jobTracEnvironment.getJOB_CARD());
		unit = jobTracEnvironment.getUNIT();
		volser = jobTracEnvironment.getVOLSER();
		data = jobTracEnvironment.getSMS_DATA_CLASS();
		storage = jobTracEnvironment.getSMS_STORAGE_CLASS();
		management = jobTracEnvironment.getSMS_MANAGMENT_CLASS();
		primaryAllocation = jobTracEnvironment.getPRIMARY_ALLOCATION();
		secondaryAllocation = jobTracEnvironment.getSECONDERY_ALLOCATION();

		ArrayList<String> replacementsList;
		
		// The script is written into the current project's data directory under the JCL name, and
		// the template is read from the vendor's folder under the modules data directory.
		File outputFile = new File(ConversionEntitiesService.getCurrentProjectDataDirectory()+ Globs.DIRSEP + jobTracEnvironment.getJCL());
		File templateFile = new File(Globs.MODULES_DATA_DIR 
				+ Globs.DIRSEP + Params.instance().getVendorName()
				+ Globs.DIRSEP + "JCL-template.txt");

		Scanner m_scanner = null;
		try {
			// Any FileNotFoundException or IOException is only logged through ExceptionHandler;
			// the method then carries on and still stores the output file in Params.
			FileWriter m_fileWriter = new FileWriter(outputFile);
			m_scanner = new Scanner(templateFile);

			String line;
			String currLine;
			// Group 1 is the first <...> token and group 2 is everything after it; for
			// "DSN=<DATA_FILENAME>,UNIT=<UNIT>" group 1 is "<DATA_FILENAME>" and group 2 is
			// ",UNIT=<UNIT>".
			String pattern = "[^<]*(<[^>]*>)(.*)";
			Pattern r = Pattern.compile(pattern);

			// parsing template file

			while (m_scanner.hasNextLine()) {
				line = m_scanner.nextLine();

				// Empty template lines produce no output at all.
				if (line != null && !line.isEmpty()) {
					// VOLSER block
					if (line.equalsIgnoreCase("<VOLSER_BLOCK_START>")) {
						ArrayList<String> outputLines = new ArrayList<String>();
						String volserBlockLine;
						while (m_scanner.hasNextLine()) {
							volserBlockLine = m_scanner.nextLine();
							if (volserBlockLine.equalsIgnoreCase("<VOLSER_BLOCK_END>")) {
								// end of block
								break;
							} else {
								outputLines.add(volserBlockLine);
							}
						}

						// For example a VOLSER of "VOL001" drops the lines holding SMS class
						// tokens and keeps the UNIT/VOLSER lines, while an empty VOLSER does the
						// opposite.
						boolean isVolserGiven = !( volser.isEmpty());

						// for each line in VOLSER block
						for (int i = 0; i < outputLines.size(); i++) {
							currLine = outputLines.get(i);

							// In case VOLSER was given ,the  lines containing <SMS_DATA_CLASS> <SMS_STORAGE_CLASS> <SMS_MANAGEMENT_CLASS>  will not be inserted .
							//
							// Otherwise the lines containing <UNIT> and <VOLSER> will not be inserted.
							if ( (isVolserGiven?
									    (!currLine.contains("<SMS_DATA_CLASS>") &&
										 !currLine.contains("<SMS_STORAGE_CLASS>") &&
										 !currLine.contains("<SMS_MANAGEMENT_CLASS>"))  :
									    (!currLine.contains("<UNIT>") && !currLine.contains("<VOLSER>")))
							   ){
								replacementsList = getReplacementsList(r,
										currLine);
								if (!replacementsList.isEmpty()) {
									currLine = resolveLine(currLine,
											replacementsList);
								}
								// A line made only of a token whose value is empty, such as
								// "<UNIT>" with no unit, resolves to "" and is left out instead of
								// writing a blank line.
								if (!currLine.isEmpty()) {
									// The whole line is uppercased after substitution, so
									// substituted values are uppercased too.
									m_fileWriter.write(
											currLine.toUpperCase() + endOfLine);
								}
							}
						}
						continue;
					}

					// SCL blocks
					if (line.equalsIgnoreCase("<SCL_BLOCK_START>")) {
						ArrayList<String> outputLines = new ArrayList<String>();
						String sclLine;
						while (m_scanner.hasNextLine()) {
							sclLine = m_scanner.nextLine();
							if (sclLine.equalsIgnoreCase("<SCL_BLOCK_END>")) {
								// end of block
								break;
							} else {
								outputLines.add(sclLine);
							}
						}

						// A null or empty SCL list drops the block; the lines were already
						// consumed above.
						if (jobTracEnvironment.getSCLList() == null
								|| jobTracEnvironment.getSCLList().size() <= 0) {
							continue;
						}
						
						// SCL blocks
						for(int i = 0; i < jobTracEnvironment.getSCLList().size(); i++) {
							

							// for each line in sclBlock
							for (int j = 0; j < outputLines.size(); j++) {
								currLine = outputLines.get(j);
								replacementsList = getReplacementsList(r, currLine);
								
								if (!replacementsList.isEmpty()) {
									currLine = resolveLine(currLine,
											replacementsList);
								}
								if (!currLine.isEmpty()) {
									m_fileWriter.write(currLine.toUpperCase().toUpperCase()
											+ endOfLine);
								}
							}
							
							// Advanced after each copy, so copy i resolves <SCL> to list entry i
							// and <SCL_COUNTER> to i. With two entries, a line "//S<SCL_COUNTER>
							// <SCL>" is written as S0 with the first entry, then S1 with the
							// second.
							sclCounter++;
						}

						continue;
					}

					// JCL blocks
					if (line.equalsIgnoreCase("<JCL_BLOCK_START>")) {
						ArrayList<String> outputLines = new ArrayList<String>();
						String jclLine;
						
						while (m_scanner.hasNextLine()) {
							jclLine = m_scanner.nextLine();
							if (jclLine.equalsIgnoreCase("<JCL_BLOCK_END>")) {
								// end of block
								break;
							} else {
								outputLines.add(jclLine);
							}
						}

						// A null or empty JCL list drops the block, as for SCL.
						if (jobTracEnvironment.getJCLList() == null
								|| jobTracEnvironment.getJCLList().size() <= 0) {
							continue;
						}
						
						// JCL blocks
						for(int i = 0; i < jobTracEnvironment.getJCLList().size(); i++) {
							 
							// for each line in jclBlock
							for (int j = 0; j < outputLines.size(); j++) {
								currLine = outputLines.get(j);
								replacementsList = getReplacementsList(r, currLine);
								
								if (!replacementsList.isEmpty()) {
									currLine = resolveLine(currLine,
											replacementsList);
								}
								if (!currLine.isEmpty()) {
									m_fileWriter.write(currLine.toUpperCase()
											+ endOfLine);
								}
							}
							
							// Same per-copy indexing as sclCounter, driving <JCL> and
							// <JCL_COUNTER>.
							jclCounter++;
						}

						continue;
					}

					// JMF block
					if (line.equalsIgnoreCase("<JMF_BLOCK_START>")) {
						// The value is trimmed before the block is read; the block is written once
						// when the trimmed value is non-empty and skipped otherwise. The ADI,
						// CCPF, ADR, AMR, SCS, RESOURCE and EXCLPARM blocks below follow the same
						// rule with their own values.
						String jmf = jobTracEnvironment.getJMF().trim();

						ArrayList<String> outputLines = new ArrayList<String>();
						String jmfLine;
						while (m_scanner.hasNextLine()) {
							jmfLine = m_scanner.nextLine();
							if (jmfLine.equalsIgnoreCase("<JMF_BLOCK_END>")) {
								// end of block
								break;
							} else {
								outputLines.add(jmfLine);
							}
						}

						// if jmf empty --> skip block
						if (jmf.isEmpty()) {
							continue;
						}

						// for each line in block
						for (int i = 0; i < outputLines.size(); i++) {
							currLine = outputLines.get(i);
							replacementsList = getReplacementsList(r, currLine);
							if (!replacementsList.isEmpty()) {
								currLine = resolveLine(currLine,
										replacementsList);
							}
							if (!currLine.isEmpty()) {
								m_fileWriter.write(currLine.toUpperCase() + endOfLine);
							}
						}
						continue;
					}

					// ADI block
					if (line.equalsIgnoreCase("<ADI_BLOCK_START>")) {
						// Same single-copy rule, keyed on the trimmed ADI value.
						String adi = jobTracEnvironment.getADI().trim();

						ArrayList<String> outputLines = new ArrayList<String>();
						String adiLine;
						while (m_scanner.hasNextLine()) {
							adiLine = m_scanner.nextLine();
							if (adiLine.equalsIgnoreCase("<ADI_BLOCK_END>")) {
								// end of block
								break;
							} else {
								outputLines.add(adiLine);
							}
						}

						// if adi empty --> skip block
						if (adi.isEmpty()) {
							continue;
						}

						// for each line in block
						for (int i = 0; i < outputLines.size(); i++) {
							currLine = outputLines.get(i);
							replacementsList = getReplacementsList(r, currLine);
							if (!replacementsList.isEmpty()) {
								currLine = resolveLine(currLine,
										replacementsList);
							}
							if (!currLine.isEmpty()) {
								m_fileWriter.write(currLine.toUpperCase() + endOfLine);
							}
						}
						continue;
					}

					// CCPF block
					if (line.equalsIgnoreCase("<CCPF_BLOCK_START>")) {
						// Same single-copy rule, keyed on the trimmed CCPF value.
						String ccpf = jobTracEnvironment.getCCPF().trim();

						ArrayList<String> outputLines = new ArrayList<String>();
						String ccpfLine;
						while (m_scanner.hasNextLine()) {
							ccpfLine = m_scanner.nextLine();
							if (ccpfLine.equalsIgnoreCase("<CCPF_BLOCK_END>")) {
								// end of block
								break;
							} else {
								outputLines.add(ccpfLine);
							}
						}

						// if ccpf empty --> skip block
						if (ccpf.isEmpty()) {
							continue;
						}

						// for each line in block
						for (int i = 0; i < outputLines.size(); i++) {
							currLine = outputLines.get(i);
							replacementsList = getReplacementsList(r, currLine);
							if (!replacementsList.isEmpty()) {
								currLine = resolveLine(currLine,
										replacementsList);
							}
							if (!currLine.isEmpty()) {
								m_fileWriter.write(currLine.toUpperCase() + endOfLine);
							}
						}
						continue;
					}

					// ADR block
					if (line.equalsIgnoreCase("<ADR_BLOCK_START>")) {
						// Same single-copy rule, keyed on the trimmed ADR value.
						String adr = jobTracEnvironment.getADR().trim();

						ArrayList<String> outputLines = new ArrayList<String>();
						String adrLine;
						while (m_scanner.hasNextLine()) {
							adrLine = m_scanner.nextLine();
							if (adrLine.equalsIgnoreCase("<ADR_BLOCK_END>")) {
								// end of block
								break;
							} else {
								outputLines.add(adrLine);
							}
						}

						// if adr empty --> skip block
						if (adr.isEmpty()) {
							continue;
						}

						// for each line in block
						for (int i = 0; i < outputLines.size(); i++) {
							currLine = outputLines.get(i);
							replacementsList = getReplacementsList(r, currLine);
							if (!replacementsList.isEmpty()) {
								currLine = resolveLine(currLine,
										replacementsList);
							}
							if (!currLine.isEmpty()) {
								m_fileWriter.write(currLine.toUpperCase() + endOfLine);
							}
						}
						continue;
					}

					// AMR block
					if (line.equalsIgnoreCase("<AMR_BLOCK_START>")) {
						// Same single-copy rule, keyed on the trimmed AMR value.
						String amr = jobTracEnvironment.getAMR().trim();

						ArrayList<String> outputLines = new ArrayList<String>();
						String amrLine;
						while (m_scanner.hasNextLine()) {
							amrLine = m_scanner.nextLine();
							if (amrLine.equalsIgnoreCase("<AMR_BLOCK_END>")) {
								// end of block
								break;
							} else {
								outputLines.add(amrLine);
							}
						}

						// if amr empty --> skip block
						if (amr.isEmpty()) {
							continue;
						}

						// for each line in block
						for (int i = 0; i < outputLines.size(); i++) {
							currLine = outputLines.get(i);
							replacementsList = getReplacementsList(r, currLine);
							if (!replacementsList.isEmpty()) {
								currLine = resolveLine(currLine,
										replacementsList);
							}
							if (!currLine.isEmpty()) {
								m_fileWriter.write(currLine.toUpperCase() + endOfLine);
							}
						}
						continue;
					}

					// SCS block
					if (line.equalsIgnoreCase("<SCS_BLOCK_START>")) {
						// Same single-copy rule, keyed on the trimmed SCS value.
						String scs = jobTracEnvironment.getSCS().trim();

						ArrayList<String> outputLines = new ArrayList<String>();
						String scsLine;
						while (m_scanner.hasNextLine()) {
							scsLine = m_scanner.nextLine();
							if (scsLine.equalsIgnoreCase("<SCS_BLOCK_END>")) {
								// end of block
								break;
							} else {
								outputLines.add(scsLine);
							}
						}

						// if empty --> skip block
						if (scs.isEmpty()) {
							continue;
						}

						// for each line in block
						for (int i = 0; i < outputLines.size(); i++) {
							currLine = outputLines.get(i);
							replacementsList = getReplacementsList(r, currLine);
							if (!replacementsList.isEmpty()) {
								currLine = resolveLine(currLine,
										replacementsList);
							}
							if (!currLine.isEmpty()) {
								m_fileWriter.write(currLine.toUpperCase() + endOfLine);
							}
						}
						continue;
					}

					// RESOURCE block
					if (line.equalsIgnoreCase("<RESOURCE_BLOCK_START>")) {
						// Same single-copy rule, keyed on the trimmed RESOURCE value.
						String resource = jobTracEnvironment.getRESOURCE().trim();

						ArrayList<String> outputLines = new ArrayList<String>();
						String resourceLine;
						while (m_scanner.hasNextLine()) {
							resourceLine = m_scanner.nextLine();
							if (resourceLine.equalsIgnoreCase("<RESOURCE_BLOCK_END>")) {
								// end of block
								break;
							} else {
								outputLines.add(resourceLine);
							}
						}

						// if empty --> skip block
						if (resource.isEmpty()) {
							continue;
						}

						// for each line in block
						for (int i = 0; i < outputLines.size(); i++) {
							currLine = outputLines.get(i);
							replacementsList = getReplacementsList(r, currLine);
							if (!replacementsList.isEmpty()) {
								currLine = resolveLine(currLine,
										replacementsList);
							}
							if (!currLine.isEmpty()) {
								m_fileWriter.write(currLine.toUpperCase() + endOfLine);
							}
						}
						continue;
					}

					// EXCLPARM block
					if (line.equalsIgnoreCase("<EXCLPARM_BLOCK_START>")) {
						// Same single-copy rule, keyed on the trimmed EXCLPARM value.
						String exclparm = jobTracEnvironment.getEXCLPARM().trim();

						ArrayList<String> outputLines = new ArrayList<String>();
						String exclparmLine;
						while (m_scanner.hasNextLine()) {
							exclparmLine = m_scanner.nextLine();
							if (exclparmLine.equalsIgnoreCase("<EXCLPARM_BLOCK_END>")) {
								// end of block
								break;
							} else {
								outputLines.add(exclparmLine);
							}
						}

						// if empty --> skip block
						if (exclparm.isEmpty()) {
							continue;
						}

						// for each line in block
						for (int i = 0; i < outputLines.size(); i++) {
							currLine = outputLines.get(i);
							replacementsList = getReplacementsList(r, currLine);
							if (!replacementsList.isEmpty()) {
								currLine = resolveLine(currLine,
										replacementsList);
							}
							if (!currLine.isEmpty()) {
								m_fileWriter.write(currLine.toUpperCase() + endOfLine);
							}
						}
						continue;
					}

					// everything else
					currLine = line;
					replacementsList = getReplacementsList(r, currLine);
					if (!replacementsList.isEmpty()) {
						currLine = resolveLine(currLine, replacementsList);
					}
					if (!currLine.isEmpty()) {
						m_fileWriter.write(currLine.toUpperCase() + endOfLine);
					}
				}

			}

			// Reached only when no exception was thrown; the writer must be closed for its
			// buffered text to reach the file.
			m_fileWriter.close();

		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);

		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);

		} finally {
			if (m_scanner != null) {
				m_scanner.close();
			}
		}

		// These run after the try block, so Params gets the file name and output file even when
		// writing failed.
		Params.instance().setJobTracFileNameData(fileNameData);
		Params.instance().setJobTracOutputFile(outputFile);
	}

	/**
	 * Splits on "\n" and keeps the lines that start with "//", each followed by endOfLine, then
	 * cuts off the final terminator. For "//A JOB\n* note\n//  CLASS=X" the result is "//A JOB",
	 * endOfLine, "//  CLASS=X". With no "//" lines the builder is empty and "" is returned.
	 */
	private String buildJobCardStr(String jobCardText) {
		StringBuilder sb = new StringBuilder();
		String currLine;
		
		String [] jobCardLines = jobCardText.split("\n");
		for (int i = 0; i < jobCardLines.length;i++){
			currLine = jobCardLines[i];
			if (currLine.startsWith("//")){
				sb.append(currLine + endOfLine);
			}
		}
		
		String tmp = sb.toString();
		int lastNewLine = tmp.lastIndexOf(endOfLine);
		// no "//" lines at all
		if (lastNewLine < 0) {
			return tmp;
		}
		
		return tmp.substring(0, lastNewLine);
	}

	/**
	 * Repeatedly matches the pattern against the text after the previous token, collecting each
	 * distinct token in order of first appearance. For "<A> x <B> <A>" the list is ["<A>", "<B>"].
	 * The loop stops when the remainder holds no complete <...> token, and returns an empty list
	 * for a line without tokens.
	 */
	private ArrayList<String> getReplacementsList(Pattern r,
			String lineToParse) {
		String tmpStr = lineToParse;
		Matcher m = r.matcher(tmpStr);

		ArrayList<String> list = new ArrayList<String>();

		String group;
		while (m.matches()) {
			group = m.group(1).trim();

			if (!list.contains(group)) {
				list.add(group);
			}
			
			tmpStr = m.group(2).trim();
			// Continue with the next pattern
			m = r.matcher(tmpStr);
		}

		return list;
	}

	/**
	 * Each token is replaced everywhere in the line by one replaceAll, which is why the list holds
	 * no duplicates. The token is used as a regex, while quoteReplacement keeps "$" and "\" in
	 * values literal. The token is the exact text taken from the line, so the case-sensitive
	 * replace finds it even though resolvePattern matches ignoring case.
	 */
	private String resolveLine(String lineToResolve,
			ArrayList<String> replacementList) {
		String line = lineToResolve;
		String pattern;
		String newPatternValue;
		for (Iterator<String> iterator = replacementList.iterator(); iterator
				.hasNext();) {
			pattern = iterator.next();

			newPatternValue = resolvePattern(pattern);
			line = line.replaceAll(pattern, Matcher.quoteReplacement(newPatternValue));
		}

		return line;
	}

	/**
	 * The nine fixed values are returned as stored, without trimming. The list- and
	 * environment-based values are trimmed, and any other token yields "".
	 */
	private String resolvePattern(String pattern) {
		String ret = "";
		if (pattern.equalsIgnoreCase("<DATA_FILENAME>")) {
			return fileNameData;
		}

		if (pattern.equalsIgnoreCase("<JOB_CARD>")) {
			return jobCard;
		}

		if (pattern.equalsIgnoreCase("<UNIT>")) {
			return unit;
		}

		if (pattern.equalsIgnoreCase("<VOLSER>")) {
			return volser;
		}

		if (pattern.equalsIgnoreCase("<SMS_DATA_CLASS>")) {
			return data;
		}

		if (pattern.equalsIgnoreCase("<SMS_STORAGE_CLASS>")) {
			return storage;
		}

		if (pattern.equalsIgnoreCase("<SMS_MANAGEMENT_CLASS>")) {
			return management;
		}

		if (pattern.equalsIgnoreCase("<PRIMARY_ALLOCATION>")) {
			return primaryAllocation;
		}

		if (pattern.equalsIgnoreCase("<SECONDARY_ALLOCATION>")) {
			return secondaryAllocation;
		}

		if (pattern.equalsIgnoreCase("<SCL>")) {
			// Valid only while a repeated block is being written, because that loop keeps
			// sclCounter below the list size.
			ret = jobTracEnvironment.getSCLList().get(sclCounter);
		} else if (pattern.equalsIgnoreCase("<SCL_COUNTER>")) {
			ret = String.valueOf(sclCounter);
		} else if (pattern.equalsIgnoreCase("<JCL>")) {
			ret = jobTracEnvironment.getJCLList().get(jclCounter);
		} else if (pattern.equalsIgnoreCase("<JCL_COUNTER>")) {
			ret = String.valueOf(jclCounter);
		} else if (pattern.equalsIgnoreCase("<ADR>")) {
			ret = jobTracEnvironment.getADR();
		} else if (pattern.equalsIgnoreCase("<AMR>")) {
			ret = jobTracEnvironment.getAMR();
		} else if (pattern.equalsIgnoreCase("<CCPF>")) {
			ret = jobTracEnvironment.getCCPF();
		} else if (pattern.equalsIgnoreCase("<ADI>")) {
			ret = jobTracEnvironment.getADI();
		} else if (pattern.equalsIgnoreCase("<JMF>")) {
			ret = jobTracEnvironment.getJMF();
		} else if (pattern.equalsIgnoreCase("<SCS>")) {
			ret = jobTracEnvironment.getSCS();
		} else if (pattern.equalsIgnoreCase("<EXCLPARM>")) {
			ret = jobTracEnvironment.getEXCLPARM();
		} else if (pattern.equalsIgnoreCase("<RESOURCE>")) {
			ret = jobTracEnvironment.getRESOURCE();
		}
		
		return ret.trim();
	}
	
	/**
	 * Progress goes to 5, to 20 after splitting, up by 3 per converted file capped at 80, then to
	 * 80 before merging. Returns false if splitting, a conversion or a merge fails, and throws
	 * when the user cancels.
	 */
	public boolean execute(String sInputFile, String sPath, BaseProgressBar progressBar) throws ConvertorCancelClickException
	{
		
		if (progressBar != null)
		{
			progressBar.setProgressValue(5);

		}

		JobTracInputFileParser inputParser = new JobTracInputFileParser(sInputFile, sPath, progressBar);
		
		if (!inputParser.SplitJobTracFile()){
			return false;
		}

		if (progressBar != null)
		{
			progressBar.setProgressValue(20);
		}

		ArrayList<String> listOfFiles = inputParser.getListOfOutputFileNames();
		// Only the list of output names is needed from here on.
		inputParser = null;

		// convert files to csv
		SCLsTrackerOfMEMBERs.initSCLsTrackerOfMEMBERs( sPath+Globs.DIRSEP+"MEMBERs_SCL.txt") ;
		
		// The member tracker opened above is closed on every exit from the loop below: conversion
		// failure, cancel, or normal completion.
		ConvertSCLToCSV.initSLCConvertors();

		// Reset to null after each use so that a JCL file, or a file with no known prefix, does
		// not run the previous file's converter again.
		ConvertAbstractToCSV convertorToCSV = null;
		
		double progress = 20;
		double delta = 3;
		
		String filePath = sPath + Globs.DIRSEP;
		for (String fileName : listOfFiles) {
			String fullFileName = sPath +Globs.DIRSEP+ fileName;
			boolean bIsSCLFile = false;
			
			// ADR, AMR, SCS, RESOURCE and CCPF files are each given the same table CSV for their
			// type, while JCL and SCL files each get a CSV of their own.
			if (fileName.startsWith("ADR_")) {
				convertorToCSV = new ConvertADRToCSV(fullFileName, filePath + "ADR_Tables.csv");

			} else if (fileName.startsWith("AMR_")) {
				convertorToCSV = new ConvertAMRToCSV(fullFileName, filePath + "AMR_Tables.csv");

			} else if (fileName.startsWith("SCS_")) {
				convertorToCSV = new ConvertSCSToCSV(fullFileName, filePath + "SCS_Tables.csv");

			} else if (fileName.startsWith("RES.")) {
				convertorToCSV = new ConvertRESOURCEToCSV(fullFileName, filePath + "RESOURCE_Table.csv");

			} else if (fileName.startsWith("CCPF_")) {
				convertorToCSV = new ConvertCCPFToCSV(fullFileName, filePath + "CCPF_Tables.csv");

			}else if (fileName.startsWith("JCL_")) {
					// JCL files are converted right away and leave convertorToCSV null, so the
					// shared conversion and tracking step below is skipped. For "JCL_PAYROLL" the
					// member name is "PAYROLL" and the output is ".../JCLCSV_PAYROLL.csv".
					ConvertJCLToCSV jclConvertor = new ConvertJCLToCSV(fileName.replaceAll("JCL_", ""),fullFileName, fullFileName.replaceAll("JCL_", "JCLCSV_")+".csv");
					jclConvertor.convertData();

			} else if (fileName.startsWith("SCL_")) {
				convertorToCSV = new ConvertSCLToCSV(fullFileName, fullFileName+".csv");
				
				bIsSCLFile = true;

			}
			
			if (null != convertorToCSV)
			{
				if (!convertorToCSV.doConversion()){
					SCLsTrackerOfMEMBERs.closeSCLsTrackerOfMEMBERs();
					return false;
				}
				
				if (bIsSCLFile)
				{
					ConvertSCLToCSV tempSCL = (ConvertSCLToCSV)convertorToCSV;
					//  Write to trackerofmembers table 
					SCLsTrackerOfMEMBERs.writeDataToFile(fileName.replaceAll("SCL_", ""), tempSCL.getListOfMEMBERs());
					
					// An SCL CSV holding at least the maximum job count is handed to the splitter;
					// the list built later then falls back to the ".unsplit" name when the plain
					// CSV no longer exists.
					if (tempSCL.getNumberOfJobsInSCL() >= JobTracGlobals.MAX_JOBS_IN_SCL_CSV_FILE )
					{
						 SCLsLargeCSVFilesSplitter splitter = new SCLsLargeCSVFilesSplitter();
						 splitter.splitLargeFile(fullFileName + ".csv", ".csv");
					}
				}
				
				convertorToCSV = null;
			}
			
			// With a start of 20 and a step of 3, the bar reaches 80 after 20 files; later files
			// leave it there.
			progress += delta;
			
			if (progressBar != null && progress <=80)
			{
				progressBar.setProgressValue((int)progress);
			}
			
			// Cancellation is checked after each file, and the tracker is closed before the
			// exception leaves the method.
			if (progressBar != null && progressBar.isCancelled())
			{
				SCLsTrackerOfMEMBERs.closeSCLsTrackerOfMEMBERs();
				throw new ConvertorCancelClickException();
			}

		}
		
		SCLsTrackerOfMEMBERs.closeSCLsTrackerOfMEMBERs();
		
		
		// Create a list with all of the scls csv files.
		ArrayList<String> listOfSCLs = new ArrayList<String>();
		String UnsplitFname;
		String CSVFname;
		File CSVFile;
		File UnsplitFile;
		
		for (String fileName : listOfFiles) {
			if (fileName.startsWith("SCL_")) {
				CSVFname =  sPath +Globs.DIRSEP+ fileName + ".csv";
				UnsplitFname = CSVFname+".unsplit";
				CSVFile = new File(CSVFname);
				UnsplitFile = new File(UnsplitFname);
				// Uses the ".unsplit" file only when the plain CSV is missing and the ".unsplit"
				// one exists; otherwise it lists the plain CSV name.
				if (!CSVFile.isFile() && UnsplitFile.isFile()){
					listOfSCLs.add(UnsplitFname);
				}
				else{
					listOfSCLs.add(CSVFname);
				}
					
				
			}
		}

		// Create a list with all of the jcls csv files.
		ArrayList<String> listOfJCLs = new ArrayList<String>();
		for (String fileName : listOfFiles) {
			if (fileName.startsWith("JCL_")) {
				 	
					// Rebuilds the same "JCLCSV_<name>.csv" name that the JCL converter wrote to.
					listOfJCLs.add( sPath + Globs.DIRSEP + fileName.replaceAll("JCL_", "JCLCSV_")+".csv");
			}
		}
		
		
		if (progressBar != null)
		{
			// One last cancel check before the merges; the tracker is already closed at this
			// point.
			if (progressBar.isCancelled())
			{
				throw new ConvertorCancelClickException();
			}
			progressBar.setProgressValue(80);
		}
		
		// merge all csv's into one scl csv file
		String outMergedFile =  sPath + Globs.DIRSEP + "MergedSCLs.csv";
		// If the SCL merge fails, the method returns false before the JCL merge is attempted.
		MergeCSVFilesIntoOne merger = new MergeCSVFilesIntoOne(listOfSCLs,  outMergedFile);
		if (!merger.mergeFiles())
		{
			return false;
		}
		// merge all csv's into one jcl csv file
		outMergedFile =  sPath + Globs.DIRSEP + "MergedJCLs.csv";
		merger = new MergeCSVFilesIntoOne(listOfJCLs,  outMergedFile);
		if (!merger.mergeFiles())
		{
			return false;
		}
		
		merger = null;
		
		return true;
	}
}
