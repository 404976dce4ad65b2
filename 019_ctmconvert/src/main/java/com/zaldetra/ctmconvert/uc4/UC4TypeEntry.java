package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.uc4.XML.UC4Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * A class which extends the {@code UC4Entry} class to hold information for an UC4 type.
 *
 */
public class UC4TypeEntry extends UC4Entry
{
	// the file child holders for this UC4 entry
	private List<UC4FileEntry> filechildren;

	/**
	 * The single constructor for the {@code UC4TypeEntry} class
	 * @param title: the title attributed to the entry
	 * @param tagName: the tag name for the entry.
	 * @param isMandatory: the mandatory flag for the entry.
	 */
	public UC4TypeEntry(String title, String tagName, boolean isMandatory)
	{
		super(title, tagName, isMandatory);
		filechildren = new ArrayList<UC4FileEntry>();
	}
	
	/**
	 * A method to add a file child to the list.
	 * The entry is added both as a regular child and as a file child of the type.
	 * @param childEntry: the entry to be added
	 */
	public void addFileChild(UC4FileEntry childEntry)
	{
		super.addChild(childEntry);
		filechildren.add(childEntry);
	}
	
	/**
	 * A method to retrieve a copy of the list of the file children of the UC4 type.
	 */
	public List<UC4FileEntry> getFileChilds()
	{
		return new ArrayList<UC4FileEntry>(filechildren);
	}
}
