/*
 * Streams a DEFCAL XML document: the header is printed on construction, each write call prints one
 * element, and close prints the closing tag and closes the stream. Regular calendars get a DAYS
 * attribute of Y/N flags, one per day of the year, optionally inverted for negative calendars.
 * Periodic calendars copy each year's DAYS and NAME as given. For rule-based calendars, each
 * property except RETRO and LEVEL becomes an attribute.
 */
package com.zaldetra.ctmconvert.common.calendars;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.draftwriter.DraftFormat;
import com.zaldetra.ctmconvert.io.FileUtils;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

public class XmlDefCalFile implements DefCalFile {
    private final PrintStream outStream;

    // Persist new line in XML File
    public static final String NEW_LINE = String.format("%n");

    /**
     * The header is written here, so close must later supply the matching footer.
     */
    XmlDefCalFile(OutputStream outputStream) {
        this.outStream = createStream(outputStream);

        writeHeader();
    }

    /**
     * If the draft charset name is rejected, the error goes to the exception file and the stream
     * falls back to the platform default encoding.
     */
    private PrintStream createStream(OutputStream outputStream) {
        try {
            return new PrintStream(outputStream, false, FileUtils.getDraftCharset().toString());
        } catch (UnsupportedEncodingException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
        return new PrintStream(outputStream);
    }

    private void writeHeader() {
        DraftFormat.instance();
        String encoding = DraftFormat.getDraftCharSet().toString();
        // The embedded "\n" plus println leaves a blank line after the XML declaration.
        outStream.println("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
        outStream.println("<!DOCTYPE DEFCAL SYSTEM \"defcal.dtd\">");
        outStream.println("<DEFCAL>");
    }

    @Override
    public void close() {
        writeFooter();
        outStream.close();
    }

    private void writeFooter() {
        outStream.println("</DEFCAL>");
    }

    @Override
    public void write(CtmCalendar cal, boolean negative) {
        Optional<CtmCalendar.CalendarData> calendarData = cal.getCalendarData(negative);
        Optional<String> calendarContent = calendarData.map(data -> {
            StringBuilder sb = new StringBuilder();
            // Only the name is XML-encoded; the data center is inserted as is.
            sb.append(String.format("\t<CALENDAR DATACENTER=\"%s\" NAME=\"%s\" TYPE=\"Relative\">",
                    data.dataCenter,
                    GlobalFunctions.EncodeXMLString(data.name)))
                    .append(NEW_LINE);
            for (CtmCalendar.CalendarData.YearData curYear : data.years) {
                String daysString = getDaysString(curYear, negative);
                sb.append(String.format("\t\t<YEAR NAME=\"%d\" DAYS=\"%s\" DESCRIPTION=\"%s\"/>",
                        curYear.year,
                        daysString,
                        GlobalFunctions.EncodeXMLString(curYear.description)))
                        .append(NEW_LINE);
            }
            sb.append("\t</CALENDAR>");
            return sb.toString();
        });
        calendarContent.ifPresent(outStream::println);
    }

    /**
     * Walks every date of the year, giving 365 flags for 2023 and 366 for 2024. Each date is
     * looked up by 1-based month and day of month.
     */
    private String getDaysString(CtmCalendar.CalendarData.YearData yearData, boolean negative) {
        ArrayList<Boolean> result = new ArrayList<>();
        int year = yearData.year;
        Calendar cal = new GregorianCalendar(year, Calendar.JANUARY, 1);

        // Enumerate the days in the year
        while (cal.get(Calendar.YEAR) == year) {
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, hence the +1 to match the 1-based lookup.
            int month = cal.get(Calendar.MONTH) + 1;
            result.add(yearData.days.contains(month, day));
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        // For a negative calendar each flag is inverted before mapping, so a listed day prints N
        // and an unlisted one prints Y.
        return result.stream()
                .map(b -> this.negateIfNeeded(negative, b))
                .map(b -> Boolean.TRUE.equals(b) ? "Y" : "N")
                .collect(Collectors.joining());
    }

    private boolean negateIfNeeded(boolean negative, Boolean value) {
        if (negative) {
            return !value;
        }
        return value;
    }

    @Override
    public void writePeriodic(List<Properties> perCal, String dcName, String calName) {
        // Periodic years copy DAYS and NAME without XML encoding; only the calendar name is
        // encoded.
        outStream.printf("\t<CALENDAR DATACENTER=\"%s\" NAME=\"%s\" TYPE=\"Periodic\">%n",
                dcName, GlobalFunctions.EncodeXMLString(calName));
        for (Properties year : perCal) {
            outStream.printf("\t\t<YEAR DAYS=\"%s\" NAME=\"%s\"/>%n", year.getProperty("DAYS"),
                    year.getProperty("NAME"));
        }
        outStream.println("\t</CALENDAR>");
    }

    @Override
    public void writeRBC(Properties rbc) {
        outStream.println("\t<RULE_BASED_CALENDAR");
        // Properties iterates in hash order, so attribute order is not fixed. Each value is cast
        // to String before encoding.
        for (Map.Entry<Object, Object> entry : rbc.entrySet()) {

            String key = entry.getKey().toString();
            // Filter out RETRO and LEVEL Keys
            if (!key.equalsIgnoreCase("RETRO") && !key.equalsIgnoreCase("LEVEL")) {
                outStream.printf("\t\t%s=\"%s\"%n", entry.getKey(), GlobalFunctions.EncodeXMLString((String) entry.getValue()));
            }
        }

        outStream.println("\t/>");
    }
}
