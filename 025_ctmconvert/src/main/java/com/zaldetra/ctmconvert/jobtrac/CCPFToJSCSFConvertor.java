package com.zaldetra.ctmconvert.jobtrac;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *  Класс конвертции данных условий запуска на шагах Jobtrac-а (CCPF) в формат для подключения модуля JSCSF
 */
public class CCPFToJSCSFConvertor {
	private InputStream cCPFStream;
	private OutputStream jSCSFStream;
	private int maxCCOK = 0;
	private String cTMPARM;

	public CCPFToJSCSFConvertor(InputStream cCPFStream,
			OutputStream jSCSFStream, int maxCCOK, String cTMPARM) {
		super();
		this.cCPFStream = cCPFStream;
		this.jSCSFStream = jSCSFStream;
		this.maxCCOK = maxCCOK;
		this.cTMPARM = cTMPARM;
	}

	/**
	 * Основная функция конвертации.
	 * Зачитывает CCPF, записывает JCL-поток IEBUPDTE с записями JSCSF и закрывает выходной поток.
	 * 
	 * @throws IOException
	 */
	public void doConversion() throws IOException  
	{

		CSVReaderCCPF m_ccpfReader = new CSVReaderCCPF();

		if (!m_ccpfReader.loadTableFile(cCPFStream) && null != cCPFStream)
			throw new IOException("Не удалось загрузить данные CCPF");

		ArrayList<HashMap<String, String>> listCCPFEntries = m_ccpfReader
				.getData();

		String jclCommand = ""; // для формирования команд в формате 'строка libr'
		String newLine = "\n";
		String sAction;
		String sOPER;

		// Формируем первые строки JCL
		jclCommand = "//JSCSF EXEC PGM=IEBUPDTE,PARM=NEW"	+ newLine;
		jclCommand += "//SYSPRINT  DD SYSOUT=*" + newLine;
		jclCommand += "//SYSUT2   DD DISP=SHR,DSN=" + cTMPARM + newLine;
		jclCommand += "//SYSIN    DD DATA,DLM=@@" + newLine;
		jclCommand += "./ ADD NAME=PGMST" + newLine; // имя члена - "PGMST" 
		
		// getBytes uses the platform default charset.
		jSCSFStream.write(jclCommand.getBytes());

		for (HashMap<String, String> ccpfEntry : listCCPFEntries) {
			sAction = "OK"; // По умолчанию
			sOPER = "";
			
			if (ccpfEntry.get("CONDCODEOPERATOR").equals("EQ"))
				sOPER = "";
			else if (ccpfEntry.get("CONDCODEOPERATOR").equals("NE"))
				sOPER = "N";
			else if (ccpfEntry.get("CONDCODEOPERATOR").equals("LT"))
			{
				// With maxCCOK above the value, the test is inverted, e.g. maxCCOK 8 and LT 4 give
				// ">=C4" with NOTOK. A non-numeric value throws NumberFormatException.
				sOPER = "<";
              // проверка по последнему максимальному значению
	          if (maxCCOK  > Integer.valueOf(ccpfEntry.get("CONDCODEVALUE")))
	          {
	              sOPER = ">=";
	              sAction = "NOTOK";
	          }
			}
			else if (ccpfEntry.get("CONDCODEOPERATOR").equals("LE"))
			{
				sOPER = "<=";
	            // проверка по последнему максимальному значению
	            if (maxCCOK  > Integer.valueOf(ccpfEntry.get("CONDCODEVALUE")))
	            {
	              // e.g. maxCCOK 8 and LE 4 give ">C4" with NOTOK.
	              sOPER = ">";
	              sAction = "NOTOK";
				}
			}
			else if (ccpfEntry.get("CONDCODEOPERATOR").equals("GT"))
				sOPER = ">";
			else if (ccpfEntry.get("CONDCODEOPERATOR").equals("GE"))
				sOPER = ">=";

			// Поля выравниваются по ширине влево
			String jscsfLine = String.format("%-9s%-2s%-9s%-9s%-9s%-6s%-2s%-5s",
					ccpfEntry.get("EVENTNAME"), // jobname
					"*",
					ccpfEntry.get("PROCSTEPNAME"), // procstep
					ccpfEntry.get("STEPNAME"), // step
					ccpfEntry.get("PROGRAMNAME"), // exec program 
					sAction, // option
					"Y", // overridecc
					sOPER + "C" + ccpfEntry.get("CONDCODEVALUE")+ newLine); // operator value

			jSCSFStream.write(jscsfLine.getBytes());

		}

		jclCommand = ""; // для формирования команд в формате 'строка libr'
		
        // ENDUP ends the IEBUPDTE input, and "@@" matches DLM=@@ on SYSIN.
        jclCommand += "./ ENDUP" + newLine;
	    jclCommand += "@@" + newLine;
	    jclCommand += "/*" + newLine;
		
		jSCSFStream.write(jclCommand.getBytes());
		

		// The output stream passed in is closed here, so the caller cannot write to it afterwards.
		jSCSFStream.close();
	}
}
