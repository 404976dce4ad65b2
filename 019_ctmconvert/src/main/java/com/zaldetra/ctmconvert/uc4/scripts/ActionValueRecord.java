/*
 * Holds one script's conversion settings: script type, script text, occurrence count, job type, OS
 * type and two action/value pairs. getRecord flattens these into a nine-slot string array using
 * the index constants, and fromStringArray parses such an array back, so the constants, getRecord
 * and fromStringArray must change together. Validity is fixed at construction from the two
 * actions, while the script type alone can be changed later through setType.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.uc4.UC4Globals.OS_TYPE;
import com.zaldetra.ctmconvert.uc4.UC4Globals.SCRIPT_TYPE;

/**
 * A record of Action-Value matching
 * It is used to pair an Action with the field that needs to be extracted an it's value
 * !!!! The UI receives an array of String and transforms it to this object
 * This object transofm it backt to an array of string in 'getRecord()'
 * Adding  a field ==> add index, const and modify any methods of all of it's fields
 * Plus - modify ActionValueRecord::fromStringArray()!!!!
 *
 * A script can contain two types of extractions for example
 */
public class ActionValueRecord implements IRecord, IScriptRecord {
  //Positon of each field in a record
  static final int SCRIPT_TYPE_INDEX = 0;
  static final int SCRIPT_INDEX = 1;
  static final int NUMBER_OF_OCCURENCES_INDEX = 2;
  static final int JOB_TYPE_INDEX = 3;
  static final int OS_TYPE_INDEX = 4;
  /**
   * These constants give the slot order of the arrays used by getRecord and fromStringArray. The
   * two action slots are public so that spreadsheet code can place drop-downs on those columns.
   */
  public static final int ACTION1_INDEX = 5;
  static final int VALUE1_INDEX = 6;
  public static final int ACTION2_INDEX = 7;
  static final int VALUE2_INDEX = 8;
  /**
   * Nine slots, indices 0 to 8; fromStringArray rejects any input array longer than this.
   */
  private static final int RECORD_SIZE = 9;

  private final String action1;
  private final String value1;
  private final String action2;
  private final String value2;
  private final boolean isValid;
  /**
   * This is the only non-final field. Because it takes part in hashCode and equals, changing it on
   * a record already stored in a hash-based collection leaves the record filed under its old hash.
   */
  private SCRIPT_TYPE type;
  private final String script;
  private final OS_TYPE osType;
  private final int numberOfOccurences;
  private final String jobType;

  //!!!!!!!!  Change in fromStringArray as well

  /**
   * The record is valid if at least one of the actions is set
   */
  public ActionValueRecord(SCRIPT_TYPE type, String script, int numberOfOccurences, OS_TYPE osType, String action1, String value1, String action2, String value2, String jobType) {
    this.script = script;
    this.type = type;
    this.numberOfOccurences = numberOfOccurences;
    this.osType = osType;
    this.action1 = action1;
    this.value1 = value1;
    this.action2 = action2;
    this.value2 = value2;
    // Computed once: a record is valid when either action is non-empty. A null action1 or action2
    // throws NullPointerException here, so unset actions must be passed as empty strings.
    this.isValid = !action1.isEmpty() || !action2.isEmpty();
    this.jobType = jobType;
  }

  /** Constructor to avoid action and value duplication
   *
   */
  public ActionValueRecord(SCRIPT_TYPE type, String script, int numberOfOccurences, OS_TYPE osType, String jobType) {
    // All four action and value fields are empty, so a record built this way is always invalid.
    this(type, script, numberOfOccurences, osType, "", "", "", "", jobType);
  }


  public String getAction1() {
    return action1;
  }

  public String getAction2() {
    return action2;
  }

  public String getValue1() {
    return value1;
  }

  public String getValue2() {
    return value2;
  }

  //True if at least one of the actions is set
  @Override
  public boolean isValid() {
    return this.isValid;
  }


  //getRecord should return the fields as returned to UI
  @Override
    //!!!!!!!!  Change in fromStringArray as well
  public String[] getRecord() {
    String[] record =  new String[RECORD_SIZE];
    record[SCRIPT_TYPE_INDEX] = getType().getValue();
    record[SCRIPT_INDEX] = getScript();
    // A zero count is written as an empty string, and a count of 3 as "3".
    record[NUMBER_OF_OCCURENCES_INDEX] = (getNumberOfOccurences() != 0) ? Integer.toString(getNumberOfOccurences()): "";
    record[JOB_TYPE_INDEX] = jobType;
    record[OS_TYPE_INDEX] = getOsType().getValue();
    record[ACTION1_INDEX] = getAction1();
    record[VALUE1_INDEX] = getValue1();
    record[ACTION2_INDEX] = getAction2();
    record[VALUE2_INDEX] = getValue2();
    return  record;
  }

  public int getNumberOfOccurences() {
    return numberOfOccurences;
  }

  // Getter from String
  public static ActionValueRecord fromStringArray( String[] paramters)
  {
    //In case it has more parameters then the requirements
    if (paramters.length > RECORD_SIZE)
    {
      // An array with more than nine entries yields a placeholder: PRE script type, DS OS type, a
      // zero count and all strings empty, which makes it invalid.
      return new ActionValueRecord(SCRIPT_TYPE.SCRIPT_TYPE_PRE, "",0, OS_TYPE.OS_TYPE_DS, "","","","", "");
    }

    // These defaults cover any slot the array is too short to supply; for example, a six-entry
    // array fills up to action1 and leaves both values and action2 empty.
    SCRIPT_TYPE scriptType = SCRIPT_TYPE.SCRIPT_TYPE_UNKNOWN;
    String script = "";
    String jobType = "";
    String osTypeStr = "";
    int occurences = 0;
    String action1Str = "";
    String vallue1Str = "";
    String action2Str = "";
    String vallue2Str = "";

    if (paramters.length > SCRIPT_TYPE_INDEX) {
      scriptType = SCRIPT_TYPE.fromString(paramters[SCRIPT_TYPE_INDEX]);
    }
    if (paramters.length > SCRIPT_INDEX) {
      script = paramters[SCRIPT_INDEX];
    }
    if (paramters.length > NUMBER_OF_OCCURENCES_INDEX) {
      String numberOfOccurences = paramters[NUMBER_OF_OCCURENCES_INDEX];
      // A count that isNumber rejects stays 0 and never reaches parseInt.
      if (GlobalFunctions.isNumber(numberOfOccurences)) {

        occurences = Integer.parseInt(numberOfOccurences);
      }
    }
    if (paramters.length > JOB_TYPE_INDEX) {
      jobType = paramters[JOB_TYPE_INDEX];
    }
    if (paramters.length > OS_TYPE_INDEX) {
      osTypeStr = paramters[OS_TYPE_INDEX];
    }
    if (paramters.length > ACTION1_INDEX) {
      action1Str = paramters[ACTION1_INDEX];
    }
    if (paramters.length > VALUE1_INDEX) {
      // Values are trimmed but actions are not, so a value of " x " becomes "x".
      vallue1Str = paramters[VALUE1_INDEX].trim();
    }
    if (paramters.length > ACTION2_INDEX ) {
      action2Str = paramters[ACTION2_INDEX];
    }
    if (paramters.length > VALUE2_INDEX) {
      vallue2Str = paramters[VALUE2_INDEX].trim();
    }
    // The OS type is converted once here from the collected string, which is empty when the array
    // ends before slot 4.
    OS_TYPE osType = OS_TYPE.fromString(osTypeStr);
    return new ActionValueRecord(scriptType, script, occurences, osType, action1Str, vallue1Str, action2Str, vallue2Str, jobType);
  }

  @Override
  public SCRIPT_TYPE getType() {
   return this.type;
  }

  public void setType( SCRIPT_TYPE type) {
    this.type = type;
  }

  @Override
  public String toString() {
    // Starts with Object's class-and-hash text, then lists the actions, values, validity and type,
    // but not the script, count, job type or OS type.
    return
      super.toString() +
      "ActionValueRecord [action1=" + action1 + ", value1=" + value1 + ", action2=" + action2 + ", value2="+ value2 + ", isValid=" + isValid + ", type=" + type + "]";
  }

  @Override
  public int hashCode() {
    // Combines every field except script, matching equals, which also ignores script; two records
    // that differ only in script text are equal.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((action1 == null) ? 0 : action1.hashCode());
    result = prime * result + ((action2 == null) ? 0 : action2.hashCode());
    result = prime * result + (isValid ? 1231 : 1237);
    result = prime * result + numberOfOccurences;
    result = prime * result + ((jobType == null) ? 0 : jobType.hashCode());
    result = prime * result + ((osType == null) ? 0 : osType.hashCode());
    result = prime * result + ((type == null) ? 0 : type.hashCode());
    result = prime * result + ((value1 == null) ? 0 : value1.hashCode());
    result = prime * result + ((value2 == null) ? 0 : value2.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    ActionValueRecord other = (ActionValueRecord) obj;
    if (action1 == null) {
      if (other.action1 != null)
        return false;
    } else if (!action1.equals(other.action1))
      return false;
    if (action2 == null) {
      if (other.action2 != null)
        return false;
    } else if (!action2.equals(other.action2))
      return false;
    if (jobType == null) {
      if (other.jobType != null)
        return false;
    } else if (!jobType.equals(other.jobType))
      return false;
    if (isValid != other.isValid)
      return false;
    if (numberOfOccurences != other.numberOfOccurences)
      return false;
    if (osType != other.osType)
      return false;
    if (type != other.type)
      return false;
    if (value1 == null) {
      if (other.value1 != null)
        return false;
    } else if (!value1.equals(other.value1))
      return false;
    if (value2 == null) {
      if (other.value2 != null)
        return false;
    } else if (!value2.equals(other.value2))
      return false;
    return true;
  }

  @Override
  public String getScript() {
    return  script;
  }

  @Override
  public String getJobType() {
    return jobType;
  }

  @Override
  public OS_TYPE getOsType() {
    return osType;
  }

  /**
   * Returns the same value as getNumberOfOccurences; this is the overriding form of the getter.
   */
  @Override
  public int getNumberofOccurences() {
    return numberOfOccurences;
  }

}
