/*
 * Turns resource definition lines into four-value rows of resource, rule, event name and
 * operation. Each input line is counted, and comment lines, header lines, empty lines, short lines
 * and lines without both "=" and "/" are skipped.
 */
package com.zaldetra.ctmconvert.jobtrac;

import java.util.ArrayList;
import java.util.Arrays;

public class ConvertRESOURCEToCSV extends ConvertAbstractToCSV {
	
	@Override
	protected ArrayList<String> setArrayOfColumnNames() {
		return new ArrayList<String>(Arrays.asList(JobTracGlobals.RESOURCE_HEADERS));
	}

	public ConvertRESOURCEToCSV(String inFile, String outFile) {
		super(inFile, outFile);
	}
	
	@Override
	public ArrayList<ArrayList<String>> convertData(ArrayList<String> sData) {
		
		// ArrayList for storing one row's data
		ArrayList<String> tempList = new ArrayList<String>();
		ArrayList<ArrayList<String>> resultList = new ArrayList<ArrayList<String>>();
		
		String[] sArray = null;
		String[] tempTextArry = null;
		String sResource = null;
		String sRule = null;
		String	sEventName = null;
		String sOperation = null;

		for (String text : sData) {
			
			//Loop through file looking for conditions defined in the if statement
			m_iRowCounter ++;
			if (!text.contains("MEMBER NAME") && !text.isEmpty() && !text.startsWith("*") && !text.startsWith("//*")
				&& text.length() >= 16 && text.contains("=") && text.contains("/")) {
				// Only the text before the first space is parsed; a line with a leading space
				// yields an empty token and is dropped by the length check below.
				tempTextArry = text.split(" ");
				text = tempTextArry[0];
				sArray = text.split("/");
				if (sArray.length < 2) {
					continue;
				}
				// Example "RES=ABC/RULE=EVT,OP" gives resource "ABC", rule "RULE", event "EVT" and
				// operation "OP". "RULE=EVT" gives operation "", and a bare "RULE" gives event ""
				// with "RULE" as the operation. Segments after the second slash are ignored.
				int eqIndex = sArray[0].indexOf("=");
				sResource = sArray[0].substring(eqIndex+1);
				tempList.add(sResource);
				sRule = sArray[1].split("=")[0];
				tempList.add(sRule);
				if (sArray[1].split(",").length == 2) {
					sEventName = sArray[1].split("=")[1].split(",")[0];
					sOperation = sArray[1].split("=")[1].split(",")[1];
				} else if (sArray[1].split("=").length == 2) {
						sEventName = sArray[1].split("=")[1];
						sOperation = "";
				} else {
					sEventName = "";
					sOperation = sArray[1];
				}
				tempList.add(sEventName);//Eventname
				tempList.add(sOperation);//Operation
				resultList.add(tempList);
				// A fresh list is started because the one just added is now held by resultList.
				tempList = new ArrayList<String>();
				}
			}

		return resultList;
		}



}
