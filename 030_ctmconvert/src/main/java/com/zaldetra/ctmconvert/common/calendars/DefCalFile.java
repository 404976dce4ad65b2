/*
 * Writes calendar definitions into files in the temporary evaluation directory. The factory opens
 * the rule-based and regular JSON streams in every case. Outside SaaS, and when the XML setting is
 * on, it also opens an XML stream and returns XmlAndJsonDefCalFile; otherwise it returns
 * JsonDefCalFile. Callers then pass calendars, periodic variables and rule-based calendars to the
 * write methods.
 */
package com.zaldetra.ctmconvert.common.calendars;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

public interface DefCalFile extends AutoCloseable {
  static DefCalFile createDefCalFile() throws IOException {
    OutputStream jsonRuleBasedCalendars = createCalendarFile(GlobalFunctions.RBC_JSON_FILE);
    OutputStream jsonRegularCalendars = createCalendarFile(GlobalFunctions.REGULAR_CALENDAR_JSON_FILE);
    if (!SettingsBooleanKeys.isSaas() && SettingsBooleanKeys.isXmlCalendarFileEnabled()) {
      return new XmlAndJsonDefCalFile(
              createCalendarFile(GlobalFunctions.CALENDAR_XML_FILE),
              jsonRuleBasedCalendars,
              jsonRegularCalendars);
    } else {
      return new JsonDefCalFile(
              jsonRuleBasedCalendars,
              jsonRegularCalendars);
    }
  }

  private static OutputStream createCalendarFile(String name) throws IOException {
    // FileOutputStream creates the file or truncates an existing one.
    Path path = Paths.get(Globs.TEMP_EVALUATION_DIR).resolve(name);
    return new FileOutputStream(path.toFile().getAbsolutePath());
  }

  /**
   * Declared without a checked exception, so try-with-resources on a DefCalFile needs no catch.
   */
  @Override
  void close();

  void write(CtmCalendar calendar, boolean negative);

  void writePeriodic(List<Properties> variables, String jobType, String type);

  void writeRBC(Properties rbc);
}
