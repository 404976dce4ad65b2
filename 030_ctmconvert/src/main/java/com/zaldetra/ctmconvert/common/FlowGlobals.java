/*
 * Holds the conversion tool's shared UI and flow constants in one static holder: enums naming the
 * wizard panels and run outcomes, default field values, image paths, preloaded icons, colours,
 * sizes, borders, fonts and help-topic keys. Each field is static final, so it is set once during
 * class initialisation and never reassigned. Initialisation runs top to bottom, so the two theme
 * prefixes are fetched from ThemeConfiguration first and then joined into the theme-dependent
 * paths, and later borders are built from colours and borders declared above them. Each Icon field
 * is loaded eagerly through getResource, so a missing image stops the class from initialising at
 * all.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;

import java.awt.Color;
import java.awt.Dimension;
import java.net.URL;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

import org.jetbrains.annotations.NotNull;

/**
 * Reading a literal String constant such as VERSION does not initialise this class, because the
 * compiler copies the value into the caller. Reading any field built at run time, such as a themed
 * path, Icon, Color, Border or Font, does initialise it, and that calls ThemeConfiguration.get()
 * and loads every Icon below.
 */
public class FlowGlobals {
    /**
     * ordinal() and values() follow declaration order, not the grouping comments, so DATA_IMPORT
     * comes last even though it sits apart from the conversion panels; inserting or moving a
     * constant shifts the ordinals of every constant after it.
     */
    public enum FlowPanels {
      // data import panels
      LICENSE_AGREEMENT,
      PROJECTS,
      DATA_IMPORT_RESULTS,
      // convert panels
      CONVERSIONS,
      CONVERSION_SETTING, 
      CONVERSION_RESULT,
      LOAD_TO_EM,
      SUMMARY, 
      DATA_IMPORT,   
    }

    /**
     * Three outcomes of a run; name() returns the constant's text exactly, for example "ABORTED".
     */
    public enum COMPLETION_MODE { SUCCESS, FAILURE, ABORTED }

    /**
     * VERSION and the other literal String fields are compile-time constants copied into each
     * class that reads them, so changing a value needs those classes rebuilt as well. The trailing
     * NON-NLS marker tells Eclipse's externalisation tooling not to flag the literal for
     * translation.
     */
    public static final String VERSION = "version"; //$NON-NLS-1$
    
    /**
     * This is a three-digit string while the V7 to V18 constants hold only a major number, so the
     * two forms never compare equal: "700".equals("7") is false.
     */
    public static final String CONTROL_M_VERSION = "700"; //$NON-NLS-1$

    public static final String CONTROL_M_VERSION_V7 = "7"; //$NON-NLS-1$
    public static final String CONTROL_M_VERSION_V8 = "8"; //$NON-NLS-1$
    public static final String CONTROL_M_VERSION_V9 = "9"; //$NON-NLS-1$
    public static final String CONTROL_M_VERSION_V18 = "18"; //$NON-NLS-1$
    
    /**
     * Stored as a String, so a caller needing a number must parse it; Integer.parseInt("18080")
     * gives 18080.
     */
    public static final String DEFAULT_PORT = "18080"; //$NON-NLS-1$
    
    // Error Message's Panel Properties
    public static final String NO_TOOLTIP = "NO_TOOLTIP"; //$NON-NLS-1$
    /**
     * NO_TOOLTIP and TOOLTIP_TITLE_PREFIX each hold their own name as text, so they are distinct
     * from each other and from the other constants here.
     */
    public static final String TOOLTIP_TITLE_PREFIX = "TOOLTIP_TITLE_PREFIX"; //$NON-NLS-1$
    /**
     * Four spaces, a bullet character and two spaces, giving a fixed indent before the text that
     * follows. The non-ASCII bullet survives only if the compiler reads the source in the encoding
     * it was saved in; a mismatch turns it into other characters.
     */
    public static final String BULLET_STR = "    •  ";
    
    // Jobtrac Access Dialog Constants in the conversion
    public static final String FIELD_JOBTRAC_JCL_DEFAULT_VALUE = "Jobtrac_collect_data.jcl"; //$NON-NLS-1$
    public static final String FIELD_JOBTRAC_OUTPUT_FILE_DEFAULT_VALUE = "CTM.JBT.OUT"; //$NON-NLS-1$
    /**
     * These Jobtrac job card and allocation defaults hold the same values as the shared z/OS
     * defaults below, but they are separate fields, so editing one set leaves the other unchanged.
     */
    public static final String FIELD_JOBTRAC_JOB_CARD_DEFAULT_VALUE = "//CTMCONV JOB";
    public static final String FIELD_JOBTRAC_ALLOCATION_DEFAULT_VALUE = "100";
    
    // Zeke Access Dialog Constants in the conversion
    public static final String FIELD_ZEKE_JCL_DEFAULT_VALUE = "Zeke_collect_data.jcl"; //$NON-NLS-1$
    public static final String FIELD_ZEKE_OUTPUT_FILE_DEFAULT_VALUE = "CTM.ZKE.OUT"; //$NON-NLS-1$
    public static final String FIELD_ZEKE_SUBSYSTEM_DEFAULT_VALUE = "SSSI"; //$NON-NLS-1$

    // JobTrac/ZEKE Access Dialog Constants in the conversion
    public static final String FIELD_ZOS_JOB_CARD_DEFAULT_VALUE = "//CTMCONV JOB";
    /**
     * Allocation defaults are kept as field text; "100" and "50" have to be parsed before any
     * arithmetic.
     */
    public static final String FIELD_ZOS_ALLOCATION_DEFAULT_VALUE = "100";
    public static final String FIELD_ZOS_SECONDARY_ALLOCATION_DEFAULT_VALUE = "50";
    
    // Tidal Access Dialog Constants in the conversion
    public static final String FIELD_TIDAL_MSSQL_DEFAULT_PORT = "1433"; //$NON-NLS-1$
    /**
     * Database type names are upper case, and String.equals is case-sensitive, so "Oracle" would
     * not match FIELD_TIDAL_DATABASE_TYPE_ORACLE.
     */
    public static final String FIELD_TIDAL_DATABASE_TYPE_ORACLE = "ORACLE"; //$NON-NLS-1$
    public static final String FIELD_TIDAL_DATABASE_TYPE_MSSQL = "MSSQL"; //$NON-NLS-1$

    // theme dependent path prefixes
    private static final String IMAGES_PATH_PREFIX = ThemeConfiguration.get().getImagesPrefixPath();
    private static final String IMAGES_STEPS_PATH_PREFIX = ThemeConfiguration.get().getStepsImagesPrefixPath();

    // Conversions Icons location on resources
    public static final String ICON_JOB = "/img/icon_job.png"; //$NON-NLS-1$
    public static final String ICON_JOB_WARNING = "/img/icon_job_warn.png"; //$NON-NLS-1$
    public static final String ICON_JOB_ERROR = "/img/icon_job_error.png"; //$NON-NLS-1$
    public static final String ICON_JOBS = "/img/icon_jobs.png"; //$NON-NLS-1$
    public static final String ICON_CALENDAR = "/img/icon_calendar.png"; //$NON-NLS-1$
    public static final String ICON_SHOUT = "/img/icon_shout.png"; //$NON-NLS-1$
    public static final String ICON_NODEGRP = "/img/icon_nodegrp.png"; //$NON-NLS-1$
    public static final String ICON_CTL = "/img/icon_ctl.png"; //$NON-NLS-1$
    public static final String ICON_QR = "/img/icon_qr.png"; //$NON-NLS-1$
    public static final String ICON_TZ = "/img/icon_timezone.png"; //$NON-NLS-1$
    public static final String ICON_GLOBAL_COND = "/img/icon_cond.png"; //$NON-NLS-1$
    public static final String ICON_SAP_ACCOUNT = "/img/icon_SAP.png"; //$NON-NLS-1$    
    public static final String ICON_AFT_ACCOUNT = "/img/icon_AFT.png"; //$NON-NLS-1$    
    public static final String ICON_PSFT_ACCOUNT = "/img/icon_PSFT.png"; //$NON-NLS-1$    
    public static final String ICON_HADOOP_ACCOUNT = "/img/icon_hadoop.png"; //$NON-NLS-1$    
    public static final String ICON_DATABASE_ACCOUNT = "/img/icon_DATABASE.png"; //$NON-NLS-1$    
    public static final String ICON_AUTOEDIT = "/img/icon_autoedit.png"; //$NON-NLS-1$
    public static final String ICON_CMEM = "/img/icon_cmem.png"; //$NON-NLS-1$
    public static final String ICON_CTO = "/img/icon_cto.png"; //$NON-NLS-1$
    public static final String ICON_JOBTRAC = "/img/icon_JobTrac.png"; //$NON-NLS-1$
    /**
     * Points at the same image file as ICON_JOBTRAC, so both names show one picture.
     */
    public static final String ICON_MF_USER_DAILY = "/img/icon_JobTrac.png"; //$NON-NLS-1$
    public static final String ICON_SAVE = "/img/icon_save.png"; //$NON-NLS-1$
    public static final String ICON_FORECAST = "/img/icon_Forecast.png"; //$NON-NLS-1$    
    public static final String ICON_SGJOB = "/img/icon_SGJob.png"; //$NON-NLS-1$    
    public static final String ICON_SGTABLE = "/img/icon_SGTable.png"; //$NON-NLS-1$    
    public static final String ICON_FILTER = "/img/icon_filter.png"; //$NON-NLS-1$    
    public static final String ICON_WHY = "/img/icon_why.png"; //$NON-NLS-1$    
    public static final String ICON_FIND = "/img/icon_find.png"; //$NON-NLS-1$        
    
    /**
     * Themed paths are plain concatenation with no separator added, so any slash between folder
     * and file name has to come from the prefix itself; a prefix ending in a slash plus
     * "Help-32.png" names Help-32.png inside that folder.
     */
    public static final String HELP_ICON_PATH = IMAGES_PATH_PREFIX + "Help-32.png"; //$NON-NLS-1$
    public static final String BMC_ICON_PATH = IMAGES_PATH_PREFIX + "ctm.png"; //$NON-NLS-1$

    // Initial billboard side images
    public static final String SIDE_IMAGE_1_PATH = IMAGES_PATH_PREFIX + IMAGES_STEPS_PATH_PREFIX + "StepsStates-1-LicanceAgreement.png"; //$NON-NLS-1$
    public static final String SIDE_IMAGE_2_PATH = IMAGES_PATH_PREFIX + IMAGES_STEPS_PATH_PREFIX + "StepsStates-2-SelectProject.png"; //$NON-NLS-1$
    public static final String SIDE_IMAGE_3_PATH = IMAGES_PATH_PREFIX + IMAGES_STEPS_PATH_PREFIX + "StepsStates-3-EvaluateData.png"; //$NON-NLS-1$
    public static final String SIDE_IMAGE_4_PATH = IMAGES_PATH_PREFIX + IMAGES_STEPS_PATH_PREFIX + "StepsStates-4-RunConversion.png"; //$NON-NLS-1$
    public static final String SIDE_IMAGE_5_PATH = IMAGES_PATH_PREFIX + IMAGES_STEPS_PATH_PREFIX + "StepsStates-5-ConversionResults.png"; //$NON-NLS-1$
    public static final String SIDE_IMAGE_6_PATH = IMAGES_PATH_PREFIX + IMAGES_STEPS_PATH_PREFIX + "StepsStates-6-ValidateResults.png"; //$NON-NLS-1$
    public static final String SIDE_IMAGE_7_PATH = IMAGES_PATH_PREFIX + IMAGES_STEPS_PATH_PREFIX + "StepsStates-7-LoadToControlM.png"; //$NON-NLS-1$
    public static final String SIDE_IMAGE_8_PATH = IMAGES_PATH_PREFIX + IMAGES_STEPS_PATH_PREFIX + "StepsStates-8-Summary.png"; //$NON-NLS-1$
    
    /**
     * Unlike the numbered step images, the bottom part skips the steps prefix and uses only the
     * image prefix.
     */
    public static final String SIDE_IMAGE_BOTTOM_PATH = IMAGES_PATH_PREFIX + "StepsStates-0-BottomPart.png"; //$NON-NLS-1$

    /**
     * Larger 40-size status images, kept only as paths; the 16-size set below is also preloaded as
     * Icons.
     */
    public static final String DIALOG_STATUS_ICON_CRITICAL = IMAGES_PATH_PREFIX + "status-40-critical.png"; //$NON-NLS-1$
    public static final String DIALOG_STATUS_ICON_OK = IMAGES_PATH_PREFIX + "status-40-ok.png"; //$NON-NLS-1$
    public static final String DIALOG_STATUS_ICON_WARNING = IMAGES_PATH_PREFIX + "status-40-warning.png"; //$NON-NLS-1$
    public static final String DIALOG_STATUS_ICON_INFORMATION = IMAGES_PATH_PREFIX + "status-40-information.png"; //$NON-NLS-1$

    // General paths
    public static final String BROWSE_ICON = "/img/Folder-open-16.png"; //$NON-NLS-1$
    public static final String SAVE_ICON = "/img/Open-16.png"; //$NON-NLS-1$
    public static final String EDIT_ICON = "/img/Edit-16.png"; //$NON-NLS-1$
    public static final String REPORT_ICON = "/img/Report-16.png"; //$NON-NLS-1$
    public static final String HELP_ICON = IMAGES_PATH_PREFIX + "Help-16.png"; //$NON-NLS-1$
    public static final String DETACH_ICON = "/img/Detach-16.png"; //$NON-NLS-1$
    public static final String SEARCH_ICON = "/img/search.png";
    public static final String BUSSY_WAIT_ICON_URL = "/img/loading.gif";

    public static final String ABOUT_BACKGROUND_ICON_URL = IMAGES_PATH_PREFIX + "splash-background.gif"; //$NON-NLS-1$
    public static final String WELLCOME_BACKGROUND_ICON_URL = IMAGES_PATH_PREFIX + "Welcome-background.png"; //$NON-NLS-1$

    public static final String DATA_CAPTURE_FILE_DISCOVER_STATUS_NONE_GIF = IMAGES_PATH_PREFIX + "status-none.gif"; //$NON-NLS-1$
    public static final String DATA_CAPTURE_FILE_DISCOVER_STATUS_CRITICAL_GIF = IMAGES_PATH_PREFIX + "status-critical.gif"; //$NON-NLS-1$
    /**
     * This OK status image has a fixed path while its three siblings use the theme prefix, so
     * switching themes leaves this one image unchanged.
     */
    public static final String DATA_CAPTURE_FILE_DISCOVER_STATUS_OK_GIF = "/img/status-ok.gif"; //$NON-NLS-1$
    public static final String DATA_CAPTURE_FILE_DISCOVER_STATUS_WARNING_GIF = IMAGES_PATH_PREFIX + "status-warning.gif";

    /**
     * The private path serves only to build the public Icon beside it. Every Icon field like this
     * is created during class initialisation; if its image is absent, getResource throws
     * NullPointerException, initialisation fails with ExceptionInInitializerError, and later uses
     * of the class fail with NoClassDefFoundError.
     */
    private static final String ADD_ICON_URL = IMAGES_PATH_PREFIX + "Add-16.png"; //$NON-NLS-1$
    public static final Icon ADD_ICON = new ImageIcon(getResource(ADD_ICON_URL));

    /**
     * The 16-pixel status icons expose both the path and the loaded Icon; the information status
     * below has a path but no preloaded Icon.
     */
    public static final String STATUS_ICON_CRITICAL_URL = IMAGES_PATH_PREFIX + "status-16-critical.png";
    public static final Icon STATUS_ICON_CRITICAL = new ImageIcon(getResource(STATUS_ICON_CRITICAL_URL));
    public static final String STATUS_ICON_OK_URL = IMAGES_PATH_PREFIX + "status-16-ok.png";
    public static final Icon STATUS_ICON_OK = new ImageIcon(getResource(STATUS_ICON_OK_URL));
    public static final String STATUS_ICON_WARNING_URL = IMAGES_PATH_PREFIX + "status-16-warning.png";
    public static final Icon STATUS_ICON_WARNING = new ImageIcon(getResource(STATUS_ICON_WARNING_URL));
    public static final String STATUS_ICON_INFORMATION_URL = IMAGES_PATH_PREFIX + "status-16-information.png"; //$NON-NLS-1$
    
    public static final String FIELD_VALIDATION_ERROR_URL = IMAGES_PATH_PREFIX + "Field-Validation-Error.png"; //$NON-NLS-1$
    public static final Icon FIELD_VALIDATION_ERROR_ICON = new ImageIcon(getResource(FIELD_VALIDATION_ERROR_URL));
    
    public static final String CONFIGURATION_URL = "/img/Configuration-16.png"; //$NON-NLS-1$
    public static final Icon CONFIGURATION_ICON = new ImageIcon(getResource(CONFIGURATION_URL));
    
    private static final String TRANSPARENT_URL = "/img/transparent.png";
    public static final Icon TRANSPARENT_ICON = new ImageIcon(getResource(TRANSPARENT_URL));

    private static final String DOWN_ARROW_URL = "/img/DownArrow.png";
    public static final Icon DOWN_ARROW_ICON = new ImageIcon(getResource(DOWN_ARROW_URL));
    
    private static final String LEFT_ARROW_URL = "/img/LeftArrow.png";
    public static final Icon LEFT_ARROW_ICON = new ImageIcon(getResource(LEFT_ARROW_URL));
   
    private static final String FOLDER_CLOSE_URL = "/img/Folder-closed-16.png"; //$NON-NLS-1$
    public static final Icon FOLDER_CLOSE_ICON = new ImageIcon(getResource(FOLDER_CLOSE_URL));
    
    private static final String FILE_URL = "/img/File-16.png"; //$NON-NLS-1$
    public static final Icon FILE_ICON = new ImageIcon(getResource(FILE_URL));
    
    private static final String LIST_ITEM_DELETE_URL = IMAGES_PATH_PREFIX + "ListItemDelete-16.png"; //$NON-NLS-1$
    public static final Icon LIST_ITEM_DELETE_ICON = new ImageIcon(getResource(LIST_ITEM_DELETE_URL));

    private static final String IMPORT_FILE_URL = "/img/File-24.png"; //$NON-NLS-1$
    public static final Icon IMPORT_FILE_ICON = new ImageIcon(getResource(IMPORT_FILE_URL));
    
    private static final String IMPORT_DB_TABLE_URL = "/img/Database-24.png"; //$NON-NLS-1$
    public static final Icon IMPORT_DB_TABLE_ICON = new ImageIcon(getResource(IMPORT_DB_TABLE_URL));
           
    public static final String CONVERSION_RESULT_ENTITIES_TOTAL = "ENTITIES_TOTAL";
    public static final String CONVERSION_RESULT_ENTITIES_CONVERTED_WITH_WARNINGS = "ENTITIES_CONVERTED_WITH_WARNINGS";
    public static final String CONVERSION_RESULT_ENTITIES_NOT_CONVERTED = "ENTITIES_NOT_CONVERTED";
    public static final String CONVERSION_RESULT_SMART_TABLES_CREATED = "SMART_TABLES_CREATED";
    public static final String CONVERSION_RESULT_SUB_TABLES_CREATED = "SUB_TABLES_CREATED";
    public static final String CONVERSION_RESULT_JOBS_CREATED = "JOBS_CREATED";
    public static final String CONVERSION_RESULT_ENTITIES_CONTROLM_TOTAL = "ENTITIES_CONTROLM_TOTAL";

  	/**
  	 * Resolves the name with Class.getResource: a name starting with '/' is looked up from the
  	 * classpath root, any other name relative to this class's package folder. requireNonNull turns
  	 * a missing resource into an immediate NullPointerException with no message rather than
  	 * handing null to ImageIcon. The Icon initialisers above call it, and calling a static method
  	 * declared later is allowed, unlike reading a later field.
  	 */
  	@NotNull
    private static URL getResource(String name) {
        return Objects.requireNonNull(FlowGlobals.class.getResource(name));
    }

    /*
     * UI colors
     */

    public static final Color ConversionWhite = new Color(0x00ffffff);
    /**
     * Every Color here uses Color(int), which takes red from bits 16 to 23, green from 8 to 15 and
     * blue from 0 to 7 and ignores the top byte, so the leading 00 does not make a colour
     * transparent; all are opaque. For example 0x00f0f0f0 gives 240 for each channel.
     * ConversionGrey stays an int that feeds two colours, so changing it recolours both the tab
     * and the title backgrounds.
     */
    public static final int ConversionGrey = 0x00f0f0f0;
    public static final Color ConversionTabBackground = new Color(ConversionGrey);
    public static final Color ConversionSelectedTabBackground = new Color(0x0000a69b);
    public static final Color ConversionTabText = new Color(0x00ffffff);
    public static final Color ConversionSelectedTabText = new Color(0x00000000);
    public static final Color ConversionPanelsBorder = new Color(0x00d9d9d9);
    public static final Color ConversionTitleBackground = new Color(ConversionGrey);
    public static final Color ConversionTitleText = new Color(0x00333333);
    public static final Color ConversionWelcome2 = new Color(0x00186c85);
    public static final Color ConversionBlack = new Color(0x00000000);
    public static final Color ConversionBlue = new Color(0x00004376);
    /**
     * ConversionGray is a different colour from the int ConversionGrey despite the similar name:
     * 0x00f2f2f2 gives 242 per channel, not 240.
     */
    public static final Color ConversionGray = new Color(0x00f2f2f2);
    public static final Color ConversionDisableColor = new Color(0x00a6a6a6);
    public static final Color ConversionMenuSelectionRollover = new Color(0x00c1e1f5);
    public static final Color ConversionUpperOuterBorderColor = new Color(0x008b99a1);
    public static final Color ConversionUpperInnerBorderColor = new Color(0x00a6a8a8);
    public static final Color ConversionLowerInnerBorderColor = new Color(0x00b9ccd7);
    public static final Color ConversionLightBlue = new Color(0x00339cde);
    public static final Color ConversionTableBorderColor = new Color(0x00aebac1);
    public static final Color ConversionTabpaneBorderColor = new Color(0x00aeabc1);
    
    public static final Color wrapperBackgroundColor = new Color(0x00ebebeb);

    public static final Color fieldDefaultBackground = new Color(0x00ffffff);
    /**
     * Same value as wrapperBackgroundColor but a separate Color object, so changing one literal
     * does not change the other.
     */
    public static final Color fieldReadOnlyBackground = new Color(0x00ebebeb);

    public static final Color expanderSeparator = new Color(0x00bbc4c9);
    
    public static final Color ConversionOrange = new Color(0x00f76b00);

    // Standards + Grids
    public static final Dimension fieldSize = new Dimension(200, 19);
    /**
     * Width is copied from fieldSize during initialisation, giving 200 by 44; fieldComboboxSize
     * takes fieldSize's height, giving 250 by 19. Only the int values are copied, so a later
     * change to the fieldSize object does not reach these two.
     */
    public static final Dimension fieldAreaSize = new Dimension(FlowGlobals.fieldSize.width, 44);
    public static final Dimension fieldComboboxSize = new Dimension(250, FlowGlobals.fieldSize.height);
    public static final Dimension contentSize = new Dimension(660, 1);
    public static final int rowHeight = 20;
    
    /**
     * createCompoundBorder takes the outer border first and MatteBorder takes top, left, bottom,
     * right. Here a 1-pixel white line lies outside a 1-pixel inner-colour line on the bottom and
     * right only, giving insets of top 0, left 0, bottom 2, right 2.
     */
    public static final CompoundBorder customLowerDownRightBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, FlowGlobals.ConversionWhite),
            BorderFactory.createMatteBorder(0, 0, 1, 1, FlowGlobals.ConversionLowerInnerBorderColor));
    
    /**
     * A 1-pixel panel-border line on all four sides; imagePanelBorder below is the same but leaves
     * the right side open.
     */
    public static final MatteBorder customLowerBorder =  BorderFactory.createMatteBorder(1, 1, 1, 1, FlowGlobals.ConversionPanelsBorder);
    public static final MatteBorder imagePanelBorder =  BorderFactory.createMatteBorder(1, 1, 1, 0, FlowGlobals.ConversionPanelsBorder);
    
    /**
     * Left side only: the wrapper background colour outermost, then white, for a 2-pixel left
     * inset.
     */
    public static final CompoundBorder customTabLeftBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 1, 0, 0,
            FlowGlobals.wrapperBackgroundColor), BorderFactory.createMatteBorder(0, 1, 0, 0, FlowGlobals.ConversionWhite));

    /**
     * Adds a tab-pane colour line inside the two-line left edge, bringing the left inset to 3.
     */
    public static final CompoundBorder customTabUpLeftBorder = BorderFactory.createCompoundBorder(FlowGlobals.customTabLeftBorder,
            BorderFactory.createMatteBorder(0, 1, 0, 0, FlowGlobals.ConversionTabpaneBorderColor));

    /**
     * Traced through, the insets are top 0, left 3, bottom 2, right 2, with the left edge drawn
     * wrapper colour, white, tab-pane colour from outside in.
     */
    public static final CompoundBorder customTabBorder = BorderFactory.createCompoundBorder(FlowGlobals.customLowerDownRightBorder,
            FlowGlobals.customTabUpLeftBorder);
    
    /**
     * A single 2-pixel white strip replaces the wrapper-plus-white pair, so the left inset is
     * still 3 but its outermost pixel is white; customTableTabBorder then wraps it like
     * customTabBorder, with insets 0, 3, 2, 2.
     */
    public static final CompoundBorder customTableTabUpLeftBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, FlowGlobals.ConversionWhite),
            BorderFactory.createMatteBorder(0, 1, 0, 0, FlowGlobals.ConversionTabpaneBorderColor));

    public static final CompoundBorder customTableTabBorder = BorderFactory.createCompoundBorder(FlowGlobals.customLowerDownRightBorder,
            FlowGlobals.customTableTabUpLeftBorder);

    /**
     * A darker line on top and left and a lighter one on bottom and right, 1 pixel each, giving
     * insets of 1 on every side. The lighter colour has the same value as expanderSeparator but is
     * a new object.
     */
    public static final Border fieldDefaultBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 1, 0, 0,
            new Color(0x006b7479)), BorderFactory.createMatteBorder(0, 0, 1, 1, new Color(0x00bbc4c9)));

    /**
     * CompoundBorder accepts a null inner border and adds no insets for it, so this draws only a
     * 1-pixel ConversionBlue outline with insets of 1 per side, the same as fieldDefaultBorder and
     * fieldInvalidBorder; swapping among the three does not move the field's content.
     */
    public static final Border fieldSelectedBorder = BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(1, 1, 1, 1, FlowGlobals.ConversionBlue), null);

    public static final Border fieldInvalidBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
            new Color(0x00e60000)), null);
    
    /**
     * An empty border paints nothing and only adds 2 pixels on the left.
     */
    private static final Border fieldTextGapPaddingBorder =  BorderFactory.createEmptyBorder(0, 2, 0, 0);
    
    /**
     * Each text-gap variant places that padding inside its base border, so all three have insets
     * of top 1, left 3, bottom 1, right 1, and switching between them keeps the text in place.
     */
    public static final Border fieldTextGapDefaultBorder = BorderFactory.createCompoundBorder(FlowGlobals.fieldDefaultBorder, fieldTextGapPaddingBorder);
    public static final Border fieldTextGapSelectedBorder = BorderFactory.createCompoundBorder(FlowGlobals.fieldSelectedBorder, fieldTextGapPaddingBorder);
    public static final Border fieldTextGapInvalidBorder = BorderFactory.createCompoundBorder(FlowGlobals.fieldInvalidBorder, fieldTextGapPaddingBorder);

    /**
     * Bare file names with no folder; the directory they end up in depends on the path a caller
     * joins them to.
     */
    public static final String forecastReportFile = "CTMForecastResult.csv";
    public static final String forecastWarningsFile = "CTMForecastWarnings.xml";
    public static final String forecastOutputFile = "CTMForecastOutput.txt";

    public static final int FIELD_PADDING = 17;
    
    /**
     * FIELD_WIDTH is independent of fieldSize's width of 200 and fieldComboboxSize's width of 250;
     * changing one does not change the others.
     */
    public static final int FIELD_WIDTH = 240;
    /**
     * Same value as rowHeight, but the two are separate constants.
     */
    public static final  int ScrollUnitIncrement = 20;
    
    public static final float TextAreaLineHight = 0.2F;

    public static final String TAHOMA = "Tahoma";
    /**
     * Style arguments 0, 1 and 2 equal Font.PLAIN, Font.BOLD and Font.ITALIC. If the named family
     * is not installed, AWT falls back to its Dialog font instead of throwing.
     */
    public static final java.awt.Font FONT_STYLE_REGULAR = new java.awt.Font(TAHOMA, 0, 12);
    public static final java.awt.Font FONT_STYLE_BOLD = new java.awt.Font(TAHOMA, 1, 12);
    public static final java.awt.Font FONT_STYLE_BOLD_TITLE = new java.awt.Font(TAHOMA, 1, 15);
    public static final java.awt.Font FONT_STYLE_ITALIC = new java.awt.Font(TAHOMA, 2, 12);
    public static final java.awt.Font FONT_STYLE_WELCOME = new java.awt.Font(TAHOMA, 0, 15);
    public static final java.awt.Font FONT_STYLE_ABOUT = new java.awt.Font(TAHOMA, 0, 20);
    public static final java.awt.Font FONT_STYLE_ABOUT_VERSION = new java.awt.Font(TAHOMA, 0, 17);

    public static final String ARIAL_MS_UNICODE = "Arial MS Unicode";
    /**
     * This font and the _REGULAR one below are built from identical arguments, plain at size 12,
     * so they render alike while being separate Font objects.
     */
    public static final java.awt.Font FONT_STYLE_ARIAL_MS_UNICODE = new java.awt.Font(ARIAL_MS_UNICODE, 0, 12);
    public static final java.awt.Font FONT_STYLE_ARIAL_MS_UNICODE_REGULAR = new java.awt.Font(ARIAL_MS_UNICODE, 0, 12);
    public static final java.awt.Font FONT_STYLE_ARIAL_MS_UNICODE_ITALIC = new java.awt.Font(ARIAL_MS_UNICODE, 2, 12);
    
    /**
     * Help topic keys. Most hold their own name without the HELP_ prefix, while
     * HELP_LICENSE_AGREEMENT holds readable text with a space and mixed case.
     */
    public static final String HELP_LICENSE_AGREEMENT = "License Agreement";
    public static final String HELP_PROJECTS_PANEL = "PROJECTS_PANEL";
    public static final String HELP_NEW_PROJECT_DIALOG = "NEW_PROJECT_DIALOG";
    public static final String HELP_EVALUATE_DATA = "EVALUATE_DATA";
    public static final String HELP_LOAD_DATA_APPWORX = "LOAD_DATA_APPWORX";
    public static final String HELP_LOAD_DATA_AUTOSYS = "LOAD_DATA_AUTOSYS";
    public static final String HELP_LOAD_DATA_CRON_MANUAL_OR_AUTOMATIC = "LOAD_DATA_CRON_MANUAL_OR_AUTOMATIC";
    public static final String HELP_LOAD_DATA_CRON_AUTOMATIC = "LOAD_DATA_CRON_AUTOMATIC";
    public static final String HELP_LOAD_DATA_CRON_MANUAL = "LOAD_DATA_CRON_MANUAL";
    public static final String HELP_LOAD_DATA_CRON_MANUAL_DIALOG = "LOAD_DATA_CRON_MANUAL_DIALOG";
    public static final String HELP_LOAD_DATA_DOLLAR_UNIVERSE = "LOAD_DATA_DOLLAR_UNIVERSE";
    public static final String HELP_LOAD_DATA_OOZIE_MANUAL_OR_AUTOMATIC = "LOAD_DATA_OOZIE_MANUAL_OR_AUTOMATIC";
    public static final String HELP_LOAD_DATA_OOZIE_AUTOMATIC = "LOAD_DATA_OOZIE_AUTOMATIC";
    public static final String HELP_LOAD_DATA_OOZIE_MANUAL = "LOAD_DATA_OOZIE_MANUAL";
    public static final String HELP_LOAD_DATA_JOBTRAC_NEW_OR_EXISTING = "LOAD_DATA_JOBTRAC_NEW_OR_EXISTING";
    public static final String HELP_LOAD_DATA_JOBTRAC_JCL = "LOAD_DATA_JOBTRAC_JCL";
    public static final String HELP_LOAD_DATA_JOBTRAC_ENVIRONMENT = "LOAD_DATA_JOBTRAC_ENVIRONMENT";
    public static final String HELP_LOAD_DATA_JOBTRAC_EXISTING = "LOAD_DATA_JOBTRAC_EXISTING";
    public static final String HELP_LOAD_DATA_ZEKE_NEW_OR_EXISTING = "LOAD_DATA_ZEKE_NEW_OR_EXISTING";
    public static final String HELP_LOAD_DATA_ZEKE_JCL = "LOAD_DATA_ZEKE_JCL";
    public static final String HELP_LOAD_DATA_ZEKE_ENVIRONMENT = "LOAD_DATA_ZEKE_ENVIRONMENT";
    public static final String HELP_LOAD_DATA_MS_MANUAL_OR_AUTOMATIC = "LOAD_DATA_MS_MANUAL_OR_AUTOMATIC";
    public static final String HELP_LOAD_DATA_MS_AUTOMATIC = "LOAD_DATA_MS_AUTOMATIC";
    public static final String HELP_LOAD_DATA_MS_MANUAL = "LOAD_DATA_MS_MANUAL";
    public static final String HELP_LOAD_DATA_MS_MANUAL_DIALOG = "LOAD_DATA_MS_MANUAL_DIALOG";

    public static final String HELP_LOAD_DATA_REDWOOD = "LOAD_DATA_REDWOOD";
    public static final String HELP_LOAD_DATA_REDWOOD_AUTOMATIC = "LOAD_DATA_REDWOOD_AUTOMATIC";
    public static final String HELP_LOAD_DATA_REDWOOD_MANUAL = "LOAD_DATA_REDWOOD_MANUAL";

    public static final String HELP_LOAD_DATA_SAP_MANUAL_OR_AUTOMATIC = "LOAD_DATA_SAP_MANUAL_OR_AUTOMATIC";
    public static final String HELP_LOAD_DATA_SAP_AUTOMATIC = "LOAD_DATA_SAP_AUTOMATIC";
    public static final String HELP_LOAD_DATA_SAP_MANUAL = "LOAD_DATA_SAP_MANUAL";
    public static final String HELP_LOAD_DATA_TIDAL = "LOAD_DATA_TIDAL";
    public static final String HELP_LOAD_DATA_TIDAL_AUTOMATIC = "LOAD_DATA_TIDAL_AUTOMATIC";
    public static final String HELP_LOAD_DATA_TIDAL_MANUAL = "LOAD_DATA_TIDAL_MANUAL";
    public static final String HELP_LOAD_DATA_TWS = "LOAD_DATA_TWS";
    public static final String HELP_LOAD_DATA_UC4 = "LOAD_DATA_UC4";
    public static final String HELP_LOAD_DATA_TNG = "LOAD_DATA_TNG";
    public static final String HELP_LOAD_DATA_ZENA = "LOAD_DATA_ZENA";
    public static final String HELP_LOAD_DATA_ZENA_AUTOMATIC = "LOAD_DATA_ZENA_AUTOMATIC";
    public static final String HELP_LOAD_DATA_ZENA_MANUAL = "LOAD_DATA_ZENA_MANUAL";
    public static final String HELP_LOAD_DATA_DSERIES = "LOAD_DATA_DSERIES";
    public static final String HELP_LOAD_DATA_VALIDATION = "LOAD_DATA_VALIDATION";
    public static final String HELP_LOAD_DATA_JP1 = "LOAD_DATA_JP1";
    public static final String HELP_LOAD_DATA_CD = "LOAD_DATA_CD";
    public static final String HELP_LOAD_DATA_FLOWUPDATER = "LOAD_DATA_FLOWUPDATER";
    
    public static final String HELP_CONVERSION_PANEL = "CONVERSION_PANEL"; 
    public static final String HELP_CONVERSION_SETTINGS = "CONVERSION_SETTINGS";
    public static final String HELP_RULES_FIELD_EDITOR = "RULES_FIELD_EDITOR";
    public static final String HELP_RULES_APPWORX = "RULES_APPWORX";
    public static final String HELP_RULES_AUTOSYS = "RULES_AUTOSYS";
    public static final String HELP_RULES_CRON = "RULES_CRON";
    public static final String HELP_RULES_DOLLAR_UNIVERSE = "RULES_DOLLAR_UNIVERSE";
    public static final String HELP_RULES_UC4 = "RULES_UC4";
    public static final String HELP_RULES_MS = "RULES_MS";
    public static final String HELP_RULES_JOBTRAC = "RULES_JOBTRAC";
    public static final String HELP_RULES_TWS = "RULES_TWS";
    public static final String HELP_RULES_TWS_SAP = "RULES_TWS_SAP";
    public static final String HELP_RULES_TWS_PS = "RULES_TWS_PS";
    public static final String HELP_RULES_TWS_OS400 = "RULES_TWS_OS400";
    public static final String HELP_RULES_TNG = "RULES_TNG";

    public static final String HELP_RULES_SAP = "RULES_SAP";

    public static final String HELP_RULES_OOZIE = "RULES_OOZIE";
    public static final String HELP_RULES_ZENA = "RULES_ZENA";
    public static final String HELP_RULES_REDWOOD = "RULES_REDWOOD";
    
    public static final String HELP_CONVERSION_RESULTS_PANEL = "CONVERSION_RESULTS_PANEL";
    /**
     * Holds the same string as HELP_CONVERSION_RESULTS_PANEL, so any lookup keyed by these values
     * treats both as one topic.
     */
    public static final String HELP_CONVERSION_REPORT_DIALOG = "CONVERSION_RESULTS_PANEL";
    public static final String HELP_POST_CONVERSION_SCRIPTS = "POST_CONVERSION_SCRIPTS";
    
    public static final String HELP_VALIDATION_PANEL = "VALIDATION_PANEL";
    public static final String HELP_VALIDATION_REPORT = "VALIDATION_REPORT";
    
    public static final String HELP_LOAD_TO_EM_PANEL = "LOAD_TO_EM_PANEL"; 
    
    public static final String HELP_SUMMARY = "SUMMARY";
        
    
    /**
     * Authentication mode texts; String.equals compares them exactly, capitals and spaces
     * included.
     */
    public static final String SQL_SERVER_AUTHENTICATION = "SQL Server Authentication"; //$NON-NLS-1$
    public static final String WINDOWS_AUTHENTICATION = "Windows Authentication"; //$NON-NLS-1$

    /**
     * Holds the registered sign "®" whatever the field name says; like BULLET_STR, it relies on
     * the source being compiled in the encoding it was saved in.
     */
    public static final String COPYRIGHT = "®";
}
