/*
 * Loads the template once through parse, which keeps the root and splits off the first folder and
 * that folder's first job. The getters then hand out these elements, and the header methods serve
 * IWorkspaceData from the root. Every getter needs a successful parse first, since the fields stay
 * null until then.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.common.log.Logger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.workspace.IWorkspaceData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parses the target scheduler's data template (a DEFTABLE draft). Its first folder, without its jobs, is the
 * folder skeleton that receives the bridge jobs; the first job of that folder is the job skeleton.
 * The DEFTABLE root gives the header of the written draft.
 */
public class XmlSkeletonParser implements IWorkspaceData {

	private XmlElement rootElement;
	private XmlElement folderSkeleton;
	private XmlElement jobSkeleton;

	public void parse(InputStream xmlSkeletonStream) throws BridgeException {
		try {
			rootElement = XmlLoader.from(xmlSkeletonStream);
		} catch (RuntimeException e) {
			Logger.getLogger().writeToLog(e);
			throw new BridgeException(Constants.INVALID_XML_SKELETON);
		}
		List<XmlElement> folders = rootElement.getDirectchildsElementbyName("SMART_FOLDER", "FOLDER");
		if (folders.isEmpty() || folders.get(0).getFirstChildElementByName("JOB") == null) {
			throw new BridgeException(Constants.INVALID_XML_SKELETON);
		}
		folderSkeleton = folders.get(0);
		jobSkeleton = folderSkeleton.getFirstChildElementByName("JOB");
		// Iterates a copy because removeChild changes the list being walked; jobSkeleton still
		// holds the first job after that job leaves the folder.
		for (XmlElement job : new ArrayList<>(folderSkeleton.getDirectchildsElementbyName("JOB"))) {
			folderSkeleton.removeChild(job);
		}
	}

	public XmlElement getJobSkeleton() {
		return jobSkeleton;
	}

	public XmlElement getFolderSkeleton() {
		return folderSkeleton;
	}

	@Override
	public String getHeaderName() {
		return rootElement.getTagName();
	}

	@Override
	public Map<String, String> getHeaderAttributes() {
		return rootElement.getAttributes();
	}
}
