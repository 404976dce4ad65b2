/*
 * Reads job definitions one job at a time. The constructor checks the header and moves to the
 * first CPU#NAME line. readNextJob gathers that line and the lines after it into a JobText, stops
 * at the next job name that follows a blank line, and keeps that name in prevLine for the next
 * call. XML after a TASK keyword is copied as it stands, with its line range recorded.
 */
package com.zaldetra.ctmconvert.tws;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JobReader {

	private BufferedReader input;
	private String prevLine = null;
	private String endXml = "</jsdl:jobDefinition>";
	private String startXml = "<jsdl:jobDefinition";

	public JobReader(InputStream jobsInputStream) throws InavlidJobFileException, IOException {
		input = new BufferedReader(new InputStreamReader(jobsInputStream));
		String line = input.readLine();
		// An empty stream passes this check and then yields no jobs.
		if ((line != null) && line.trim().compareToIgnoreCase("$JOBS") != 0) {
			if (!line.contains("IBM Workload Scheduler")) {
				input.close();
				throw new InavlidJobFileException("the file does not start with \"$JOBS\" or \"IBM Workload Scheduler\"");
			}
		}

		// If first job definition does not appear right after $JOBS
		while (((line = input.readLine()) != null) && (!isJobName(line))) {}
		
		prevLine = line;
	}
	
	public JobText readNextJob() throws IOException {
		String line = prevLine;
		boolean taskKeywordFound = false;
		boolean emptyLineFound = false;
		JobText job = new JobText();

		// Cleared so that a job ending at end of input leaves null, and the next call returns
		// null.
		prevLine = null;
	

		// With no pending job name, the stream is closed and null is returned, so callers loop
		// until null.
		if (isJobName(line)) {
			job.addContent(line.trim());

			while ((line = input.readLine()) != null)
			{
				if (checkTaskKeywordFound(line)) {		
					taskKeywordFound = true;
				}
				
				if (taskKeywordFound && line.contains(startXml)) {
					handleXmlContent(line, job, endXml);
				} else if (line.trim().isEmpty()) {
					emptyLineFound = true;
				} else if (isJobName(line) && emptyLineFound) {
					prevLine = line;	
					break;
				} else {
					// A Workstation line ends the job and skips up to the next job name.
					if (line.startsWith("Workstation"))
					{
						// skip workstation lines until next job
						while (((line = input.readLine()) != null) && (!isJobName(line))) {}
						prevLine = line;
						break;
						
					} else {
						// Add line to current job
						job.addContent(line.trim());
						emptyLineFound = false;
					}

				}
			}
		} else {	
			input.close();
			return null;
		}
		return job;
	}
	
	private boolean checkTaskKeywordFound(String line) {
		return line.trim().toUpperCase().startsWith("TASK");
	}
	
	private void handleXmlContent(String line, JobText job, String endXml) throws IOException{
		job.addContent(line); 
		job.setxmlStartLine((job.getSize()-1));
		
		// If the start line already holds the closing tag, or input ends first, the end index
		// stays -1.
		while (!line.contains(endXml)) {
			String tmpLine;
			if ( (tmpLine = input.readLine()) != null ) {
				job.addContent(tmpLine);
				if (tmpLine.contains(endXml)) {
					job.setxmlEndLine((job.getSize()-1));
					break;
				}
			}
			else {
				break;
			}
		}
	}
		

	/**
	 * Checks whether the string is a valid job name (that is, follows
	 * "CPU#JOBNAME" pattern)
	 */
	private boolean isJobName(String line) {
		if (line == null) {
			return false;
		}

		// find with a leading anchor matches any line starting with optional name characters then
		// "#", even "#" alone.
		Pattern pattern = Pattern.compile("^[A-Za-z0-9_-]*#[A-Za-z0-9_-]*");
		Matcher matcher = pattern.matcher(line.trim());

		return matcher.find();
	}
}
