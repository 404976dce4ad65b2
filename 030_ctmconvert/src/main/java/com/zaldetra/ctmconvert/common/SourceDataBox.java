/*
 * Models a box as a tree of job names and nested boxes. Each new box is also stored by name in a
 * static map that all boxes share, so getBoxByName finds any box, not only children of this one. A
 * later box with the same name replaces the earlier one in that map, and nothing here removes
 * entries.
 */
package com.zaldetra.ctmconvert.common;

import java.util.ArrayList;
import java.util.HashMap;

/*--------------------------------------*
 | Define the Box representation        |
 | 1. Constains jobs list               |
 | 2. Constains Boxes List              |
 *--------------------------------------*/

public class SourceDataBox {
	private ArrayList<String> m_jobsList = null;
	private ArrayList<SourceDataBox> m_boxesList = null;
	private String m_boxName = "";
	private static HashMap<String, SourceDataBox> m_sAllBoxesMap = new HashMap<String, SourceDataBox>();

	public SourceDataBox(String boxName) {
		m_jobsList = new ArrayList<String>();
		m_boxesList = new ArrayList<SourceDataBox>();

		this.m_boxName = boxName;
		// Put in global HashMap to allow direct access
		m_sAllBoxesMap.put(boxName, this);
	}

    /**
     * Counts jobs recursively but not boxes: a box with 2 jobs and one child box holding 3 jobs
     * returns 5.
     */
    public int size() {
        int result = 0;
        result = result + m_jobsList.size();
        
        for (SourceDataBox box : m_boxesList) {
            result = result + box.size();
        }
        
        return result;
    }
 	
	public String getBoxName() {
		return m_boxName;
	}

	public void AddJobToList(String jobName) {
		if (null != m_jobsList) {
			m_jobsList.add(jobName);
		}
	}

	public void AddBoxToList(SourceDataBox box) {
		if (null != m_boxesList) {
			m_boxesList.add(box);
		}
	}

	public ArrayList<String> getJobsList() {
		return m_jobsList;
	}

	public ArrayList<SourceDataBox> getBoxesList() {
		return m_boxesList;
	}

    public SourceDataBox getBoxByName(String boxName) {
        return m_sAllBoxesMap.get(boxName);
    }
}
