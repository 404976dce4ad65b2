/*
 * Adds an OUTCOND element to a Control-M job element, or renames an existing one. The name is
 * built from the source and target jobs that ConditionSpliter takes from the constructor's
 * condition name, with a prefix and a letter case taken from the job. When an OUTCOND with the
 * derived name already exists, ConditionNameUpdater renames it with "I-" instead. The inherited
 * status records Success or Failure, and the processed flag is set on every update.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

import com.zaldetra.ctmconvert.common.log.Logger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OutConditionAdder extends CtmEntityUpdater {

  /**
   * Not final, because update replaces it with the built name that alreadyHaveTheCondition and
   * getOutCondElement then read. The spliter keeps the original name.
   */
  private String conditionName;
  private final String sign;
  private final String prefixToAdd;
  private final ConditionSpliter conditionSpliter;

  public OutConditionAdder(
      String conditionName, String prefixToAdd, String sign, JobRecordStatus status, String line) {
    this.conditionName = conditionName;
    this.prefixToAdd = prefixToAdd;
    this.sign = sign;
    this.status = status;
    this.line = line;
    this.conditionSpliter = new ConditionSpliter(conditionName);
  }

  @Override
  public void update(XmlElement ctmEntity) {
    processed = true;
    // Falls back to MEMNAME when JOBNAME is absent or empty. One of the two must be non-empty,
    // because the first-character substring runs outside the try.
    String jobname = ctmEntity.getAttribute("JOBNAME");
    if (jobname == null || jobname.isEmpty()) {
      jobname = ctmEntity.getAttribute("MEMNAME");
    }

    // Decide on prefix according case of first letter
    String jobFirstChar = jobname.substring(0, 1);
    String sourceJobName = conditionSpliter.getSourceJob();
    String targetJobName = conditionSpliter.getTargetJob();

    String sourceJobFirstChar = jobFirstChar.toUpperCase();
    // The letter is always the job's first character, but its case follows the first character of
    // the source job name, and likewise for the target.
    if (Character.isLowerCase(sourceJobName.charAt(0))) {
      sourceJobFirstChar = jobFirstChar.toLowerCase();
    }

    String targetJobFirstChar = jobFirstChar.toUpperCase();
    if (Character.isLowerCase(targetJobName.charAt(0))) {
      targetJobFirstChar = jobFirstChar.toLowerCase();
    }
    //Decide if global condition need to be presented with GC- prefix
    String prefixToAddWithGlobal = prefixToAdd;
    // Example: job "abc", prefix "I-", source "Xjob", target "yjob" gives "A" and "a". The cases
    // differ, so the name becomes "GC-I-AXjob-ayjob".
    if (!sourceJobFirstChar.equals(targetJobFirstChar)) {
      prefixToAddWithGlobal = "GC-" + prefixToAdd;
    }
    conditionName =
        prefixToAddWithGlobal
            + sourceJobFirstChar
            + sourceJobName
            + "-"
            + targetJobFirstChar
            + targetJobName;
    try {
      // The lookup strips two characters, or five after "GC-", so it expects prefixToAdd to be two
      // characters long.
      if (alreadyHaveTheCondition(ctmEntity)) {
        renameCondition(ctmEntity);
      } else {
        final Document doc = ctmEntity.getElement().getOwnerDocument();
        final XmlElement outCondElement = getOutCondElement(doc);
        // The new element is created in the job's own document and is inserted as the first child.
        ctmEntity.addChildAt(outCondElement, 0);
      }
      // Either branch ends here with Success. Any exception from renaming or adding sets Failure
      // instead.
      status.setStatus("Success");
    } catch (Exception e) {
      status.setStatus("Failure");
    }

    if (jobname.contains(".")) {
      Logger.getLogger().writeToLogOnly("Out cond was added to qualified job: " + jobname);
    }
  }

  private boolean alreadyHaveTheCondition(XmlElement ctmEntity) {

    // Drops the two-character prefix of the built name, so "I-AX-BY" is looked up as "AX-BY" and
    // "GC-I-AX-by" as "GC-AX-by".
    String conditionToLookFor =
        conditionName.startsWith("GC-" + prefixToAdd)
            ? "GC-" + conditionName.substring(5)
            : conditionName.substring(2);
    XmlElement incond =
        ctmEntity.getFirstChildElementByAttrValue("OUTCOND", "NAME", conditionToLookFor);
    return incond != null;
  }

  private void renameCondition(XmlElement ctmEntity) {
    // Renaming looks up the spliter's full name with an empty insertion, not the built name.
    String conditionToLookFor = conditionSpliter.getFullConNameWithInsertion("");
    Logger.getLogger()
        .writeToLogOnly("Condition only renamed since already exists: " + conditionToLookFor);

    ConditionNameUpdater conditionUpdater =
        new ConditionNameUpdater("OUTCOND", conditionToLookFor, "I-", status, super.line);
    conditionUpdater.update(ctmEntity);
    // The updater's status replaces this one, so the report shows its record with " - exists so
    // renamed only" appended to the action.
    status = conditionUpdater.getStatus();
    status.setAction(status.getAction() + " - exists so renamed only");
  }

  private XmlElement getOutCondElement(Document doc) {
    Element outCondElement = doc.createElement("OUTCOND");
    outCondElement.setAttribute("NAME", conditionName);
    // ODATE is always "ODAT". SIGN comes from the constructor.
    outCondElement.setAttribute("ODATE", "ODAT");
    outCondElement.setAttribute("SIGN", sign);

    return new XmlElement(outCondElement);
  }
}
