/*
 * Turns the event master table and its year, condition and child tables into one calendar
 * definition file. writeRbcsToXml stores the tables in the shared instance's fields, then gives an
 * RbcFactory lookup callbacks bound to those fields, so the lookups only answer after that call.
 * The factory writes an all-days calendar first, then handles each event master record in turn,
 * all into a single DefCalFile that try-with-resources closes. An IOException is passed to
 * ExceptionHandler and not rethrown.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.EmptyAttrHolder;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.RecordsHolder;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

public class Calendars {
	private static Calendars instance;
	public static final int UNDEFINED_CALENDAR = 0;

	private RecordsHolder evntyearRecords;
	private RecordsHolder evntConditionRecords;
	private RecordsHolder evntmstRecords;
	private RecordsHolder evntChildRecords;

	private Calendars() {
	}

	/**
	 * Created lazily on first use; after destroy, the next call builds a fresh instance with no
	 * tables set.
	 */
	public static Calendars getInstance() {
		if (instance == null) {
			instance = new Calendars();
		}
		return instance;
	}

	public void writeRbcsToXml(
			RecordsHolder evntmstRecords,
			RecordsHolder evntyearRecords,
			RecordsHolder evntConditionRecords,
			RecordsHolder jobmstRecords,
			RecordsHolder evntChildRecords)
	{
		// The fields must be set before the factory exists, because its callbacks read them each
		// time they run.
		this.evntyearRecords = evntyearRecords;
		this.evntConditionRecords = evntConditionRecords;
		this.evntmstRecords = evntmstRecords;
		this.evntChildRecords = evntChildRecords;

		RbcFactory factory =
				new RbcFactory(this::getEvntGroupChildren, this::getYearList, this::getEvntConditionRecordList,
						this::getEvntMst);

		try (DefCalFile calendarsXml = DefCalFile.createDefCalFile()) {
			factory.writeAllDaysCalendar(calendarsXml);

			for(IAttrHolder attr : evntmstRecords.getAllRecords()) {
				factory.WriteCalendarsToFile(attr, calendarsXml);
			}
		} catch (IOException e) {
			ExceptionHandler.getStackTrace(e);
		}
	}

	/**
	 * Keeps every record whose EVNTMST_ID equals the id, in table order, and returns an empty list
	 * when none match.
	 */
	private List<IAttrHolder> getRecordsWithSameID(RecordsHolder evntyearRecords, int evntMstID) {
		return evntyearRecords.getAllRecords().stream()
				.filter(rec -> rec.getAttrAsInt(
						"EVNTMST_ID") == evntMstID)
				.collect(Collectors.toList());
	}

	public List<IAttrHolder> getYearList(int evntMstID) {
		return getRecordsWithSameID(this.evntyearRecords, evntMstID);
	}

	public List<IAttrHolder> getEvntConditionRecordList(int evntMstID) {
		return getRecordsWithSameID(this.evntConditionRecords, evntMstID);
	}

	/**
	 * Returns the first match, or a new EmptyAttrHolder instead of null when the id is absent.
	 */
	public IAttrHolder getEvntMst(int evntMstID) {
		return this.evntmstRecords
				.getAllRecords()
				.stream()
				.filter((rec -> rec.getAttrAsInt("EVNTMST_ID") == evntMstID))
				.findFirst()
				.orElse(new EmptyAttrHolder());
	}

	private List<IAttrHolder> getEvntGroupChildren(int evntMstId) {
		return EvntGroupChildResolver.getGroupChildren(evntmstRecords, evntChildRecords, evntMstId);
	}

	public static void destroy() {
		instance = null;
	}
}
