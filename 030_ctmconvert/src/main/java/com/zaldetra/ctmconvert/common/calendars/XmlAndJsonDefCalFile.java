/*
 * Sends every DefCalFile call first to an XML writer and then to a JSON writer, so a single pass
 * over the calendars produces both formats. Each call is forwarded with the same arguments, and
 * close closes both writers in the same order.
 */
package com.zaldetra.ctmconvert.common.calendars;

import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

public class XmlAndJsonDefCalFile implements DefCalFile {
    private final List<DefCalFile> defCalFiles;

    public XmlAndJsonDefCalFile(OutputStream xmlOutputStream,
                         OutputStream jsonRuleBasedCalendarsStream,
                         OutputStream jsonRegularCalendarsStream) {
        // Building the XML writer immediately prints the DEFCAL header to its stream.
        final XmlDefCalFile xmlDefCalFile = new XmlDefCalFile(xmlOutputStream);
        final JsonDefCalFile jsonDefCalFile = new JsonDefCalFile(jsonRuleBasedCalendarsStream, jsonRegularCalendarsStream);
        defCalFiles = List.of(xmlDefCalFile, jsonDefCalFile);
    }

    @Override
    public void close() {
        // An exception from the XML writer's close ends the loop before the JSON writer is closed.
        defCalFiles.forEach(DefCalFile::close);
    }

    @Override
    public void write(CtmCalendar cal, boolean negative) {
        defCalFiles.forEach(c -> c.write(cal, negative));
    }

    @Override
    public void writePeriodic(List<Properties> perCal, String dcName, String calName) {
        defCalFiles.forEach(c -> c.writePeriodic(perCal, dcName, calName));
    }

    @Override
    public void writeRBC(Properties rbc) {
        defCalFiles.forEach(c -> c.writeRBC(rbc));
    }
}
