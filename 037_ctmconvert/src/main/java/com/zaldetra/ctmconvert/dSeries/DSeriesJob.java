/*
 * Converts one XML job or application element into scheduling output: attributes, in and out
 * conditions, resources, calendars, variables (autoedits) and on/do actions. Each instance is
 * built and converted in one step. The constructors set the shared fields, then init reads the
 * child elements and hands the job-type work to handler classes, which write back through
 * addAttribute, addAutoEdits and addMessage. An "appl" element becomes a folder, and its named
 * child elements become child instances that point back through parent, so defaults, names and
 * calendars can be looked up or collected across the tree. Getters such as getAttr, getTags and
 * getOnDoStmt work out their final values when called, resolving variable references against the
 * autoedits gathered so far.
 */
package com.zaldetra.ctmconvert.dSeries;

import static com.zaldetra.ctmconvert.dSeries.DseriesGlobals.elemntNameMatch;
import static com.zaldetra.ctmconvert.dSeries.DseriesGlobals.findChildNodeDFS;
import static com.zaldetra.ctmconvert.dSeries.DseriesGlobals.getJobTypeFromString;
import static com.zaldetra.ctmconvert.dSeries.DseriesGlobals.isItUnSupportedJob;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.CtmPriority;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dSeries.DseriesGlobals.JOB_TYPES_ENUM;
import com.zaldetra.ctmconvert.dSeries.as400.AS400Convertor;
import com.zaldetra.ctmconvert.dSeries.database.DbProcedureHandler;
import com.zaldetra.ctmconvert.dSeries.database.SqlJobHandler;
import com.zaldetra.ctmconvert.dSeries.sap.SapHandler;
import com.zaldetra.ctmconvert.dSeries.scheduling.CyclicSchedulingHandler;
import com.zaldetra.ctmconvert.dSeries.scheduling.EventScheduling;
import com.zaldetra.ctmconvert.dSeries.scheduling.EventScheduling.Scheduling;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.collections4.ListUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressWarnings("unchecked")
public class DSeriesJob implements SchedEntity {
	public static final String ENDS_WITH_AM_OR_PM = "(?i)[ap]m$";
	public static final String TIME_FORMAT = "%02d%02d";
	/**
	 * Captures "hh:mm" or "hh:mm:ss" in group startTime and an optional am/pm suffix in group
	 * ampm. A "gmt" suffix is accepted but leaves ampm null, so the time is treated as 24-hour.
	 */
	public static final String START_TIME_REGEX = "(?<startTime>[0-9]+:[0-9]+(:[0-9]+)?)\\s*((?<ampm>[ap]m)|gmt)?";
	final static String SMART_TABLE_NAME = "SMART_TABLE_NAME";
	/**
	 * Element names that handleChildNodes passes over without a WRN16025 warning because other
	 * steps read them directly. For example, cmdname and args are read by toOsJob and envarlist by
	 * init.
	 */
	final static String[] delayedConversionElements = { "applid", "cmdname", "args",
			"isscript", "agent", "envarlist", "filecreate", "filedelete", "fileexist",
			"filename", "filenotexist", "fileupdate", "jobname", "user", "states", "conditional" };
	/**
	 * Shared by all instances. handleResourceNode only passes it values that passed its own 0 to
	 * 100 check.
	 */
	private static final CtmPriority priorityCalculator = new CtmPriority(0, 99);
	public static final String EMAIL_NOTIFICATION = "notify";
	public static final String ALERT_NOTIFICATION = "alert_notify";
	/**
	 * Raw output attributes written by this class and by the conversion handlers. getAttr reads
	 * them but may replace a value with a field-editor value and always resolves variable
	 * references.
	 */
	private final Properties ctmJobAttributes;
	private final ArrayList<String> messages = new ArrayList<>();
	private final String evntName;
	private boolean isDsJob;
	/**
	 * Maps an element name, with any "app:" prefix removed, to the node from this entity's
	 * defaults element. It stays null until a defaults element is seen, and lookups then fall back
	 * to the parent.
	 */
	HashMap<String, Node> defaults;
	/**
	 * Keyed by EMAIL_NOTIFICATION or ALERT_NOTIFICATION. It is filled from this node's own lists
	 * in handleChildNodes, or later from inherited defaults in convertNotificationsToOnDos when a
	 * type is still absent.
	 */
	Map<String, List<ConvertedNotification>> notifications;
	/**
	 * Set only by the top-level constructor. getEventSchedules returns an empty list while it is
	 * null, so child jobs never see event schedules.
	 */
	private IAttrHolder captureAttrs;
	private Node originalNode;
	private final List<SchedEntity> children;
	/**
	 * Assisting jobs built from script_lib elements. It stays null until the first script_lib is
	 * seen.
	 */
	private ArrayList<AssistingJob> scriptHolders;
	private LinkedHashSet<String> optionalAttrs;
	/**
	 * Variable name (with "%%" prefix) to value, kept in insertion order. resolveStrings reads
	 * this map, so variables must be added before the strings that use them are resolved.
	 */
	private LinkedHashMap<String, String> autoedits = new LinkedHashMap<>();
	private final DSeriesJob parent;
	/**
	 * Calendars from this entity's own schedules element. For folders without one, it may be
	 * filled lazily from default schedules in addSchedulesRbcs. A parent reads it from its
	 * children in addRbcsOfChildren.
	 */
	private Set<Properties> myRbcs;
	private HashSet<Properties> quantitativeResources;
	private RulesDataSet rules;
	protected FiledEditorValues fieldValues;
	private DseriesDefs defs;
	private DependenciesConvertor dependencyConvertor;
	/**
	 * Receives both the entity's own schedules (in handleChildNodes) and the event schedules (in
	 * init). isCyclic and allowSubmissionPastNewDay use the state it builds up.
	 */
	private final CyclicSchedulingHandler cyclicSchedulingHandler = new CyclicSchedulingHandler(
			this);
	private boolean isValid;
	/**
	 * On-condition to its list of actions. Insertion order is kept, and getOnDoStmt changes it by
	 * moving FAILCOUNT entries to the end.
	 */
	private final LinkedHashMap<Properties, List<Properties>> onDoStmts = new LinkedHashMap<>();
	/**
	 * These three lists hold only entries added explicitly. The in and out getters merge the
	 * condition lists with what the dependency converter produces.
	 */
	private final List<Properties> controlResources;
	private final List<Properties> inConditions;
	private final List<Properties> outConditions;
	private final Node jobNode;

	/**
	 * Child constructor. It inherits the event name and converts right away, inside the parent's
	 * handleChildNodes loop. Parent state that a later sibling sets up, such as a defaults element
	 * placed after this child, is therefore not yet visible while this child's init runs.
	 */
	public DSeriesJob(Node jobNode, DSeriesJob parent, DseriesDefs defs) {
		this(jobNode, defs, parent.getEventName(), parent);
		init();
	}

	/**
	 * Top-level constructor. captureAttrs is set before init so that getEventSchedules works
	 * during conversion. setContext runs first so %%APPL_CONTEXT is available when strings are
	 * resolved. Event variables are added only after init has finished.
	 */
	public DSeriesJob(Node jobNode, IAttrHolder attributes, DseriesDefs defs) {
		this(jobNode, defs, attributes.getAttr("Name"), null);
		captureAttrs = attributes;
		// The event name is validated as a TABLE_NAME field, and any validation messages go into
		// this job's message list.
		String fixedEventName = FieldValidation.instance().validateAndReturnFixedValue(
				"TABLE_NAME", evntName, true, null, null, getMessages());
		fieldValues.setCompetitorValue("event name", fixedEventName);
		setContext();
		init();
		createEventVariables(attributes.getAttr("FilePath"));
	}

	private void createEventVariables(String eventFilePath) {
		new EventsVariableHandler(eventFilePath).handle(this);
	}

	/**
	 * Shared core constructor. It only sets fields and does not run init, so callers of this
	 * constructor alone get no conversion.
	 */
	public DSeriesJob(Node jobNode, DseriesDefs defs, String eventName,
			DSeriesJob parent) {
		this.jobNode = jobNode;
		// Must be set before initGlobalJobFields, which reads parent to pick the folder name it
		// passes to FiledEditorValues.
		this.parent = parent;
		initGlobalJobFields(jobNode, defs);
		ctmJobAttributes = new Properties();
		evntName = eventName;
		isDsJob = true;
		children = new ArrayList<>();
		isValid = true;
		controlResources = new ArrayList<>();
		inConditions = new ArrayList<>();
		outConditions = new ArrayList<>();
		notifications = new LinkedHashMap<>();
	}

	/**
	 * Returns true as soon as the node's name matches any entry of delayedConversionElements.
	 */
	private static boolean isConverted(Node node) {
		boolean toRet = false;
		for (String delayedConversionElement : delayedConversionElements) {
			if (DseriesGlobals.elemntNameMatch(node, delayedConversionElement)) {
				toRet = true;
				break;
			}
		}
		return toRet;
	}

	public String getEventName() {
		return evntName;
	}

	private void initGlobalJobFields(Node jobNode, DseriesDefs defs) {
		this.defs = defs;
		this.rules = this.defs.getRules();
		this.originalNode = jobNode;
		this.dependencyConvertor = this.defs.getDependenciesConvertor();
		// The top-level entity has no parent, so a null folder name is passed.
		String parentFolderName = Optional.ofNullable(parent).map(DSeriesJob::getJobName)
				.orElse(null);
		fieldValues = new FiledEditorValues(rules, parentFolderName);
	}

	/**
	 * Copies the live NodeList into an ordinary list so it can be streamed and handed to other
	 * methods.
	 */
	public static List<Node> nodeListToList(NodeList childNodes) {
		return IntStream.range(0, childNodes.getLength()).mapToObj(childNodes::item)
				.collect(Collectors.toList());
	}

	private void init() {
		// Field editor values go first because later steps call getJobName and getJobFullPathName,
		// which depend on them.
		initFieldEditorValues();
		var envVarNode = findChildNodeDFS(getOriginalNode(), "envarlist", null, null);
		// Only an envarlist that is a direct child is used, so variables declared inside nested
		// child jobs do not leak into this entity. It is loaded before the child elements so their
		// strings can resolve these variables.
		if (envVarNode != null && envVarNode.getParentNode() == getOriginalNode()) {
			varlistToAutoedits(envVarNode);
		}
		NodeList childNodes = getOriginalNode().getChildNodes();
		List<Node> childNodeList = nodeListToList(childNodes);
		handleChildNodes(childNodeList);
		List<Scheduling> eventSchedules = getEventSchedules();
		boolean hasInActiveOnlyEvent = eventSchedules.stream()
				.anyMatch(Scheduling::isInActiveOnly);
		// Only plain jobs get a member name, a task type, conditional schedules, the hold/confirm
		// mapping, exit-code on/do actions and the external out-condition. Folders skip all of
		// this.
		switch (type()) {
		case JOB:
			ctmJobAttributes.setProperty("MEMNAME", getOriginalJobName());
			ctmJobAttributes.setProperty("TAG_RELATIONSHIP", "OR");
			ctmJobAttributes.setProperty("ACTIVE_FROM", "");
			ctmJobAttributes.setProperty("ACTIVE_TILL", "");
			convertTaskType();
			new ConditionalScheduleHandler(this).handle();
			convertHoldAndDoNotRunToUserConfirmation();
			onDoStmts.putAll(new ExitCodeListHandler(getRootElement()).handle());
			handleExternalOutCondition();
			break;
		default:
			break;
		}
		// The steps below depend on this order. allowSubmissionPastNewDay needs TIMEFROM from
		// setStartTime and the cyclic state from processCyclicDefinitions.
		setStartTime();
		cyclicSchedulingHandler.processCyclicDefinitions(eventSchedules);
		issueUnsupportedSchedulingMessage(eventSchedules);
		allowSubmissionPastNewDay();
		doNotRunIfOlderGenerationIsRun(hasInActiveOnlyEvent);
		addWarningForOnEnterAndOnLoadScripts();
	}

	/**
	 * Jobs always get WaitForAncestorHandler. A folder gets DoNotTriggerIfActive instead when any
	 * event schedule is inactive-only.
	 */
	private void doNotRunIfOlderGenerationIsRun(boolean hasInActiveOnlyEvent) {
		switch (type()) {
		case JOB:
			new WaitForAncestorHandler(this, rules).handle();
			break;
		case SMART_TABLE:
			if (hasInActiveOnlyEvent) {
				new DoNotTriggerIfActive(this).handle();
			} else {
				new WaitForAncestorHandler(this, rules).handle();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * For each element child, only the first matching branch runs. comment and script_lib are
	 * checked before the name-attribute test, so they are never treated as jobs. In a plain job, a
	 * named child is not a job and falls through to the later name checks.
	 */
	private void handleChildNodes(List<Node> childNodeList) {
		childNodeList.forEach(childNode -> {
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				if (elemntNameMatch(childNode, "comment")) {
					String commentText = childNode.getTextContent();
					if (commentText != null) {
						// When there are several comment elements, the last one sets DESCRIPTION.
						ctmJobAttributes.setProperty("DESCRIPTION", commentText);
					}
				} else if (elemntNameMatch(childNode, "script_lib")) {
					if (scriptHolders == null) {
						scriptHolders = new ArrayList<>();
					}
					scriptHolders.addAll(handleScriptsLib(childNode));
				} else if (isJobNode(childNode) && isFolder()) {
					// The child is built first, which runs its whole conversion, and only then is
					// the external check applied. External children are converted but left out of
					// children.
					DSeriesJob dSeriesJob = new DSeriesJob(childNode, this, defs);
					if (!ExtrnalJobPredicate.isExternalJob(childNode)) {
						children.add(dSeriesJob);
					}
				} else if (elemntNameMatch(childNode, "userid")) {
					String userid = childNode.getTextContent();
					if (userid != null) {
						fieldValues.setCompetitorValue("userid", userid);
					}
				} else if (elemntNameMatch(childNode, "subappl")) {
					String subappl = childNode.getTextContent();
					if (subappl != null) {
						fieldValues.setCompetitorValue("subappl", subappl);
					}
				} else if (elemntNameMatch(childNode, "dependencies")) {
					getDependenyConvertor().registerConditions(this, childNode);
				} else if (elemntNameMatch(childNode, "schedules")) {
					// Own schedules feed the cyclic handler and replace myRbcs. Each calendar is
					// reported with INF16002, and the generator adds its own messages under this
					// job's full path.
					List<Scheduling> schedules = defs.getRbcGenerator()
							.getSchedules(childNode);
					cyclicSchedulingHandler.processCyclicDefinitions(schedules);
					myRbcs = schedules.stream()
							.flatMap(x -> x.getRuleBasedCalendars().stream())
							.collect(Collectors.toSet());
					issueUnsupportedSchedulingMessage(schedules);
					addRbcsWithMessage(myRbcs, schedules);
					defs.getRbcGenerator().addMessages(childNode, getMessages(),
							getJobFullPathName(), defs.getApplicationCalendar(evntName));
				} else if (elemntNameMatch(childNode, "resourcedependencies")) {
					handleResourceNode(childNode);
				} else if (elemntNameMatch(childNode, "notifylist")) {
					addNotifyListToNotifications(childNode, EMAIL_NOTIFICATION, childNodeList);
				} else if (elemntNameMatch(childNode, "alert_notifylist")) {
					addNotifyListToNotifications(childNode, ALERT_NOTIFICATION, childNodeList);
				} else if (elemntNameMatch(childNode, "retry")) {
					// The created handler is not kept, so any effect comes from its constructor.
					new DSeriesRetryHandler(this);
				} else if (elemntNameMatch(childNode, "defaults")) {
					setDefaults(childNode);
				} else if (!isConverted(childNode)) {
					// The job type is the parent element's name with any "app:" prefix removed. No
					// warning is issued when that type is itself unsupported.
					final String origJobType = getOriginalNode().getNodeName().trim()
							.replaceAll("^\\s*app:\\s*", "");
					if (!isItUnSupportedJob(origJobType)) {
						String parentNodeName = "root element";
						String nodeName = childNode.getNodeName();
						if (childNode.getParentNode() != null) {
							parentNodeName = childNode.getParentNode().getNodeName();
						}
						addMessage("WRN16025", nodeName, parentNodeName);
					}
				}
			}
		});
	}

	private boolean isFolder() {
		return type() != TYPE.JOB;
	}

	private void issueUnsupportedSchedulingMessage(List<Scheduling> eventSchedules) {
		// Joins all non-empty unsupported-criteria texts with spaces, so one call issues at most
		// one WRN16023.
		String notSupported = eventSchedules.stream()
				.flatMap(s -> s.getNotSupported().stream())
				.filter(scheduling -> !scheduling.isEmpty())
				.collect(Collectors.joining(" "));
		if (!notSupported.isBlank()) {
			addMessage("WRN16023", getJobName(), notSupported);
		}
	}

	private void allowSubmissionPastNewDay() {
		// getAttr is used here, so a field-editor value can supply TIMEFROM. TIMETO ">" is added
		// only for non-cyclic jobs that have a non-blank start time.
		boolean hasTimeFrom = Optional.ofNullable(getAttr("TIMEFROM"))
				.filter(s -> !s.isBlank()).isPresent();
		boolean isNotCyclic = !cyclicSchedulingHandler.isCyclic();
		if (isNotCyclic && hasTimeFrom) {
			addAttribute("TIMETO", ">");
		}
	}

	private void convertHoldAndDoNotRunToUserConfirmation() {
		// The first node found among hold, donotrun and the parent's applopts hold is the only one
		// tested. For example, hold "false" with donotrun "true" adds no CONFIRM, because the hold
		// node is found first and fails the filter. This runs after convertTaskType, so hold
		// "true" on a task overrides the CONFIRM "0" set by toDummyJob.
		findChildNodeDFS(getOriginalNode(), "hold")
				.or(() -> findChildNodeDFS(getOriginalNode(), "donotrun"))
				.or(this::getHoldFromParentApplicationOptions).map(Node::getTextContent)
				.filter(v -> v.equalsIgnoreCase("true"))
				.ifPresent(value -> addAttribute("CONFIRM", "1"));
	}

	private Optional<Node> getHoldFromParentApplicationOptions() {
		// Searches the parent's element for an applopts element, then for a hold element inside
		// it.
		Optional<Element> parentElement = Optional
				.ofNullable(getParent().getRootElement()).map(XmlElement::getElement);
		return parentElement.flatMap(element -> findChildNodeDFS(element, "applopts"))
				.flatMap(options -> findChildNodeDFS(options, "hold"));
	}

	public List<EventScheduling.Scheduling> getEventSchedules() {
		// Looks up the schedules by the captured event name. Entities without captureAttrs get an
		// empty list.
		return Optional.ofNullable(captureAttrs).map(a -> a.getAttr("Name"))
				.map(name -> defs.getEvtSchedules(name)).orElse(Collections.emptyList());
	}

	private void setContext() {
		// Keeps the application name up to its first underscore. For example, "PAYROLL_DAILY"
		// gives "PAYROLL"; a name without an underscore is kept whole.
		String context = getApplicationName();
		int indexOfUnder = context.indexOf("_");
		if (indexOfUnder > -1) {
			context = context.substring(0, indexOfUnder);
		}
		autoedits.put("%%APPL_CONTEXT", context);
	}

	private void initFieldEditorValues() {
		// The top-level entity takes its name from the event name, while a child takes it from its
		// own "name" attribute.
		String tmpJobName = (parent == null) ? evntName
				: getOriginalNode().getAttributes().getNamedItem("name").getNodeValue();

		Node qualifier = getOriginalNode().getAttributes().getNamedItem("qualifier");
		// The qualifier is resolved without issuing messages, and an empty qualifier attribute is
		// ignored.
		if (qualifier != null && !qualifier.getNodeValue().isEmpty()) {
			fieldValues.setCompetitorValue("qualifier",
					resolveStringsSuppressMessage(qualifier.getNodeValue(), false));
		}
		fieldValues.setCompetitorValue("appname", getTopLevelName());
		// The raw name is stored first and then replaced by the resolved name. Resolution messages
		// for it are tagged "Jobname".
		fieldValues.setCompetitorValue("jobname", tmpJobName);
		String jobName = resolveStrings(tmpJobName, false, "Jobname");
		fieldValues.setCompetitorValue("jobname", jobName);
	}

	/**
	 * Several defaults elements merge into one map. A later child with the same name replaces an
	 * earlier one.
	 */
	private void setDefaults(Node node) {
		if (defaults == null) {
			defaults = new HashMap<>();
		}
		NodeList childNodes = node.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				defaults.put(
						childNodes.item(i).getNodeName().replaceAll("^app:\\s*", ""),
						childNodes.item(i));
			}
		}
	}

	/**
	 * The public lookup always falls back to the parent, so a search climbs the whole ancestor
	 * chain until a match is found.
	 */
	public Optional<Node> getDefault(String nodeName) {
		BooleanSupplier alwaysGetParentDefaults = () -> true;
		return getDefault(nodeName, alwaysGetParentDefaults);
	}

	/**
	 * Checks this entity's own map first. The supplier is consulted only when the map is null or
	 * has no such entry, so it can stop inheritance only at the first step; the parent's own
	 * lookup then always climbs further.
	 */
	private Optional<Node> getDefault(String nodeName,
			BooleanSupplier shouldGetParentDefaults) {
		Supplier<Optional<Node>> getParentDefaults = () -> {
			if (shouldGetParentDefaults.getAsBoolean()) {
				return Optional.ofNullable(parent).flatMap(p -> p.getDefault(nodeName));
			} else {
				return Optional.empty();
			}
		};
		// getOrDefault returns null for an absent name, and Optional.map turns that null into an
		// empty Optional, which triggers the parent fallback.
		return Optional.ofNullable(defaults).map(d -> d.getOrDefault(nodeName, null))
				.or(getParentDefaults);
	}

	/**
	 * Builds one assisting job per script_definition child, carrying its script text as in-stream
	 * JCL. GUI version "7" gets a Dummy task type; other versions get a marker autoedit instead.
	 * Group and application are read through getAttr at the time the job is built.
	 */
	private ArrayList<AssistingJob> handleScriptsLib(Node scriptLibNode) {
		@SuppressWarnings("UnnecessaryLocalVariable")
		ArrayList<AssistingJob> jobsToReturn = new ArrayList<>();
		if (scriptLibNode != null
				&& scriptLibNode.getNodeType() == Node.ELEMENT_NODE
				&& elemntNameMatch(scriptLibNode, "script_lib")) {
			NodeList scriptDefList = scriptLibNode.getChildNodes();
			for (int i = 0; i < scriptDefList.getLength(); i++) {
				if (scriptDefList.item(i) != null && elemntNameMatch(
						scriptDefList.item(i), "script_definition")) {
					// Each script definition is reported with INF16003 under its name attribute.
					AssistingJob jobToAdd = new AssistingJob(TYPE.JOB);
					jobToAdd.setAttribute("JOBNAME",
							scriptDefList.item(i).getAttributes().getNamedItem("name")
									.getNodeValue());
					jobToAdd.setAttribute("USE_INSTREAM_JCL", "Y");
					jobToAdd.setAttribute("INSTREAM_JCL",
							scriptDefList.item(i).getTextContent());
					jobToAdd.setAttribute("PARENT_TABLE", getJobName());
					jobToAdd.setAttribute("TAG_RELATIONSHIP", "OR");
					jobToAdd.setAttribute("MEMNAME", "DEFAULT_MEMNAME");
					jobToAdd.setAttribute("GROUP", getGroup());
					jobToAdd.setAttribute("APPLICATION", getApplication());
					if (Params.instance().getGUIVersion().equals("7")) {
						jobToAdd.setAttribute("TASKTYPE", "Dummy");
					} else {
						jobToAdd.setAutoedit("%%$BMCWAIORIGTYPE", "Job");
					}
					jobsToReturn.add(jobToAdd);
					addMessage("INF16003", scriptDefList.item(i).getAttributes()
							.getNamedItem("name").getNodeValue());
				}
			}
		}

		return jobsToReturn;
	}

	private void varlistToAutoedits(Node node) {
		// Each envar element becomes the autoedit "%%name" set to its value, and a later envar
		// with the same name replaces an earlier one. An envar missing either its name or its
		// value is skipped without a message.
		for (Node varNode = node.getFirstChild(); varNode != null; varNode = varNode
				.getNextSibling()) {
			if (varNode.getNodeType() == Node.ELEMENT_NODE
					&& elemntNameMatch(varNode, "envar")) {
				String varName = null;
				String varValue = null;
				// The inner loop stops once both name and value are found. Elements after that
				// point are not checked, so unknown elements earn WRN16001 only if they come
				// first.
				for (Node varChild = varNode.getFirstChild(); varChild != null
						&& (varName == null
								|| varValue == null); varChild = varChild
										.getNextSibling()) {
					if (varChild.getNodeType() == Node.ELEMENT_NODE) {
						if (elemntNameMatch(varChild, "envarname")) {
							varName = varChild.getTextContent();
						} else if (elemntNameMatch(varChild, "envarvalue")) {
							varValue = varChild.getTextContent();
						} else
							addMessage("WRN16001", varChild.getNodeName(),
									varNode.getNodeName());
					}
				}
				if (varName != null && varValue != null) {
					autoedits.put("%%" + varName, varValue);
				}
			}
		}
	}

	/**
	 * Handles resource settings. A priority is used only when its text is all digits and within 0
	 * to 100; for example, "150" and "-5" are dropped. Absorb "TRUE" (any case) marks the job
	 * critical. Any other child element earns WRN16001.
	 */
	private void handleResourceNode(Node resourcesNode) {
		for (Node currChild = resourcesNode.getFirstChild(); currChild != null; currChild = currChild
				.getNextSibling()) {
			if (currChild.getNodeType() == Node.ELEMENT_NODE) {
				if (elemntNameMatch(currChild, "resource_acquiring_priority")) {
					String priority = null;
					if (currChild.getTextContent() != null && currChild
							.getTextContent().matches("[0-9]+")) {
						int origPriority = Integer
								.parseInt(currChild.getTextContent());
						if (origPriority >= 0 && origPriority <= 100) {
							priority = priorityCalculator.calculatePriority(origPriority);
						}
					}
					if (priority != null) {
						ctmJobAttributes.setProperty("PRIORITY", priority);
					}
				} else if (elemntNameMatch(currChild, "resource_absorb")) {
					if (currChild.getTextContent() != null && currChild
							.getTextContent().equalsIgnoreCase("TRUE")) {
						ctmJobAttributes.setProperty("CRITICAL", "1");
					}
				} else if (elemntNameMatch(currChild, "resources")) {
					addQrs(currChild);
				} else {
					addMessage("WRN16001", currChild.getNodeName(),
							resourcesNode.getNodeName());
				}
			}
		}
	}

	/**
	 * Only resource children become quantitative resources, and the set is created on the first
	 * one. Properties compare by content, so two resources with the same name and quantity
	 * collapse into one entry.
	 */
	private void addQrs(Node node) {
		for (Node qrNode = node.getFirstChild(); qrNode != null; qrNode = qrNode
				.getNextSibling()) {
			if (qrNode.getNodeType() == Node.ELEMENT_NODE) {
				if (elemntNameMatch(qrNode, "resource")) {
					if (quantitativeResources == null) {
						quantitativeResources = new HashSet<>();
					}
					Properties quantitativeResource = node2qr(qrNode);
					if (quantitativeResource != null) {
						quantitativeResources.add(quantitativeResource);
					}
				} else {
					addMessage("WRN16001", qrNode.getNodeName(), node.getNodeName());
				}
			}
		}
	}

	/**
	 * Returns null unless both a reference name and a quantity are present. The name is resolved
	 * and validated; the quantity text is kept as given.
	 */
	private Properties node2qr(Node qrNode) {
		Properties toRet = null;
		String qrName = null;
		String qrQuant = null;
		for (Node qrElem = qrNode.getFirstChild(); qrElem != null; qrElem = qrElem
				.getNextSibling()) {
			if (qrElem.getNodeType() == Node.ELEMENT_NODE) {
				if (elemntNameMatch(qrElem, "resource_reference_name")) {
					qrName = qrElem.getTextContent();
				} else if (elemntNameMatch(qrElem, "resource_acquiring_quantity")) {
					qrQuant = qrElem.getTextContent();
				} else {
					addMessage("WRN16001", qrElem.getNodeName(), qrNode.getNodeName());
				}
			}
		}
		if (qrName != null && qrQuant != null) {
			toRet = new Properties();
			qrName = resolveStrings(qrName, false, "Quantitative Resource");
			String validatedQuantitativeResourceName = FieldValidation.instance()
					.validateAndReturnFixedValue("QUANTITATIVE_RESOURCE_NAME", qrName);
			toRet.setProperty("NAME", validatedQuantitativeResourceName);
			toRet.setProperty("QUANT", qrQuant);
		}
		return toRet;
	}

	/**
	 * Walks up to the root and returns that root's resolved "name" attribute.
	 */
	public String getTopLevelName() {
		if (parent == null) {
			return resolveStrings(getOriginalNode().getAttributes().getNamedItem("name")
					.getNodeValue(), "Jobname");
		} else {
			return parent.getTopLevelName();
		}
	}

	/**
	 * Reporting data to the job reporter other than the rules
	 *
	 * @param propsRBCHashSet - set of calendars defined for the job
	 */
	private void handleCalendarReporterData(HashSet<Properties> propsRBCHashSet) {
		for (Properties localRBCProp : propsRBCHashSet) {
			String daysCal;
			String weekscal;
			String confcal;
			daysCal = localRBCProp.getProperty("DAYSCAL");
			weekscal = localRBCProp.getProperty("WEEKSCAL");
			confcal = localRBCProp.getProperty("CONFCAL");
			if (daysCal != null && !CalendarConvertor.isCalendarConverted(daysCal)) {
				reportCalendarData(daysCal);
			}
			if (weekscal != null && !CalendarConvertor.isCalendarConverted(weekscal)) {
				reportCalendarData(weekscal);
			}
			if (confcal != null && !CalendarConvertor.isCalendarConverted(confcal)) {
				reportCalendarData(confcal);
			}
		}
	}

	/**
	 * Records one calendar action under this job's full path, with a quantity and status of "0".
	 */
	private void reportCalendarData(String calendarName) {
		HashMap<String, String> calendarAction = new HashMap<>();
		calendarAction.put("ACTENTTYPE", "CAL");
		calendarAction.put("JOBID", getJobFullPathName());
		calendarAction.put("ACTENTNAME", calendarName);
		calendarAction.put("ACTENTQTY", "0");
		calendarAction.put("ACTSTATUS", "0");
		Reporter.addAction(calendarAction);
	}

	private void setStartTime() {
		// Only an absolute_in_delay three levels below this node is used, which keeps a nested
		// child job's delay from being picked up.
		var startTimeNode = findChildNodeDFS(getOriginalNode(), "absolute_in_delay", null,
				null);
		if (startTimeNode != null && startTimeNode.getParentNode().getParentNode()
				.getParentNode() == getOriginalNode()) {
			String rawStartTime = startTimeNode.getTextContent().trim();
			rawStartTime = resolveStrings(rawStartTime, false, "absolute_in_delay");

			// find is used rather than matches, so text around the time is allowed. For example,
			// "10:30 PM" gives startTime "10:30" and ampm "PM", so TIMEFROM becomes "2230". Text
			// with no time in it earns WRN16003, which shows the expected format.
			Matcher startTimeMatcher = Pattern
					.compile(START_TIME_REGEX, Pattern.CASE_INSENSITIVE)
					.matcher(rawStartTime.trim());
			if (startTimeMatcher.find()) {
				String timeFrom = convertTimeFrom(startTimeMatcher.group("startTime"),
						startTimeMatcher.group("ampm"));
				ctmJobAttributes.setProperty("TIMEFROM", timeFrom);
			} else {
				addMessage("WRN16003", startTimeNode.getNodeName(), "hh:mm[:ss][am|pm|gmt]",
						rawStartTime);
			}

		}
	}

	private String convertTimeFrom(String startTime, String ampm) {
		String[] timeParts = startTime.split(":");
		final int pm = Optional.ofNullable(ampm)
				.map(x -> x.toLowerCase().endsWith("pm") ? 12 : 0).orElse(0);
		int hour = Integer.parseInt(timeParts[0]);
		Integer minute = Integer.valueOf(timeParts[1]);
		// Hour 12 with "am" becomes 0. Other hours of 12 or more are kept as given, and only smaller
		// hours get 12 added for "pm". For
		// example "1:30 pm" gives "1330", "9:05am" gives "0905", "14:00 GMT" gives "1400", and
		// "12:15 pm" stays "1215". Seconds are dropped.
		int normalizedHour = (hour == 12 && ampm != null && pm == 0) ? 0
				: (hour >= 12) ? hour : hour + pm;
		return String.format(TIME_FORMAT, normalizedHour, minute);
	}

	private void convertTaskType() {
		// Sends the job to the converter for its type. Unknown types earn ERR16001 and become
		// Dummy jobs.
		final String origJobType = getOrigJobType();
		final JOB_TYPES_ENUM jobType = getJobTypeFromString(origJobType);

		switch (jobType) {
		case OS:
			toOsJob(origJobType);
			break;
		case SAP_JOB:
		case SAPBW_JOB:
			SapHandler sapHandler = new SapHandler(this);
			sapHandler.convert(getOriginalNode(), jobType);
			break;
		case FILE:
			toFwJob();
			break;
		case FTP:
			toFTPJob(origJobType);
			break;
		case AS400:
			new AS400Convertor(this).convert();
			break;
		case EXT_JOB:
		case LINK:
		case TASK:
			toDummyJob(origJobType);
			break;
		case SQL_JOB:
			new SqlJobHandler(this).convert();
			break;
		case DBPROC_JOB:
			new DbProcedureHandler(this).convert();
			break;
		case ZOS:
			new ZOSHandler(this, parent, defs.getUniqueValueGenerator()).convert();
			break;
		case PEOPLE_SOFT:
			new PeopleSoftHandler(this).convert();
			break;
		case MICRO_FOCUS_JOB:
			new MicroFocusJobConverter(this).convert();
			break;
		default:
			addMessage("ERR16001", origJobType);
			toDummyJob(origJobType);
			break;
		}

		// When the rules ask for it, TASKTYPE is forced to Dummy after the type converter has run,
		// replacing whatever that converter set.
		if (rules.getTaskTypeHandler().isToDummy()) {
			ctmJobAttributes.setProperty("TASKTYPE", "Dummy");
		}
	}

	private void toFTPJob(String origJobType) {
		DSeriesFtpConvertor dSeriesFtpConvertor = new DSeriesFtpConvertor(this,
				getOriginalNode(), origJobType);
		dSeriesFtpConvertor.convert();
	}

	private void toDummyJob(String origJobType) {
		// A task type also gets CONFIRM "0", though the hold step that runs later in init can
		// still set it to "1".
		ctmJobAttributes.put("TASKTYPE", "Dummy");
		ctmJobAttributes.put("MEMLIB", "Dummy");
		if (origJobType.equalsIgnoreCase("task")) {
			ctmJobAttributes.setProperty("CONFIRM", "0");
		}
	}

	/**
	 * Returns true only when the rules' job type is "JOB" and the command contains one of the
	 * task-type filters, compared without regard to case. An empty filter list gives false.
	 */
	boolean isConfiguredToJob(String command) {
		if (rules.getTaskTypeHandler().getJobType().equals("JOB")) {
			for (String taskTypeFilter : rules.getTaskTypeHandler()
					.getTaskTypeFilters()) {
				if (command.toUpperCase().contains(taskTypeFilter.toUpperCase())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Converts a file trigger into a file-watch job. Only the file-create case with a non-empty
	 * file name is converted; otherwise WRN16004 gives the reason.
	 */
	private void toFwJob() {
		resolveNodeName();
		Node fileNameNode = findChildNodeDFS(getOriginalNode(), "filename", null, null);
		String watchedFile = null;
		if (fileNameNode != null) {
			watchedFile = fileNameNode.getTextContent();
		}
		Node fileUser = findChildNodeDFS(getOriginalNode(), "user", null, null);
		if (fileUser != null) {
			String user = fileUser.getTextContent();
			if (user != null && !user.isEmpty()) {
				fieldValues.setCompetitorValue("userid", user);
			}
		}
		String size = null;
		String staticTime = null;
		Node fileCreateNode = findChildNodeDFS(getOriginalNode(), "filecreate", null,
				null);
		if (fileCreateNode != null) {
			for (Node createElement = fileCreateNode
					.getFirstChild(); createElement != null; createElement = createElement
							.getNextSibling()) {
				if (createElement.getNodeType() == Node.ELEMENT_NODE) {
					if (elemntNameMatch(createElement, "filesize")) {
						size = createElement.getTextContent();
					} else if (elemntNameMatch(createElement, "filenochange")) {
						staticTime = createElement.getTextContent();
					} else {
						addMessage("WRN16001", createElement.getNodeName(),
								fileCreateNode.getNodeName());
					}
				}
			}
		}
		ctmJobAttributes.setProperty("MEMLIB", "Not in use for File Watcher jobs");
		ctmJobAttributes.setProperty("TASKTYPE", "Job");
		if (fileCreateNode != null && watchedFile != null && !watchedFile.isEmpty()) {
			if (autoedits == null) {
				autoedits = new LinkedHashMap<>();
			}
			// A missing size defaults to "1", and "B" is appended unless the GUI version is "7",
			// giving "1B".
			if (size == null || size.isEmpty()) {
				size = "1";
			}
			if (!Params.instance().getGUIVersion().equals("7")) {
				size += "B";
			}
			String staticItereations, staticInterval;
			if (staticTime != null && !staticTime.isEmpty()) {
				// A positive whole number N for filenochange becomes 2N iterations at an interval
				// of "30"; for example, "5" gives "10" and "30". A value of "0", a non-numeric
				// value or a missing value gives "1" and "0".
				if (!staticTime.equals("0") && staticTime.matches("^[0-9]+$")) {
					staticItereations = Integer.toString(Integer.parseInt(staticTime) * 2);
					staticInterval = "30";
				} else {
					staticItereations = "1";
					staticInterval = "0";
				}
			} else {
				staticTime = "0";
				staticItereations = "1";
				staticInterval = "0";
			}
			setOptionalAttribute("APPL_FORM", "File Watcher");
			setOptionalAttribute("APPL_TYPE", "FileWatch");
			setOptionalAttribute("APPL_VER", "W2K/XP");
			setOptionalAttribute("CM_VER", "610");
			// The watched path is resolved in autoedit form, so variable references are kept for
			// the target system rather than replaced now.
			autoedits.put("%%FileWatch-FILE_PATH", resolveStrings(watchedFile, true,
					"monitored file name"));
			autoedits.put("%%FileWatch-MODE", "CREATE");
			autoedits.put("%%FileWatch-MIN_DET_SIZE", size);
			autoedits.put("%%FileWatch-INT_FILE_SEARCHES", "60");
			autoedits.put("%%FileWatch-INT_FILESIZE_COMPARISON", staticInterval);
			autoedits.put("%%FileWatch-NUM_OF_ITERATIONS", staticItereations);
			autoedits.put("%%FileWatch-TIME_LIMIT", "0");
			autoedits.put("%%FileWatch-START_TIME", "NOW");
			autoedits.put("%%FileWatch-STOP_TIME", "0");
			autoedits.put("%%FileWatch-MIN_AGE", "NO_MIN_AGE");
			autoedits.put("%%FileWatch-MAX_AGE", "NO_MAX_AGE");
			autoedits.put("%%FileWatch-PATH", "Not in use for File Watcher jobs");
			autoedits.put("%%FileWatch-FILESIZE_WILDCARD", "N");

		} else {
			String reason = "";
			if (fileCreateNode == null) {
				reason += "only <filecreate> jobs are currently converted";
			}
			if (watchedFile == null || watchedFile.isEmpty()) {
				if (!reason.isEmpty()) {
					reason += " and ";
				}
				reason += "watched file was not provided";
			}
			addMessage("WRN16004", reason);
		}
	}

	private void toOsJob(String origJobType) {
		resolveNodeName();
		// Requires a cmdname element, since its text is read without a null check. The command and
		// its arguments are resolved in autoedit form.
		String cmdLine = resolveStrings(findChildNodeDFS(getOriginalNode(), "cmdname",
				null, null).getTextContent(), true, "command line");
		var argsNode = findChildNodeDFS(getOriginalNode(), "args", null, null);
		final String cmdArgs = argsNode == null ? ""
				: resolveStrings(argsNode.getTextContent(), true,
						"command line argument");
		final ArrayList<String> memnameMemlib = GlobalFunctions
				.string2ArgArr(String.format("%s %s", cmdLine, cmdArgs),
						elemntNameMatch(getOriginalNode(), "nt_job"));
		final String dirSep = elemntNameMatch(getOriginalNode(), "nt_job") ? "\\" : "/";

		// The job becomes a Job type only when the command line splits into at least two tokens,
		// the first contains the directory separator, and the rules' filters match that first
		// token. Otherwise it becomes a Command type.
		boolean toCmdline = (memnameMemlib == null || memnameMemlib.size() < 2);
		toCmdline = toCmdline || !memnameMemlib.getFirst().contains(dirSep);
		toCmdline = toCmdline || !isConfiguredToJob(memnameMemlib.getFirst());
		if (!toCmdline) {
			ctmJobAttributes.setProperty("TASKTYPE", "Job");
			// Splits the first token at its last separator. For example, tokens "/opt/app/run.sh"
			// and "-x" give MEMLIB "/opt/app", MEMNAME "run.sh" and "%%PARM1" set to "-x"; the
			// format "%%%%PARM%d" produces "%%PARM1".
			final String memname = memnameMemlib.getFirst().substring(
					memnameMemlib.getFirst().lastIndexOf(dirSep) + 1);
			final String memlib = memnameMemlib.getFirst().substring(0,
					memnameMemlib.getFirst().lastIndexOf(dirSep));
			ctmJobAttributes.setProperty("MEMNAME", memname);
			ctmJobAttributes.setProperty("MEMLIB", memlib);
			for (int i = 1; i < memnameMemlib.size(); i++) {
				if (autoedits == null) {
					autoedits = new LinkedHashMap<>();
				}
				autoedits.put(String.format("%%%%PARM%d", i), memnameMemlib.get(i));
			}
		} else {
			ctmJobAttributes.setProperty("TASKTYPE", "Command");
			final String commandPrefixesWithShell = prependCommandWithShell(cmdLine);
			String commandLine = String.format("%s %s", commandPrefixesWithShell,
					cmdArgs);
			// The final command line is checked by FieldValidation, which may add messages to this
			// job's list.
			FieldValidation.instance().cmdLineValidateAndReportMessages(commandLine,
					getJobName(), messages);
			ctmJobAttributes.setProperty("CMDLINE", commandLine);
		}
		addPreCmd(origJobType);
	}

	private void addPreCmd(String origJobType) {
		// A positive relative_in_delay is treated as minutes and turned into a pre-command in
		// seconds. For example, 5 gives "sleep 300" for unix_job types and "_sleep 300" for other
		// types.
		findChildNodeDFS(getOriginalNode(), "relative_in_delay").map(Node::getTextContent)
				.flatMap(GlobalFunctions::getNumberFrom).filter(delay -> delay > 0)
				.map(delay -> delay * 60)
				.ifPresent(delay -> {
					String sleepCommand = "sleep ";
					if (!origJobType.toLowerCase().contains("unix_job")) {
						sleepCommand = "_sleep ";
					}
					addAutoEdits("%%PRECMD", sleepCommand + delay);
				});
	}

	private String prependCommandWithShell(String cmdLine) {
		// Puts a non-blank shell in front of the command and adds " -c" only when isscript is
		// exactly "false". For example, shell "/bin/sh" with command "ls" gives "/bin/sh -c ls".
		// With no shell, the command is returned unchanged.
		final Optional<String> shell = findChildNodeDFS(getOriginalNode(), "shell")
				.map(Node::getTextContent).filter(s -> !s.isBlank());
		final Optional<String> readCommandFromString = findChildNodeDFS(getOriginalNode(),
				"isscript").map(Node::getTextContent).filter(s -> s.equals("false"))
						.map(value -> " -c");
		Optional<String> shellPrefix = shell
				.map(value -> value + readCommandFromString.orElse(""));
		return shellPrefix.map(value -> value + " " + cmdLine).orElse(cmdLine);
	}

	private void resolveNodeName() {
		// Tries the agent, then the agent group, then the first child of the inherited rununit
		// default, and finally "DEFAULT_AGENT". Only the default's value is checked for emptiness,
		// so an empty agent element still wins.
		String nodeId = getAgent().or(this::getAgentGroup)
				.or(this::getAgentValueFromApplicationDefaults).orElse("DEFAULT_AGENT");
		String resolvedNodeId = resolveStrings(nodeId, "Agent node definition");
		String validatedNodeId = FieldValidation.instance().validateAndReturnFixedValue(
				"NODEID", resolvedNodeId, true, "agent", getJobName(), getMessages());
		ctmJobAttributes.setProperty("NODEID", validatedNodeId);
	}

	private Optional<String> getAgentValueFromApplicationDefaults() {
		return getDefault("rununit").map(this::getDefaultAppAgent)
				.filter(value -> !value.equals(""));
	}

	private Optional<String> getAgentGroup() {
		return findChildNodeDFS(getOriginalNode(), "agentgrp").map(Node::getTextContent);
	}

	private Optional<String> getAgent() {
		return findChildNodeDFS(getOriginalNode(), "agent").map(Node::getTextContent);
	}

	/**
	 * Records the name for getOptionalAttributes and also stores the value as a normal attribute.
	 */
	private void setOptionalAttribute(String name, String value) {
		if (optionalAttrs == null) {
			optionalAttrs = new LinkedHashSet<>();
		}
		optionalAttrs.add(name);
		ctmJobAttributes.setProperty(name, value);
	}

	/**
	 * Null or empty input is returned unchanged without being resolved. Values are resolved in
	 * immediate form, and messages are issued.
	 */
	protected String resolveStrings(String origString, String usage) {
		String toRet = origString;
		if (toRet != null && !toRet.isEmpty()) {
			toRet = resolveStrings(origString, false, usage);
		}
		return toRet;
	}

	private String resolveStringsSuppressMessage(String origString,
			boolean toAutoEdit) {
		return resolveStrings(origString, toAutoEdit, null, false);
	}

	protected String resolveStrings(String origString, boolean toAutoEdit, String usage) {
		return resolveStrings(origString, toAutoEdit, usage, true);
	}

	/**
	 * ResolvedString replaces variable references using the current autoedits, the application
	 * name and the definitions. Each message triple (id, a, b) is reported as id with a, usage and
	 * b, unless messages are suppressed.
	 */
	private String resolveStrings(String origString, boolean toAutoEdit, String usage,
			boolean issueMessage) {
		String toRet;
		String applicationName = getApplicationName();
		ResolvedString resolved = new ResolvedString(origString, getAutoedits(),
				applicationName, defs);
		if (toAutoEdit) {
			toRet = resolved.getResolvedValueAutoedits();
		} else {
			toRet = resolved.getResolvedValueImmidiate();
		}

		ArrayList<String[]> msgs = resolved.getMessages();
		if (msgs != null && issueMessage) {
			for (String[] msg : msgs) {
				addMessage(msg[0], msg[1], usage, msg[2]);
			}
		}
		return toRet;
	}

	public String getApplicationName() {
		// The top-level entity uses its raw name attribute, while children get the resolved
		// top-level name from getTopLevelName.
		return (parent == null)
				? getOriginalNode().getAttributes().getNamedItem("name").getNodeValue()
				: parent.getTopLevelName();
	}

	/**
	 * Every folder-or-job decision in this class depends on this check: "appl" means folder, and
	 * anything else is a job.
	 */
	public TYPE type() {
		if (elemntNameMatch(getOriginalNode(), "appl")) {
			return TYPE.SMART_TABLE;
		} else {
			return TYPE.JOB;
		}
	}

	public String originalProductID() {
		return null;
	}

	public List<SchedEntity> getChildren() {
		// Script jobs come first, then child entities. OWNER and AUTHOR are copied from this
		// entity's current attributes each time this is called.
		ArrayList<SchedEntity> allChildren = new ArrayList<>();
		if (scriptHolders != null && !scriptHolders.isEmpty()) {
			for (AssistingJob schedEntity : scriptHolders) {
				schedEntity.setAttribute("OWNER", getAttr("OWNER"));
				schedEntity.setAttribute("AUTHOR", getAttr("AUTHOR"));
			}
			allChildren.addAll(scriptHolders);
		}
		if (children != null && !children.isEmpty()) {
			allChildren.addAll(children);
		}
		return allChildren;
	}

	@Override
	public String toString() {
		return "DSeriesJob [getJobName()=" + getJobName() + "]";
	}

	private boolean isJobNode(Node childNode) {
		// True for any node that has a "name" attribute. Nodes with no attributes map to an empty
		// Optional and give false.
		Supplier<Boolean> hasNameAttribute = () -> Optional.ofNullable(childNode)
				.map(Node::getAttributes).map(a -> a.getNamedItem("name")).isPresent();
		return hasNameAttribute.get();
	}

	public List<AssistingJob> getAssistingJobs() {
		return Collections.emptyList();
	}

	@Override
	public String getAttr(String attrName) {
		String toRet;
		toRet = ctmJobAttributes.getProperty(attrName);
		final JOB_TYPES_ENUM jobType = getJobTypeFromString(getOrigJobType());
		var isEditableField = fieldValues.isEditableFieldForType(attrName, jobType);
		if (isEditableField) {
			String formattedValue = fieldValues.getFormattedValue(attrName);
			toRet = resolveStrings(formattedValue, attrName);
			if (!fieldValues.getMessages().isEmpty()) {
				getMessages().addAll(fieldValues.getMessages());
				fieldValues.clearMessages();
			}
		}
		boolean toAutoedit = attrName.equals("CMDLINE");
		if (toRet != null) {
			toRet = resolveStrings(toRet, toAutoedit, attrName);
		}
		return toRet;
	}

	public List<Properties> getInConds() {
		// Builds a new list on each call, merging the explicit conditions with those the
		// dependency converter produces for this entity.
		return ListUtils.union(inConditions, getDependenyConvertor().getInconds(this));
	}

	public void addInCondition(Properties inCondition) {
		inConditions.add(inCondition);
	}

	private DependenciesConvertor getDependenyConvertor() {
		return dependencyConvertor;
	}

	public List<Properties> getOutConds() {
		return ListUtils.union(outConditions,
				getDependenyConvertor().getOutconds(this));
	}

	public void addOutCondition(Properties outCondition) {
		outConditions.add(outCondition);
	}

	/**
	 * Collects calendars into a set. A folder gathers its own, its children's include calendars
	 * and its event calendars. A job gathers its own and adds "*" when none of them is an include
	 * calendar. Calendars that were not converted are then reported as actions.
	 */
	public List<Properties> getTags() {
		HashSet<Properties> rbcs = new HashSet<>();
		String applicationCalendar = defs.getApplicationCalendar(evntName);
		addSchedulesRbcs(rbcs, applicationCalendar);
		addRbcsOfChildren(rbcs);
		if (type() == TYPE.SMART_TABLE) {
			addEventRbcs(rbcs);
		} else if (!hasIncludeRBCs(rbcs)) {
			useParentSchedulingAsDefault(rbcs);
		}

		handleCalendarReporterData(rbcs);
		// An empty set, or one holding only EMPTY_RBC, is replaced by the every-day calendar only
		// for cyclic entities; a non-cyclic entity returns it unchanged.
		if (isEmptyOrHasOnlyEmptyRbc(rbcs)) {
			if (isCyclic()) {
				rbcs.clear();
				rbcs.add(RbcGenerator.getEveryDayRBC());
			}
		} else if (rbcs.isEmpty()) {
			rbcs.add(RbcGenerator.getEmptyRbc());
		}
		return new ArrayList<>(rbcs);

	}

	private boolean isEmptyOrHasOnlyEmptyRbc(Set<Properties> calendars) {
		return calendars.isEmpty() || calendars.stream().allMatch(
				calendar -> "EMPTY_RBC".equals(calendar.getProperty("NAME")));
	}

	private void useParentSchedulingAsDefault(HashSet<Properties> rbcs) {
		// Adds a calendar named "*". It is added only when every calendar name starts with "!";
		// for example, a set holding just "!HOLIDAYS" gets "*" added.
		Properties rbcStar = new Properties();
		rbcStar.setProperty("NAME", "*");
		rbcs.add(rbcStar);
	}

	private void addEventRbcs(HashSet<Properties> rbcs) {
		addRbcsWithMessage(rbcs, getEventSchedules());
	}

	private void addRbcsWithMessage(Set<Properties> rbcs,
			List<EventScheduling.Scheduling> schedules) {
		// Each calendar is reported with INF16002 along with its first schedule criterion. A
		// folder left with no calendars gets the empty calendar.
		for (EventScheduling.Scheduling schedule : schedules) {
			for (Properties rbc : schedule.getRuleBasedCalendars()) {
				rbcs.add(rbc);
				addMessage("INF16002", "event trigger", schedule.getScheduleCriteria()
						.getFirst(), rbc.getProperty("NAME"));
			}
		}
		if (rbcs.isEmpty() && isFolder()) {
			rbcs.add(RbcGenerator.getEmptyRbc());
		}
	}

	private void addRbcsOfChildren(HashSet<Properties> rbcs) {
		// Only DSeriesJob instances are ever added to children, so the cast holds. Exclusion
		// calendars, whose names start with "!", are not passed up to the parent.
		List<DSeriesJob> dseriesChildren = ((List<?>) Optional.ofNullable(children)
				.orElse(Collections.EMPTY_LIST)).stream().map(DSeriesJob.class::cast)
						.toList();
		for (DSeriesJob child : dseriesChildren) {
			if (child.getMyRbcs() != null) {
				Set<Properties> childRbcs = child.getMyRbcs();
				for (Properties childRbc : childRbcs) {
					if (!childRbc.getProperty("NAME").startsWith("!")) {
						rbcs.add(childRbc);
					}
				}
			}
		}
	}

	private void addSchedulesRbcs(HashSet<Properties> rbcs,
			String applicationCalendar) {
		// Own calendars are used when present. A folder without its own takes them from the
		// nearest default schedules and caches them in myRbcs, so the generator's messages are
		// added only on the first call.
		if (myRbcs != null) {
			rbcs.addAll(myRbcs);
		} else if (!isJob()) {
			getDefault("schedules").ifPresent(defaultSched -> {
				myRbcs = defs.getRbcGenerator().getRbcs(defaultSched);
				defs.getRbcGenerator().addMessages(defaultSched, getMessages(),
						getJobFullPathName(), applicationCalendar);
				rbcs.addAll(myRbcs);
			});
		}
	}

	private boolean hasIncludeRBCs(HashSet<Properties> propsRBCHashSet) {
		return propsRBCHashSet.stream()
				.anyMatch(prop -> !prop.getProperty("NAME").startsWith("!"));
	}

	private String getDefaultAppAgent(Node rununitNode) {
		// Returns the text of the rununit's first direct child element, or "" when there is none.
		return XmlElement.ofNullable((Element) rununitNode).getAllDirectchildsElement()
				.stream().findFirst().map(XmlElement::getText).orElse("");
	}

	private Set<Properties> getMyRbcs() {
		return myRbcs;
	}

	public List<Properties> getQuantResources() {
		// Returns null when no quantitative resource was found, otherwise a new list copied from
		// the set.
		return quantitativeResources == null ? null
				: new ArrayList<>(quantitativeResources);
	}

	public List<Properties> getCtrlResources() {
		return controlResources;
	}

	public void addControlResource(Properties controlResource) {
		controlResources.add(controlResource);
	}

	public List<Properties> getOnStmt() {
		return Collections.emptyList();
	}

	public List<Properties> getShouts() {
		// A new converter is created on each call, so the notifications are converted again every
		// time.
		NotificationsConvertor notificationsConvertor = new NotificationsConvertor(
				this);

		return notificationsConvertor.convert();
	}

	@Override
	public String getJobName() {
		// Both names go through getAttr, so field-editor formatting and variable resolution apply
		// to them.
		if (type() == TYPE.SMART_TABLE) {
			return getAttr(SMART_TABLE_NAME);
		} else {
			return getAttr("JOBNAME");
		}
	}

	@Override
	public String getOriginalJobName() {
		// Adds the qualifier after a dot; for example, "LOAD" with qualifier "Q1" gives "LOAD.Q1".
		// Resolution here never issues messages, which matters because addMessage builds its path
		// through this method.
		String toRet = fieldValues.getCompetitorValue("jobname");
		String qualifier = fieldValues.getCompetitorValue("qualifier");
		if (qualifier != null) {
			toRet = String.format("%s.%s", toRet, qualifier);
		}
		return resolveStringsSuppressMessage(toRet, false);
	}

	public String getParentName() {
		// Joins the ancestors' job names with "/"; for example, root "APP" and folder "SUB" give
		// "APP/SUB". After setMfJob, the parent's FOLDER_MF_NAME is used instead.
		if (parent == null) {
			return "";
		}
		if (isDSJob()) {
			String parentName = parent.getParentName();
			if (!parentName.isEmpty()) {
				parentName = parentName + "/";
			}
			parentName = parentName + parent.getJobName();
			return parentName;
		} else {
			return parent.getAttr("FOLDER_MF_NAME");
		}
	}

	public String getTablePathForSons() {
		return null;
	}

	public boolean isValid() {
		return isValid;
	}

	public void setNotValid() {
		isValid = false;
	}

	public boolean hasWarnings() {
		// Treats the second comma-separated field of each stored message as its severity, and
		// reports true on the first "W".
		boolean hasWarnings = false;
		if (hasMessages()) {
			for (String msg : messages) {
				if (msg.split(",", 3)[1].equals("W")) {
					hasWarnings = true;
					break;
				}
			}
		}
		return hasWarnings;
	}

	public boolean hasMessages() {
		return !messages.isEmpty();
	}

	public boolean isDSJob() {
		return isDsJob;
	}

	public String getTableName() {
		// A job with a parent reports the parent's name. A folder, or an entity without a parent,
		// reports its own name.
		return (type() != TYPE.SMART_TABLE && parent != null) ? parent.getJobName()
				: getJobName();
	}

	public boolean isCyclic() {
		return cyclicSchedulingHandler.isCyclic();
	}

	public String applyFieldConversion(String field) {
		return null;
	}

	public String getApplication() {
		return getAttr("APPLICATION");
	}

	public String getGroup() {
		return getAttr("GROUP");
	}

	/**
	 * Returns the live map, created on first use, so callers can change this entity's variables
	 * directly.
	 */
	public LinkedHashMap<String, String> getAutoedits() {
		if (autoedits == null) {
			autoedits = new LinkedHashMap<>();
		}
		return autoedits;
	}

	public List<String> getOptionalAttributes() {
		// Returns null when no optional attribute was recorded, otherwise the names in the order
		// they were added.
		ArrayList<String> toRet = null;
		if (optionalAttrs != null) {
			toRet = new ArrayList<>(optionalAttrs);
		}
		return toRet;
	}

	@Override
	public ArrayList<String> getMessages() {
		return messages;
	}

	public String getJobFullPathName() {
		// Joins each ancestor's original job name with "/", for example "APP/SUB/JOB1". addMessage
		// uses this as the key for every message.
		if (parent == null) {
			return getOriginalJobName();
		} else {
			return parent.getJobFullPathName() + "/" + getOriginalJobName();
		}
	}

	@Override
	public DSeriesJob getParent() {
		return parent;
	}

	public static class NodeNameGetter {
		private NodeNameGetter() {
		}

		/**
		 * Removes an "app:" prefix and the whitespace around it; for example, " app: unix_job "
		 * becomes "unix_job".
		 */
		public static String get(Node originalNode) {
			return (originalNode.getNodeName().trim().replaceAll("^\\s*app:\\s*", ""))
					.trim();
		}
	}

	public String getOrigJobType() {
		return NodeNameGetter.get(getOriginalNode());

	}

	private BooleanSupplier shouldGetNotificationDefaultsFromParentFor(
			String notificationType) {
		// Returns whether notification defaults may come from the parent. An absent nodefaults
		// element allows it, text "false" (any case) allows it, and any other text blocks it.
		final String notificationDefaultAttribute = notificationType
				.equals(ALERT_NOTIFICATION) ? "alert_notifynodefaults"
						: "notifynodefaults";
		return findChildNodeDFS(jobNode, notificationDefaultAttribute)
				.map(node -> node.getTextContent().trim())
				.map(content -> (BooleanSupplier) () -> content.equalsIgnoreCase("false"))
				.orElse(() -> true);
	}

	public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
		// Each call adds the notification actions and the dependency actions to the shared map
		// again. Exact repeats are then removed by removeDuplicatedActions.
		convertNotificationsToOnDos(EMAIL_NOTIFICATION, "notifylist");
		convertNotificationsToOnDos(ALERT_NOTIFICATION, "alert_notifylist");
		Map<Properties, List<Properties>> onDoStatements = getDependenyConvertor()
				.getOnDoStatements(this);
		if (onDoStatements != null) {
			for (Map.Entry<Properties, List<Properties>> onDoStatement : onDoStatements
					.entrySet()) {
				Properties on = onDoStatement.getKey();
				List<Properties> dos = onDoStatement.getValue();
				onDoStmts.computeIfAbsent(on, k -> new ArrayList<>()).addAll(dos);
			}
		}
		putJobsNumberOfFailuresOnDoActionsToEnd();
		removeDuplicatedActions(onDoStmts);
		return onDoStmts;
	}

	/**
	 * Keeps the first of any actions whose Properties are equal. Replacing the value of an
	 * existing key is not a structural change, so doing it while iterating the entry set is
	 * allowed.
	 */
	private void removeDuplicatedActions(
			LinkedHashMap<Properties, List<Properties>> onDoStmts) {
		for (Map.Entry<Properties, List<Properties>> entry : onDoStmts.entrySet()) {
			Properties on = entry.getKey();
			List<Properties> uniqueValue = onDoStmts.get(on).stream().distinct()
					.collect(Collectors.toList());
			onDoStmts.put(on, uniqueValue);
		}
	}

	private void putJobsNumberOfFailuresOnDoActionsToEnd() {
		// The entries are collected first, and then each one is removed and put back, which moves
		// it to the end of the insertion order. For example, OK, FAILCOUNT=3, NOTOK becomes OK,
		// NOTOK, FAILCOUNT=3.
		List<Map.Entry<Properties, List<Properties>>> jobsNumberOfFailuresOnDos = onDoStmts
				.entrySet().stream()
				.filter(entry -> Optional.ofNullable(entry.getKey().getProperty("CODE"))
						.filter(code -> code.startsWith("FAILCOUNT=")).isPresent())
				.toList();
		jobsNumberOfFailuresOnDos
				.forEach(onDo -> onDoStmts.put(onDo.getKey(), onDoStmts.remove(onDo.getKey())));
	}

	/**
	 * putAll replaces the action list of a key that already exists rather than merging with it.
	 */
	public void addOnDoStmts(Map<Properties, List<Properties>> toAdd) {
		onDoStmts.putAll(toAdd);
	}

	public XmlElement getRootElement() {
		// Wraps the original node, cast to an element, in a new XmlElement on each call.
		return new XmlElement(((Element) getOriginalNode()));
	}

	private void convertNotificationsToOnDos(String notificationType,
			String notificationListType) {
		// Inherited defaults are consulted only when this entity's own lists gave no notification
		// of this type, and the nodefaults setting decides whether the search may reach the
		// parent. Default lists are converted with an empty sibling list.
		if (!notifications.containsKey(notificationType)) {
			var defNotifyList = getDefault(notificationListType,
					shouldGetNotificationDefaultsFromParentFor(notificationType));

			defNotifyList.ifPresent(notifyList -> addNotifyListToNotifications(notifyList,
					notificationType, Collections.emptyList()));
		}
		if (notifications.containsKey(notificationType)) {
			for (ConvertedNotification notification : notifications.get(notificationType)) {
				Map<Properties, Properties> onDos = notification.getOnDo();
				for (Map.Entry<Properties, Properties> onDo : onDos.entrySet()) {
					Properties on = onDo.getKey();
					Properties dos = onDo.getValue();
					onDoStmts.computeIfAbsent(on, k -> new ArrayList<>()).add(dos);
				}
			}
		}
	}

	private void addNotifyListToNotifications(Node notifyList, String notifyType,
			List<Node> allNodes) {
		// Only direct children whose name matches the type ("notify" or "alert_notify") are
		// converted. Each one receives the sibling nodes passed in.
		for (Node notifyNode = notifyList.getFirstChild(); notifyNode != null; notifyNode = notifyNode
				.getNextSibling()) {
			if (notifyNode.getNodeType() == Node.ELEMENT_NODE
					&& elemntNameMatch(notifyNode, notifyType)) {
				notifications.computeIfAbsent(notifyType, k -> new ArrayList<>())
						.add(new ConvertedNotification(notifyNode, notifyType, this,
								allNodes));
			}
		}
	}

	public RulesDataSet getRules() {
		return defs.getRules();
	}

	/**
	 * Every message is stored under this entity's full path.
	 */
	public void addMessage(String msgid, String... stringsArr) {
		Reporter.addMessage(messages, msgid, getJobFullPathName(), stringsArr);
	}

	@Override
	public void addAttribute(String key, String value) {
		ctmJobAttributes.setProperty(key, value);

	}

	/**
	 * Null values are ignored here, while addAllAutoEdits copies every entry as given.
	 */
	public void addAutoEdits(String key, String value) {
		if (value != null) {
			autoedits.put(key, value);
		}
	}

	public void addAllAutoEdits(Map<String, String> newAutoedits) {
		autoedits.putAll(newAutoedits);
	}

	public void removeAutoEdits(String key) {
		autoedits.remove(key);
	}

	public Properties getCtmJobAttributes() {
		return ctmJobAttributes;
	}

	public Node getOriginalNode() {
		return originalNode;
	}

	public void setAttribute(String attrName, String attrValue) {
		ctmJobAttributes.put(attrName, attrValue);
	}

	public static class ExtrnalJobPredicate implements Predicate<Node> {
		/**
		 * Matches a node whose prefix-stripped name equals the EXT_JOB or EXTMON_JOB enum name.
		 */
		public static boolean isExternalJob(Node node) {
			ExtrnalJobPredicate predicate = new ExtrnalJobPredicate();
			return predicate.test(node);
		}

		@Override
		public boolean test(Node node) {
			final String origJobType = NodeNameGetter.get(node);
			return List.of(JOB_TYPES_ENUM.EXT_JOB.toString(),
					JOB_TYPES_ENUM.EXTMON_JOB.toString()).contains(origJobType);
		}
	}

	public void setMfJob() {
		// Changes how getParentName builds its path.
		this.isDsJob = false;
	}

	public void handleExternalOutCondition() {
		if (hasExternalAlert())
			addExternalOutCondition();
	}

	private boolean hasExternalAlert() {
		// Looks inside the first alert_notifylist found. It returns true when any child holds an
		// alert element whose text is exactly "EXTERNAL", compared with case and without trimming.
		return findChildNodeDFS(getOriginalNode(), "alert_notifylist")
				.map(alertNotifylist -> nodeListToList(alertNotifylist.getChildNodes()))
				.map(childNodes -> childNodes.stream().flatMap(
						alertNotify -> findChildNodeDFS(alertNotify, "alert").stream())
						.map(Node::getTextContent).anyMatch("EXTERNAL"::equals))
				.orElse(false);
	}

	private void addExternalOutCondition() {
		// The condition name is built by the dependency converter from this job's path plus
		// "$EXTERNAL" and "-OK", and it is added as an explicit out-condition.
		String predecessorName = dependencyConvertor.jobPathOf("", getOriginalJobName(),
				"");
		String conditionName = dependencyConvertor.buildConditionName(predecessorName,
				"$EXTERNAL", "-OK");
		var outCondition = dependencyConvertor.buildOutCondition(conditionName);
		outConditions.add(outCondition);
	}

	private void addWarningForOnEnterAndOnLoadScripts() {
		// Takes the text of the first script_definition under on_enter and under on_load. When
		// there is none, Optional.map turns the null into an empty Optional and no warning is
		// issued.
		Optional<String> onEnterScript = findChildNodeDFS(getOriginalNode(), "on_enter")
				.map(n -> XmlElement.ofNullable((Element) n))
				.map(n -> n.getFirstChildElementByName("script_definition"))
				.map(XmlElement::getText);
		Optional<String> onLoadScript = findChildNodeDFS(getOriginalNode(), "on_load")
				.map(n -> XmlElement.ofNullable((Element) n))
				.map(n -> n.getFirstChildElementByName("script_definition"))
				.map(XmlElement::getText);
		onEnterScript.ifPresent(script -> addMessage("WRN16028", getJobName(),
				getOriginalJobName(), script));

		onLoadScript.ifPresent(script -> addMessage("WRN16027", getJobName(),
				getOriginalJobName(), script));

	}
}
