/*
 * Process-wide singleton that writes calendar definitions for every event master record into a
 * calendar XML file. writeRbcsToXml stores the three record sets and gives an RbcFactory lookups
 * that filter them by EVNTMST_ID. The factory first writes an all-days calendar, then handles each
 * event master record in turn. The lookup methods read the stored sets, so they work only after
 * writeRbcsToXml has assigned them; destroy drops the instance so the next getInstance starts
 * empty.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.EmptyAttrHolder;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.RecordsHolder;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Calendars {
    private static Calendars instance = null;
    public static final int UNDEFINED_CALENDAR = 0;
    private RecordsHolder evntyearRecords;
    private RecordsHolder evntConditionRecords;
    private RecordsHolder evntmstRecords;

    private Calendars() {
    }

    public static Calendars getInstance() {
        if (instance == null) {
            instance = new Calendars();
        }
        return instance;
    }

    public void writeRbcsToXml(RecordsHolder evntmstRecords, RecordsHolder evntyearRecords, RecordsHolder evntConditionRecords) {
        this.evntyearRecords = evntyearRecords;
        this.evntConditionRecords = evntConditionRecords;
        this.evntmstRecords = evntmstRecords;
        // The first lookup returns a new empty list for every event id; the other three are bound
        // to this instance's record sets.
        RbcFactory factory = new RbcFactory(eventId -> new ArrayList<>(),
                this::getYearList,
                this::getEvntConditionRecordList,
                this::getEvntMst
        );
        // try-with-resources closes the calendar file even when writing fails; an IOException is
        // caught here and not rethrown.
        try (DefCalFile calendarsXml = DefCalFile.createDefCalFile()) {
            factory.writeAllDaysCalendar(calendarsXml);
            for (IAttrHolder attr : evntmstRecords.getAllRecords()) {
                factory.WriteCalendarsToFile(attr, calendarsXml);
            }

        } catch (IOException e) {
            ExceptionHandler.getStackTrace(e);
        }
    }

    /**
     * Scans every record on each call, so the cost grows with the record count times the number of
     * lookups.
     */
    private List<IAttrHolder> getRecordsWithSameID(RecordsHolder evntyearRecords, int evntMstID) {
        return evntyearRecords.getAllRecords()
                .stream()
                .filter(rec -> rec.getAttrAsInt("EVNTMST_ID") == evntMstID)
                .collect(Collectors.toList());
    }

    public List<IAttrHolder> getYearList(int evntMstID) {
        return getRecordsWithSameID(evntyearRecords, evntMstID);
    }

    public List<IAttrHolder> getEvntConditionRecordList(int evntMstID) {
        return getRecordsWithSameID(evntConditionRecords, evntMstID);
    }

    public IAttrHolder getEvntMst(int evntMstID) {
        return evntmstRecords.getAllRecords()
                .stream()
                .filter(rec -> rec.getAttrAsInt("EVNTMST_ID") == evntMstID)
                .findFirst()
                .orElse(new EmptyAttrHolder());
    }

    public static void destroy() {
        instance = null;
    }
}
