/*
 * Gathers run-as data for one task element by looking up LOGIN and TASK definitions by UID in the
 * EntitiesDefinitionsManager. create records the element's tag name, then fills only the LOGIN
 * field of both login records plus the agent-security flag. Each lookup chain yields empty or
 * false as soon as any step finds nothing.
 */
package com.zaldetra.ctmconvert.zena.run_as;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;

import java.util.Optional;

import org.w3c.dom.Element;

public class ZenaRunAsDataCreator {
    private XmlElement entityProcessData;
    private EntitiesDefinitionsManager entitiesDefinitionsManager;

    public ZenaRunAsDataCreator(XmlElement entityProcessData, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        this.entityProcessData = entityProcessData;
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
    }

    public ZenaRunAsData create() {
        ZenaRunAsData runAsData = new ZenaRunAsData();
        // RunAsConvertor later compares this tag name against TASK and BROADCAST_TASK.
        runAsData.type = entityProcessData.getTagName();
        runAsData.overrideLogin.LOGIN = tryFindingOverrideLogin();
        runAsData.taskDefinitionsLogin.LOGIN = tryFindingTaskLogin();
        runAsData.usesAgentSecurity = determineAgentSecurity();
        return runAsData;
    }

    /**
     * <LOGIN UID=".." LOGINTYPE="OVERRIDE"></LOGIN>
     * find LOGIN definition with UID .. and take LOGIN
     */
    private Optional<String> tryFindingOverrideLogin() {
        // Only the first LOGIN child is checked; it counts only with LOGINTYPE exactly OVERRIDE,
        // and its UID must resolve to a LOGIN definition.
        return Optional.ofNullable(entityProcessData)
                .map(entityProcessDataElement -> entityProcessDataElement.getFirstChildElementByName("LOGIN"))
                .filter(loginElement -> "OVERRIDE".equals(loginElement.getAttribute("LOGINTYPE")))
                .map(overrideLoginElement -> overrideLoginElement.getAttribute("UID"))
                .flatMap(loginUid -> getLoginDefinition(loginUid))
                .map(loginDefinition -> loginDefinition.getAttribute("LOGIN"));
    }

    /**
     * task definition's login:
     * <TASK><LOGIN UID=".."></LOGIN></TASK>
     * find LOGIN definition with UID .. and take LOGIN
     */
    private Optional<String> tryFindingTaskLogin() {
        // Two hops: the element's own UID names a TASK definition, and that task's first LOGIN
        // child's UID names the LOGIN definition whose LOGIN attribute is returned.
        return Optional.ofNullable(entityProcessData)
                //task definition:
                .map(entityProcessDataElement -> entityProcessDataElement.getAttribute("UID"))
                .flatMap(taskUid -> getTaskDefinition(taskUid))
                .map(task -> task.getFirstChildElementByName("LOGIN"))
                .map(login -> login.getAttribute("UID"))
                //login definition:
                .flatMap(loginUid -> getLoginDefinition(loginUid))
                .map(loginDefinition -> loginDefinition.getAttribute("LOGIN"));
    }

    private Optional<XmlElement> getLoginDefinition(String uid) {
        Element loginDefinition = entitiesDefinitionsManager.getElementByTypeAndID("LOGIN", uid);
        return toXmlElement(loginDefinition);
    }

    private Optional<XmlElement> getTaskDefinition(String uid) {
        Element taskDefinition = entitiesDefinitionsManager.getElementByTypeAndID("TASK", uid);
        return toXmlElement(taskDefinition);
    }

    private Optional<XmlElement> toXmlElement(Element taskDefinition) {
        // ofNullable turns an unknown UID into an empty result instead of wrapping null.
        return Optional.ofNullable(taskDefinition)
                .map(XmlElement::new);
    }

    private boolean determineAgentSecurity() {
        // True only when the TASK definition's first AGENT_SECURITY descendant has text exactly
        // YES, compared case-sensitively; lowercase yes or a missing element gives false.
        return Optional.ofNullable(entityProcessData)
                .map(entityProcessDataElement -> entityProcessDataElement.getAttribute("UID"))
                .flatMap(taskUid -> getTaskDefinition(taskUid))
                .flatMap(taskDefinition -> taskDefinition.getAllDecnedElementByName("AGENT_SECURITY").stream().findFirst())
                .map(agentSecurityElement -> agentSecurityElement.getText())
                .filter(agentSecurityValue -> "YES".equals(agentSecurityValue))
                .isPresent();
    }

}
