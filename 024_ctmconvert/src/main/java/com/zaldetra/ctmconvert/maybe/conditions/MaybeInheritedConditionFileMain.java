/*
 * Runs the utility from the command line. It prints a start banner, parses the arguments and opens
 * the input and output streams through the stream repository, then prints the paths in use and
 * hands the repository to UtilityRunner. Argument errors print the parser's message and the usage
 * text, and any other setup error prints a stack trace. A failure while running or closing prints
 * the failure message naming the log file and writes the exception to the logger. The success
 * message prints only after the run and the closing of every stream both complete.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

import com.zaldetra.ctmconvert.common.log.Logger;

import org.apache.commons.cli.ParseException;

public class MaybeInheritedConditionFileMain {

    public static void main(String[] args) {
        System.out.println(UtilityConstants.UTILITY_RUNNING_INFO);
        String errorMessage;
        ArgumentParser argumentParser = new ArgumentParser();

        UtilityStreamRepository streamRepository;
        try {
            argumentParser.parse(args);
            // The repository opens the input files in its constructor, so it is built inside this
            // try and a missing input file is caught here too.
            streamRepository = new UtilityStreamRepository(argumentParser);
        } catch (ParseException e) { //in case arguments are wrong
            System.out.println(e.getMessage());
            System.out.println(UtilityConstants.USAGE_TEXT);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        final String pathsUsedDescription = streamRepository.getPathsUsedDescription();
        System.out.println(pathsUsedDescription);
        UtilityRunner runner = new UtilityRunner();
        // Try-with-resources closes all streams, including the report and updated data outputs,
        // before the success message prints or after a failure returns.
        try (UtilityStreamRepository repository = streamRepository) {
            try {
                runner.run(streamRepository);
            } catch (Exception e) {
                // The log file path is shown because the run points the logger at that file, so
                // the exception's details end up there.
                errorMessage = String.format(UtilityConstants.GENERAL_UTILITY_FAILURE, streamRepository.getLogFilePath());
                System.out.println(errorMessage);
                Logger.getLogger().writeToLog(e);
                return;
            }
        } catch (Exception e) {
            errorMessage = String.format(UtilityConstants.GENERAL_UTILITY_FAILURE, streamRepository.getLogFilePath());
            System.out.println(errorMessage);
            Logger.getLogger().writeToLog(e);
            return;
        }
        System.out.println(UtilityConstants.GENERAL_UTILITY_SUCCESS);
    }
}
