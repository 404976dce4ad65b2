/*
 * Holds the fields of a LOGIN definition element; the optional fields stay empty unless their
 * attribute is present, while NAME is always read.
 */
package com.zaldetra.ctmconvert.zena.run_as;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.Optional;

import org.w3c.dom.Element;

public class LoginData {
    public Optional<String> LOGIN = Optional.empty();
    public Optional<String> SERVER = Optional.empty();
    public Optional<String> CONN_TIMEOUT = Optional.empty();
    public Optional<String> SERVERTYPE = Optional.empty();
    public String NAME = "";

    /**
     * <LOGIN NAME="..." LOGIN="..." SERVER="" CONN_TIMEOUT="" UID="..." SERVERTYPE="DEFAULT"></LOGIN>
     */
    public static LoginData parseLoginDefinition(Element loginDefinition) {
        LoginData loginData = new LoginData();
        XmlElement loginElement = XmlElement.ofNullable(loginDefinition);
        loginData.NAME = loginElement.getAttribute("NAME");
        // The hasAttribute guard keeps an absent attribute as Optional.empty rather than whatever
        // getAttribute returns for missing ones.
        if (loginElement.hasAttribute("LOGIN")) loginData.LOGIN = Optional.ofNullable(loginElement.getAttribute("LOGIN"));
        if (loginElement.hasAttribute("SERVER")) loginData.SERVER = Optional.ofNullable(loginElement.getAttribute("SERVER"));
        if (loginElement.hasAttribute("CONN_TIMEOUT")) loginData.CONN_TIMEOUT = Optional.ofNullable(loginElement.getAttribute("CONN_TIMEOUT"));
        if (loginElement.hasAttribute("SERVERTYPE")) loginData.SERVERTYPE = Optional.ofNullable(loginElement.getAttribute("SERVERTYPE"));
        return loginData;
    }

    /**
     * No element gives a fresh LoginData with an empty NAME and every optional field empty.
     */
    public static LoginData parseLoginDefinition(Optional<Element> loginDefinition) {
        return loginDefinition.map(loginElement -> parseLoginDefinition(loginElement))
                .orElse(new LoginData());
    }

}
