/*
 * Run-as inputs gathered by ZenaRunAsDataCreator and read by RunAsConvertor.
 */
package com.zaldetra.ctmconvert.zena.run_as;

public class ZenaRunAsData {
    public String type = "";
    public LoginData taskDefinitionsLogin = new LoginData();
    public LoginData overrideLogin = new LoginData();
    public boolean usesAgentSecurity;
}
