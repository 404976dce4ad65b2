/*
 * Job API extended with a setter for a command line.
 */
package com.zaldetra.ctmconvert.scriptelement;

public interface ICommandJobAPI extends CtmJobBaseApi {
    void setCommandLine(String commandLine);
}
