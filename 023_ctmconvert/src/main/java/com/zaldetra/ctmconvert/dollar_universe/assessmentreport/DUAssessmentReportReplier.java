/*
 * Loads Dollar Universe export files and builds the descriptions and usage sets an assessment
 * report needs. initSourceData resets the state and fixes which CSV file and key column belongs to
 * each input type. loadTasksFromCSV fills the two task maps, and loadDataToUsageMap then reads
 * them to find which uprocs, management units and sessions are in use and which uprocs are not.
 * Separate getters parse session, calendar, resource, rule, unit and uproc files into
 * name-to-description maps. UprocsComparator orders uproc names using the extension data that
 * loadUprExtraDataFromCsv collects.
 */
package com.zaldetra.ctmconvert.dollar_universe.assessmentreport;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseSessionAttributes;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseTaskAttributes;
import com.zaldetra.ctmconvert.dollar_universe.SessionTable;
import com.zaldetra.ctmconvert.dollar_universe.TaskDetailsCollector;
import com.zaldetra.ctmconvert.dollar_universe.TaskTable;
import com.zaldetra.ctmconvert.dollar_universe.handlers.SessionUprocsUsageHandler;
import com.zaldetra.ctmconvert.dollar_universe.utils.DollarUniverseUtils;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class DUAssessmentReportReplier {

  /**
   * Set by initVendorEntities; maps each input type that has a CSV source to its file name and key
   * column, and only eight of the enum's types get an entry.
   */
  private Map<ASSESSMENT_SOURCE_INPUT_TYPE, VendorEntities> vendorEntities;
  private Map<String, DollarUniverseTaskAttributes> taskUprName2taskUprAttributes;
  private Map<String, String> uprName2uprDescription;
  private Map<String, DollarUniverseTaskAttributes> taskSessionName2taskSessionAttributes;
  private Map<String, UprocExtension> uprExtDescription;
  private DescriptionGetter descriptionGetter;
  /**
   * Maps each report entity or section title to itself; it is built once in initVendorEntities and
   * callers get this same instance.
   */
  private HashMap<String, String> entityDescription;

  /**
   * Names from UPR.csv that no task or in-use session refers to; it stays empty until
   * loadDataToUsageMap runs.
   */
  private List<String> notInUseUprocList;

  /**
   * These sets only grow in loadDataToUsageMap; only initSourceData clears them, so a second load
   * without it merges results from both runs.
   */
  private Set<String> inUseSessions;
  private Set<String> inUseMu;
  private Set<String> inUseUprocs;

  /**
   * Usage counts per management unit, copied from the task collector; keys from a later load
   * overwrite earlier counts.
   */
  private Map<String, Integer> muUsage;

  /**
   * Section titles for the report; each is also a key in entityDescription.
   */
  private final String muInUseTitle = "Management Units - In Use";
  private final String muNotInUseTitle = "Management Units - Not In Use";
  private final String uprocsDefinedTitle = "UPROCs - Defined";
  private final String uprocsInUseTitle = "UPROCs- With Task";
  private final String uprocsNotInUseTitle = "UPROCs - Without Task";
  private final String FTPJobsTitle = "FTP";
  private final String NATitle = "N/A";

  public DUAssessmentReportReplier() {

  }

  /**
   * Must run before any other method, because every map, set and the vendorEntities table are
   * created here. The three arguments are not read.
   */
  public void initSourceData(String pathName, String descriptionXMLFileName, String optionalFile) {
    entityDescription = new HashMap<String, String>();
    notInUseUprocList = new ArrayList<>();
    uprName2uprDescription = new HashMap<>();
    uprExtDescription = new HashMap<>();
    descriptionGetter = new DescriptionGetter();
    inUseSessions = new HashSet<>();
    inUseMu = new HashSet<>();
    muUsage = new HashMap<>();
    initVendorEntities();
  }

  /**
   * Relative file names such as "UPR.csv" are resolved by FileInputStream against the process
   * working directory, not against Params' datasource path.
   */
  private void initVendorEntities() {
    vendorEntities = new HashMap<ASSESSMENT_SOURCE_INPUT_TYPE, VendorEntities>();
    vendorEntities.put(ASSESSMENT_SOURCE_INPUT_TYPE.RESOURCES, new VendorEntities(ASSESSMENT_SOURCE_INPUT_TYPE.RESOURCES, "Resources.csv", "RES"));
    vendorEntities.put(ASSESSMENT_SOURCE_INPUT_TYPE.RULES, new VendorEntities(ASSESSMENT_SOURCE_INPUT_TYPE.RULES, "Rules.csv", "RUL"));
    vendorEntities.put(ASSESSMENT_SOURCE_INPUT_TYPE.MU_DETAILS, new VendorEntities(ASSESSMENT_SOURCE_INPUT_TYPE.MU_DETAILS, "mu.csv", "mu"));
    vendorEntities.put(ASSESSMENT_SOURCE_INPUT_TYPE.UPR, new VendorEntities(ASSESSMENT_SOURCE_INPUT_TYPE.UPR, "UPR.csv", "upr"));
    vendorEntities.put(ASSESSMENT_SOURCE_INPUT_TYPE.UPR_EXTENSION, new VendorEntities(ASSESSMENT_SOURCE_INPUT_TYPE.UPR_EXTENSION, "UPR_EXTENSION.csv", "PARENT_UPR"));
    vendorEntities.put(ASSESSMENT_SOURCE_INPUT_TYPE.SESSION_DETAILS, new VendorEntities(ASSESSMENT_SOURCE_INPUT_TYPE.SESSION_DETAILS, "session.csv", "ses"));
    vendorEntities.put(ASSESSMENT_SOURCE_INPUT_TYPE.TASK_UPR, new VendorEntities(ASSESSMENT_SOURCE_INPUT_TYPE.TASK_UPR, "task_upr.csv", "ID"));
    vendorEntities.put(ASSESSMENT_SOURCE_INPUT_TYPE.TASK_SESSION, new VendorEntities(ASSESSMENT_SOURCE_INPUT_TYPE.TASK_SESSION, "task_session.csv", "ID"));
    // The uproc entity names and the section titles are stored as their own descriptions.
    entityDescription.put(UPROC_ENTITIES.LAUNCHVAR.name(), UPROC_ENTITIES.LAUNCHVAR.name());
    entityDescription.put(UPROC_ENTITIES.RESCON.name(), UPROC_ENTITIES.RESCON.name());
    entityDescription.put(UPROC_ENTITIES.DEPCON.name(), UPROC_ENTITIES.DEPCON.name());
    entityDescription.put(UPROC_ENTITIES.INCON.name(), UPROC_ENTITIES.INCON.name());
    entityDescription.put(muInUseTitle, muInUseTitle);
    entityDescription.put(muNotInUseTitle, muNotInUseTitle);
    entityDescription.put(uprocsDefinedTitle, uprocsDefinedTitle);
    entityDescription.put(uprocsInUseTitle, uprocsInUseTitle);
    entityDescription.put(uprocsNotInUseTitle, uprocsNotInUseTitle);
    entityDescription.put(FTPJobsTitle, FTPJobsTitle);
    entityDescription.put(NATitle, NATitle);
  }

  public Map<String, String> getResourceName2resourceDescriptionCsvData() {
    return getDataFromCsv(vendorEntities.get(ASSESSMENT_SOURCE_INPUT_TYPE.RESOURCES));
  }

  public Map<String, String> getRuleName2ruleDescriptionCsvData() {
    return getDataFromCsv(vendorEntities.get(ASSESSMENT_SOURCE_INPUT_TYPE.RULES));
  }

  public Map<String, String> getMuName2muDescriptionCsvData() {
    return getDataFromCsv(vendorEntities.get(ASSESSMENT_SOURCE_INPUT_TYPE.MU_DETAILS));
  }

  /**
   * Fills uprExtDescription, which UprocsComparator reads; without this call every uproc counts as
   * having no children.
   */
  public void loadUprExtraDataFromCsv() {
    getUprExtDataFromCsv(vendorEntities.get(ASSESSMENT_SOURCE_INPUT_TYPE.UPR_EXTENSION));
  }

  public Map<String, String> getUprName2uprDescriptionCsvData() {
    return getDataFromCsv(vendorEntities.get(ASSESSMENT_SOURCE_INPUT_TYPE.UPR));
  }

  public HashMap<String, String> getEntityDescription() {
    return entityDescription;
  }

  public Map<String, UprocExtension> getUprExtDescription() {
    return uprExtDescription;
  }

  /**
   * Both files are opened before either is parsed, so a missing file of either kind throws a
   * RuntimeException before any task map is replaced.
   */
  public void loadTasksFromCSV() {

    VendorEntities sessionTasks = vendorEntities.get(ASSESSMENT_SOURCE_INPUT_TYPE.TASK_SESSION);
    VendorEntities uprTasks = vendorEntities.get(ASSESSMENT_SOURCE_INPUT_TYPE.TASK_UPR);

    InputStream uprTasKsInputStream;
    InputStream sessionTasKsInputStream;
    try {
      uprTasKsInputStream = new FileInputStream(uprTasks.fileName);
      sessionTasKsInputStream = new FileInputStream(sessionTasks.fileName);
    } catch (FileNotFoundException e) {
      throw new RuntimeException(e);
    }
    taskUprName2taskUprAttributes = loadTasksFromCSV(uprTasKsInputStream);
    taskSessionName2taskSessionAttributes = loadTasksFromCSV(sessionTasKsInputStream);
  }

  /**
   * TaskTable fills the map it is given, so the map built here is the parse result.
   */
  private Map<String, DollarUniverseTaskAttributes> loadTasksFromCSV(InputStream tasksInputStream) {

    Map<String, DollarUniverseTaskAttributes> taskAttributes = new HashMap<>();
    TaskTable taskuprocs = new TaskTable(taskAttributes);

    taskuprocs.load(tasksInputStream);

    return taskAttributes;
  }

  /**
   * Returns the map DataReader builds from the file and the entity's settings; a missing file ends
   * in a RuntimeException rather than an empty map.
   */
  private Map<String, String> getDataFromCsv(VendorEntities vEntities) {
    DataReader dataReader = new DataReader();
    String fileName = vEntities.fileName;

    InputStream input = new ByteArrayInputStream("".toString().getBytes());
    try {
      input = new FileInputStream(fileName);
    } catch (FileNotFoundException e) {
      // FilePath should be valid
      throw new RuntimeException(e);
    }
    return dataReader.read(vEntities, input);
  }

  private String getDescriptionLine(ASSESSMENT_SOURCE_INPUT_TYPE source, String fieldName, String value) {
    return descriptionGetter.getDescriptionLine(source, fieldName, value);
  }

  /**
   * Parses SessionDetails.txt into session name to formatted description. Lines before the first
   * "TYPE | SES" header are skipped, the rest are split into one block per header, and each block
   * is reduced to one "key : value" line per field plus trailing continuation text. IO errors are
   * logged and whatever was collected so far is returned.
   */
  public HashMap<String, String> getSessionData() {
    HashMap<String, String> toRet = new HashMap<String, String>();

    BufferedReader inputStream = null;
    FileReader fileReader = null;
    File file = null;
    String currLine = "";
    // The header match is done on the upper-cased line, so "type | ses" also starts a block. A
    // field line looks like "ITEMS | ses : S1", giving key "ses" and value "S1"; the value must be
    // one token without spaces.
    String entryPattern = "\\s*TYPE\\s*\\|\\s*SES\\s*";
    String fieldPattern = "\\s*(ITEMS)?\\s*\\|\\s*(\\S+)\\s*:\\s*(\\S+)\\s*";

    String currEntry = "";
    String currKey = "";
    StringBuilder currValue = null;
    StringBuilder description = null;
    ArrayList<String> rawEntry = new ArrayList<>();
    ArrayList<ArrayList<String>> entities = new ArrayList<ArrayList<String>>();

    Pattern keyValPat = Pattern.compile(fieldPattern);
    Matcher keyValMatch = null;

    try {
      file = new File(Params.instance().getDatasourcePath() + "SessionDetails.txt");
      fileReader = new FileReader(file);
      inputStream = new BufferedReader(fileReader);
      // The first header itself is consumed here and never added to a block. Later headers start
      // the new block they open, but they match neither the field pattern nor the "||" test, so
      // they add nothing.
      while ((currLine = inputStream.readLine()) != null) {
        if (!currLine.trim().isEmpty() && currLine.toUpperCase().matches(entryPattern)) {
          break;
        }
      }
      // Blank lines between blocks stay in the block before the next header; they match neither
      // pattern and are dropped later.
      while ((currLine = inputStream.readLine()) != null) {
        if (currLine.toUpperCase().matches(entryPattern)) {

          if (!rawEntry.isEmpty()) {
            entities.add(rawEntry);
          }
          rawEntry = new ArrayList<>();

        }
        rawEntry.add(currLine);
      }
      if (!rawEntry.isEmpty()) {
        entities.add(rawEntry);
      }

      for (ArrayList<String> entry : entities) {

        if (!entry.isEmpty()) {
          currEntry = "";
          currKey = "";
          currValue = new StringBuilder();
          description = new StringBuilder();

          for (String line : entry) {
            keyValMatch = keyValPat.matcher(line);
            if (keyValMatch.matches()) {

              currKey = keyValMatch.group(2);

              // currValue is cleared on each field line, so continuation text collected before a
              // field is lost and only "||" lines after the block's last field reach the tail.
              currValue.delete(0, currValue.length());
              currValue.append(keyValMatch.group(3));

              if (!currKey.isEmpty()) {
                // The block's key comes from its "ses" field; a block without one is stored under
                // "" and overwrites any earlier block that also lacked it.
                if (currKey.equalsIgnoreCase("ses")) {
                  currEntry = currValue.toString().toString();
                }

                // The value is pasted into the format string, so any "%" in it is doubled to keep
                // it literal; %1$-15s left-pads the key to 15 characters, for example "ses"
                // becomes "ses" followed by 12 spaces and then " : S1".
                description.append(
                    String.format("%1$-15s : " + currValue.toString().replace("%", "%%") + "\n", currKey.toLowerCase()));
                currKey = "";
                currValue.delete(0, currValue.length());
                if (currValue.toString().matches("\\s*(|)?\\s*")) {
                  currKey = "";
                  currValue.delete(0, currValue.length());
                } else {
                  description.append(
                      String.format("%1$-15s : " + currValue.toString().replace("%", "%%") + "\n", currKey.toLowerCase()));
                  currKey = "";
                  currValue.delete(0, currValue.length());
                }
              }
            } else {
              // Only non-field lines that contain "||" are kept as continuation text.
              if (line.toString().matches(".*[|][|].*")) {
                currValue.append(line + "\n");
              }
            }
          }
          // The continuation text goes after a blank line, so a block without "||" lines still
          // ends with two newlines.
          description.append(String.format("\n" + currValue.toString().replace("%", "%%") + "\n"));
          toRet.put(currEntry, description.toString());
        }
      }
    } catch (IOException e) {
      ExceptionHandler.writeToExceptionFile(e);
    } finally {
      try {
        if (fileReader != null) {
          fileReader.close();
        }
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        // failing to close a reader here...the catch has to be here though. 
        ExceptionHandler.writeToExceptionFile(e);
      }
    }
    return toRet;
  }

  /**
   * Builds one UprocExtension per PARENT_UPR value and merges rows that share a parent into it;
   * rows with an empty parent are skipped. IO errors are logged and the rows already read stay in
   * uprExtDescription.
   */
  private void getUprExtDataFromCsv(VendorEntities vEntities) {

    try (CsvReader csvReader = new CsvReader(vEntities.fileName)) {
      csvReader.readHeaders();
      while (csvReader.readRecord()) {
        String name = csvReader.get("PARENT_UPR");
        String entityType = csvReader.get("ENTRY_TYPE");

        if (name != null && !name.isEmpty()) {
          UprocExtension currUproc;
          if ((currUproc = uprExtDescription.get(name)) != null) {
            // do nothing
          } else {
            currUproc = new UprocExtension();
          }
          StringBuilder description = new StringBuilder();
          // The description holds one DescriptionGetter line for every non-empty column of the
          // row, the PARENT_UPR and ENTRY_TYPE columns included.
          for (int i = 0; i < csvReader.getHeaderCount(); i++) {
            String param = csvReader.get(i);
            if (param != null && !param.isEmpty()) {
              description.append(getDescriptionLine(vEntities.type, csvReader.getHeader(i), param));
            }
          }
          // ENTRY_TYPE picks the target map, ignoring case. LAUNCHVAR rows are keyed by varname
          // and DEPCON, RESCON and INCON rows by condno, so a repeated key within one parent
          // replaces the earlier description. Any other type is stored under the type name itself.
          if (entityType.equalsIgnoreCase(UPROC_ENTITIES.LAUNCHVAR.name())) {
            currUproc.getLaunchvarName2Description().put(csvReader.get("varname"), description.toString());
          } else if (entityType.equalsIgnoreCase(UPROC_ENTITIES.DEPCON.name())) {
            currUproc.getDepconName2Description().put(csvReader.get("condno"), description.toString());
          } else if (entityType.equalsIgnoreCase(UPROC_ENTITIES.RESCON.name())) {
            currUproc.getResconName2Description().put(csvReader.get("condno"), description.toString());
          } else if (entityType.equalsIgnoreCase(UPROC_ENTITIES.INCON.name())) {
            currUproc.getInconName2Description().put(csvReader.get("condno"), description.toString());
          } else {
            currUproc.getUprocAttributesName2Description().put(entityType, description.toString());
          }
          uprExtDescription.put(name, currUproc);
        }
      }
    } catch (IOException e) {
      ExceptionHandler.writeToExceptionFile(e);
    }
  }

  /**
   * Parses Calendars.txt the same way as getSessionData, but keys each block by its "mu" field. A
   * block with an empty mu is stored under "(empty)", and a later calendar with the same unit
   * replaces an earlier one.
   */
  public HashMap<String, String> getCalendarData() {
    HashMap<String, String> toRet = new HashMap<String, String>();

    BufferedReader inputStream = null;
    FileReader fileReader = null;
    File file = null;
    String currLine = "";
    String entryPattern = "\\s*TYPE\\s*\\|\\s*CAL\\s*";
    // Here the ": value" part is optional and the value may contain spaces, so a bare line such as
    // "| nomodel" matches with an empty value.
    String fieldPattern = "\\s*(ITEMS)?\\s*\\|\\s*(\\S+)\\s*(:\\s*(.*))?";

    String currEntry = "";
    String currKey = "";
    StringBuilder currValue = null;
    StringBuilder description = null;
    ArrayList<String> rawEntry = new ArrayList<>();
    ArrayList<ArrayList<String>> entities = new ArrayList<ArrayList<String>>();

    Pattern keyValPat = Pattern.compile(fieldPattern);
    Matcher keyValMatch = null;
    try {
      file = new File(Params.instance().getDatasourcePath() + "Calendars.txt");
      fileReader = new FileReader(file);
      inputStream = new BufferedReader(fileReader);

      while ((currLine = inputStream.readLine()) != null) {
        if (!currLine.trim().isEmpty() && currLine.toUpperCase().matches(entryPattern)) {
          break;
        }
      }
      while ((currLine = inputStream.readLine()) != null) {
        if (currLine.toUpperCase().matches(entryPattern)) {
          if (!rawEntry.isEmpty()) {
            entities.add(rawEntry);
          }
          rawEntry = new ArrayList<>();
        }
        rawEntry.add(currLine);
      }
      if (!rawEntry.isEmpty()) {
        entities.add(rawEntry);
      }

      for (ArrayList<String> entry : entities) {
        if (!entry.isEmpty()) {

          currEntry = "";
          currKey = "";
          currValue = new StringBuilder();
          description = new StringBuilder();

          for (String line : entry) {
            keyValMatch = keyValPat.matcher(line);
            if (keyValMatch.matches()) {

              currKey = keyValMatch.group(2);

              currValue.delete(0, currValue.length());
              currValue.append(keyValMatch.group(4) == null ? "" : keyValMatch.group(4));

              if (!currKey.isEmpty()) {
                // Only the mu and nomodel fields are written into the description; every other
                // field only updates currKey and currValue.
                if (currKey.equalsIgnoreCase("mu")) {
                  currEntry = currValue.toString();
                  if (currEntry.isEmpty()) {
                    currEntry = "(empty)";
                  }

                  description.append(String.format("%1$-15s : " + currValue.toString().replace("%", "%%") + "\n", currKey.toLowerCase()));
                }
                if (currKey.equalsIgnoreCase("nomodel")) {
                  description.append(currKey + "\n");
                }
              }
            } else {
              // Unlike sessions, every non-field line is kept, but the next field line clears it
              // again.
              currValue.append(line + "\n");
            }
          }
          // The closing line pairs the block's last field key with that field's value plus the
          // lines that follow it, often the calendar's date data.
          description.append(String.format("%1$-15s : " + currValue.toString().replace("%", "%%") + "\n", currKey.toLowerCase()));
          toRet.put(currEntry, description.toString());
        }
      }
    } catch (IOException e) {
      ExceptionHandler.writeToExceptionFile(e);
    } finally {
      try {
        if (fileReader != null) {
          fileReader.close();
        }
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        // failing to close a reader here...the catch has to be here though. 
        ExceptionHandler.writeToExceptionFile(e);
      }
    }
    return toRet;
  }

  /**
   * Requires initSourceData and loadTasksFromCSV first, because it reads both task maps. Uprocs
   * count as in use if a task names them directly or if they belong to a session that a task uses.
   * The session table is loaded only after the task sessions have been added to inUseSessions.
   * Each call rebuilds inUseUprocs and rereads UPR.csv.
   */
  public void loadDataToUsageMap() {
    inUseUprocs = new HashSet<>();

    TaskDetailsCollector taskDetailsCollector = new TaskDetailsCollector(taskUprName2taskUprAttributes, taskSessionName2taskSessionAttributes);
    taskDetailsCollector.collect();

    Set<String> uprocsFromTask = taskDetailsCollector.getUsedUprocsFromTask();
    inUseUprocs.addAll(uprocsFromTask);

    Set<String> musFromTask = taskDetailsCollector.getinUseMuFromTask();
    inUseMu.addAll(musFromTask);

    Map<String, Integer> musUseageFromTask = taskDetailsCollector.getMuUSageFromTask();
    muUsage.putAll(musUseageFromTask);

    inUseSessions.addAll(taskDetailsCollector.getInUseSessionsFromTask());

    SessionTable sessionTable = getSessionsTable();
    Map<String, DollarUniverseSessionAttributes> sessionNameTosessionAttributes = sessionTable.getSessions();

    SessionUprocsUsageHandler sessionUprocsUsageHandler = new SessionUprocsUsageHandler(sessionNameTosessionAttributes, inUseSessions);
    sessionUprocsUsageHandler.collectUprocsFromInUseSessions();

    inUseUprocs.addAll(sessionUprocsUsageHandler.getUprocsFromInUseSessions());

    // An uproc counts as not in use when its name in UPR.csv is missing from inUseUprocs. The list
    // follows the order of the HashMap's keys, so it is not sorted.
    Predicate<? super String> notInUseUprocPredicate = uprocName -> !inUseUprocs.contains(uprocName);
    uprName2uprDescription = getDataFromCsv(vendorEntities.get(ASSESSMENT_SOURCE_INPUT_TYPE.UPR));
    notInUseUprocList = uprName2uprDescription.keySet().stream().filter(notInUseUprocPredicate).collect(Collectors.toList());
  }

  private SessionTable getSessionsTable() {
    VendorEntities sessionDetails = vendorEntities.get(ASSESSMENT_SOURCE_INPUT_TYPE.SESSION_DETAILS);
    SessionTable sessionTable = new SessionTable();

    FileInputStream sessionDetailsInputStream;
    try {
      sessionDetailsInputStream = new FileInputStream(sessionDetails.fileName);
    } catch (FileNotFoundException e) {
      throw new RuntimeException(e);
    }
    sessionTable.load(sessionDetailsInputStream);
    return sessionTable;
  }

  /**
   * These return copies, so callers cannot change the state held here.
   */
  public Set<String> getInUseMu() {
    return new HashSet<>(inUseMu);
  }

  public Set<String> getInUseUprocs() {
    return new HashSet<>(inUseUprocs);
  }

  public Map<String, DollarUniverseTaskAttributes> getTaskUprName2taskUprAttributes() {
    return new HashMap<>(taskUprName2taskUprAttributes);
  }

  public Map<String, DollarUniverseTaskAttributes> getTaskSessionName2taskSessionAttributes() {
    return new HashMap<>(taskSessionName2taskSessionAttributes);
  }

  /**
   * Unlike the getters above, this one and getMuUsage return the live collections.
   */
  public List<String> getNotInUseUprocList() {
    return notInUseUprocList;
  }

  public Map<String, Integer> getMuUsage() {
    return muUsage;
  }

  /**
   * Sorts uproc names so those with extension data come first, then orders them by name through
   * DollarUniverseUtils.compareContainNumber. Elements must be Strings, or the casts throw
   * ClassCastException. It reads uprExtDescription through the outer instance each time it
   * compares.
   */
  public class UprocsComparator implements Comparator<Object> {

    @Override
    public int compare(Object obj1, Object obj2) {

      int comp = 0;
      String uprName1 = (String) obj1;
      String uprName2 = (String) obj2;

      UprocExtension upr1 = getUprExtDescription().get(uprName1);
      UprocExtension upr2 = getUprExtDescription().get(uprName2);

      // When both names have extension data, or both lack it, the name comparison decides.
      if (hasChiled(upr1) && !hasChiled(upr2)) {
        comp = -1;
      } else if (!hasChiled(upr1) && hasChiled(upr2)) {
        comp = 1;
      } else {
        comp = DollarUniverseUtils.compareContainNumber(uprName1, uprName2);
      }

      return comp;
    }

    /**
     * A null extension counts as having no children, as does one whose maps are all empty.
     */
    private boolean hasChiled(UprocExtension uptExt) {
      if (uptExt != null
          && (uptExt.getDepconName2Description().isEmpty() == false
              || uptExt.getDepconName2Description().isEmpty() == false
              || uptExt.getInconName2Description().isEmpty() == false
              || uptExt.getLaunchvarName2Description().isEmpty() == false
              || uptExt.getResconName2Description().isEmpty() == false
              || uptExt.getUprocAttributesName2Description().isEmpty() == false)) {
        return true;
      }
      return false;
    }

  }
}
