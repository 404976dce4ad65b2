package com.zaldetra.ctmconvert.jobtrac;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  Класс конвертации условий по кодам завершения Jobtrac (CCPF)
 */
public class CCPFConvertor 
{
	/**
	 *  Все События для разбора
	 */
	private ArrayList<String> m_eventsCCPFAllEvents = null;
	/**
	 *  Список префиксов наименований Событий (заканчиваются *). 
	 */
	private ArrayList<String> m_eventsCCPFPrefixList = new ArrayList<String>();
	/**
	 * Список полных наименований Событий, без трейлинг звездочек
	 */
	private ArrayList<String> m_eventsCCPFFullNameList = new ArrayList<String>();
	/**
	 * Списки шагов, с сопоставлением Events
	 */
	private HashMap<String, ArrayList<ArrayList<String>>> m_event_steps = null;
	
	private int               m_iMaxCC = 0; // Максимальный допустимый код завершения
	
    public int getM_iMaxCC() {
		return m_iMaxCC;
	}
	
	/**
	 * Upper bound for converted condition codes, set on every convertOperatorAndValue call: 9999
	 * for DS jobs, 4096 otherwise.
	 */
	private int               m_iMaxEMCCPF;
	
	private int               m_iMinEMCCPF = 0;
	
	/**
	 * Устанавливаем максимум в зависимости от параметра isDSJob
	 * @param IsDS
	 */
	private void setM_iMaxEMCCPF(boolean IsDS)
	{
		if (IsDS)
			m_iMaxEMCCPF = 9999;
		else
			m_iMaxEMCCPF = 4096;
	}

	private ArrayList<String> m_errorMessagesList = new ArrayList<String>();
	
	
	/**
	 * @return the m_event_steps. Списки шагов, с сопоставлением Events
	 */
	public HashMap<String, ArrayList<ArrayList<String>>> getM_event_steps() {
		return m_event_steps;
	}
	
	public ArrayList<String> getMessages()
	{
		return m_errorMessagesList;
	}
	public void initMessages()
	{
		m_errorMessagesList = new ArrayList<String>();
	}
	
	/**
	 * Конструктор
	 * @param ccpfFile
	 * @param jclsFile
	 * @param maxCC
	 */
	public CCPFConvertor(String ccpfFile, String jclsFile, int maxCC)
	{
		m_iMaxCC = maxCC; 
		readJCLEntries(jclsFile);
	}
	
	private void readJCLEntries(String jclFile)
	{
		CSVReaderJCL jclReader = new CSVReaderJCL(jclFile);
		boolean bRead = jclReader.loadTableFile();
		// If the JCL file cannot be read, m_event_steps stays null and getM_event_steps returns
		// null.
		if (bRead)
			m_event_steps = jclReader.getDataMapOfSteps();
	}
	/**
	 * Основной метод конвертации
	 */
	public void doConversion()
	{
		if (null != m_eventsCCPFAllEvents)
		{
			// Duplicates are dropped. Names ending with "*" are kept with the star as prefixes.
			// The source list is cleared afterwards, so a second call does nothing.
			for (String sEvent : m_eventsCCPFAllEvents) // раскладываем события на префиксы и полные имена
			{
				if (null == sEvent || sEvent.isEmpty())
					continue;
				
				if (sEvent.endsWith("*") || sEvent.equals("*"))
				{
					if (!m_eventsCCPFPrefixList.contains(sEvent))
						m_eventsCCPFPrefixList.add(sEvent);
					continue;
				}
				
				if (!m_eventsCCPFFullNameList.contains(sEvent))
					m_eventsCCPFFullNameList.add(sEvent);
			}
			m_eventsCCPFAllEvents.clear();
		}
		m_eventsCCPFAllEvents = null;
	}	

	/**
	 * конвертируем оператор Jobtrac-а в оператор АУ
	 * @param sOPER
	 * @return String [] m0: oper, m1: value, m2: action (OK или NOTOK)
	 */
	public String[] convertOperatorAndValue(String sOPER, String sVAL, boolean bIsDSJob)
	{
		// A non-numeric value throws NumberFormatException. Values above the bound are clamped,
		// e.g. 5000 becomes 4096 for a non-DS job.
		int iVal = Integer.parseInt(sVAL);
		setM_iMaxEMCCPF(bIsDSJob);
		int iOriginalVal = iVal;
		if (iVal > m_iMaxEMCCPF){
			iVal = m_iMaxEMCCPF;
		}
		
		String sAction = "OK";
		boolean bOpLT = false;
		String sResArr[] = new String[3];
		
		if (sOPER.equals("EQ"))
		{
			sOPER = "";
		}
		else if (sOPER.equals("LT"))
		{
			sOPER = "<";
			bOpLT = true;
		}
		else if (sOPER.equals("GT"))
		{
			sOPER = ">";
		}
		else if (sOPER.equals("LE"))
		{
			sOPER = "<";
			// LE becomes "<" on value+1, e.g. LE 8 becomes <0009. This is not done at the bound,
			// so the result stays within range.
			if (iVal < m_iMaxEMCCPF) // а то переполнится!
				iVal++;
		}
		else if (sOPER.equals("GE"))
		{
			sOPER = ">";
			// GE becomes ">" on value-1, e.g. GE 4 becomes >0003. This is not done at 0.
			if (iVal > m_iMinEMCCPF) // а то переполнится!
				iVal--;
		}
		// проверка по последнему максимальному значению
		if (sOPER.equals("<"))
		{
			// When the maximum OK code exceeds the value, the condition is inverted into a NOTOK
			// rule. For example, with max 8, LT 4 becomes >0003 NOTOK and LE 4 becomes >0004
			// NOTOK. LT 0 would give -1, so it falls back to the original value.
			if (m_iMaxCC > iOriginalVal) // переделываем в изначальной раскладке!
			{
				iVal = bOpLT ? iOriginalVal - 1 : iOriginalVal;
				if (iVal < m_iMinEMCCPF || iVal > m_iMaxEMCCPF)
					iVal = iOriginalVal;
				sOPER = ">";
				sAction = "NOTOK";
			}
		}
		else if (iVal > m_iMaxEMCCPF)
			iVal = m_iMaxEMCCPF;
			
		// For NE on a DS job the result is "!" plus the value. Otherwise it is ">" with
		// "max,NCvalue", e.g. max 4, NE 8 gives ">" and "0004,NC0008".
		if (sOPER.equals("NE"))
		{
	          if (bIsDSJob)
	          {
	            sOPER = "!";
	            sVAL = String.format("%04d", iVal);
	          }
	          else {
	            sOPER = ">";
	            sVAL = String.format("%04d,NC%04d", m_iMaxCC, iVal );
	          }
		}
		else
			sVAL = String.format("%04d", iVal);
		
		// Result layout: [0] operator, [1] zero-padded value, [2] "OK" or "NOTOK".
		sResArr[0] = sOPER;
		sResArr[1] = sVAL;
		sResArr[2] = sAction;
		return sResArr;		
	}
}
