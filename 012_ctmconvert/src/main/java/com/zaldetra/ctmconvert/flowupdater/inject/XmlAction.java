/*
 * Callback applied to a job entity together with a folder entity.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

@FunctionalInterface
public interface XmlAction {
	public void act(BaseXmlEntity jobEntity, BaseXmlEntity folderEntity);
}
