/*
 * Decides whether an entity is enabled and, for a disabled one, turns the generated job into a
 * dummy or stops its scheduling. An entity counts as enabled only when its process definition is
 * not marked SKIP="YES" and either the entity has no UID attribute or its nearest DEFINITION
 * ancestor has no ENABLE_FLAG or has ENABLE_FLAG="1". Both public actions recompute this check on
 * each call.
 */
package com.zaldetra.ctmconvert.zena.handlers;

import com.zaldetra.ctmconvert.common.dummy.DummyUtils;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

import org.w3c.dom.Element;

public class EnableFlagHandler {
    private static final String ENABLED_FLAG_ENABLED = "1";
    private final XmlElement entityDefinition;
    private final XmlElement processDefinition;

    public EnableFlagHandler(Element entityDefinition, Element processDefinition) {
        this.entityDefinition = XmlElement.ofNullable(entityDefinition);
        this.processDefinition = XmlElement.ofNullable(processDefinition);
    }

    // An entity may inherit the ENABLE_FLAG attribute from its parent DEFINITION
    public boolean isEnabled() {
        return processDoesntHaveSkip() && (hasNoUID() || hasDefinitionWithEnableFlagEnabled());

    }

    private boolean processDoesntHaveSkip() {
        return !"YES".equals(this.processDefinition.getAttribute("SKIP"));
    }

    private boolean hasNoUID() {
        return !this.entityDefinition.hasAttribute("UID");
    }

    private Boolean hasDefinitionWithEnableFlagEnabled() {
        Optional<XmlElement> parentDefinition = this.entityDefinition.findParent(e -> "DEFINITION".equals(e.getTagName()));
        // When no DEFINITION ancestor exists, both helpers see an empty Optional and return false,
        // so an entity with a UID but no parent definition is treated as disabled; ENABLE_FLAG="0"
        // gives the same result.
        return doesNotHaveEnableFlagAttribute(parentDefinition) || isEnabledAccordingToEnableFlag(parentDefinition);
    }

    private boolean isEnabledAccordingToEnableFlag(Optional<XmlElement> parentDefinition) {
        return parentDefinition
                .map(e -> e.getAttribute("ENABLE_FLAG"))
                .filter(e -> e.equals(ENABLED_FLAG_ENABLED))
                .isPresent();
    }

    private boolean doesNotHaveEnableFlagAttribute(Optional<XmlElement> parentDefinition) {
        return parentDefinition
                .filter(e -> !e.hasAttribute("ENABLE_FLAG"))
                .isPresent();
    }

    public void handleJob(ZenaJob job) {
        if (!this.isEnabled()) {
            DummyUtils.setRunAsDummyFor(job);
            this.addDisableVariableToDisabledJob(job);
        }
    }

    private void addDisableVariableToDisabledJob(ZenaJob job) {
        job.addAutoEdits("ZENA_DISABLED_ENTITY", "ZENA_DISABLED_ENTITY");
    }

    public void disableSchedulingForDisabledTopLevelEntity(ZenaJob zenaJob, LocalDate today) {
        if (this.isEnabled()) {
            return;
        }
        // Only smart jobs are changed: every tag property set gets ACTIVE_TILL set to the given
        // day in yyyyMMdd form (BASIC_ISO_DATE), while non-smart disabled jobs are left as they
        // are.
        if (zenaJob.isSmart()) {
            addDisableVariableToDisabledJob(zenaJob);
            List<Properties> rbcs = zenaJob.getTags();
            for (Properties rbc : rbcs) {
                rbc.setProperty("ACTIVE_TILL", today.format(DateTimeFormatter.BASIC_ISO_DATE));
            }
        }
    }

}
