/*
 * Collects the settings of one SAP job step and renders them as step-numbered SAPR3 auto-edit
 * variables. The constructor fixes the step number and seeds default values. The setters only
 * store fields, and getAutoedits writes program, variant and every set field into the map before
 * returning a copy. SapR3CreateWrapper.addStep then copies that result onto the job.
 */
package com.zaldetra.ctmconvert.sap;

import java.util.HashMap;
import java.util.Map;

public class Step {
    /**
     * Keyed by the fully formatted variable name, for example %%SAPR3-STEP-S03-PRINT_COPIES for
     * step 3. It holds the initDefault values plus every value written by getAutoedits, and it is
     * never cleared.
     */
    private Map<String, String> autoedits;
    private int stepNumber;

    private String  program;
    private String  variant;
    /**
     * A null in any of these optional fields means getAutoedits writes nothing for it, so the
     * initDefault value, or a value written by an earlier getAutoedits call, stays in the map.
     */
    private String printCopies = null;
    private String printDest = null;
    private String owner;
    private String language;
    private String  recipient = null;
    private String  listText = null;
    private String  printImmed = null;
    private String  printRelease = null;
    private String  newListId = null;
    private String  printNumLines = null;
    private String  printNumColumns = null;
    private String  printLayout = null;
    private String  printBannerPage = null;
    private String  printBanner = null;
    private String  listName = null;
    private String  dept = null;
    private String  printAuth = null;
    private String  printArchmode = null;
    private String  printHostBanner = null;

    private String  archiveSapObject = null;
    private String  archiveObject = null;
    private String  archiveInfo = null;
    private String  archiveText = null;
    private String  printExpiration;

    /**
     * Program and variant go through the null-ignoring setters, so passing null leaves them unset.
     */
    public Step(int stepNumber, String program, String variant) {
        this(stepNumber);
        setProgram(program);
        setVariant(variant);
    }

    /**
     * The number must be set before initDefault runs, because every key is formatted with it, and
     * the map must exist before the first put.
     */
    public Step(int stepNumber) {
        setNumber(stepNumber);
        autoedits = new HashMap<>();
        initDefault();
    }

    private void setNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public void setVariant(String variant) {
        // A null is ignored, keeping the previous variant rather than clearing it.
        if (variant != null)
            this.variant = variant;
    }

    public void setProgram(String program) {
        if (program != null)
            this.program = program;
    }

    /**
     * Seeds defaults such as one print copy and expiration 8. The PROGRAM value N is replaced by
     * getAutoedits with the current program on every call.
     */
    private void initDefault() {
        addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_IMMED", "N");
        addAutoEdit("%%%%SAPR3-STEP-S%02d-PROGRAM", "N");
        addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_COPIES", "1");
        addAutoEdit("%%%%SAPR3-STEP-S%02d-NEW_LIST_ID", "X");
        addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_EXPIRATION", "8");
        addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_ARCHMODE", "Print");
        addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_RELEASE", "N");
        addAutoEdit("%%%%SAPR3-STEP-S%02d-STEP_TYPE", "A");
        addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_BANNER_PAGE", "N");
        addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_BANNER", "D");
        addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_HOST_BANNER", "D");
    }

    /**
     * With step 3, the format "%%%%SAPR3-STEP-S%02d-PROGRAM" gives "%%SAPR3-STEP-S03-PROGRAM",
     * because each %% prints one % and %02d pads to two digits. Step 12 gives S12 and step 123
     * gives S123. Writing an existing key replaces its value.
     */
    private void addAutoEdit(String autoEditKeyFormat, String autoEditValue) {
        autoedits.put(String.format(autoEditKeyFormat, this.stepNumber), autoEditValue);
    }

    public Map<String, String> getAutoedits() {
        // PROGRAM and VAR-NAME are written on every call, even when null, so a step built without
        // a program ends with a null PROGRAM value in place of the default N.
        addAutoEdit("%%%%SAPR3-STEP-S%02d-PROGRAM", program);
        addAutoEdit("%%%%SAPR3-STEP-S%02d-VAR-NAME", variant);

        // Each field below is written only when set, replacing the matching default where
        // initDefault supplied one. For example, setPrintCopies("2") turns PRINT_COPIES from 1
        // into 2.
        if(printCopies != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_COPIES", printCopies);
        }

        if(printDest != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_DEST", printDest);
        }

        if(owner != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-OWNER", owner);
        }

        if(language != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-LANGU", language);
        }

        if(recipient != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_RECIPIENT", recipient);
        }

        if(listText != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-LIST_TEXT", listText);
        }

        if(printImmed != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_IMMED", printImmed);
        }

        if(printRelease != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_RELEASE", printRelease);
        }

        if(newListId != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-NEW_LIST_ID", newListId);
        }

        if(printNumLines != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_NUMLINES", printNumLines);
        }

        if(printNumColumns != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_NUMCOLUMNS", printNumColumns);
        }

        if(printLayout != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_LAYOUT", printLayout);
        }

        if(printExpiration != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_EXPIRATION", printExpiration);
        }

        if(printBannerPage != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_BANNER_PAGE", printBannerPage);
        }

        if(printBanner != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_BANNER", printBanner);
        }

        if(listName != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-LIST_NAME", listName);
        }

        if(dept != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-DEPT", dept);
        }

        if(printAuth != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_AUTH", printAuth);
        }

        if(printArchmode != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_ARCHMODE", printArchmode);
        }

        if(printHostBanner != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-PRINT_HOST_BANNER", printHostBanner);
        }

        if(archiveSapObject != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-ARCHIVE_SAPOBJECT", archiveSapObject);
        }

        if(archiveObject != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-ARCHIVE_OBJECT", archiveObject);
        }

        if(archiveInfo != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-ARCHIVE_INFO", archiveInfo);
        }

        if(archiveText != null) {
            addAutoEdit("%%%%SAPR3-STEP-S%02d-ARCH_TEXT", archiveText);
        }



        // Returns a copy, so a caller adding to or removing from the result does not change this
        // step. The values written above persist in autoedits across calls.
        return new HashMap<>(autoedits);
    }

    public String getProgram()
    {
        return this.program;
    }

    public String getVariant()
    {
        return this.variant;
    }

    /**
     * The setters below only store the value. Nothing reaches the map until getAutoedits is next
     * called, and setting null later does not remove a value already written.
     */
    public void setPrintCopies(String printCopies) {
        this.printCopies = printCopies;
    }

    public void setPrintDest(String printDest) {
        this.printDest = printDest;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setLang(String language) {
        this.language = language;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setListText(String listText) {
        this.listText = listText;
    }

    public void setPrintImmed(String printImmed) {
        this.printImmed = printImmed;
    }

    public void setPrintRelease(String printRelease) {
        this.printRelease = printRelease;
    }

    public void setNewListId(String newListId) {
        this.newListId = newListId;
    }

    public void setPrintNumLines(String printNumLines) {
        this.printNumLines = printNumLines;
    }

    public void setPrintNumColumns(String printNumColumns) {
        this.printNumColumns = printNumColumns;
    }

    public void setPrintLayout(String printLayout) {
        this.printLayout = printLayout;
    }

    public void setPrintBannerPage(String printBannerPage) {
        this.printBannerPage = printBannerPage;
    }

    public void setPrintBanner(String printBanner) {
        this.printBanner = printBanner;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setPrintAuth(String printAuth) {
        this.printAuth = printAuth;
    }

    public void setPrintArchmode(String printArchmode) {
        this.printArchmode = printArchmode;
    }

    public void setPrintHostBanner(String printHostBanner) {
        this.printHostBanner = printHostBanner;
    }

    public void setArchiveSapObject(String archiveSapObject) {
        this.archiveSapObject = archiveSapObject;
    }

    public void setArchiveObject(String archiveObject) {
        this.archiveObject = archiveObject;
    }

    public void setArchiveInfo(String archiveInfo) {
        this.archiveInfo = archiveInfo;
    }

    public void setArchiveText(String archiveText) {
        this.archiveText = archiveText;
    }

    public void setPrintExpiration(String printExpiration) {
        this.printExpiration = printExpiration;
    }
}
