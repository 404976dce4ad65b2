/*
 * Defines the utility's command-line options with Apache Commons CLI and reads their values. parse
 * must run before getArgValue, because cmd stays null until parse assigns it.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class ArgumentParser
{
    CommandLineParser parser = new DefaultParser();
    CommandLine cmd;

    public void parse(String[] args) throws ParseException {
        Options utilityOptions = getUtilityOptions();

        // Throws ParseException when -calendarFile or -ctmData is missing, since both are marked
        // required.
        cmd = parser.parse(utilityOptions,  args);
    }

    public String getArgValue(String argName) {
        // Returns null for an option that was not given, which can only happen here for
        // -outputDirectory.
        String optionValue = cmd.getOptionValue(argName);

        return optionValue;
    }

    private Options getUtilityOptions() {

        Options options = new Options();

        Option calenderFileOpt = new Option("calendarFile", true, "calendarFile");
        calenderFileOpt.setRequired(true);

        Option ctmDataOpt = new Option("ctmData", true, "ctmData");
        ctmDataOpt.setRequired(true);

        // Left optional, so parse accepts a command line without it.
        Option outputDirOpt = new Option("outputDirectory", true, "outputDirectory");

        options.addOption(calenderFileOpt)
                .addOption(ctmDataOpt)
                .addOption(outputDirOpt);

        return options;
    }
}
