/*
 * Adapts dSeries export data to the converter's SourceDefinitions contract. init converts the
 * calendar XMLs, indexes the application XML documents by the name of their appl root, turns the
 * event XMLs into event items, builds the file monitor handler, resolves external jobs and reports
 * resource quantities as actions. spawnJob(String, IAttrHolder) then maps each top-level event to
 * a file watcher folder, a DSeriesJob wrapping its application node, or an empty smart table. The
 * hierarchy is flat: children, conditions, tags and dependency hooks all return empty or null.
 * finalize_ writes the shared calendars and Control-M level RBCs, then destroys the
 * DependenciesConvertor singleton.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.transformer.sched_entities.DefaultSchedEntity;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.dSeries.assessment.resources.ResourceData;
import com.zaldetra.ctmconvert.dSeries.file_monitor.EventItem;
import com.zaldetra.ctmconvert.dSeries.file_monitor.FileMonitorHandler;
import com.zaldetra.ctmconvert.dSeries.scheduling.EventScheduling;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class DseriesDefs implements SourceDefinitions {
    /**
     * Fallback calendar name returned by getApplicationCalendar when the event handler has no
     * calendar for an event.
     */
    static final String DEFAULT_CALENDAR = "SYSTEM";

    /**
     * Filled only by mapAppXml during init, keyed by the appl root's name attribute; a second
     * document with the same name replaces the first.
     */
    private final HashMap<String, Document> nameToApplXmlContentMap;
    private final DseriesData data;
    private final Collection<ResourceData> resources;
    private final GlobalVariables globalVariables;
    private final CalendarConvertor calendarConvertor;
    private final EventHandler eventHandler;
    RulesDataSet rules;
    private final XmlLoader xmlLoader;
    private final RbcGenerator rbcGenerator;
    /**
     * Shared sink for general messages: resource validation, missing-application errors and
     * unconverted-calendar warnings all append here, and getGeneralMessages returns it.
     */
    private final ArrayList<String> messages;
    private final UniqueValueGenerator uniqueValueGenerator;
    /**
     * Null until init runs, so spawnJob must not be called before init.
     */
    private FileMonitorHandler fileMonitorHandler;


    /**
     * Parses one application XML and indexes it; parse failures are logged at info level and the
     * file is skipped.
     */
    private void mapAppXml(String appxmlFileName, InputStream inputStream) {
        try {
            Document appXmlDoc = xmlLoader.parse(inputStream);


            Node rootCandidate = appXmlDoc.getDocumentElement();
            // Starts at the document element and walks its siblings, which at document level are
            // only comments or processing instructions, so in effect the root must be named appl,
            // optionally prefixed by "app:" with spaces around the colon, in any case; for example
            // "APP:Appl" lowercases to "app:appl" and matches. Documents with any other root are
            // dropped silently.
            while (rootCandidate != null && !rootCandidate.getNodeName().toLowerCase().matches("(app\\s*:\\s*)?appl")) {
                rootCandidate = rootCandidate.getNextSibling();
            }

            if (rootCandidate == null)
                return;

            // The root's name attribute becomes the key that getApplNode later looks up.
            String applName = rootCandidate.getAttributes().getNamedItem("name").getNodeValue();
            nameToApplXmlContentMap.put(applName, appXmlDoc);
        } catch (SAXException | IOException e) {
            ConversionLogger.getLogger().info("Failed to load file: " + appxmlFileName + "\n" + e.getMessage());
        }

    }

    /**
     * The EventHandler receives this instance here, but no input data is read until init.
     */
    public DseriesDefs(DseriesData data, CalendarConvertor calendarConvertor, GlobalVariables globalVariables, RulesDataSet rules, Collection<ResourceData> resources) {
        this.data = data;
        this.rules = rules;
        this.rbcGenerator = new RbcGenerator();
        this.calendarConvertor = calendarConvertor;
        this.globalVariables = globalVariables;
        this.xmlLoader = new XmlLoader();
        this.messages = new ArrayList<>();
        this.eventHandler = new EventHandler(this);
        this.nameToApplXmlContentMap = new HashMap<>();
        this.uniqueValueGenerator = new UniqueValueGenerator();
        this.resources = resources;
    }

    @Override
    public void init() throws ConvertorCancelClickException {
        // The order matters: calendars first, then the application index, then events.
        // getTopLevelEntities reads state that handleEvent fills, so the file monitor handler can
        // only be built after the event stream is collected.
        Map<String, InputStream> calXmls = data.getCalXml();
        calXmls.forEach(calendarConvertor::convertCalendars);

        Map<String, InputStream> appXmls = data.getApplXml();
        appXmls.forEach(this::mapAppXml);

        Map<String, InputStream> evtXmls = data.getEvtXml();

        List<EventItem> eventsData = evtXmls
                .entrySet()
                .stream()
                .map(entry -> eventHandler.handleEvent(entry.getKey(), entry.getValue())

                ).collect(Collectors.toList());


        // The handler is built from the top-level entities and the event items collected above;
        // spawnJob later asks it which entities are file watcher folders.
        fileMonitorHandler = new FileMonitorHandler(getTopLevelEntities(), eventsData)
                .handle();


        // The map is fetched again for a second pass, because mapAppXml's parsing has already read
        // the streams in the first one.
        appXmls = data.getApplXml();
        appXmls.forEach((key, value) ->
                DependenciesConvertor.instance(this).handleExternalJobs(key, value));


        createResourceActions();
    }

    /**
     * Emits one QR action per resource, with the quantity taken from the validated max
     * availability. That validation may add warnings to messages. JOBID is empty and ACTSTATUS is
     * "0".
     */
    private void createResourceActions() {
        resources.forEach(resource -> {
            HashMap<String, String> action = new HashMap<>();
            action.put("ACTENTTYPE", "QR");
            action.put("ACTENTNAME", resource.getName());
            action.put("ACTENTQTY", resource.getValidatedMaxAvailability(messages));
            action.put("JOBID", "");
            action.put("ACTSTATUS", "0");
            Reporter.addAction(action);
        });
    }

    /**
     * @return all top level entities of application xml file as list of attributes holders
     */
    @Override
    public AttrHolderList getTopLevelEntities() {
        return eventHandler.getTopLevel();
    }

    /**
     * @param parentEntityId Don't care
     * @return Empty list
     */
    @Override
    public AttrHolderList getChildren(String parentEntityId) {
        return new AttrHolderList();
    }

    @Override
    public void finalize_() {
        // The try-with-resources closes the writer even if a write throws. It writes the all-days
        // calendar, then the every-day RBC, then each generated RBC stamped with the configured
        // datacenter name.
        try (DefCalFile calendarWriter = calendarConvertor.getCalendarWriter()) {
            calendarWriter.write(CalendarConvertor.getAllDaysCalendar(), false);
            calendarWriter.writeRBC(CalendarConvertor.getEveryDayCalendar());

            // write the RBCs generated at Control-M level
            for (Properties rbc : rbcGenerator.getControlMLevelRbcs()) {
                rbc.setProperty("DATACENTER", Params.instance().getDatacenterName());
                calendarWriter.writeRBC(rbc);
            }
            // Runs only after every write succeeds; an exception from a write skips it.
            DependenciesConvertor.destroy();
        }
    }

    /**
     * @param table         the table from where the event is spawned
     * @param attributes    the attr. holder of the event
     * @return the file watcher folder, the job of the event application, or an empty smart table if no application is found
     */
    @Override
    public SchedEntity spawnJob(String table, IAttrHolder attributes) {
        String evntName = attributes.getAttr(DseriesGlobals.ATTR_HEADER_XML_NAME);
        // The placeholder name is only used in the error message, unless an application is
        // literally named that.
        String applName = getApplName(evntName).orElse("NoApplNameFound");
        // The file watcher check takes precedence over the application lookup.
        if (fileMonitorHandler.isFileWatcherFolder(attributes)) {
            return fileMonitorHandler.createFileWatcherFolder(evntName, uniqueValueGenerator);

        } else {
            Optional<Node> child = getApplNode(applName);
            // With no matching application, the event is logged, reported as
            // ERR_EVENT_WITHOUT_APPL and converted into an empty anonymous smart table named after
            // the event.
            if (child.isEmpty()) {
                String message = "event " + evntName + " Does not contains the specified application ";
                ConversionLogger.getLogger().info(message);
                Reporter.addMessage(messages, DseriesGlobals.ERR_EVENT_WITHOUT_APPL, evntName, evntName, applName);
                SchedEntity.TYPE tableType = SchedEntity.TYPE.SMART_TABLE;

                return new DefaultSchedEntity(evntName, tableType) {
                };
            }

            return new DSeriesJob(child.get(), attributes, this);
        }
    }

    /**
     * @param eventName the event name
     * @return the schedules of the event
     */
    protected List<EventScheduling.Scheduling> getEvtSchedules(String eventName) {

        // Returns an empty list when eventHandler is null or when getSchedBYEvent returns null,
        // since map then yields an empty Optional.
        return Optional.ofNullable(eventHandler).map(eh -> eh.getSchedBYEvent(eventName)).orElse(Collections.emptyList());

    }

    /**
     * Get the application calendar name of an event
     * @param eventName the event name
     * @return the calendar name of the event application
     */
    public String getApplicationCalendar(String eventName) {
        Optional<String> toRet = eventHandler.getCalendar(eventName);
        return toRet.orElse(DEFAULT_CALENDAR);
    }

    /**
     * Get the application name of an event by its name
     *
     * @param evntName the event name
     * @return the application name or empty if no application for this event
     */
    private Optional<String> getApplName(String evntName) {
        return eventHandler.getAppByEventName(evntName);
    }

    /**
     * Find the xml node of an application by its name.
     *
     * @param applName the application name
     * @return the xml application node or optional empty as not found
     */
    private Optional<Node> getApplNode(String applName) {

        // Two-step lookup. First the document is found by exact key, then the tree is searched
        // depth-first for an appl element whose name matches case-insensitively. For example, key
        // "PAYROLL" finds its document, where <app:appl name="payroll"> matches.
        Document applXml = nameToApplXmlContentMap.get(applName);
        if (applXml == null)
            return Optional.empty();
        Node child = DseriesGlobals.findChildNodeDFS(applXml, DseriesGlobals.APPL_HEADER, "name", applName);

        if (child == null)
            return Optional.empty();
        return Optional.of(child);
    }

    public DependenciesConvertor getDependenciesConvertor() {

        // Returns the shared singleton, the same one that finalize_ destroys.
        return DependenciesConvertor.instance(this);
    }


    @Override
    public SchedEntity spawnJob(SchedEntity parent, IAttrHolder attributes) {

        // The parent-based variant is not used by this source and always returns null.
        return null;
    }

    @Override
    public String getIdFieldName() {

        // The event's Name attribute serves as the entity identifier.
        return DseriesGlobals.ATTR_HEADER_XML_NAME;
    }

    @Override
    public String getEntNameFieldName() {

        return null;
    }

    @Override
    public String getParentEntFieldName() {

        return null;
    }

    @Override
    public boolean hasChildren(String entId) {
        return false;
    }

    @Override
    public void createDependencies(String root) {
    }

    @Override
    public void applyFilter(String root) {
    }

    @Override
    public List<Properties> getJobInconds(SchedEntity job) {
        return Collections.emptyList();
    }

    @Override
    public List<Properties> getJobOutconds(SchedEntity job) {
        return Collections.emptyList();
    }

    @Override
    public List<Properties> getJobOnstmts(SchedEntity job) {
        return Collections.emptyList();
    }

    @Override
    public List<Properties> getJobControlRes(SchedEntity job) {
        return Collections.emptyList();
    }

    @Override
    public Set<Properties> createTags(String root) {
        return Collections.emptySet();
    }

    @Override
    //TODO to deduce StandAloneGrouped parent will be more then one parent id or more than one event in same application
    public boolean isStandAloneGrouped() {
        return false;
    }

    @Override
    public boolean isContainerEntity(IAttrHolder entAttr) {
        // The Type attribute is lowercased and must be an optional "app:", optional spaces, then
        // "appl". "APP: Appl" matches, but "app :appl" does not.
        return entAttr.getAttr(DseriesGlobals.ATTR_HEADER_TYPE).toLowerCase().matches("(app:)?\\s*appl");
    }

    @Override
    public ArrayList<String> getGeneralMessages() {
        // The unconverted-calendar warnings are appended to messages on every call, before the
        // list is returned.
        addMessagesAboutUnconvertedCalendars();
        return messages;
    }

    private void addMessagesAboutUnconvertedCalendars() {
        // Adds one warning per pair of calendar and inner calendar, in the map's insertion order.
        LinkedHashMap<String, Set<String>> unconverted = calendarConvertor.getUnconverted();
        for (Map.Entry<String, Set<String>> entry : unconverted.entrySet()) {
            String calendar = entry.getKey();
            entry.getValue()
                    .forEach
                            ((innerCalendar) -> Reporter.addMessage(messages, DseriesGlobals.WRN_SDATE_CAL_NOT_COVERTED, "## Calendar Conversion (" + calendar + ")", calendar, innerCalendar));
        }
    }

    public GlobalVariables getGlobalVariables() {
        return globalVariables;
    }

    public RulesDataSet getRules() {
        return rules;
    }

    /**
     * Attribute holder with a fixed header, so the values array must be ordered FilePath, Name,
     * Type, ParentName. It also carries the name of the event it came from.
     */
    public static class DseriesAttrHolder extends AttrHolder {
        private final String evtName;
        /**
         * Array position defines the column index that getHeader assigns to each attribute.
         */
        private static final String[] fakeAttrHeader = {
                DseriesGlobals.ATTR_HEADER_XML_PATH,
                DseriesGlobals.ATTR_HEADER_XML_NAME,
                DseriesGlobals.ATTR_HEADER_TYPE,
                "ParentName"
        };

        public DseriesAttrHolder(String[] values, String evtName) {
            super(values, getHeader());
            this.evtName = evtName;
        }

        public String getEvtName() {
            return evtName;
        }

        /**
         * Builds a fresh name-to-index map for each instance, for example "Type" maps to 2.
         */
        private static HashMap<String, Integer> getHeader() {

            HashMap<String, Integer> headerMap = new HashMap<>();
            for (int i = 0; i < fakeAttrHeader.length; i++) {
                headerMap.put(fakeAttrHeader[i], i);
            }
            return headerMap;
        }

        /**
         * Indicates whether some other object is "equal to" this one.
         * @param o the object.
         * @return <code>true</code> if this object is the same as the object argument;
         * <code>false</code> otherwise.
         * @see Object#hashCode
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            DseriesAttrHolder that = (DseriesAttrHolder) o;
            return Objects.equals(evtName, that.evtName);
        }

        @Override
        public int hashCode() {
            // Only evtName is hashed. Objects that are equal under equals share evtName, so they
            // still share a hash.
            return Objects.hash(evtName);
        }
    }

    public UniqueValueGenerator getUniqueValueGenerator() {
        return uniqueValueGenerator;
    }

    public RbcGenerator getRbcGenerator() {
        return rbcGenerator;
    }

    /**
     * Delegates to the event handler, which maps applications to the events that reference them.
     */
    public List<String> getEventsOfApp(String applName) {

        return eventHandler.getEventsOfApp(applName);
    }

}
