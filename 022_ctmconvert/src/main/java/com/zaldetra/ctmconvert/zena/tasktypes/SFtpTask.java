/*
 * Supplies BaseFtpTask with SFTP inputs taken from SftpParametersConverter, which reads the whole
 * entity definition rather than only its attribute element. Local and remote paths are annotated
 * with the job's variables handler, and a missing operation maps to FTP_COMMAND.UNKNOWN. The
 * converter decides whether the task is supported; when it is not, the warning is added once,
 * during construction.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import org.w3c.dom.Element;

public class SFtpTask extends BaseFtpTask {

    private final SftpParametersConverter parameterConverter;

	public SFtpTask(Element entityDefinition, ZenaJob job, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        super(entityDefinition, job, entitiesDefinitionsManager);
        // Assigned after super(...) returns. The unsupported check on the next line depends on
        // this converter already existing.
        parameterConverter = new SftpParametersConverter(XmlElement.ofNullable(entityDefinition));
        issueUnsupportedMessageIfNeeded(job);
	}

    private void issueUnsupportedMessageIfNeeded(ZenaJob job) {
        if (!parameterConverter.isSupported()) {
            job.addMessageWithJobNameAndOriginalJobName("WRN15042");
        }
    }

    @Override
    protected boolean isSupported() {
        return parameterConverter.isSupported();
    }

    @Override
    protected String getLeftPath(ZenaJob job) {
        String localPath = parameterConverter.getLocalPath();

        return job.getZenaVariablesHandler().annotateVariables(localPath);
    }

    @Override
    protected FTP_COMMAND getFileTransferAction(ZenaJob job) {
        // An operation that is present but unknown is mapped by FTP_COMMAND.from; an absent one
        // goes straight to UNKNOWN.
        return parameterConverter.getOperation()
                .map(FTP_COMMAND::from)
                .orElse(FTP_COMMAND.UNKNOWN);
    }

    @Override
    protected String getRightPath() {
        String remotePath = parameterConverter.getRemotePath();

        return job.getZenaVariablesHandler().annotateVariables(remotePath);
    }
}
