/*
 * Ordered lines of one job plus the indexes of its embedded XML block, both -1 until set.
 */
package com.zaldetra.ctmconvert.tws;

import java.util.ArrayList;
import java.util.List;

public class JobText {
	private List<String> job;
	private int xmlStartLine;
	private int xmlEndLine;
	
	public JobText() {
		xmlStartLine = -1;
		xmlEndLine = -1;
		job = new ArrayList<String>();
	}
	
	public void addContent(String lineOfContent) {
		job.add(lineOfContent);
	}
	public List<String> getText() {
		// Returns a copy, so callers cannot change the stored lines.
		return new ArrayList<String>(job);
	}
	
	public int getxmlStartLine() {
		return xmlStartLine;
	}
	public int getxmlEndLine() {
		return xmlEndLine;
	}
	public int getSize() {
		return job.size();
	}
	
	/**
	 * The index points into the line list, set as getSize()-1 right after adding that line.
	 */
	public void setxmlStartLine(int indexLine) {
		xmlStartLine = indexLine;
	}

	public void setxmlEndLine(int indexLine) {
		xmlEndLine = indexLine;
	}
}
