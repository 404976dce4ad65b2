/*
 * Converts an FTP CIT job by letting the factory pick a handler from the job's command and then
 * running that handler's handle().
 */
package com.zaldetra.ctmconvert.uc4.cm.cit;

import com.zaldetra.ctmconvert.uc4.CITConvertor;
import com.zaldetra.ctmconvert.uc4.UC4Job;

public class CITFTPConvertor implements CITConvertor{

    private BaseFTPCommandHandler ftpCommendHandler;

    @Override
    public void convertToCm(UC4Job uc4Job)
    {
        FTPCommandHandlerFactory ftp_command_handler_factory = new FTPCommandHandlerFactory(uc4Job);
        this.ftpCommendHandler = ftp_command_handler_factory.getHandler();
        this.ftpCommendHandler.handle();
    }
}
