/*
 * Declares the canonical step names that `PhaseStepsFactory.getStep` matches after lowercasing,
 * plus a shared factory with no default order. The JVM class name for these top-level declarations
 * is fixed by the annotation.
 */
@file:JvmName("PhaseStepsFactoryKt")

package com.zaldetra.ctmconvert.deploy.phases

import java.nio.file.Path

/**
 * Every name ends in "s", so removing the last character gives the singular form accepted as an
 * alias.
 */
const val periodicCalendarsDeployStepName = "PeriodicCalendars"
const val regularCalendarsDeployStepName = "RegularCalendars"
const val ruleBasedCalendarsDeployStepName = "RuleBasedCalendars"
const val siteStandardsDeployStepName = "SiteStandards"
const val siteStandardPoliciesDeployStepName = "SiteStandardPolicies"
const val aiJobTypesDeployStepName = "AIJobTypes"
const val localConnectionProfilesDeployStepName = "LocalConnectionProfiles"
const val centralizedConnectionProfilesDeployStepName = "CentralizedConnectionProfiles"
const val folderDefinitionsDeployStepName = "FolderDefinitions"
const val hostGroupsDeployStepName = "HostGroups"
const val quantitativeResourcesDeployStepName = "QuantitativeResources"
const val rolesDeployStepName = "Roles"
const val runAsUsersDeployStepName = "RunAsUsers"
const val serverSettingsDeployStepName = "ServerSettings"
const val emSettingsDeployStepName = "EmSettings"
const val sharedVariablesDeployStepName = "SharedVariables"
/**
 * This constant is the name for the shout destinations step.
 */
const val shoutDestinationsDeployStepName = "NotificationDestinations"
const val workloadPoliciesDeployStepName = "WorkloadPolicies"

/**
 * A factory with an empty default list, so any steps it returns can only come from the path it was
 * given.
 */
val nullPhase = PhaseStepsFactory(Path.of(""), emptyList())
