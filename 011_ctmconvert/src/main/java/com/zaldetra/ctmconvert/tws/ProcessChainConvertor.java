/*
 * Reads the job and flag arguments from a command and stores the job value, or an empty string, as
 * the id of a SAP process-chain wrapper built from the TWS job. Automatic job log is enabled only
 * when flag equals ENABLE_PCHAINLOG.
 */
package com.zaldetra.ctmconvert.tws;

import java.util.Optional;

public class ProcessChainConvertor {

    public void convert(final String command, final TwsJob twsJob) {
        final ArgumentsParser parser = new ArgumentsParser(command);
        final Optional<String> job = parser.getArg("job");
        final Optional<String> flag = parser.getArg("flag");

        final SapProcessChainWrapper sapJob = SapProcessChainWrapper.convertToSapJob(twsJob);
        String empty = "";
        sapJob.setId(job.orElse(empty));

        if (flag.isPresent() && flag.get().equals("ENABLE_PCHAINLOG")) {
            sapJob.setAutoJobLog();
        }
    }
}
