/*
 * Holds the constants shared by the conversion updater: dialog titles and status messages, a few
 * of which include the product name from the theme configuration, plus the local and remote
 * locations used to download, extract and back up the update package and the names of the batch
 * scripts to launch.
 */
package com.zaldetra.ctmconvert.conversion_updater;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;

import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdaterGlobals {
    /**
     * A private constructor, so the class is only a holder of static constants.
     */
    private UpdaterGlobals() {}

    /**
     * This and the other formatted titles call ThemeConfiguration.get() while the class
     * initializes, so the theme configuration must be ready by then.
     */
    public static final String WINDOW_TITLE = String.format("Update %s Conversion Tool", ThemeConfiguration.get().getControlmName());
    public static final String TITLE_TEXT = String.format("Update to %s Conversion Tool ", ThemeConfiguration.get().getControlmName());
    public static final String DOWNLOAD_TEXT = "Downloading latest version:";
    public static final String DOWNLOAD_SUCCESS_TEXT = "Package successfully downloaded";
    public static final String DOWNLOAD_FAIL_TEXT = "Failed to download package";
    public static final String INSTALL_SUCCESS_TEXT = "Package successfully Installed";
    public static final String INSTALL_FAIL_TEXT = "Failed to install package";
    public static final String INSTALL_TEXT = "Installing new version:";
    public static final String RUN_ORIGINAL_TOOL = "Run current tool";
    public static final String TITLE_OPEN_TAG = "<h2>";
    public static final String TITLE_CLOSE_TAG = "</h2>";
    public static final String ERROR_RUN_OLD_CONVERSION_TEXT = "Error occurred when running the current tool";
    public static final String CANCEL_UPDATE_TITLE = String.format("Cancel %s Conversion Tool update", ThemeConfiguration.get().getControlmName());
    public static final String CANCEL_UPDATE_TEXT = "Are you sure you want to cancel?";
    public static final String PACKAGE_NOT_FOUND_TEXT = "Update package isn't found in the FTP server.\nPlease try again later or contact Acme support";
    public static final String INSTALL_ERROR_TITLE = "Install Failed";
    public static final String DOWNLOAD_ERROR_TITLE = "Download Failed";
    public static final String LAUNCH_ERROR_TITLE = "Launch Failed";

    /**
     * A process id is appended to this prefix; /F makes the Windows taskkill command force the
     * process to end.
     */
    public static final String TASK_KIL_COMMAND = "taskkill /F /PID ";

    /**
     * FTP reply code 550 means the requested file is unavailable; it is read here as the package
     * not being found.
     */
    public static final String PACKAGE_NOT_FOUND_CODE = "550";
    public static final String FILE_SIZE_COMMAND = "SIZE";

    public static final String HOME_DIR = Globs.HOME_DIR;
    public static final String UPDATE_PACKAGE_LOCAL_LOCATION = HOME_DIR + Globs.DIRSEP + "update.zip";
    /**
     * The system property conversion.updater.url, when set, overrides the default remote location.
     */
    public static final String UPDATE_PACKAGE_REMOTE_LOCATION = System.getProperty("conversion.updater.url", "https://downloads.example/AutomaticUpdate/update.zip");
    public static final String EXTRACTING_LOCATION = HOME_DIR;
    public static final String VERSION_CONTENT_FILE = "VersionsContent.txt";
    public static final Path BACK_UP_DIRECTORY = Paths.get(HOME_DIR + Globs.DIRSEP + "update_backup");

    /**
     * The leading backslash lets these names be appended directly to a directory path, using the
     * Windows separator whatever DIRSEP holds.
     */
    public static final String CONVERSION_BAT = "\\conversion.bat";
    public static final String SELF_CONVERSION_BAT = "\\SelfConversion.bat";
}
