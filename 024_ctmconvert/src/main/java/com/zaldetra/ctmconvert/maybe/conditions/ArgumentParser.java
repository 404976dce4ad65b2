/*
 * Parses the utility's command line with Apache Commons CLI and keeps the result in cmd, which
 * getArgValue then reads by option name. parse has to run first, since cmd stays null until it
 * does.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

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

    /**
     * Throws a ParseException when maybeInheritedConditionFile or ctmData is missing, because both
     * are marked required; outputDirectory may be left out.
     */
    public void parse( String[] args ) throws ParseException
    {
        Options utilityOptions = getUtilityOptions();
        cmd = parser.parse( utilityOptions, args );
    }

    /**
     * Returns null for an option that was not given on the command line.
     */
    public String getArgValue( String argName )
    {
        String optionValue =  cmd.getOptionValue( argName );
        return optionValue;
    }

    private Options getUtilityOptions()
    {
        Options options = new Options();
        // Each option takes one value and uses its own name as both flag and description.
        Option maybeInheritedConditionFileOpt = new Option( "maybeInheritedConditionFile", true , "maybeInheritedConditionFile" );
        maybeInheritedConditionFileOpt.setRequired( true );

        Option ctmDataOpt = new Option( "ctmData", true, "ctmData" );
        ctmDataOpt.setRequired( true );

        Option outputDirOpt = new Option( "outputDirectory", true, "outputDirectory" );

        options
            .addOption( maybeInheritedConditionFileOpt )
            .addOption( ctmDataOpt )
            .addOption( outputDirOpt )
        ;

        return options;
    }
}
