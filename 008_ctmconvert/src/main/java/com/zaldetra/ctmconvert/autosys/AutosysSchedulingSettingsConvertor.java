/*
 * Builds scheduling tags for Autosys jobs and boxes; each tag is a Properties record with name,
 * level, weekdays, month flags and shift defaults. createTags walks the entity tree through defs.
 * For each child, AutosysSchedulingUtils yields a settings id, which is split into type:value
 * pairs, and each pair becomes one tag. Generated tags are cached in allTags, so entities with the
 * same days or calendar share one Properties instance. Each entity's full set is kept in
 * entityTags under its insert_job name for getEntTags and addEntTags.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class AutosysSchedulingSettingsConvertor {
	private final AutosysDefs defs;
	private final HashMap<String, Set<Properties>> entityTags;
	/**
	 * Cache keyed by calendar value, by "!" plus the name for exclude calendars, or by
	 * "ALL"/"NONE"; a days_of_week value of ALL shares the "ALL" key with getAllOrNone.
	 */
	private final HashMap<String, Properties> allTags;
	private ExtendedCalendarConvertor extendedCalendarConvertor;
	
	public 	AutosysSchedulingSettingsConvertor(AutosysDefs autosysDefs, ExtendedCalendarConvertor extendedCalendarConvertor) {	
		this.defs = autosysDefs;
		this.entityTags = new HashMap<>();
		this.allTags =  new HashMap<>();
		this.extendedCalendarConvertor = extendedCalendarConvertor;
	}
	
	/**
	 * Depth-first: a child's own tags plus everything its subtree returns are stored under the
	 * child's name, and only what filterInheritableCalendars keeps goes up, so inheritable tags
	 * can climb several levels. No children gives an empty set.
	 */
	public Set<Properties> createTags(String root)
	{
		Set<Properties> tagSet = new LinkedHashSet<>();

		if(defs.hasChildren(root)) {
			AttrHolderList children = defs.getChildren(root);
			for (IAttrHolder child : children) {
			
				Collection<Properties> childTag = createSchedulingSettingsForEntity(child);
				// The entry must exist before handleChildExtendedCalendar, which adds to it
				// without a null check; a repeated name replaces the earlier set.
				entityTags.put(getEntityName(child), new HashSet<Properties>());
				entityTags.get(getEntityName(child)).addAll(createTags(getEntityName(child)));
				entityTags.get(getEntityName(child)).addAll(childTag);
				handleChildExtendedCalendar(child, extendedCalendarConvertor);			
				tagSet.addAll(GlobalFunctions.filterInheritableCalendars(entityTags.get(getEntityName(child))));
			}
		}
		return tagSet;
	}

	public String generateTagsId(IAttrHolder entity) {
		return new AutosysSchedulingUtils(entity).getSchedulingSettingsIdString();
	}

	/**
	 * Only extended calendars are handled here, since getGlobalRBCProperties returns nothing for
	 * them; the names of all tags cached so far go along, and the exclude call passes an extra
	 * true.
	 */
	public void handleChildExtendedCalendar(IAttrHolder child, ExtendedCalendarConvertor extendedCalendarConvertor) {
		String runCal = child.getAttr("run_calendar");
		String excCal = child.getAttr("exclude_calendar");
		Collection<String> allCalendarNames = allTags.values().stream().map(rbc -> rbc.getProperty("NAME")).collect(Collectors.toList());
		// The string "NULL" marks an unset attribute.
		if (!excCal.equals("NULL") && !excCal.isEmpty()) {
			if(extendedCalendarConvertor.isExtendedCalendar(excCal)) {
				entityTags.get(getEntityName(child)).addAll(extendedCalendarConvertor.getRbcsForDraft(excCal,true, allCalendarNames));
			}
		}
		
		if (!runCal.equals("NULL") && !runCal.isEmpty()) {
			if(extendedCalendarConvertor.isExtendedCalendar(runCal)) { //to handle extended cal names
				entityTags.get(getEntityName(child)).addAll(extendedCalendarConvertor.getRbcsForDraft(runCal, allCalendarNames));
			}

		}
	
	}

	/**
	 * Example: "days_of_week:0100010;run_calendar:cal1" yields a weekday tag and a calendar tag;
	 * exactly "ALL" or "NONE" yields one fixed tag; an empty id yields an empty set.
	 */
	public Collection<Properties> createSchedulingSettingsForEntity(IAttrHolder entity) {

		String tagsId = generateTagsId(entity);
		boolean allOrNone = tagsId.matches(String.format("(%s|%s)", "ALL", "NONE"));

		if (allOrNone) {
			return getAllOrNone(tagsId);
		}

		Map<String, String> separatedTags = separatedTagsId(tagsId);
		return separatedTags.entrySet().stream().flatMap(tag -> getGeneratedTag(entity, tag.getKey(), tag.getValue()).stream()).collect(
				Collectors.toSet());
	}

	private Optional<Properties> getGeneratedTag(IAttrHolder entity, String calendarType, String tagId) {
		// Run and exclude use of one calendar get separate cache keys, since the exclude tag's
		// NAME starts with "!".
		String calendarNameInMap = (calendarType.equals("exclude_calendar") ? "!" : "") + tagId;

		if (allTags.containsKey(calendarNameInMap))
			return Optional.ofNullable(allTags.get(calendarNameInMap));

		Optional<Properties> ret = generateTag(entity, calendarType, tagId);
		// Only present results are cached; an empty one is recomputed each time.
		ret.ifPresent(rbc -> allTags.put(calendarNameInMap, rbc));
		return ret;
	}
	
	private Set<Properties> getAllOrNone(String tagId) {
		Set<Properties> retval = new HashSet<>();
		Properties properties;

		if (allTags.containsKey(tagId)) {
			properties = allTags.get(tagId);
		} else {
			// ALL sets every month flag to "1" and allows all weekdays; NONE sets them to "0" and
			// has no WEEKDAYS.
			properties = tagId.equals("ALL") ? getAllDaysRBC() : getNoneRBC();
			allTags.put(tagId, properties);
		}

		retval.add(properties);
		return retval;
	}
	
	public static Properties getAllDaysRBC() {
		Properties toRet = new Properties();
		toRet.setProperty("NAME", "ALL");
		toRet.setProperty("LEVEL", "CONTROL-M");
		toRet.setProperty("WEEKDAYS", "ALL");

		return addSchedulingPropertiesDefultValues(toRet, false);
	}

	public static Properties getNoneRBC() {
		Properties toRet = new Properties();
		toRet.setProperty("NAME", "NONE");
		toRet.setProperty("LEVEL", "CONTROL-M");

		return addSchedulingPropertiesDefultValues(toRet, true);
	}

	/**
	 * Example: "days_of_week:ALL;exclude_calendar:hol" gives {days_of_week=ALL,
	 * exclude_calendar=hol}. A piece that does not split into exactly two parts is skipped; a
	 * repeated type keeps the last value.
	 */
	private Map<String, String> separatedTagsId(String tagsId) {

		Map<String, String> retVal = new HashMap<>();
		String[] separatedTags = tagsId.split(AutosysSchedulingUtils.CALENDARS_SEPARATOR);

		for (final String tag : separatedTags) {
			String typeAndName[] = tag.split(AutosysSchedulingUtils.CALENDARS_COLON);
			if (typeAndName.length == 2) {
				retVal.put(typeAndName[0], typeAndName[1]);
			}
		}
		return retVal;
	}

	private Boolean getOnDemandFlagRule() {
		return defs.getRules().getBooleanRule("Autosys rules", new String[] { "ON_DEMAND_UDLY" });
	}
	
	private Optional<Properties> generateTag(IAttrHolder entity, String calendarsType, String tagId) {

		return switch (calendarsType) {
			case "days_of_week" -> Optional.ofNullable(getWeekDaysProperties(new AutosysSchedulingUtils(entity), tagId));
			case "run_calendar" -> getGlobalRunCalendarProperties(tagId);
			case "exclude_calendar" -> getGlobalExcludeRBCProperties(tagId);
			case "use_parent" -> Optional.ofNullable(getParentScheduling());
			// Unknown types give no tag.
			default -> Optional.empty();
		};
	}

	/**
	 * A bare "*" tag; AutosysSchedulingUtils emits use_parent only for a non-box job with an
	 * exclude calendar and no days or run calendar.
	 */
	private Properties getParentScheduling() {
		Properties prop = new Properties();
		prop.setProperty("NAME", "*");
		return prop;
	}

	private Optional<Properties> getGlobalRunCalendarProperties(final String calName) {
		return getGlobalCalendarProperties(calName);
	}

	private Optional<Properties> getGlobalCalendarProperties(final String calName) {
		final String ctmCalName = getCtmCalendarName(calName);
		return getGlobalRBCProperties(ctmCalName);
	}

	private Optional<Properties> getGlobalExcludeRBCProperties(final String calName) {
		// The Properties is new from getGlobalRBCProperties, so the rename leaves no cached run
		// tag changed.
		return getGlobalCalendarProperties(calName).map(rbc -> {
			String oldName = rbc.getProperty("NAME");
			rbc.setProperty("NAME", "!" + oldName);
			return rbc;
		});
	}

	private String getCtmCalendarName(String calName) {
		return defs.getCalendarFinalName(calName);
	}

	/**
	 * Extended calendars give empty and are added by handleChildExtendedCalendar. Otherwise the
	 * regular calendar's RBC is copied, then NAME becomes the validated first 19 characters (a
	 * 25-character name keeps 19) and LEVEL is forced to TABLE.
	 */
	private Optional<Properties> getGlobalRBCProperties(String calName) {
		Properties rbc = new Properties();
		if(extendedCalendarConvertor.isExtendedCalendar(calName)) {
			return Optional.empty();
		}
		// A regular calendar's rule-based calendar carries the definition written to the calendar files.
		Optional.ofNullable(defs.getRegularCalendarRBC(calName)).ifPresent(rbc::putAll);
		Optional.ofNullable(StringUtils.left(calName, 19)).map(
				truncatedCalendarName -> FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", truncatedCalendarName))
				.ifPresent(validCalendarName -> rbc.setProperty("NAME", validCalendarName));
		rbc.setProperty("LEVEL", "TABLE");
		return Optional.ofNullable(rbc);
	}

	/**
	 * Example: days "mo, fr" give NAME "Mo_Fr", WEEKDAYS "1,5" and LEVEL TABLE; all or no days
	 * give NAME "ALL" at CONTROL-M level. Month flags are "0" only for a tagId of "NONE".
	 */
	public Properties getWeekDaysProperties(AutosysSchedulingUtils weekDaysConvertor, String tagId) {
		Properties toRet = new Properties();
		boolean allOrNone = tagId.matches(String.format("(%s|%s)", "ALL", "NONE"));
		String tagname;

		if (allOrNone) {
			tagname = tagId;
		} else {
			tagname = weekDaysConvertor.getDaysOfWeekByName();
		}

		toRet.setProperty("NAME", tagname);
		toRet.setProperty("LEVEL", getCalendarLevel(tagname));
		toRet.setProperty("WEEKDAYS", weekDaysConvertor.getDaysOfWeekAsNumber());

		return addSchedulingPropertiesDefultValues(toRet, "NONE".equals(tagId));
	}

	@NotNull
	private static String getCalendarLevel(String tagname) {
		return switch (tagname) {
			case "NONE", "ALL" -> "CONTROL-M";
			default -> "TABLE";
		};
	}

	/**
	 * Mutates and returns the same object.
	 */
	private static Properties addSchedulingPropertiesDefultValues(Properties properties, boolean isNone) {
		
		properties.setProperty("JAN",   isNone ? "0" : "1");
		properties.setProperty("FEB",   isNone ? "0" : "1");
		properties.setProperty("MAR",   isNone ? "0" : "1");
		properties.setProperty("APR",   isNone ? "0" : "1");
		properties.setProperty("MAY",   isNone ? "0" : "1");
		properties.setProperty("JUN",   isNone ? "0" : "1");
		properties.setProperty("JUL",   isNone ? "0" : "1");
		properties.setProperty("AUG",   isNone ? "0" : "1");
		properties.setProperty("SEP",   isNone ? "0" : "1");
		properties.setProperty("OCT",   isNone ? "0" : "1");
		properties.setProperty("NOV",   isNone ? "0" : "1");
		properties.setProperty("DEC",   isNone ? "0" : "1");
		properties.setProperty("DAYS_AND_OR", "AND");

		properties.setProperty("SHIFT", "IGNOREJOB");
		properties.setProperty("SHIFTNUM", "+00");
		properties.setProperty("MAXWAIT", "00");
		properties.setProperty("RETRO", "0");
		
		return properties;
	}
	
	/**
	 * Returns a new set, empty for an unknown id, holding the shared cached Properties.
	 */
	public Set<Properties> getEntTags(String entId) {
		Set<Properties> retList = new LinkedHashSet<>();
		Set<Properties> entTags = entityTags.get(entId);
		if(entTags != null) {
			retList.addAll(entTags);
		}
		return retList;
	}
	
	/**
	 * Ids not yet registered by createTags are ignored.
	 */
	public void addEntTags(String entId, List<Properties> tags) {
		if(entityTags.containsKey(entId)) {
			entityTags.get(entId).addAll(tags);
		}
	}
	private String getEntityName(IAttrHolder entity) {
		return entity.getAttr("insert_job");
	}
	
	@Override
	public String toString() {
		return "AutosysSchedulingSettingsConvertor [m_entityTags=" + entityTags + ", m_allTags=" + allTags + "]";
	}
}
