/*
 * Holds one role's data as a plain object that Gson maps to and from JSON. Each private field
 * carries a @SerializedName key, so capitalized JSON properties such as "Name" or "Folders" bind
 * to the camelCase fields. Callers fill an instance either with fluent methods that assign and
 * return this, so calls chain, or with void setters; list fields can also be grown one element at
 * a time through add...Item methods that create an ArrayList on first use. equals, hashCode and
 * toString each read the same twenty-eight fields, so a new field must be added to all three to
 * keep them in step.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Has no declared constructor, so the implicit no-argument one leaves every field null. Gson's
 * reflective binding writes the fields directly rather than calling the setters below, so logic
 * placed in a setter would not run for deserialized instances.
 */
public class RoleData {
  /**
   * The wire name comes only from the annotation: renaming the Java field leaves the JSON key
   * "Name" unchanged, while editing the annotation string changes which JSON property is read and
   * written.
   */
  @SerializedName("Name")
  private String name = null;

  @SerializedName("Description")
  private String description = null;

  /**
   * Each list field starts null rather than empty, so "never set" and "set to an empty list" stay
   * distinct. With Gson's default settings a null field is left out of the JSON it writes, whereas
   * an empty list is written as [].
   */
  @SerializedName("OrganizationGroups")
  private List<String> organizationGroups = null;

  @SerializedName("OrganizationUsers")
  private List<String> organizationUsers = null;

  /**
   * The three fields from here through privileges each hold one nested object, not a list, so they
   * get a fluent method, getter and setter but no add...Item helper.
   */
  @SerializedName("AllowedJobs")
  private AllowedJobs allowedJobs = null;

  @SerializedName("AllowedJobActions")
  private AllowedJobActions allowedJobActions = null;

  @SerializedName("Privileges")
  private Privileges privileges = null;

  /**
   * From folders onward every field is a list of nested model objects, and each has the same four
   * accessors: fluent replace, add one item, get, and set.
   */
  @SerializedName("Folders")
  private List<FolderAuth> folders = null;

  @SerializedName("Calendars")
  private List<PrivilegeNameControlm> calendars = null;

  @SerializedName("RunasUsers")
  private List<RunasUserAuth> runasUsers = null;

  @SerializedName("WorkloadPolicies")
  private List<PrivilegeName> workloadPolicies = null;

  @SerializedName("SiteStandard")
  private List<PrivilegeName> siteStandard = null;

  @SerializedName("Secrets")
  private List<PrivilegeName> secrets = null;

  @SerializedName("SiteCustomization")
  private List<PrivilegeName> siteCustomization = null;

  @SerializedName("Services")
  private List<ServiceAuth> services = null;

  @SerializedName("Events")
  private List<PrivilegeNameControlm> events = null;

  @SerializedName("Mutexes")
  private List<PrivilegeNameControlm> mutexes = null;

  @SerializedName("Locks")
  private List<PrivilegeNameControlm> locks = null;

  @SerializedName("Semaphores")
  private List<PrivilegeNameControlm> semaphores = null;

  @SerializedName("Pools")
  private List<PrivilegeNameControlm> pools = null;

  @SerializedName("Variables")
  private List<PrivilegeNameControlm> variables = null;

  @SerializedName("GlobalEvents")
  private List<PrivilegeName> globalEvents = null;

  @SerializedName("AgentManagement")
  private List<AgentMngAuth> agentManagement = null;

  @SerializedName("PluginManagement")
  private List<PluginMngAuth> pluginManagement = null;

  @SerializedName("ConnectionProfileManagement")
  private List<CPMngAuth> connectionProfileManagement = null;

  /**
   * These two list fields share the element type PrivilegeControlm, unlike the neighbouring fields
   * that use PrivilegeName or PrivilegeNameControlm; the element type decides which nested model
   * Gson builds for each JSON array entry.
   */
  @SerializedName("RunasDefinitionManagement")
  private List<PrivilegeControlm> runasDefinitionManagement = null;

  @SerializedName("ManagedFileTransferEnterprise")
  private List<PrivilegeControlm> managedFileTransferEnterprise = null;

  @SerializedName("FifoQueues")
  private List<PrivilegeNameControlm> fifoQueues = null;

  /**
   * Assigns the name and returns this instance, so a caller can write new
   * RoleData().name("r").description("d") in one expression.
   */
  public RoleData name(String name) {
    this.name = name;
    return this;
  }

   /**
   * role name
   * @return name
  **/
  @ApiModelProperty("role name")
  public String getName() {
    return name;
  }

  /**
   * Same assignment as the fluent name method but returns nothing; the two exist side by side for
   * chained and bean-style use.
   */
  public void setName(String name) {
    this.name = name;
  }

  public RoleData description(String description) {
    this.description = description;
    return this;
  }

   /**
   * role description
   * @return description
  **/
  @ApiModelProperty("role description")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Stores the caller's list reference as is, with no copy, so later changes the caller makes to
   * that list show up in this object, and passing null puts the field back to its unset state.
   */
  public RoleData organizationGroups(List<String> organizationGroups) {
    this.organizationGroups = organizationGroups;
    return this;
  }

  /**
   * Appends one group name, creating the list first if the field is still null. Example: on a
   * fresh instance, addOrganizationGroupsItem("a") then addOrganizationGroupsItem("b") leaves
   * ["a", "b"]. If an earlier call stored a list that cannot be modified, the add fails with that
   * list's exception.
   */
  public RoleData addOrganizationGroupsItem(String organizationGroupsItem) {
    // Without this check the first add on a fresh or null-reset instance would throw
    // NullPointerException, because every list field starts null.
    if (this.organizationGroups == null) {
      this.organizationGroups = new ArrayList<String>();
    }
    this.organizationGroups.add(organizationGroupsItem);
    return this;
  }

   /**
   * organization groups
   * @return organizationGroups
  **/
  @ApiModelProperty("organization groups")
  public List<String> getOrganizationGroups() {
    // Returns the live list, not a copy; changing it changes this object's state and therefore its
    // equals and hashCode results.
    return organizationGroups;
  }

  public void setOrganizationGroups(List<String> organizationGroups) {
    this.organizationGroups = organizationGroups;
  }

  public RoleData organizationUsers(List<String> organizationUsers) {
    this.organizationUsers = organizationUsers;
    return this;
  }

  /**
   * Works like addOrganizationGroupsItem: lazily creates the list, then appends, so duplicates are
   * kept and insertion order is preserved.
   */
  public RoleData addOrganizationUsersItem(String organizationUsersItem) {
    if (this.organizationUsers == null) {
      this.organizationUsers = new ArrayList<String>();
    }
    this.organizationUsers.add(organizationUsersItem);
    return this;
  }

   /**
   * organization usrs
   * @return organizationUsers
  **/
  @ApiModelProperty("organization usrs")
  public List<String> getOrganizationUsers() {
    return organizationUsers;
  }

  public void setOrganizationUsers(List<String> organizationUsers) {
    this.organizationUsers = organizationUsers;
  }

  /**
   * Replaces the whole nested object; there is no merge with a previously stored value.
   */
  public RoleData allowedJobs(AllowedJobs allowedJobs) {
    this.allowedJobs = allowedJobs;
    return this;
  }

   /**
   * Get allowedJobs
   * @return allowedJobs
  **/
  @ApiModelProperty("")
  public AllowedJobs getAllowedJobs() {
    return allowedJobs;
  }

  public void setAllowedJobs(AllowedJobs allowedJobs) {
    this.allowedJobs = allowedJobs;
  }

  public RoleData allowedJobActions(AllowedJobActions allowedJobActions) {
    this.allowedJobActions = allowedJobActions;
    return this;
  }

   /**
   * Get allowedJobActions
   * @return allowedJobActions
  **/
  @ApiModelProperty("")
  public AllowedJobActions getAllowedJobActions() {
    return allowedJobActions;
  }

  public void setAllowedJobActions(AllowedJobActions allowedJobActions) {
    this.allowedJobActions = allowedJobActions;
  }

  public RoleData privileges(Privileges privileges) {
    this.privileges = privileges;
    return this;
  }

   /**
   * Get privileges
   * @return privileges
  **/
  @ApiModelProperty("")
  public Privileges getPrivileges() {
    return privileges;
  }

  public void setPrivileges(Privileges privileges) {
    this.privileges = privileges;
  }

  public RoleData folders(List<FolderAuth> folders) {
    this.folders = folders;
    return this;
  }

  /**
   * Lazily creates the folders list when null, then appends; any list passed earlier through
   * folders or setFolders is the one that grows.
   */
  public RoleData addFoldersItem(FolderAuth foldersItem) {
    if (this.folders == null) {
      this.folders = new ArrayList<FolderAuth>();
    }
    this.folders.add(foldersItem);
    return this;
  }

   /**
   * Get folders
   * @return folders
  **/
  @ApiModelProperty("")
  public List<FolderAuth> getFolders() {
    return folders;
  }

  public void setFolders(List<FolderAuth> folders) {
    this.folders = folders;
  }

  public RoleData calendars(List<PrivilegeNameControlm> calendars) {
    this.calendars = calendars;
    return this;
  }

  /**
   * Same lazy create-then-append pattern; calendars, events, mutexes, locks, semaphores, pools,
   * variables and fifoQueues all use PrivilegeNameControlm elements.
   */
  public RoleData addCalendarsItem(PrivilegeNameControlm calendarsItem) {
    if (this.calendars == null) {
      this.calendars = new ArrayList<PrivilegeNameControlm>();
    }
    this.calendars.add(calendarsItem);
    return this;
  }

   /**
   * Get calendars
   * @return calendars
  **/
  @ApiModelProperty("")
  public List<PrivilegeNameControlm> getCalendars() {
    return calendars;
  }

  public void setCalendars(List<PrivilegeNameControlm> calendars) {
    this.calendars = calendars;
  }

  public RoleData runasUsers(List<RunasUserAuth> runasUsers) {
    this.runasUsers = runasUsers;
    return this;
  }

  public RoleData addRunasUsersItem(RunasUserAuth runasUsersItem) {
    if (this.runasUsers == null) {
      this.runasUsers = new ArrayList<RunasUserAuth>();
    }
    this.runasUsers.add(runasUsersItem);
    return this;
  }

   /**
   * Get runasUsers
   * @return runasUsers
  **/
  @ApiModelProperty("")
  public List<RunasUserAuth> getRunasUsers() {
    return runasUsers;
  }

  public void setRunasUsers(List<RunasUserAuth> runasUsers) {
    this.runasUsers = runasUsers;
  }

  public RoleData workloadPolicies(List<PrivilegeName> workloadPolicies) {
    this.workloadPolicies = workloadPolicies;
    return this;
  }

  /**
   * Lazily creates the list, then appends; a null argument is appended as a null element, since
   * the add is unguarded.
   */
  public RoleData addWorkloadPoliciesItem(PrivilegeName workloadPoliciesItem) {
    if (this.workloadPolicies == null) {
      this.workloadPolicies = new ArrayList<PrivilegeName>();
    }
    this.workloadPolicies.add(workloadPoliciesItem);
    return this;
  }

   /**
   * Get workloadPolicies
   * @return workloadPolicies
  **/
  @ApiModelProperty("")
  public List<PrivilegeName> getWorkloadPolicies() {
    return workloadPolicies;
  }

  public void setWorkloadPolicies(List<PrivilegeName> workloadPolicies) {
    this.workloadPolicies = workloadPolicies;
  }

  public RoleData siteStandard(List<PrivilegeName> siteStandard) {
    this.siteStandard = siteStandard;
    return this;
  }

  public RoleData addSiteStandardItem(PrivilegeName siteStandardItem) {
    if (this.siteStandard == null) {
      this.siteStandard = new ArrayList<PrivilegeName>();
    }
    this.siteStandard.add(siteStandardItem);
    return this;
  }

   /**
   * Get siteStandard
   * @return siteStandard
  **/
  @ApiModelProperty("")
  public List<PrivilegeName> getSiteStandard() {
    return siteStandard;
  }

  public void setSiteStandard(List<PrivilegeName> siteStandard) {
    this.siteStandard = siteStandard;
  }

  public RoleData secrets(List<PrivilegeName> secrets) {
    this.secrets = secrets;
    return this;
  }

  public RoleData addSecretsItem(PrivilegeName secretsItem) {
    if (this.secrets == null) {
      this.secrets = new ArrayList<PrivilegeName>();
    }
    this.secrets.add(secretsItem);
    return this;
  }

   /**
   * Get secrets
   * @return secrets
  **/
  @ApiModelProperty("")
  public List<PrivilegeName> getSecrets() {
    return secrets;
  }

  public void setSecrets(List<PrivilegeName> secrets) {
    this.secrets = secrets;
  }

  public RoleData siteCustomization(List<PrivilegeName> siteCustomization) {
    this.siteCustomization = siteCustomization;
    return this;
  }

  public RoleData addSiteCustomizationItem(PrivilegeName siteCustomizationItem) {
    if (this.siteCustomization == null) {
      this.siteCustomization = new ArrayList<PrivilegeName>();
    }
    this.siteCustomization.add(siteCustomizationItem);
    return this;
  }

   /**
   * Get siteCustomization
   * @return siteCustomization
  **/
  @ApiModelProperty("")
  public List<PrivilegeName> getSiteCustomization() {
    return siteCustomization;
  }

  public void setSiteCustomization(List<PrivilegeName> siteCustomization) {
    this.siteCustomization = siteCustomization;
  }

  public RoleData services(List<ServiceAuth> services) {
    this.services = services;
    return this;
  }

  /**
   * Appends to the services list after creating it on first use; a null entry would later appear
   * as "null" inside the list's text in toString.
   */
  public RoleData addServicesItem(ServiceAuth servicesItem) {
    if (this.services == null) {
      this.services = new ArrayList<ServiceAuth>();
    }
    this.services.add(servicesItem);
    return this;
  }

   /**
   * Get services
   * @return services
  **/
  @ApiModelProperty("")
  public List<ServiceAuth> getServices() {
    return services;
  }

  public void setServices(List<ServiceAuth> services) {
    this.services = services;
  }

  public RoleData events(List<PrivilegeNameControlm> events) {
    this.events = events;
    return this;
  }

  public RoleData addEventsItem(PrivilegeNameControlm eventsItem) {
    if (this.events == null) {
      this.events = new ArrayList<PrivilegeNameControlm>();
    }
    this.events.add(eventsItem);
    return this;
  }

   /**
   * Get events
   * @return events
  **/
  @ApiModelProperty("")
  public List<PrivilegeNameControlm> getEvents() {
    return events;
  }

  public void setEvents(List<PrivilegeNameControlm> events) {
    this.events = events;
  }

  public RoleData mutexes(List<PrivilegeNameControlm> mutexes) {
    this.mutexes = mutexes;
    return this;
  }

  /**
   * Follows the same pattern, so calling mutexes(null) after adding items discards them, and the
   * next addMutexesItem starts a fresh list.
   */
  public RoleData addMutexesItem(PrivilegeNameControlm mutexesItem) {
    if (this.mutexes == null) {
      this.mutexes = new ArrayList<PrivilegeNameControlm>();
    }
    this.mutexes.add(mutexesItem);
    return this;
  }

   /**
   * Get mutexes
   * @return mutexes
  **/
  @ApiModelProperty("")
  public List<PrivilegeNameControlm> getMutexes() {
    return mutexes;
  }

  public void setMutexes(List<PrivilegeNameControlm> mutexes) {
    this.mutexes = mutexes;
  }

  public RoleData locks(List<PrivilegeNameControlm> locks) {
    this.locks = locks;
    return this;
  }

  public RoleData addLocksItem(PrivilegeNameControlm locksItem) {
    if (this.locks == null) {
      this.locks = new ArrayList<PrivilegeNameControlm>();
    }
    this.locks.add(locksItem);
    return this;
  }

   /**
   * Get locks
   * @return locks
  **/
  @ApiModelProperty("")
  public List<PrivilegeNameControlm> getLocks() {
    return locks;
  }

  public void setLocks(List<PrivilegeNameControlm> locks) {
    this.locks = locks;
  }

  public RoleData semaphores(List<PrivilegeNameControlm> semaphores) {
    this.semaphores = semaphores;
    return this;
  }

  public RoleData addSemaphoresItem(PrivilegeNameControlm semaphoresItem) {
    if (this.semaphores == null) {
      this.semaphores = new ArrayList<PrivilegeNameControlm>();
    }
    this.semaphores.add(semaphoresItem);
    return this;
  }

   /**
   * Get semaphores
   * @return semaphores
  **/
  @ApiModelProperty("")
  public List<PrivilegeNameControlm> getSemaphores() {
    return semaphores;
  }

  public void setSemaphores(List<PrivilegeNameControlm> semaphores) {
    this.semaphores = semaphores;
  }

  public RoleData pools(List<PrivilegeNameControlm> pools) {
    this.pools = pools;
    return this;
  }

  public RoleData addPoolsItem(PrivilegeNameControlm poolsItem) {
    if (this.pools == null) {
      this.pools = new ArrayList<PrivilegeNameControlm>();
    }
    this.pools.add(poolsItem);
    return this;
  }

   /**
   * Get pools
   * @return pools
  **/
  @ApiModelProperty("")
  public List<PrivilegeNameControlm> getPools() {
    return pools;
  }

  public void setPools(List<PrivilegeNameControlm> pools) {
    this.pools = pools;
  }

  public RoleData variables(List<PrivilegeNameControlm> variables) {
    this.variables = variables;
    return this;
  }

  public RoleData addVariablesItem(PrivilegeNameControlm variablesItem) {
    if (this.variables == null) {
      this.variables = new ArrayList<PrivilegeNameControlm>();
    }
    this.variables.add(variablesItem);
    return this;
  }

   /**
   * Get variables
   * @return variables
  **/
  @ApiModelProperty("")
  public List<PrivilegeNameControlm> getVariables() {
    return variables;
  }

  public void setVariables(List<PrivilegeNameControlm> variables) {
    this.variables = variables;
  }

  public RoleData globalEvents(List<PrivilegeName> globalEvents) {
    this.globalEvents = globalEvents;
    return this;
  }

  public RoleData addGlobalEventsItem(PrivilegeName globalEventsItem) {
    if (this.globalEvents == null) {
      this.globalEvents = new ArrayList<PrivilegeName>();
    }
    this.globalEvents.add(globalEventsItem);
    return this;
  }

   /**
   * Get globalEvents
   * @return globalEvents
  **/
  @ApiModelProperty("")
  public List<PrivilegeName> getGlobalEvents() {
    return globalEvents;
  }

  public void setGlobalEvents(List<PrivilegeName> globalEvents) {
    this.globalEvents = globalEvents;
  }

  public RoleData agentManagement(List<AgentMngAuth> agentManagement) {
    this.agentManagement = agentManagement;
    return this;
  }

  /**
   * Appends after lazy creation; the resulting list is written by Gson as a JSON array under the
   * key "AgentManagement".
   */
  public RoleData addAgentManagementItem(AgentMngAuth agentManagementItem) {
    if (this.agentManagement == null) {
      this.agentManagement = new ArrayList<AgentMngAuth>();
    }
    this.agentManagement.add(agentManagementItem);
    return this;
  }

   /**
   * Get agentManagement
   * @return agentManagement
  **/
  @ApiModelProperty("")
  public List<AgentMngAuth> getAgentManagement() {
    return agentManagement;
  }

  public void setAgentManagement(List<AgentMngAuth> agentManagement) {
    this.agentManagement = agentManagement;
  }

  public RoleData pluginManagement(List<PluginMngAuth> pluginManagement) {
    this.pluginManagement = pluginManagement;
    return this;
  }

  public RoleData addPluginManagementItem(PluginMngAuth pluginManagementItem) {
    if (this.pluginManagement == null) {
      this.pluginManagement = new ArrayList<PluginMngAuth>();
    }
    this.pluginManagement.add(pluginManagementItem);
    return this;
  }

   /**
   * Get pluginManagement
   * @return pluginManagement
  **/
  @ApiModelProperty("")
  public List<PluginMngAuth> getPluginManagement() {
    return pluginManagement;
  }

  public void setPluginManagement(List<PluginMngAuth> pluginManagement) {
    this.pluginManagement = pluginManagement;
  }

  public RoleData connectionProfileManagement(List<CPMngAuth> connectionProfileManagement) {
    this.connectionProfileManagement = connectionProfileManagement;
    return this;
  }

  public RoleData addConnectionProfileManagementItem(CPMngAuth connectionProfileManagementItem) {
    if (this.connectionProfileManagement == null) {
      this.connectionProfileManagement = new ArrayList<CPMngAuth>();
    }
    this.connectionProfileManagement.add(connectionProfileManagementItem);
    return this;
  }

   /**
   * Get connectionProfileManagement
   * @return connectionProfileManagement
  **/
  @ApiModelProperty("")
  public List<CPMngAuth> getConnectionProfileManagement() {
    return connectionProfileManagement;
  }

  public void setConnectionProfileManagement(List<CPMngAuth> connectionProfileManagement) {
    this.connectionProfileManagement = connectionProfileManagement;
  }

  public RoleData runasDefinitionManagement(List<PrivilegeControlm> runasDefinitionManagement) {
    this.runasDefinitionManagement = runasDefinitionManagement;
    return this;
  }

  /**
   * Lazily creates the list with PrivilegeControlm elements, then appends.
   */
  public RoleData addRunasDefinitionManagementItem(PrivilegeControlm runasDefinitionManagementItem) {
    if (this.runasDefinitionManagement == null) {
      this.runasDefinitionManagement = new ArrayList<PrivilegeControlm>();
    }
    this.runasDefinitionManagement.add(runasDefinitionManagementItem);
    return this;
  }

   /**
   * Get runasDefinitionManagement
   * @return runasDefinitionManagement
  **/
  @ApiModelProperty("")
  public List<PrivilegeControlm> getRunasDefinitionManagement() {
    return runasDefinitionManagement;
  }

  public void setRunasDefinitionManagement(List<PrivilegeControlm> runasDefinitionManagement) {
    this.runasDefinitionManagement = runasDefinitionManagement;
  }

  public RoleData managedFileTransferEnterprise(List<PrivilegeControlm> managedFileTransferEnterprise) {
    this.managedFileTransferEnterprise = managedFileTransferEnterprise;
    return this;
  }

  /**
   * Same lazy create-then-append pattern as the other list fields; the list is sent under the key
   * "ManagedFileTransferEnterprise".
   */
  public RoleData addManagedFileTransferEnterpriseItem(PrivilegeControlm managedFileTransferEnterpriseItem) {
    if (this.managedFileTransferEnterprise == null) {
      this.managedFileTransferEnterprise = new ArrayList<PrivilegeControlm>();
    }
    this.managedFileTransferEnterprise.add(managedFileTransferEnterpriseItem);
    return this;
  }

   /**
   * Supported from version 9.0.22.000
   * @return managedFileTransferEnterprise
  **/
  @ApiModelProperty("Supported from version 9.0.22.000")
  public List<PrivilegeControlm> getManagedFileTransferEnterprise() {
    return managedFileTransferEnterprise;
  }

  public void setManagedFileTransferEnterprise(List<PrivilegeControlm> managedFileTransferEnterprise) {
    this.managedFileTransferEnterprise = managedFileTransferEnterprise;
  }

  public RoleData fifoQueues(List<PrivilegeNameControlm> fifoQueues) {
    this.fifoQueues = fifoQueues;
    return this;
  }

  /**
   * The last list field follows the same pattern as every add...Item method above.
   */
  public RoleData addFifoQueuesItem(PrivilegeNameControlm fifoQueuesItem) {
    if (this.fifoQueues == null) {
      this.fifoQueues = new ArrayList<PrivilegeNameControlm>();
    }
    this.fifoQueues.add(fifoQueuesItem);
    return this;
  }

   /**
   * Get fifoQueues
   * @return fifoQueues
  **/
  @ApiModelProperty("")
  public List<PrivilegeNameControlm> getFifoQueues() {
    return fifoQueues;
  }

  public void setFifoQueues(List<PrivilegeNameControlm> fifoQueues) {
    this.fifoQueues = fifoQueues;
  }


  /**
   * Value equality over all twenty-eight fields. Lists compare element by element in order, so
   * ["a","b"] and ["b","a"] differ, and a null list never equals an empty one: an instance whose
   * organizationGroups is null is unequal to one where it was set to new ArrayList<>().
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: an object always equals itself, so no field comparison is needed.
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // RoleData; this keeps the relation symmetric in both directions.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail here, because the class check above has already proven o is exactly a
    // RoleData.
    RoleData roleData = (RoleData) o;
    // Objects.equals counts two nulls as equal and calls equals only on non-null values. The chain
    // stops at the first field that differs.
    return Objects.equals(this.name, roleData.name) &&
        Objects.equals(this.description, roleData.description) &&
        Objects.equals(this.organizationGroups, roleData.organizationGroups) &&
        Objects.equals(this.organizationUsers, roleData.organizationUsers) &&
        Objects.equals(this.allowedJobs, roleData.allowedJobs) &&
        Objects.equals(this.allowedJobActions, roleData.allowedJobActions) &&
        Objects.equals(this.privileges, roleData.privileges) &&
        Objects.equals(this.folders, roleData.folders) &&
        Objects.equals(this.calendars, roleData.calendars) &&
        Objects.equals(this.runasUsers, roleData.runasUsers) &&
        Objects.equals(this.workloadPolicies, roleData.workloadPolicies) &&
        Objects.equals(this.siteStandard, roleData.siteStandard) &&
        Objects.equals(this.secrets, roleData.secrets) &&
        Objects.equals(this.siteCustomization, roleData.siteCustomization) &&
        Objects.equals(this.services, roleData.services) &&
        Objects.equals(this.events, roleData.events) &&
        Objects.equals(this.mutexes, roleData.mutexes) &&
        Objects.equals(this.locks, roleData.locks) &&
        Objects.equals(this.semaphores, roleData.semaphores) &&
        Objects.equals(this.pools, roleData.pools) &&
        Objects.equals(this.variables, roleData.variables) &&
        Objects.equals(this.globalEvents, roleData.globalEvents) &&
        Objects.equals(this.agentManagement, roleData.agentManagement) &&
        Objects.equals(this.pluginManagement, roleData.pluginManagement) &&
        Objects.equals(this.connectionProfileManagement, roleData.connectionProfileManagement) &&
        Objects.equals(this.runasDefinitionManagement, roleData.runasDefinitionManagement) &&
        Objects.equals(this.managedFileTransferEnterprise, roleData.managedFileTransferEnterprise) &&
        Objects.equals(this.fifoQueues, roleData.fifoQueues);
  }

  /**
   * Built from the same fields as equals, so equal instances always hash alike. Because the lists
   * are stored by reference, changing one after the object is placed in a HashSet or used as a
   * HashMap key changes its hash and the collection can no longer find it.
   */
  @Override
  public int hashCode() {
    // Objects.hash puts the arguments into an array and hashes it in order; a null field adds 0,
    // and each list contributes its element-based hash.
    return Objects.hash(name, description, organizationGroups, organizationUsers, allowedJobs, allowedJobActions, 
    		privileges, folders, calendars, runasUsers, workloadPolicies, siteStandard, secrets, 
    		siteCustomization, services, events, mutexes, locks, semaphores, pools, variables, 
    		globalEvents, agentManagement, pluginManagement, connectionProfileManagement, runasDefinitionManagement,
    		managedFileTransferEnterprise, fifoQueues);
  }


  /**
   * Renders a multi-line view with one "    field: value" line per field. Lists print through
   * their own toString, such as [x, y].
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Opens with the class name and a newline, and the closing brace is appended after the last
    // field line.
    sb.append("class RoleData {\n");
    
    // Each value goes through toIndentedString so that a nested multi-line value stays indented
    // under its key rather than starting at column zero.
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    organizationGroups: ").append(toIndentedString(organizationGroups)).append("\n");
    sb.append("    organizationUsers: ").append(toIndentedString(organizationUsers)).append("\n");
    sb.append("    allowedJobs: ").append(toIndentedString(allowedJobs)).append("\n");
    sb.append("    allowedJobActions: ").append(toIndentedString(allowedJobActions)).append("\n");
    sb.append("    privileges: ").append(toIndentedString(privileges)).append("\n");
    sb.append("    folders: ").append(toIndentedString(folders)).append("\n");
    sb.append("    calendars: ").append(toIndentedString(calendars)).append("\n");
    sb.append("    runasUsers: ").append(toIndentedString(runasUsers)).append("\n");
    sb.append("    workloadPolicies: ").append(toIndentedString(workloadPolicies)).append("\n");
    sb.append("    siteStandard: ").append(toIndentedString(siteStandard)).append("\n");
    sb.append("    secrets: ").append(toIndentedString(secrets)).append("\n");
    sb.append("    siteCustomization: ").append(toIndentedString(siteCustomization)).append("\n");
    sb.append("    services: ").append(toIndentedString(services)).append("\n");
    sb.append("    events: ").append(toIndentedString(events)).append("\n");
    sb.append("    mutexes: ").append(toIndentedString(mutexes)).append("\n");
    sb.append("    locks: ").append(toIndentedString(locks)).append("\n");
    sb.append("    semaphores: ").append(toIndentedString(semaphores)).append("\n");
    sb.append("    pools: ").append(toIndentedString(pools)).append("\n");
    sb.append("    variables: ").append(toIndentedString(variables)).append("\n");
    sb.append("    globalEvents: ").append(toIndentedString(globalEvents)).append("\n");
    sb.append("    agentManagement: ").append(toIndentedString(agentManagement)).append("\n");
    sb.append("    pluginManagement: ").append(toIndentedString(pluginManagement)).append("\n");
    sb.append("    connectionProfileManagement: ").append(toIndentedString(connectionProfileManagement)).append("\n");
    sb.append("    runasDefinitionManagement: ").append(toIndentedString(runasDefinitionManagement)).append("\n");
    sb.append("    managedFileTransferEnterprise: ").append(toIndentedString(managedFileTransferEnterprise)).append("\n");
    sb.append("    fifoQueues: ").append(toIndentedString(fifoQueues)).append("\n");
    // Closing brace with no trailing newline, so an enclosing toIndentedString call produces no
    // stray indented blank line.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Turns any field into text for toString. A null becomes the four-character text "null", and
   * every line break in a non-null value's text is followed by four extra spaces.
   */
  private String toIndentedString(java.lang.Object o) {
    // Handles null first, because calling toString on a null field would throw
    // NullPointerException.
    if (o == null) {
      return "null";
    }
    // Indents continuation lines only; the first line is left as is because the caller already
    // printed the key and its indent. Example: "class AllowedJobs {\n    x: 1\n}" becomes "class
    // AllowedJobs {\n        x: 1\n    }", so the nested body sits under this object's four-space
    // field lines.
    return o.toString().replace("\n", "\n    ");
  }
}
