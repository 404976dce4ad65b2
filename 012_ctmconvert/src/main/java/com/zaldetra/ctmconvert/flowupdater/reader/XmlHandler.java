/*
 * Callbacks XmlDraftWalker invokes for each top-level folder, nested folder and job, passing the
 * enclosing folder element where there is one.
 */
package com.zaldetra.ctmconvert.flowupdater.reader;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public interface XmlHandler {
	public void handleJob(XmlElement job, XmlElement folder);
	public void handleSubFolder(XmlElement subFolder, XmlElement parentFolder);
	public void handleTopLevelFolder(XmlElement folder);
}
