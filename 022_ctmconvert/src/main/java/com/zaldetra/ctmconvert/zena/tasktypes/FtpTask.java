/*
 * Supplies BaseFtpTask with the FTP-specific inputs: the local directory, the remote directory and
 * the transfer operation, all read from the entity's attribute elements. Both directory texts go
 * through the job's variables handler. A missing LOCALDIR or REMOTEDIR becomes an empty string
 * before annotation, and this task type always reports itself as supported.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FtpTask  extends BaseFtpTask {

    public FtpTask(Element entityDefinition, ZenaJob job, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        super(entityDefinition, job, entitiesDefinitionsManager);
    }

	@Override
    protected boolean isSupported() {
        return true;
    }

	@Override
	protected String getLeftPath(ZenaJob job) {
		String localDir = "";

		// getElementsByTagName searches every descendant in document order. item(0) therefore
		// takes the first LOCALDIR at any depth and is null when there is none.
		Node localDirNode = getEntityAttributes().getElementsByTagName("LOCALDIR").item(0);

		if (localDirNode != null) {
	        localDir = localDirNode.getTextContent();
		}

		return job.getZenaVariablesHandler().annotateVariables(localDir);
	}

	@Override
	protected FTP_COMMAND getFileTransferAction(ZenaJob job) {
		String operation = getEntityAttributes()
		        .getElementsByTagName("OPERATION")
		        .item(0)
		        .getTextContent();

		// The OPERATION text is handed unchanged to FTP_COMMAND.from, which maps it to the command
		// enum.
		return BaseFtpTask.FTP_COMMAND.from(operation);
	}

	@Override
	protected String getRightPath() {
		String remoteDir = "";

		Node remoteDirNode = getEntityAttributes().getElementsByTagName("REMOTEDIR").item(0);

		if (remoteDirNode != null) {
	        remoteDir = remoteDirNode.getTextContent();
		}

        return job.getZenaVariablesHandler().annotateVariables(remoteDir);
	}
}
