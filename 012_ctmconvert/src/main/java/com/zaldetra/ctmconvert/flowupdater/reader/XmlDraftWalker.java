/*
 * Walks a draft XML tree depth-first and reports each folder to an XmlHandler before its children.
 * SMART_FOLDER, FOLDER, SMART_TABLE and TABLE roots go to handleTopLevelFolder. SUB_FOLDER and
 * SUB_TABLE elements go to handleSubFolder with their direct parent, and JOB elements go to
 * handleJob with their enclosing folder.
 */
package com.zaldetra.ctmconvert.flowupdater.reader;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.List;
import java.util.Optional;

public class XmlDraftWalker {

	private XmlHandler handler;

	public XmlDraftWalker(XmlHandler handler) {
		this.handler = handler;
	}

	public void walk(XmlElement draftroot) {
		List<XmlElement> topLevelFolders = draftroot.getDirectchildsElementbyName("SMART_FOLDER", "FOLDER",
				"SMART_TABLE", "TABLE");

		for (XmlElement folder : topLevelFolders) {
			walkFolder(folder, Optional.empty());
		}

	}

	private void walkFolder(XmlElement folder, Optional<XmlElement> parentfolder) {

		if (!parentfolder.isPresent()) {
			handler.handleTopLevelFolder(folder);
		} else {
			handler.handleSubFolder(folder, parentfolder.get());
		}

		// Children with any other tag are skipped, along with everything beneath them.
		List<XmlElement> childs = folder.getAllDirectchildsElement();
		for (XmlElement child : childs) {
			if (child.getTagName().equals("SUB_FOLDER") || child.getTagName().equals("SUB_TABLE")) {
				walkFolder(child, Optional.of(folder));
			} else if (child.getTagName().equals("JOB")) {
				handler.handleJob(child, folder);
			}
		}

	}

}
