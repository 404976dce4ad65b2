/*
 * Applies the start settings chosen by a CyclicDecider to a job's target attributes. start_times
 * and start_mins each go to their own handler, and both handlers are given the same attribute map.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.autosys.handlers.StartMinsHandler;
import com.zaldetra.ctmconvert.autosys.handlers.StartTimesHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.ArrayList;
import java.util.Map;

public class CyclicHandler {
	private CyclicDecider cyclicDecider;
	private Map<String, String> m_jobAttr;
	private ArrayList<String> m_messages;
	private String m_jobName;
	private StartTimesHandler startTimesHandler;
	private StartMinsHandler startMinsHandler;

	public CyclicHandler(CyclicDecider cyclicDecider, Map<String, String> m_jobAttr,ArrayList<String> m_messages,String m_jobName){
		this.cyclicDecider = cyclicDecider;
		this.m_jobAttr = m_jobAttr;
		this.m_messages = m_messages;
		this.m_jobName = m_jobName;

	}

	/**
	 * Each handler runs only when the decider marked its attribute as used. When both are used,
	 * start times are converted first and start minutes second. Each call creates new handlers,
	 * replacing any that were set.
	 */
	public void convertCyclic (IAttrHolder m_sourceAttr){
		if(cyclicDecider.startTimesUsed()) {
			startTimesHandler = new StartTimesHandler (m_sourceAttr,m_jobAttr,m_messages,m_jobName);
			startTimesHandler.startTimesToAttribute ();
		}
		if(cyclicDecider.startMinsUsed()) {
			startMinsHandler = new StartMinsHandler (m_sourceAttr,m_jobAttr);
			startMinsHandler.startMinutesToAttribute ();
		}
	}

	public void setStartTimesHandler(StartTimesHandler startTimesHandler){
		this.startTimesHandler = startTimesHandler;
	}

	public void setStartMinsHandler(StartMinsHandler startMinsHandler){
		this.startMinsHandler = startMinsHandler;
	}
}
