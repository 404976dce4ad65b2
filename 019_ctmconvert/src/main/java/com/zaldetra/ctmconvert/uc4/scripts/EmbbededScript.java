/*
 * Keeps a job's script as pre, main and post parts, and after every change rebuilds their
 * concatenation and writes it onto the job. Jobs with task type Job and an OS or absent
 * application type receive it as instream JCL with the use flag set to Y. Other jobs receive it,
 * trimmed, as the description, but only when it is not blank.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.IUC4Job;

import java.util.Arrays;
import java.util.stream.Collectors;

public class EmbbededScript {
  private String script;
  private String preScript;
  private String postScript;
  private final IUC4Job uc4Job;
  private String total;

  public EmbbededScript(IUC4Job uc4Job) {
    this.uc4Job = uc4Job;
    script = "";
    preScript = "";
    postScript = "";
    total = "";
  }

  public void set(String script) {
    this.script = script;
    addToJob();
  }

  /**
   * Unlike set, this also discards the pre and post parts.
   */
  public void setAll(String script) {
    this.script = script;
    preScript = "";
    postScript = "";
    addToJob();
  }

  public String getString() {
    return total;
  }

  public void clear() {
    script = "";
    preScript = "";
    postScript = "";
    addToJob();
  }

  public void addToPreScript(String preScript) {
    this.preScript += preScript;
    addToJob();
  }

  public void addToPostScript(String postScript) {
    this.postScript += postScript;
    addToJob();
  }

  public void addToScript(String script) {
    this.script += script;
    addToJob();
  }

  private void addToJob() {
    total = preScript + script + postScript;
    if (embeddedScriptJob()) {

      uc4Job.addAttribute("INSTREAM_JCL", prefixLineCountToInstreamJCL(total));
      uc4Job.addAttribute("USE_INSTREAM_JCL", "Y");
    } else if (isValid()) {
      // A blank total writes nothing, so clear() on a non-embedded job makes no addAttribute call.
      uc4Job.addAttribute("DESCRIPTION", total.trim());
      }
    }

  private boolean embeddedScriptJob() {
      return "Job".equals(uc4Job.getAttr("TASKTYPE")) && ("OS".equals(uc4Job.getAttr("APPL_TYPE")) || uc4Job.getAttr("APPL_TYPE") == null);
  }

  private boolean isValid() {
    return !total.isBlank();
  }

  private boolean shouldPrefixCountToInstreamJcl() {
    return uc4Job.isMFJob();
  }

  private String prefixLineCountToInstreamJCL(String inStreamJcl) {
    if (shouldPrefixCountToInstreamJcl()) {
      return  Arrays.stream(inStreamJcl.split("\\r?\\n"))
              .map(String::trim)
              .filter(s -> !s.isBlank())
              .map(line -> {
                // Each non-blank, trimmed line gets its length as a four-digit zero-padded prefix,
                // and the lines are joined with no separator: "AB\n  CDE " becomes
                // "0002AB0003CDE".
                String lineLength = String.format("%04d", line.length());
                return lineLength + line;
              })
              .collect(Collectors.joining());
    }
    else
    {
      return inStreamJcl.trim();
    }
  }
}
