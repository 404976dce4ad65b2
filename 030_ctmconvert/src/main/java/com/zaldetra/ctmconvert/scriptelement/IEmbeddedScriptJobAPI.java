/*
 * Job API extended with setters for a script and a file name.
 */
package com.zaldetra.ctmconvert.scriptelement;

public interface IEmbeddedScriptJobAPI extends CtmJobBaseApi {
    void setScript(String scriptPath);
    void setFileName(String name);
}
