/*
 * Holds JobTrac import settings as string properties backed by a properties file in the current
 * project's data directory. The constructor loads the file when it exists, and the getters and
 * setters read and write single keys in memory. Nothing reaches the disk until saveToFile rewrites
 * the whole file. Two settings are lists, kept as comma-separated text and split back on read.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class DataImportJobTracParameters {
	
	/**
	 * All settings live here, and keys absent from the file read back as null.
	 */
	private Properties parametersProperties;
	/**
	 * These key strings are the names written to the file; renaming one means values saved under
	 * the old name are no longer read.
	 */
	private final String JCL = "JCL";
	private final String OUTPUT_FILE_NAME = "OUTPUT_FILE_NAME";
	private final String JOB_CARD = "JOB_CARD";
	private final String UNIT="UNIT";
	private final String VOLSER="VOLSER";
	private final String SMS_DATA_CLASS="SMS_DATA_CLASS";
	private final String SMS_STORAGE_CLASS="SMS_STORAGE_CLASS";
	private final String SMS_MANAGMENT_CLASS="SMS_MANAGMENT_CLASS";
	private final String PRIMARY_ALLOCATION="PRIMARY_ALLOCATION";
	private final String SECONDERY_ALLOCATION="SECONDERY_ALLOCATION";
	private final String SCLList = "SCLList";
	private final String JCLList = "JCLList";
	private final String JMF = "JMF";
	private final String ADI = "ADI";
	private final String CCPF = "CCPF";
	private final String ADR = "ADR";
	private final String AMR = "AMR";
	private final String SCS = "SCS";
	private final String RESOURCE = "RESOURCE";
	private final String EXCLPARM = "EXCLPARM";
	/**
	 * Matches commas with any surrounding whitespace, so "A , B" and "A, B" both split into A and
	 * B.
	 */
	private final String listsSplitPattern = "\\s*,\\s*";
	
	public DataImportJobTracParameters() {
		parametersProperties = new Properties();
		File file = new File(ConversionEntitiesService.getCurrentProjectDataDirectory()+Globs.DIRSEP+"DataImportJobTracParameters.properties");
		if (file.exists()) {
			FileReader fileReader = null;
			try {
				// Load failures go to the exception file instead of propagating, leaving only the
				// properties read before the failure, or none.
				fileReader = new FileReader(file);
				parametersProperties.load(fileReader);
			} catch (IOException e1) {
				ExceptionHandler.writeToExceptionFile(e1);
			} finally {
				try {
					// The reader is closed in finally so it is released even when loading fails.
					if (fileReader != null)
						fileReader.close();
				} catch (IOException e) {
					ExceptionHandler.writeToExceptionFile(e);
				}
			}
		}
	}
	
	public void saveToFile() {
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		try {
			File file = new File(ConversionEntitiesService.getCurrentProjectDataDirectory()+Globs.DIRSEP+"DataImportJobTracParameters.properties");
			// The existing file is deleted and then rewritten from memory, so it ends up holding
			// exactly the in-memory properties.
			if (file.exists())
				file.delete();
			
			fileWriter = new FileWriter(file);
			bufferedWriter = new BufferedWriter(fileWriter);
			// A null comment makes store write only its timestamp header line before the key=value
			// entries.
			parametersProperties.store(bufferedWriter, null);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} finally {
			try {
				// The buffered writer is closed first so its buffered content is flushed into the
				// file writer before that is closed.
				if (bufferedWriter != null)
					bufferedWriter.close();
				if (fileWriter != null)
					fileWriter.close();
			} catch (IOException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
	}

	public String getJCL() {
		return parametersProperties.getProperty(JCL);
	}

	/**
	 * Properties rejects null values, so every setter needs a non-null argument.
	 */
	public void setJCL(String jCL) {
		parametersProperties.setProperty(JCL,  jCL);
	}

	public String getOUTPUT_FILE_NAME() {
		return parametersProperties.getProperty(OUTPUT_FILE_NAME);
	}

	public void setOUTPUT_FILE_NAME(String oUTPUT_FILE_NAME) {
		parametersProperties.setProperty(OUTPUT_FILE_NAME,  oUTPUT_FILE_NAME);
	}

	public String getJOB_CARD() {
		return parametersProperties.getProperty(JOB_CARD);
	}

	public void setJOB_CARD(String jOB_CARD) {
		parametersProperties.setProperty(JOB_CARD,  jOB_CARD);
	}

	public String getUNIT() {
		return parametersProperties.getProperty(UNIT);
	}

	public void setUNIT(String uNIT) {
		parametersProperties.setProperty(UNIT,  uNIT);
	}

	public String getVOLSER() {
		return parametersProperties.getProperty(VOLSER);
	}

	public void setVOLSER(String vOLSER) {
		parametersProperties.setProperty(VOLSER,  vOLSER);
	}

	public String getSMS_DATA_CLASS() {
		return parametersProperties.getProperty(SMS_DATA_CLASS);
	}

	public void setSMS_DATA_CLASS(String sMS_DATA_CLASS) {
		parametersProperties.setProperty(SMS_DATA_CLASS,  sMS_DATA_CLASS);
	}

	public String getSMS_STORAGE_CLASS() {
		return parametersProperties.getProperty(SMS_STORAGE_CLASS);
	}

	public void setSMS_STORAGE_CLASS(String sMS_STORAGE_CLASS) {
		parametersProperties.setProperty(SMS_STORAGE_CLASS,  sMS_STORAGE_CLASS);
	}

	public String getSMS_MANAGMENT_CLASS() {
		return parametersProperties.getProperty(SMS_MANAGMENT_CLASS);
	}

	public void setSMS_MANAGMENT_CLASS(String sMS_MANAGMENT_CLASS) {
		parametersProperties.setProperty(SMS_MANAGMENT_CLASS,  sMS_MANAGMENT_CLASS);
	}

	public String getPRIMARY_ALLOCATION() {
		return parametersProperties.getProperty(PRIMARY_ALLOCATION);
	}

	public void setPRIMARY_ALLOCATION(String pRIMARY_ALLOCATION) {
		parametersProperties.setProperty(PRIMARY_ALLOCATION,  pRIMARY_ALLOCATION);
	}

	public String getSECONDERY_ALLOCATION() {
		return parametersProperties.getProperty(SECONDERY_ALLOCATION);
	}

	public void setSECONDERY_ALLOCATION(String sECONDERY_ALLOCATION) {
		parametersProperties.setProperty(SECONDERY_ALLOCATION,  sECONDERY_ALLOCATION);
	}
	
	public List<String> getSCLList() {
		// Returns null, not an empty list, when the key is missing or empty; otherwise it returns
		// a fixed-size list from Arrays.asList.
		List<String> toRet = null;
		String SCLListStr = parametersProperties.getProperty(SCLList);
		if (SCLListStr != null && !SCLListStr.isEmpty())
			toRet = Arrays.asList(SCLListStr.split(listsSplitPattern));
		return toRet;
	}

	public void setSCLList(List<String> sCLList) {
		// List.toString gives "[A, B]", and stripping the brackets stores "A, B", which getSCLList
		// splits back. An empty list stores "" and so reads back as null, and an element
		// containing a comma reads back as two elements.
		parametersProperties.setProperty(SCLList,  sCLList.toString().substring(1, sCLList.toString().length()-1));
	}
	
	public List<String> getJCLList() {
		// Decoded the same way as getSCLList.
		List<String> toRet = null;
		String JCLListStr = parametersProperties.getProperty(JCLList);
		if (JCLListStr != null && !JCLListStr.isEmpty())
			toRet = Arrays.asList(JCLListStr.split(listsSplitPattern));
		return toRet;
	}

	public void setJCLList(List<String> jCLList) {
		// Uses the same bracket-stripped toString encoding as setSCLList, read back by getJCLList.
		parametersProperties.setProperty(JCLList,  jCLList.toString().substring(1, jCLList.toString().length()-1));
	}
	
	public String getJMF() {
		return parametersProperties.getProperty(JMF);
	}

	public void setJMF(String jMF) {
		parametersProperties.setProperty(JMF,  jMF);
	}
	
	public String getADI() {
		return parametersProperties.getProperty(ADI);
	}

	public void setADI(String aDI) {
		parametersProperties.setProperty(ADI,  aDI);
	}

	public String getCCPF() {
		return parametersProperties.getProperty(CCPF);
	}

	public void setCCPF(String cCPF) {
		parametersProperties.setProperty(CCPF,  cCPF);
	}

	public String getADR() {
		return parametersProperties.getProperty(ADR);
	}

	public void setADR(String aDR) {
		parametersProperties.setProperty(ADR,  aDR);
	}

	public String getAMR() {
		return parametersProperties.getProperty(AMR);
	}

	public void setAMR(String aMR) {
		parametersProperties.setProperty(AMR,  aMR);
	}

	public String getSCS() {
		return parametersProperties.getProperty(SCS);
	}

	public void setSCS(String sCS) {
		parametersProperties.setProperty(SCS,  sCS);
	}

	public String getRESOURCE() {
		return parametersProperties.getProperty(RESOURCE);
	}

	public void setRESOURCE(String rESOURCE) {
		parametersProperties.setProperty(RESOURCE,  rESOURCE);
	}

	public String getEXCLPARM() {
		return parametersProperties.getProperty(EXCLPARM);
	}

	public void setEXCLPARM(String eXCLPARM) {
		parametersProperties.setProperty(EXCLPARM,  eXCLPARM);
	}
}
