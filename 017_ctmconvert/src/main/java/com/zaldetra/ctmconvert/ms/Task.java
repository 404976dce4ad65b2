/*
 * Maps a task-definition XML document onto Java objects using Jakarta XML Binding with field
 * access, so an unmarshaller can fill a Task and a marshaller can write one back. Task is the root
 * and holds a version attribute, a wrapped list of triggers, a wrapped list of principals, and
 * registration info, settings and actions. Polymorphic lists are resolved by element name: each
 * trigger, action, weekday or month element selects its own subclass, and that subclass's
 * getTriggerType, getActionType, getDayName or getMonthName turns the choice back into text.
 * Constructors seed default values, so elements absent from the input keep those values after
 * unmarshalling.
 */
package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.GlobalFunctions;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Root element named Task. Because access is FIELD, JAXB binds the fields directly and ignores the
 * getters and setters. Fields with an explicit annotation name can be renamed in Java without
 * changing the XML. The four unannotated fields near the end take their XML names from JAXB
 * default naming, so renaming them changes the document format.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Task")
public class Task {


    /**
     * Base of the four action kinds. Actions.actionsList creates a subclass chosen by element
     * name, so this base only supplies the shared id attribute and an empty action type that each
     * subclass overrides.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Action {


        /**
         * Written as the id attribute on whichever action element holds it. It is protected, so
         * subclasses can reach it directly, and it stays null when the attribute is absent.
         */
        @XmlAttribute(name = "id")
        protected String id;

        public void setId(String value) {
            this.id = value;
        }


        public String getId() {
            return id;
        }

        /**
         * Returns an empty string for a plain Action. Exec, ComHandler, SendEmail and ShowMessage
         * each return one of the ActionType constants, so callers can branch on the action kind by
         * comparing strings instead of using instanceof.
         */
        public String getActionType() {
            return "";
        }

        /**
         * Each constant equals the element name registered for the matching subclass in
         * Actions.actionsList. The type a subclass reports is therefore the same text as the tag
         * it was read from, for example Exec for an Exec element.
         */
        public final class ActionType {

            /**
             * Exec "Exec"
             */
            public static final String Exec = "Exec";
            /**
             * COMHandler "ComHandler"
             */
            public static final String ComHandler = "ComHandler";
            /**
             * SendEmail "SendEmail"
             */
            public static final String SendEmail = "SendEmail";
            /**
             * ShowMessage "ShowMessage"
             */
            public static final String ShowMessage = "ShowMessage";
        }


    }

    /**
     * Holds the action elements that sit directly inside the Actions element, with no extra
     * wrapper, plus that element's Context attribute.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Actions {

        /**
         * Stays null unless the input carries a Context attribute. A null attribute is left out
         * when marshalling.
         */
        @XmlAttribute(name = "Context")
        private String context = null;
        /**
         * On reading, JAXB picks each entry's class from the element name, so an Exec element
         * yields an Exec object. On writing, it picks the element name from the entry's runtime
         * class. Document order is kept, and an element with any other name is not added here. A
         * new action kind needs both a subclass and an entry in this list of mappings.
         */
        @XmlElements({@XmlElement(name = "Exec", type = Exec.class), @XmlElement(name = "SendEmail", type = SendEmail.class), @XmlElement(name = "ShowMessage", type = ShowMessage.class), @XmlElement(name = "ComHandler", type = ComHandler.class)})
        private List<Action> actionsList;

        /**
         * Returns the field itself, not a copy, so adding or removing entries through it changes
         * what is marshalled later.
         */
        public List<Action> getActionsList() {
            return actionsList;
        }

        public String getContext() {
            return context;
        }

        public void setActionsList(List<Action> actionsList) {
            this.actionsList = actionsList;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }

    /**
     * Trigger kind whose only element beyond the shared Trigger ones is Delay.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class BootTrigger extends Trigger {

        /**
         * Defaults to PT0M, an ISO 8601 duration of zero minutes. The value is kept as text and
         * never parsed here, so any string that is set or read is written back unchanged.
         */
        @XmlElement(name = "Delay")
        private String delay = new String("PT0M");


        /**
         * Gets the Trigger's Type in String format
         *
         */
        public String getTriggerType() {
            // The returned constant matches the BootTrigger element name mapped in Task.Triggers,
            // so the reported type equals the tag this object was read from.
            return Task.Trigger.TriggerType.BootTrigger;
        }

        public String getDelay() {
            return delay;
        }

        public void setDelay(String value) {
            this.delay = value;
        }

    }

    /**
     * Trigger that carries a schedule in one of four nested forms, each bound to its own optional
     * child element. Each schedule getter returns null when its element was absent, so callers
     * test them in turn to find the form in use.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class CalendarTrigger extends Trigger {

        /**
         * These four strings equal the element names of the schedule fields below. Each name is
         * shared with a nested class, and Java keeps them apart by position: ScheduleByDay in a
         * type position means the class, and in an expression it means this string.
         */
        public static final String ScheduleByDay = "ScheduleByDay";
        public static final String ScheduleByWeek = "ScheduleByWeek";
        public static final String ScheduleByMonth = "ScheduleByMonth";
        public static final String ScheduleByMonthDayOfWeek = "ScheduleByMonthDayOfWeek";

        /**
         * Base for the seven weekday marker classes. The subclasses have no fields, so the weekday
         * is carried only by which subclass JAXB creates from the element name. getDayName turns
         * that choice back into text.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Day {

            /**
             * Sunday
             */
            public static final String Sunday = "Sunday";
            /**
             * Monday
             */
            public static final String Monday = "Monday";
            /**
             * Tuesday
             */
            public static final String Tuesday = "Tuesday";
            /**
             * Wednesday
             */
            public static final String Wednesday = "Wednesday";
            /**
             * Thursday
             */
            public static final String Thursday = "Thursday";
            /**
             * Friday
             */
            public static final String Friday = "Friday";
            /**
             * Saturday
             */
            public static final String Saturday = "Saturday";

            /**
             * Returns an empty string for a plain Day. Only the subclasses return a real name, so
             * a Day created directly would add an empty entry to the day-name lists.
             */
            public String getDayName() {
                return "";
            }

        }

        /**
         * Created for an empty Sunday element inside a DaysOfWeek wrapper. When marshalled it is
         * written back as the same empty Sunday element, because the tag is chosen from the
         * runtime class.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Sunday extends Day {

            @Override
            public String getDayName() {
                return "Sunday";
            }
        }

        /**
         * Same pattern as Sunday: the Monday tag selects this class, and getDayName reports
         * Monday.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Monday extends Day {

            @Override
            public String getDayName() {
                return "Monday";
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Tuesday extends Day {

            @Override
            public String getDayName() {
                return "Tuesday";
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Wednesday extends Day {

            @Override
            public String getDayName() {
                return "Wednesday";
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Thursday extends Day {


            @Override
            public String getDayName() {
                return "Thursday";
            }
        }

        /**
         * Same pattern as the other weekdays; the Friday tag selects this class.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Friday extends Day {


            @Override
            public String getDayName() {
                return "Friday";
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Saturday extends Day {


            @Override
            public String getDayName() {
                return "Saturday";
            }
        }

        /**
         * Base for the twelve month marker classes. As with Day, the month lives only in which
         * fieldless subclass JAXB creates from the tag, and getMonthName recovers it as text.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Month {

            /**
             * January
             */
            public static final String January = "January";
            /**
             * February
             */
            public static final String February = "February";
            /**
             * March
             */
            public static final String March = "March";
            /**
             * April
             */
            public static final String April = "April";
            /**
             * May
             */
            public static final String May = "May";
            /**
             * June
             */
            public static final String June = "June";
            /**
             * July
             */
            public static final String July = "July";
            /**
             * August
             */
            public static final String August = "August";
            /**
             * September
             */
            public static final String September = "September";
            /**
             * October
             */
            public static final String October = "October";
            /**
             * November
             */
            public static final String November = "November";
            /**
             * December
             */
            public static final String December = "December";

            /**
             * Returns an empty string for a plain Month, so a Month created directly would add an
             * empty entry to the month-name lists.
             */
            public String getMonthName() {
                return "";
            }
        }

        /**
         * Created for an empty January element inside a Months wrapper. getMonthName gives
         * January, and marshalling writes the January tag back.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class January extends Month {

            @Override
            public String getMonthName() {
                return "January";
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class February extends Month {

            @Override
            public String getMonthName() {
                return "February";
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class March extends Month {

            @Override
            public String getMonthName() {
                return "March";
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class April extends Month { 

            @Override
            public String getMonthName() {
                return "April";
            }
        }

        /**
         * Same pattern as January; the May tag selects this class.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class May extends Month {

            @Override
            public String getMonthName() {
                return "May";
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class June extends Month {


            @Override
            public String getMonthName() {
                return "June";
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class July extends Month {

            @Override
            public String getMonthName() {
                return "July";
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class August extends Month {


            @Override
            public String getMonthName() {
                return "August";
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class September extends Month {


            @Override
            public String getMonthName() {
                return "September";
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class October extends Month {

            @Override
            public String getMonthName() {
                return "October";
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class November extends Month {

            @Override
            public String getMonthName() {
                return "November";
            }
        }

        /**
         * Same pattern as the other months; the December tag selects this class.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class December extends Month {

            @Override
            public String getMonthName() {
                return "December";
            }
        }

        /**
         * Daily schedule form. Its only value is DaysInterval.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class ScheduleByDay {

            /**
             * Holds the raw element text. There is no numeric parsing or range check here, so the
             * value passes through exactly as read or set.
             */
            @XmlElement(name = "DaysInterval")
            private String daysInterval;

            /**
             * JAXB needs this no-argument constructor to create the object. daysInterval stays
             * null until it is read or set.
             */
            public ScheduleByDay() {

            }

            public String getDaysInterval() {
                return daysInterval;
            }

            public void setDaysInterval(String value) {
                this.daysInterval = value;
            }

        }

        /**
         * Weekly schedule form: an interval plus the chosen weekdays.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class ScheduleByWeek {

            /**
             * The element text is kept as a string, with no numeric parsing. The capitalised field
             * name does not affect the XML because the element name is given explicitly.
             */
            @XmlElement(name = "WeeksInterval")
            private String WeeksInterval;
            /**
             * Each child of the DaysOfWeek wrapper becomes the Day subclass named by its tag. For
             * example, a wrapper holding Monday and Friday elements yields a Monday object and
             * then a Friday object, in document order.
             */
            @XmlElementWrapper(name = "DaysOfWeek")
            @XmlElements({@XmlElement(name = "Sunday", type = Task.CalendarTrigger.Sunday.class), @XmlElement(name = "Monday", type = Task.CalendarTrigger.Monday.class), @XmlElement(name = "Tuesday", type = Task.CalendarTrigger.Tuesday.class), @XmlElement(name = "Wednesday", type = Task.CalendarTrigger.Wednesday.class), @XmlElement(name = "Thursday", type = Task.CalendarTrigger.Thursday.class), @XmlElement(name = "Friday", type = Task.CalendarTrigger.Friday.class), @XmlElement(name = "Saturday", type = Task.CalendarTrigger.Saturday.class)})
            private List<Day> DaysOfWeek;

            public ScheduleByWeek() {

            }

            public String getWeeksInterval() {
                return WeeksInterval;
            }

            public void setWeeksInterval(String value) {
                this.WeeksInterval = value;
            }

            public List<Day> getDaysOfWeek() {
                return this.DaysOfWeek;
            }

            public void setDaysOfWeek(List<Day> days) {
                this.DaysOfWeek = days;
            }

            /**
             * Maps each Day to its name in list order, so the Monday and Friday example gives
             * [Monday, Friday], and repeated elements stay repeated. It needs a non-null
             * DaysOfWeek, since size() is called on it first. The result is a new list independent
             * of the field.
             */
            public List<String> getDaysOfWeekAsStrings() {
                List<String> result = new ArrayList<>(this.DaysOfWeek.size());
                for (Day m : this.DaysOfWeek) {
                    result.add(m.getDayName());
                }
                return result;
            }

        }

        /**
         * Monthly schedule form: days of the month as text plus the chosen months.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class ScheduleByMonth {

            /**
             * Each Day child of the DaysOfMonth wrapper is read as plain text, not as a Day
             * object, so values are whatever strings the input held.
             */
            @XmlElementWrapper(name = "DaysOfMonth")
            @XmlElements(@XmlElement(name = "Day", type = String.class))
            private List<String> DaysOfMonth;
            /**
             * Each child of the Months wrapper becomes the Month subclass named by its tag, kept
             * in document order.
             */
            @XmlElementWrapper(name = "Months")
            @XmlElements({@XmlElement(name = "January", type = Task.CalendarTrigger.January.class), @XmlElement(name = "February", type = Task.CalendarTrigger.February.class), @XmlElement(name = "March", type = Task.CalendarTrigger.March.class), @XmlElement(name = "April", type = Task.CalendarTrigger.April.class), @XmlElement(name = "May", type = Task.CalendarTrigger.May.class), @XmlElement(name = "June", type = Task.CalendarTrigger.June.class), @XmlElement(name = "July", type = Task.CalendarTrigger.July.class), @XmlElement(name = "August", type = Task.CalendarTrigger.August.class), @XmlElement(name = "September", type = Task.CalendarTrigger.September.class), @XmlElement(name = "October", type = Task.CalendarTrigger.October.class), @XmlElement(name = "November", type = Task.CalendarTrigger.November.class), @XmlElement(name = "December", type = Task.CalendarTrigger.December.class)})
            private List<Month> Months;

            public List<String> getDaysOfMonth() {
                return DaysOfMonth;
            }

            public void setDaysOfMonth(List<String> daysOfMonth) {
                this.DaysOfMonth = daysOfMonth;
            }

            public List<Month> getMonths() {
                return this.Months;
            }

            public void setMonths(List<Month> months) {
                this.Months = months;
            }

            /**
             * Has two branches. When Months is null, it returns the array from
             * GlobalFunctions.getMonthsArray(true), copied into a new list. Otherwise it maps each
             * Month to its name in order, so January and March elements give [January, March].
             * Both branches build a fresh ArrayList, so the caller can change the result without
             * touching this object.
             */
            public List<String> getMonthsAsStrings() {
                if (Months == null) {
                    String[] allMonths = GlobalFunctions.getMonthsArray(true);
                    ArrayList<String> toRet = new ArrayList<String>();
                    // Copying element by element gives a growable list detached from the source
                    // array.
                    for (int i = 0; i < allMonths.length; i++) {
                        toRet.add(allMonths[i]);
                    }
                    return toRet;
                }
                List<String> result = new ArrayList<>(this.Months.size());
                for (Month m : this.Months) {
                    result.add(m.getMonthName());
                }
                return result;
            }

        }

        /**
         * Monthly schedule form keyed by weekday: months, weekdays and week numbers. Week values
         * are kept as text.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class ScheduleByMonthDayOfWeek {

            /**
             * Same tag-to-subclass mapping for months as in ScheduleByMonth.
             */
            @XmlElementWrapper(name = "Months")
            @XmlElements({@XmlElement(name = "January", type = Task.CalendarTrigger.January.class), @XmlElement(name = "February", type = Task.CalendarTrigger.February.class), @XmlElement(name = "March", type = Task.CalendarTrigger.March.class), @XmlElement(name = "April", type = Task.CalendarTrigger.April.class), @XmlElement(name = "May", type = Task.CalendarTrigger.May.class), @XmlElement(name = "June", type = Task.CalendarTrigger.June.class), @XmlElement(name = "July", type = Task.CalendarTrigger.July.class), @XmlElement(name = "August", type = Task.CalendarTrigger.August.class), @XmlElement(name = "September", type = Task.CalendarTrigger.September.class), @XmlElement(name = "October", type = Task.CalendarTrigger.October.class), @XmlElement(name = "November", type = Task.CalendarTrigger.November.class), @XmlElement(name = "December", type = Task.CalendarTrigger.December.class)})
            private List<Month> Months;
            /**
             * Same tag-to-subclass mapping for weekdays as in ScheduleByWeek.
             */
            @XmlElementWrapper(name = "DaysOfWeek")
            @XmlElements({@XmlElement(name = "Sunday", type = Task.CalendarTrigger.Sunday.class), @XmlElement(name = "Monday", type = Task.CalendarTrigger.Monday.class), @XmlElement(name = "Tuesday", type = Task.CalendarTrigger.Tuesday.class), @XmlElement(name = "Wednesday", type = Task.CalendarTrigger.Wednesday.class), @XmlElement(name = "Thursday", type = Task.CalendarTrigger.Thursday.class), @XmlElement(name = "Friday", type = Task.CalendarTrigger.Friday.class), @XmlElement(name = "Saturday", type = Task.CalendarTrigger.Saturday.class)})
            private List<Day> DaysOfWeek;
            /**
             * Each Week child of the Weeks wrapper is read as one string, in document order, with
             * no parsing.
             */
            @XmlElementWrapper(name = "Weeks")
            @XmlElements(@XmlElement(name = "Week", type = String.class))
            private List<String> Weeks;

            /**
             * JAXB needs this no-argument constructor to create the object. All three lists stay
             * null until they are read or set.
             */
            public ScheduleByMonthDayOfWeek() {

            }

            public List<String> getWeeks() {
                return Weeks;
            }

            public void setWeeks(List<String> weeks) {
                this.Weeks = weeks;
            }

            public List<Day> getDaysOfWeek() {
                return this.DaysOfWeek;
            }

            public void setDaysOfWeek(List<Day> days) {
                this.DaysOfWeek = days;
            }

            /**
             * Maps each Day to its name in order. It needs a non-null DaysOfWeek, since size() is
             * called on it first.
             */
            public List<String> getDaysOfWeekAsStrings() {
                List<String> result = new ArrayList<>(this.DaysOfWeek.size());
                for (Day m : this.DaysOfWeek) {
                    result.add(m.getDayName());
                }
                return result;
            }

            public List<Month> getMonths() {
                return this.Months;
            }

            public void setMonths(List<Month> months) {
                this.Months = months;
            }

            /**
             * Maps each Month to its name in order. Unlike ScheduleByMonth.getMonthsAsStrings,
             * there is no branch for a null Months list, so Months has to be set before this call.
             */
            public List<String> getMonthsAsStrings() {
                List<String> result = new ArrayList<>(this.Months.size());
                for (Month m : this.Months) {
                    result.add(m.getMonthName());
                }
                return result;
            }

        }

        /**
         * Defaults to PT0M, a zero-minute duration kept as text. An input RandomDelay element
         * replaces the default, and otherwise the default is written on output.
         */
        @XmlElement(name = "RandomDelay")
        private String randomDelay = new String("PT0M");
        /**
         * Each of the four schedule fields stays null unless its element is present or its setter
         * is called. Nothing here checks how many are set at once.
         */
        @XmlElement(name = "ScheduleByDay")
        private ScheduleByDay scheduleByDay;
        @XmlElement(name = "ScheduleByWeek")
        private ScheduleByWeek scheduleByWeek;
        @XmlElement(name = "ScheduleByMonth")
        private ScheduleByMonth scheduleByMonth;
        @XmlElement(name = "ScheduleByMonthDayOfWeek")
        private ScheduleByMonthDayOfWeek scheduleByMonthDayOfWeek;


        /**
         * Returns the CalendarTrigger constant, which matches the tag mapped for this class in
         * Task.Triggers.
         */
        public String getTriggerType() {
            return Task.Trigger.TriggerType.CalendarTrigger;
        }

        /**
         * Schedule getters return the stored object itself, or null when the element was absent.
         */
        public ScheduleByDay getScheduleByDay() {
            return this.scheduleByDay;
        }

        public void setScheduleByDay(ScheduleByDay scheduleByDay) {
            this.scheduleByDay = scheduleByDay;
        }

        public ScheduleByWeek getScheduleByWeek() {
            return this.scheduleByWeek;
        }

        public void setScheduleByWeek(ScheduleByWeek scheduleByWeek) {
            this.scheduleByWeek = scheduleByWeek;
        }

        public ScheduleByMonth getScheduleByMonth() {
            return this.scheduleByMonth;
        }

        public void setScheduleByMonth(ScheduleByMonth scheduleByMonth) {
            this.scheduleByMonth = scheduleByMonth;
        }

        public ScheduleByMonthDayOfWeek getScheduleByMonthDayOfWeek() {
            return this.scheduleByMonthDayOfWeek;
        }

        public void setScheduleByMonthDayOfWeek(ScheduleByMonthDayOfWeek scheduleByMonthDayOfWeek) {
            this.scheduleByMonthDayOfWeek = scheduleByMonthDayOfWeek;
        }

        public String getRandomDelay() {
            return randomDelay;
        }

        public void setRandomDelay(String value) {
            this.randomDelay = value;
        }

    }

    /**
     * Action holding a class id and a data string. Both are copied between the XML and these
     * fields as opaque text.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class ComHandler extends Action {

        @XmlElement(name = "ClassId")
        private String classId;
        @XmlElement(name = "Data")
        private String data;


        public String getClassId() {
            return classId;
        }

        public String getData() {
            return data;
        }

        /**
         * Returns the ComHandler constant, matching the ComHandler tag mapped in
         * Actions.actionsList.
         */
        @Override
        public String getActionType() {
            return Task.Action.ActionType.ComHandler;
        }

        public void setClassId(String value) {
            this.classId = value;
        }

        public void setData(String value) {
            this.data = value;
        }

    }
    
    /**
     * Holds a single string set once in the constructor. There is no setter and no no-argument
     * constructor, so the value cannot change after creation.
     */
    public static class Duration {

        private String duration;

        public Duration(final String val) {
            duration = val;
        }

        public String getDuration() {
            return duration;
        }

    }

    /**
     * Action that names a command to run, its arguments and a working directory.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Exec extends Action {

        @XmlElement(name = "Command")
        private String command;
        /**
         * Arguments are kept as one string, not a list, so any splitting is left to whoever reads
         * it. The value is not quoted or escaped here.
         */
        @XmlElement(name = "Arguments")
        private String arguments;
        @XmlElement(name = "WorkingDirectory")
        private String workingDirectory;


        /**
         * Returns the Exec constant, matching the Exec tag mapped in Actions.actionsList.
         */
        public String getActionType() {
            return Task.Action.ActionType.Exec;
        }

        public String getArguments() {
            return arguments;
        }

        public String getCommand() {
            return command;
        }

        public String getWorkingDirectory() {
            return workingDirectory;
        }

        public void setArguments(String value) {
            this.arguments = value;
        }

        public void setCommand(String value) {
            this.command = value;
        }

        public void setWorkingDirectory(String value) {
            this.workingDirectory = value;
        }

    }

    /**
     * Trigger driven by a subscription string. It adds a delay, an occurrence window and count, a
     * matching element and a list of named value queries.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class EventTrigger extends Trigger {

        /**
         * One entry of ValueQueries, read from the name attribute and the element text. For
         * example, a Value element with name a and text b gives name a and content b.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Value {

            @XmlValue
            private String content;
            @XmlAttribute(name = "name")
            private String name;

            public String getContent() {
                return content;
            }

            public String getName() {
                return name;
            }

            public void setContent(String value) {
                this.content = value;
            }

            public void setName(String value) {
                this.name = value;
            }

        }

        /**
         * Subscription text is stored exactly as read. It is never parsed or validated in this
         * class.
         */
        @XmlElement(name = "Subscription")
        private String subscription;
        @XmlElement(name = "Delay")
        private String delay = new String("PT0M");
        /**
         * Defaults to PT0M, like Delay above, so both are zero-minute durations unless the input
         * sets them.
         */
        @XmlElement(name = "PeriodOfOccurrence")
        private String periodOfOccurrence = new String("PT0M");
        /**
         * A short with default 1. The element text has to parse as a short, so values must fit
         * -32768 to 32767. Being primitive, it is always written on output.
         */
        @XmlElement(name = "NumberOfOccurrences")
        private short numberOfOccurrences = (short)1;
        @XmlElement(name = "MatchingElement")
        private String matchingElement;
        /**
         * Each Value child of the ValueQueries wrapper becomes one Value object, in document
         * order.
         */
        @XmlElementWrapper(name = "ValueQueries")
        @XmlElements(@XmlElement(name = "Value", type = Task.EventTrigger.Value.class))
        private List<Value> valueQueries;


        /**
         * @return The Trigger's Type in String format
         */
        public String getTriggerType() {
            // Returns the EventTrigger constant, matching the EventTrigger tag in Task.Triggers.
            return Task.Trigger.TriggerType.EventTrigger;
        }

        public String getDelay() {
            return delay;
        }

        public String getMatchingElement() {
            return matchingElement;
        }

        public short getNumberOfOccurrences() {
            return numberOfOccurrences;
        }

        public String getPeriodOfOccurrence() {
            return periodOfOccurrence;
        }

        public String getSubscription() {
            return subscription;
        }

        public List<Value> getValueQueries() {
            return valueQueries;
        }

        public void setDelay(String value) {
            this.delay = value;
        }

        public void setMatchingElement(String value) {
            this.matchingElement = value;
        }

        public void setNumberOfOccurrences(short value) {
            this.numberOfOccurrences = value;
        }

        public void setPeriodOfOccurrence(String value) {
            this.periodOfOccurrence = value;
        }

        public void setSubscription(String value) {
            this.subscription = value;
        }

        public void setValueQueries(List<Value> valueQuesries) {
            this.valueQueries = valueQuesries;
        }

    }

    /**
     * Idle conditions referenced from Settings.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class IdleSettings {

        @XmlElement(name = "Duration")
        private String duration;
        @XmlElement(name = "WaitTimeout")
        private String waitTimeout;
        @XmlElement(name = "StopOnIdleEnd")
        private boolean stopOnIdleEnd;
        @XmlElement(name = "RestartOnIdle")
        private boolean restartOnIdle;

        /**
         * Seeds Duration PT10M and WaitTimeout PT1H, with stopOnIdleEnd true and restartOnIdle
         * false. JAXB calls this constructor before filling present elements, so any of the four
         * left out of an IdleSettings element keeps these values. Settings never creates one
         * itself, so these defaults only matter when the element exists or code builds one.
         */
        public IdleSettings() {
            this.duration = new String("PT10M");
            this.waitTimeout = new String("PT1H");
            this.stopOnIdleEnd = true;
            this.restartOnIdle = false;
        }

        public String getDuration() {
            return duration;
        }

        public boolean getRestartOnIdle() {
            return restartOnIdle;
        }

        public boolean getStopOnIdleEnd() {
            return stopOnIdleEnd;
        }

        public String getWaitTimeout() {
            return waitTimeout;
        }

        public void setDuration(String value) {
            this.duration = value;
        }

        public void setRestartOnIdle(boolean value) {
            this.restartOnIdle = value;
        }

        public void setStopOnIdleEnd(boolean value) {
            this.stopOnIdleEnd = value;
        }

        public void setWaitTimeout(String value) {
            this.waitTimeout = value;
        }

    }

    /**
     * Trigger kind with no elements of its own; only the shared Trigger fields are bound.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class IdleTrigger extends Trigger {


        /**
         * Returns the IdleTrigger constant, matching its tag in Task.Triggers.
         */
        public String getTriggerType() {
            return Task.Trigger.TriggerType.IdleTrigger;
        }

    }

    /**
     * Trigger for a user logon, with an optional user id and a delay.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class LogonTrigger extends Trigger {

        @XmlElement(name = "UserId")
        private String userId;
        @XmlElement(name = "Delay")
        private String delay;

        /**
         * Sets the delay to PT0M. The Trigger constructor runs first, so enabled and
         * executionTimeLimit are already set when this runs.
         */
        public LogonTrigger() {
            this.delay = new String("PT0M");
        }

        public String getTriggerType() {
            return Task.Trigger.TriggerType.LogonTrigger;
        }

        public String getDelay() {
            return delay;
        }

        public String getUserId() {
            return userId;
        }

        public void setDelay(String value) {
            this.delay = value;
        }

        public void setUserId(String value) {
            this.userId = value;
        }

    }

    /**
     * Network identity given as Id and Name text. Both fields stay null when their elements are
     * absent.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class NetworkSettings {

        @XmlElement(name = "Id")
        private String id;
        @XmlElement(name = "Name")
        private String name;

        /**
         * No-argument constructor required by JAXB. It leaves both fields null.
         */
        public NetworkSettings() {
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String value) {
            this.id = value;
        }

        public void setName(String value) {
            this.name = value;
        }

    }

    /**
     * Security principal: an id attribute plus account, logon, group, run level and token details,
     * all kept as text.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Principal {

        @XmlAttribute(name = "id")
        private String id;
        @XmlElement(name = "UserId")
        private String userId;
        @XmlElement(name = "LogonType")
        private String logonType;
        @XmlElement(name = "GroupId")
        private String groupId;
        @XmlElement(name = "DisplayName")
        private String displayName;
        @XmlElement(name = "RunLevel")
        private String runLevel;
        @XmlElement(name = "ProcessTokenSidType")
        private String processTokenSidType;
        /**
         * Each Privilege child of the RequiredPrivileges wrapper becomes one string, in document
         * order.
         */
        @XmlElementWrapper(name = "RequiredPrivileges")
        @XmlElements(@XmlElement(name = "Privilege", type = String.class))
        private List<String> requiredPrivileges;


        public String getDisplayName() {
            return displayName;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getId() {
            return id;
        }

        public String getLogonType() {
            return logonType;
        }

        public String getProcessTokenSidType() {
            return processTokenSidType;
        }

        public List<String> getRequiredPrivileges() {
            return requiredPrivileges;
        }

        public String getRunLevel() {
            return runLevel;
        }

        public String getUserId() {
            return userId;
        }

        public void setDisplayName(String value) {
            this.displayName = value;
        }

        public void setGroupId(String value) {
            this.groupId = value;
        }

        public void setId(String value) {
            this.id = value;
        }

        public void setLogonType(String value) {
            this.logonType = value;
        }

        public void setProcessTokenSidType(String value) {
            this.processTokenSidType = value;
        }

        public void setRunLevel(String value) {
            this.runLevel = value;
        }

        public void setUserId(String value) {
            this.userId = value;
        }

        public void setRequiredPrivileges(List<String> value) {
            this.requiredPrivileges = value;
        }

    }

    /**
     * Descriptive metadata for the task. Every field is optional and stays null when its element
     * is absent.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class RegistrationInfo {

        /**
         * Shared placeholder returned by Task.getRegistrationInfo when no registration info is
         * set. Its getters return fixed text beginning with missing, and getDate returns a new
         * Date for the current moment on each call, so two calls give different values. Its
         * setters are not overridden, so they write fields that these overridden getters never
         * read.
         */
        public static final RegistrationInfo NULL = new RegistrationInfo() {
            @Override
            public String getAuthor() {
                return "missing author";
            }

            @Override
            public Date getDate() {
                // Creates a new Date for the current moment on every call instead of keeping one
                // value.
                return new Date();
            }

            @Override
            public String getDescription() {
                return "missing description";
            }

            @Override
            public String getDocumentation() {
                return "missing documentation";
            }

            @Override
            public String getSecurityDescriptor() {
                return "missing security descriptor";
            }

            @Override
            public String getSource() {
                return "missing source";
            }

            @Override
            public String getURI() {
                return "missing uri";
            }

            @Override
            public String getVersion() {
                return "missing version";
            }
        };
        /**
         * Each field below pairs with an element of the same name. The capitalised field names
         * URI, Date and Author do not change the XML because the names are explicit.
         */
        @XmlElement(name = "URI")
        private String URI;
        @XmlElement(name = "SecurityDescriptor")
        private String securityDescriptor;
        @XmlElement(name = "Source")
        private String source;
        /**
         * JAXB writes a java.util.Date as xsd:dateTime text. The field shares its name with the
         * type, and Java tells them apart by position, so new Date() in NULL still means
         * java.util.Date.
         */
        @XmlElement(name = "Date")
        private Date Date;
        @XmlElement(name = "Author")
        private String Author;
        @XmlElement(name = "Version")
        private String version;
        @XmlElement(name = "Description")
        private String description;
        @XmlElement(name = "Documentation")
        private String documentation;


        /**
         * No-argument constructor for JAXB. All fields start null.
         */
        public RegistrationInfo() {
        }

        public String getAuthor() {
            return Author;
        }

        public Date getDate() {
            return Date;
        }

        public String getDescription() {
            return description;
        }

        public String getDocumentation() {
            return documentation;
        }

        public String getSecurityDescriptor() {
            return securityDescriptor;
        }

        public String getSource() {
            return source;
        }

        public String getURI() {
            return URI;
        }

        public String getVersion() {
            return version;
        }

        public void setAuthor(String value) {
            this.Author = value;
        }

        public void setDate(Date value) {
            this.Date = value;
        }

        public void setDescription(String value) {
            this.description = value;
        }

        public void setDocumentation(String value) {
            this.documentation = value;
        }

        public void setSecurityDescriptor(String value) {
            this.securityDescriptor = value;
        }

        public void setSource(String value) {
            this.source = value;
        }

        public void setURI(String value) {
            this.URI = value;
        }

        public void setVersion(String value) {
            this.version = value;
        }

    }

    /**
     * Trigger fired at registration, with a delay.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class RegistrationTrigger extends Trigger {

        @XmlElement(name = "Delay")
        private String delay;

        /**
         * Sets the delay to PT0M after the Trigger constructor has set enabled and the execution
         * time limit.
         */
        public RegistrationTrigger() {
            this.delay = new String("PT0M");
        }

        public String getTriggerType() {
            return Task.Trigger.TriggerType.RegistrationTrigger;
        }

        public String getDelay() {
            return delay;
        }

        public void setDelay(String value) {
            this.delay = value;
        }

    }

    /**
     * Retry policy referenced from Settings: an interval as text and a retry count.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class RestartOnFailure {

        @XmlElement(name = "Interval")
        private String Interval;
        /**
         * A primitive int, so an absent Count element reads as 0. It is always written on output
         * and never left out.
         */
        @XmlElement(name = "Count")
        private int Count;


        public int getCount() {
            return Count;
        }

        public String getInterval() {
            return Interval;
        }

        public void setCount(int value) {
            this.Count = value;
        }

        public void setInterval(String value) {
            this.Interval = value;
        }

    }

    /**
     * Action describing an email: server, addressing, subject, body, extra header fields and
     * attachment paths, all kept as text.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class SendEmail extends Action {

        @XmlElement(name = "Server")
        private String server;
        @XmlElement(name = "Subject")
        private String subject;
        /**
         * To, Cc and Bcc each hold one string. No splitting into separate addresses happens here.
         */
        @XmlElement(name = "To")
        private String to;
        @XmlElement(name = "Cc")
        private String cc;
        @XmlElement(name = "Bcc")
        private String bcc;
        @XmlElement(name = "ReplyTo")
        private String replyTo;
        @XmlElement(name = "From")
        private String from;
        @XmlElement(name = "Body")
        private String body;
        /**
         * Each HeaderField child of the HeaderFields wrapper becomes a HeaderField object, in
         * document order.
         */
        @XmlElementWrapper(name = "HeaderFields")
        @XmlElements(@XmlElement(name = "HeaderField", type = HeaderField.class))
        private List<HeaderField> headerFields;
        /**
         * Each File child of the Attachments wrapper becomes one path string, in document order.
         */
        @XmlElementWrapper(name = "Attachments")
        @XmlElements(@XmlElement(name = "File", type = String.class))
        private List<String> attachments;

        /**
         * Header entry with Name and Value as child elements. Unlike EventTrigger.Value, the name
         * is not an attribute.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class HeaderField {

            @XmlElement(name = "Name")
            private String name;
            @XmlElement(name = "Value")
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public void setName(String value) {
                this.name = value;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }


        /**
         * Returns the SendEmail constant, matching the SendEmail tag in Actions.actionsList.
         */
        public String getActionType() {
            return Task.Action.ActionType.SendEmail;
        }

        public List<String> getAttachments() {
            return attachments;
        }

        public String getBcc() {
            return bcc;
        }

        public String getBody() {
            return body;
        }

        public String getCc() {
            return cc;
        }

        public String getFrom() {
            return from;
        }

        public List<HeaderField> getHeaderFields() {
            return headerFields;
        }

        public String getReplyTo() {
            return replyTo;
        }

        public String getServer() {
            return server;
        }

        public String getSubject() {
            return subject;
        }

        public String getTo() {
            return to;
        }

        public void setAttachments(List<String> value) {
            this.attachments = value;
        }

        public void setBcc(String value) {
            this.bcc = value;
        }

        public void setBody(String value) {
            this.body = value;
        }

        public void setCc(String value) {
            this.cc = value;
        }

        public void setFrom(String value) {
            this.from = value;
        }

        public void setHeaderFields(List<HeaderField> value) {
            this.headerFields = value;
        }

        public void setReplyTo(String value) {
            this.replyTo = value;
        }

        public void setServer(String value) {
            this.server = value;
        }

        public void setSubject(String value) {
            this.subject = value;
        }

        public void setTo(String value) {
            this.to = value;
        }

    }

    /**
     * Run-time options for the task.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Settings {

        /**
         * The capitalised field names do not affect the XML, since each element name is given
         * explicitly.
         */
        @XmlElement(name = "AllowStartOnDemand")
        private boolean AllowStartOnDemand;
        /**
         * This field is named like its type. Inside Settings, the bare name RestartOnFailure in an
         * expression means this field. It stays null when the element is absent.
         */
        @XmlElement(name = "RestartOnFailure")
        private RestartOnFailure RestartOnFailure;
        @XmlElement(name = "MultipleInstancesPolicy")
        private String MultipleInstancesPolicy;
        @XmlElement(name = "DisallowStartIfOnBatteries")
        private boolean DisallowStartIfOnBatteries;
        @XmlElement(name = "StopIfGoingOnBatteries")
        private boolean stopIfGoingOnBatteries;
        @XmlElement(name = "AllowHardTerminate")
        private boolean allowHardTerminate;
        @XmlElement(name = "StartWhenAvailable")
        private boolean startWhenAvailable;
        @XmlElement(name = "NetworkProfileName")
        private String networkProfileName;
        @XmlElement(name = "RunOnlyIfNetworkAvailable")
        private boolean runOnlyIfNetworkAvailable;
        @XmlElement(name = "WakeToRun")
        private boolean wakeToRun;
        @XmlElement(name = "Enabled")
        private boolean enabled;
        @XmlElement(name = "Hidden")
        private boolean hidden;
        @XmlElement(name = "DeleteExpiredTaskAfter")
        private String deleteExpiredTaskAfter;
        @XmlElement(name = "IdleSettings")
        private IdleSettings idleSettings;
        @XmlElement(name = "NetworkSettings")
        private NetworkSettings networkSettings;
        @XmlElement(name = "ExecutionTimeLimit")
        private String executionTimeLimit;
        /**
         * A primitive int, so it is always marshalled. Its default comes from the constructor
         * below.
         */
        @XmlElement(name = "Priority")
        private int priority;
        @XmlElement(name = "RunOnlyIfIdle")
        private boolean runOnlyIfIdle;
        @XmlElement(name = "UseUnifiedSchedulingEngine")
        private boolean useUnifiedSchedulingEngine;
        @XmlElement(name = "DisallowStartOnRemoteAppSession")
        private boolean disallowStartOnRemoteAppSession;

        /**
         * Seeds defaults before JAXB fills present elements, so any element missing from the input
         * keeps these values. RestartOnFailure, networkProfileName, idleSettings and
         * networkSettings are left null. Every boolean and int here is primitive, so marshalling a
         * Settings writes all of those elements even when they still hold the defaults.
         */
        public Settings() {
            this.AllowStartOnDemand = true;
            this.MultipleInstancesPolicy = "IgnoreNew";
            this.DisallowStartIfOnBatteries = true;
            this.stopIfGoingOnBatteries = true;
            this.allowHardTerminate = true;
            this.startWhenAvailable = false;
            this.runOnlyIfNetworkAvailable = false;
            this.wakeToRun = false;
            this.enabled = true;
            this.hidden = false;
            // PT0S and PT72H are ISO 8601 durations of zero seconds and seventy-two hours. They
            // are stored as text and never parsed here.
            this.deleteExpiredTaskAfter = new String("PT0S");
            this.executionTimeLimit = new String("PT72H");
            this.priority = 7;
            this.runOnlyIfIdle = false;
            this.useUnifiedSchedulingEngine = false;
            this.disallowStartOnRemoteAppSession = false;
        }

        public boolean getAllowHardTerminate() {
            return allowHardTerminate;
        }

        public boolean getAllowStartOnDemand() {
            return AllowStartOnDemand;
        }

        public String getDeleteExpiredTaskAfter() {
            return deleteExpiredTaskAfter;
        }

        public boolean getDisallowStartIfOnBatteries() {
            return DisallowStartIfOnBatteries;
        }

        public boolean getDisallowStartOnRemoteAppSession() {
            return disallowStartOnRemoteAppSession;
        }

        public boolean getEnabled() {
            return enabled;
        }

        public String getExecutionTimeLimit() {
            return executionTimeLimit;
        }

        public boolean getHidden() {
            return hidden;
        }

        public IdleSettings getIdleSettings() {
            return idleSettings;
        }

        public String getMultipleInstancesPolicy() {
            return MultipleInstancesPolicy;
        }

        public String getNetworkProfileName() {
            return networkProfileName;
        }

        public NetworkSettings getNetworkSettings() {
            return networkSettings;
        }

        public int getPriority() {
            return priority;
        }

        public RestartOnFailure getRestartOnFailure() {
            return RestartOnFailure;
        }

        public boolean getRunOnlyIfIdle() {
            return runOnlyIfIdle;
        }

        public boolean getRunOnlyIfNetworkAvailable() {
            return runOnlyIfNetworkAvailable;
        }

        public boolean getStartWhenAvailable() {
            return startWhenAvailable;
        }

        public boolean getStopIfGoingOnBatteries() {
            return stopIfGoingOnBatteries;
        }

        public boolean getUseUnifiedSchedulingEngine() {
            return useUnifiedSchedulingEngine;
        }

        public boolean getWakeToRun() {
            return wakeToRun;
        }

        public void setAllowHardTerminate(boolean value) {
            this.allowHardTerminate = value;
        }

        public void setAllowStartOnDemand(boolean value) {
            this.AllowStartOnDemand = value;
        }

        public void setDeleteExpiredTaskAfter(String value) {
            this.deleteExpiredTaskAfter = value;
        }

        public void setDisallowStartIfOnBatteries(boolean value) {
            this.DisallowStartIfOnBatteries = value;
        }

        public void setDisallowStartOnRemoteAppSession(boolean value) {
            this.disallowStartOnRemoteAppSession = value;
        }

        public void setEnabled(boolean value) {
            this.enabled = value;
        }

        public void setExecutionTimeLimit(String value) {
            this.executionTimeLimit = value;
        }

        public void setHidden(boolean value) {
            this.hidden = value;
        }

        public void setIdleSettings(IdleSettings value) {
            this.idleSettings = value;
        }

        public void setMultipleInstancesPolicy(String value) {
            this.MultipleInstancesPolicy = value;
        }

        public void setNetworkProfileName(String value) {
            this.networkProfileName = value;
        }

        public void setNetworkSettings(NetworkSettings value) {
            this.networkSettings = value;
        }

        public void setPriority(int value) {
            this.priority = value;
        }

        public void setRestartOnFailure(RestartOnFailure value) {
            this.RestartOnFailure = value;
        }

        public void setRunOnlyIfIdle(boolean value) {
            this.runOnlyIfIdle = value;
        }

        public void setRunOnlyIfNetworkAvailable(boolean value) {
            this.runOnlyIfNetworkAvailable = value;
        }

        public void setStartWhenAvailable(boolean value) {
            this.startWhenAvailable = value;
        }

        public void setStopIfGoingOnBatteries(boolean value) {
            this.stopIfGoingOnBatteries = value;
        }

        public void setUseUnifiedSchedulingEngine(boolean value) {
            this.useUnifiedSchedulingEngine = value;
        }

        public void setWakeToRun(boolean value) {
            this.wakeToRun = value;
        }

    }

    /**
     * Trigger fired on a session state change, with an optional user id, a delay and the
     * state-change text.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class SessionStateChangeTrigger extends Trigger {

        @XmlElement(name = "UserId")
        private String userId;
        @XmlElement(name = "Delay")
        private String delay;
        @XmlElement(name = "StateChange")
        private String stateChange;

        /**
         * Sets the delay to PT0M after the Trigger constructor has run. userId and stateChange
         * stay null unless they are given.
         */
        public SessionStateChangeTrigger() {
            this.delay = new String("PT0M");
        }

        public String getTriggerType() {
            return Task.Trigger.TriggerType.SessionStateChangeTrigger;
        }

        public String getDelay() {
            return delay;
        }

        public String getStateChange() {
            return stateChange;
        }

        public String getUserId() {
            return userId;
        }

        public void setDelay(String value) {
            this.delay = value;
        }

        public void setStateChange(String value) {
            this.stateChange = value;
        }

        public void setUserId(String value) {
            this.userId = value;
        }

    }

    /**
     * Action holding a title and body. Both are copied as text.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class ShowMessage extends Action {

        @XmlElement(name = "Title")
        private String title;
        @XmlElement(name = "Body")
        private String body;


        /**
         * Returns the ShowMessage constant, matching its tag in Actions.actionsList.
         */
        public String getActionType() {
            return Task.Action.ActionType.ShowMessage;
        }

        public String getBody() {
            return body;
        }

        public String getTitle() {
            return title;
        }

        public void setBody(String value) {
            this.body = value;
        }

        public void setTitle(String value) {
            this.title = value;
        }

    }

    /**
     * Trigger kind that adds only a RandomDelay. Its timing comes from the inherited
     * StartBoundary, EndBoundary and Repetition.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class TimeTrigger extends Trigger {

        /**
         * Defaults to PT0M, a zero-minute duration kept as text.
         */
        @XmlElement(name = "RandomDelay")
        private String randomDelay = new String("PT0M");

        /**
         * Gets the Trigger's Type in String format
         *
         */
        public String getTriggerType() {
            return Task.Trigger.TriggerType.TimeTrigger;
        }

        public String getRandomDelay() {
            return randomDelay;
        }

        public void setRandomDelay(String value) {
            this.randomDelay = value;
        }

    }

    /**
     * Base for all eight trigger kinds. It carries the id attribute plus Enabled, StartBoundary,
     * EndBoundary, Repetition and ExecutionTimeLimit, which every subclass inherits and JAXB binds
     * for each of them.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Trigger {

        @XmlAttribute(name = "id")
        private String id;

        /**
         * Repeat pattern for a trigger: Interval and Duration as text, plus whether to stop at the
         * end of the duration.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Repetition {

            @XmlElement(name = "Interval")
            private String interval;
            @XmlElement(name = "Duration")
            private String duration;
            @XmlElement(name = "StopAtDurationEnd")
            private boolean stopAtDurationEnd;

            /**
             * Sets stopAtDurationEnd to false, the same value a primitive boolean would hold
             * anyway. Because it is primitive, it is always written on output.
             */
            public Repetition() {
                this.stopAtDurationEnd = false;
            }

            public String getDuration() {
                return duration;
            }

            public String getInterval() {
                return interval;
            }

            public boolean getStopAtDurationEnd() {
                return stopAtDurationEnd;
            }

            public void setDuration(String value) {
                this.duration = value;
            }

            public void setInterval(String value) {
                this.interval = value;
            }

            public void setStopAtDurationEnd(boolean value) {
                this.stopAtDurationEnd = value;
            }

        }

        /**
         * A primitive boolean, so it is always marshalled. The constructor makes it true by
         * default.
         */
        @XmlElement(name = "Enabled")
        private boolean enabled;
        /**
         * Both boundaries are java.util.Date values read and written as xsd:dateTime text. Each
         * stays null when its element is absent.
         */
        @XmlElement(name = "StartBoundary")
        private Date startBoundary;
        @XmlElement(name = "EndBoundary")
        private Date endBoundary;
        @XmlElement(name = "Repetition")
        private Repetition repetition;
        @XmlElement(name = "ExecutionTimeLimit")
        private String executionTimeLimit;


        /**
         * Every subclass constructor calls this one implicitly, so every trigger starts enabled
         * with an execution time limit of PT72H unless the input or a setter changes it.
         */
        public Trigger() {
            this.enabled = true;
            this.executionTimeLimit = new String("PT72H");
        }

        /**
         * Each of the eight constants equals the element name mapped for its subclass in
         * Task.Triggers. For example, an object read from a CalendarTrigger element reports
         * CalendarTrigger.
         */
        public final class TriggerType {

            /**
             * BootTrigger "BootTrigger"
             */
            public static final String BootTrigger = "BootTrigger";
            /**
             * IdleTrigger "IdleTrigger"
             */
            public static final String IdleTrigger = "IdleTrigger";
            /**
             * LogonTrigger "LogonTrigger"
             */
            public static final String LogonTrigger = "LogonTrigger";
            /**
             * TimeTrigger "TimeTrigger"
             */
            public static final String TimeTrigger = "TimeTrigger";
            /**
             * RegistrationTrigger "RegistrationTrigger"
             */
            public static final String RegistrationTrigger = "RegistrationTrigger";
            /**
             * SessionStateChangeTrigger "SessionStateChangeTrigger"
             */
            public static final String SessionStateChangeTrigger = "SessionStateChangeTrigger";
            /**
             * EventTrigger "EventTrigger"
             */
            public static final String EventTrigger = "EventTrigger";
            /**
             * CalendarTrigger "CalendarTrigger"
             */
            public static final String CalendarTrigger = "CalendarTrigger";
        }


        /**
         * Returns an empty string for a plain Trigger. Each of the eight subclasses overrides this
         * with its TriggerType constant.
         */
        public String getTriggerType() {
            return "";
        }

        public boolean getEnabled() {
            return enabled;
        }

        public Date getEndBoundary() {
            return endBoundary;
        }

        public String getExecutionTimeLimit() {
            return executionTimeLimit;
        }

        public String getId() {
            return id;
        }

        public Repetition getRepetition() {
            return repetition;
        }

        public Date getStartBoundary() {
            return startBoundary;
        }

        public void setEnabled(boolean value) {
            this.enabled = value;
        }

        public void setEndBoundary(Date value) {
            this.endBoundary = value;
        }

        public void setExecutionTimeLimit(String value) {
            this.executionTimeLimit = value;
        }

        public void setId(String value) {
            this.id = value;
        }

        public void setRepetition(Repetition value) {
            this.repetition = value;
        }

        public void setStartBoundary(Date value) {
            this.startBoundary = value;
        }

    }

    /**
     * Written as the version attribute of the Task root. It stays null, and is left off on output,
     * unless it is set.
     */
    @XmlAttribute(name = "version")
    private String version;
    /**
     * The Triggers wrapper holds trigger elements of eight kinds, each selecting its subclass by
     * tag. For example, a BootTrigger element followed by a TimeTrigger element yields a
     * BootTrigger object and then a TimeTrigger object, whose getTriggerType values are
     * BootTrigger and TimeTrigger.
     */
    @XmlElementWrapper(name = "Triggers")
    @XmlElements({@XmlElement(name = "LogonTrigger", type = Task.LogonTrigger.class), @XmlElement(name = "TimeTrigger", type = Task.TimeTrigger.class), @XmlElement(name = "CalendarTrigger", type = Task.CalendarTrigger.class), @XmlElement(name = "IdleTrigger", type = Task.IdleTrigger.class), @XmlElement(name = "BootTrigger", type = Task.BootTrigger.class), @XmlElement(name = "RegistrationTrigger", type = Task.RegistrationTrigger.class), @XmlElement(name = "SessionStateChangeTrigger", type = Task.SessionStateChangeTrigger.class), @XmlElement(name = "EventTrigger", type = Task.EventTrigger.class)})
    private List<Trigger> Triggers;
    /**
     * Each Principal child of the Principals wrapper becomes one Principal object, in document
     * order.
     */
    @XmlElementWrapper(name = "Principals")
    @XmlElements(@XmlElement(name = "Principal", type = Task.Principal.class))
    private List<Principal> Principals;
    /**
     * These four fields have no annotation but are still bound as elements under FIELD access,
     * with names from JAXB default naming.
     */
    private Task.RegistrationInfo RegistrationInfo;
    private Task.Settings Settings;
    private Task.Actions Actions;
    private String TaskName;


    /**
     * No-argument constructor for JAXB. Every field starts null, so getSettings and getActions
     * return null until they are read or set.
     */
    public Task() {
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it are what gets marshalled.
     */
    public List<Trigger> getTriggers() {
        return Triggers;
    }

    public List<Principal> getPrincipals() {
        return Principals;
    }

    /**
     * Never returns null. When no registration info has been set, it returns the shared
     * RegistrationInfo.NULL placeholder; otherwise it returns the stored object. Callers that need
     * to tell the two apart can compare the result with RegistrationInfo.NULL by reference.
     */
    public Task.RegistrationInfo getRegistrationInfo() {
        if (this.RegistrationInfo == null) {
            // NULL is static, so reading it through this null local resolves by type and does not
            // throw. The result is the same shared placeholder every time.
            final Task.RegistrationInfo info = this.RegistrationInfo;
            return info.NULL;
        }
        return this.RegistrationInfo;
    }

    public Settings getSettings() {
        return this.Settings;
    }

    public Actions getActions() {
        return this.Actions;
    }

    public String getTaskName() {
        return TaskName;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public void setTriggers(List<Task.Trigger> value) {
        this.Triggers = value;
    }

    public void setPrincipals(List<Task.Principal> value) {
        this.Principals = value;
    }

    /**
     * Passing null brings back the placeholder behaviour of getRegistrationInfo.
     */
    public void setRegistrationInfo(Task.RegistrationInfo value) {
        this.RegistrationInfo = value;
    }

    public void setSettings(Task.Settings value) {
        this.Settings = value;
    }

    public void setActions(Task.Actions value) {
        this.Actions = value;
    }

    public void setTaskName(String value) {
        this.TaskName = value;
    }

}
