/*
 * Checks for a newer release by downloading a release-notes file through S3Downloader and
 * comparing its version= entries with the local version file. compareToLatestVersion is the entry
 * point: it records the remote name and the local path, retrieveFile writes the download to that
 * path, and compareVersions reads it back only when the download succeeded. Sections headed by
 * newer versions are turned into HTML and shown in a what's-new dialog; otherwise an up-to-date
 * dialog appears unless the check is automatic. The checkbox state of either dialog is written
 * back to the COMPARE_TO_LAST_VERSION_THROUGH_FTP setting.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.S3Downloader;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.base.HtmlMessageDialog;
import com.zaldetra.ctmconvert.base.VersionUpToDateDialog;
import com.zaldetra.ctmconvert.base.WhatsNewDialog;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class CompareVersionToS3 {

    private String remoteFile;
    private String downloadPath;
    private File downloadFile;
    /**
     * True for a background check: failure dialogs and the up-to-date dialog are suppressed, and
     * only a found update is shown.
     */
    private final boolean automatic;
    private String newVersionLinkAsHtml;

    public CompareVersionToS3(boolean automatic) {
        this.automatic = automatic;
    }

    public void compareToLatestVersion(String remoteFile, String downloadPath) {
        this.remoteFile = remoteFile;
        this.downloadPath = downloadPath;
        downloadFile = new File(downloadPath);
        if (retrieveFile()) {
            compareVersions();
        }
    }

    private double getVersionAsDouble(String versionString) {

        String verNum = versionString.replaceAll(".*(\\d)\\.(\\d)\\.((\\d{2})\\.?(\\d{3})?)", "$1$2$3");

        return Double.parseDouble(verNum);
    }


    private void compareVersions() {

        boolean startPrint = false;

        String allData = "";

        if (!downloadFile.exists()) {
            return;
        }

        try (BufferedReader br = new BufferedReader(new InputStreamReader(new DataInputStream(new FileInputStream(downloadPath))))) {

            String strLine;

            // The local version is parsed inside the try, so an unreadable or empty version file
            // ends the check through the NumberFormatException catch, with no dialog.
            double localVersionArr = getVersionAsDouble(getVersionNumber());

            // The link HTML is built once per check from the theme's download path and is passed
            // separately to the what's-new dialog.
            newVersionLinkAsHtml = "<br>You can download the latest version from:</br><a href=" + ThemeConfiguration.get().getDownloadPackagePath() + ">  " +
                    ThemeConfiguration.get().getDownloadPackagePath() + "</a>";

            while ((strLine = br.readLine()) != null) {

                // Each version= line decides startPrint again, so only the lines of sections whose
                // version is above the local one are collected, the header line included with its
                // key stripped.
                if (strLine.startsWith("version=")) {

                    double ver = getVersionAsDouble(strLine);
                    strLine = strLine.replaceFirst("version=", "");
                    startPrint = localVersionArr < ver;
                }

                if (startPrint) {
                    allData = writeHtmlLine(strLine, allData);
                }
            }
        } catch (IOException | NumberFormatException e) {
            ExceptionHandler.writeToExceptionFile(e);
            return;
        }

        // startPrint holds the value left by the last version= line in the file, so needUpdate
        // also requires that last section to be newer.
        boolean needUpdate = startPrint && !(allData.isEmpty());

        String messageData = needUpdate ? allData : TextManager.instance().get("NO_UPDATE_HAS_FOUND_BODY");

        String title = needUpdate ? TextManager.instance().get("COMPARE_TO_LAST_VERSION_TITEL") :
                TextManager.instance().get("NO_UPDATE_HAS_FOUND_TITEL");

        String checkBoxMessage = TextManager.instance().get("COMPARE_TO_LAST_VERSION_CHECKBOX");

        // The stored setting seeds the checkbox; after show() the static checkbox state is read
        // and written back to the same key.
        boolean check = SettingsTable.instance().getProperty(SettingsBooleanKeys.COMPARE_TO_LAST_VERSION_THROUGH_FTP);

        if (needUpdate) {
            HtmlMessageDialog whatsNewDialog = new WhatsNewDialog(title, messageData, newVersionLinkAsHtml, BaseMessageDialog.TYPE.CONFIRM_CHECKBOX, checkBoxMessage, check);
            whatsNewDialog.show();
            boolean yesOrNot = BaseMessageDialog.isCheckBoxCheked();
            SettingsTable.instance().setProperty(SettingsBooleanKeys.COMPARE_TO_LAST_VERSION_THROUGH_FTP, yesOrNot);

        } else if (!automatic) {
            HtmlMessageDialog upToDate = new VersionUpToDateDialog(title, messageData, BaseMessageDialog.TYPE.CONFIRM_CHECKBOX, checkBoxMessage, check);
            upToDate.show();
            boolean yesOrNot = BaseMessageDialog.isCheckBoxCheked();
            SettingsTable.instance().setProperty(SettingsBooleanKeys.COMPARE_TO_LAST_VERSION_THROUGH_FTP, yesOrNot);

        }
    }

    /**
     * Formats one notes line: lines with either marker become h2 headings, what's new and
     * corrected problems lines become bold, download-link lines are dropped because the dialog
     * receives newVersionLinkAsHtml separately, and all other lines become br lines.
     */
    private String writeHtmlLine(String strLine, String allData) {
        if (strLine.contains("PACFD") || strLine.contains("DRCFD")) {
            allData += "<h2>" + strLine + "</h2>";
        } else if (strLine.toLowerCase().contains("what's new")) {
            allData += "<b>" + strLine + "</b>";
        } else if (strLine.toLowerCase().contains("corrected problems")) {
            allData += "<br><b>" + strLine + "</b>";
            //ignore the s3 line and the ftp line
        } else if (strLine.contains("https://conversion-downloads.example") ||
                strLine.contains("ftp://ftp.vendor.example/pub/") || strLine.contains("You can download the latest version from:")) {
            //do nothing
        } else {
            allData += "<br>" + strLine + "</br>";
        }
        return allData;
    }

    private boolean retrieveFile() {
        boolean success = false;
        // Opening the stream creates or truncates the file before the download; failures from
        // either step land in the catch and return false, so compareVersions is skipped.
        try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(downloadFile));) {

            S3Downloader s3Downloader = new S3Downloader();
            success = s3Downloader.download(remoteFile, outputStream);

            if (success) {
                ConversionLogger.getLogger().info(() -> String.format("File: %s has been downloaded successfully",
                        downloadFile.getName()));
            } else {
                ConversionLogger.getLogger().info(() -> String.format("File: %s has failed to be download",
                        downloadFile.getName()));
                // Success and failure are both logged; only a manual check shows the error dialog,
                // whose text receives two line breaks through format.
                if (!automatic) {
                    BaseMessageDialog.showMessageDialog("Check for new version",
                            String.format(TextManager.instance().get("FAILED_TO_RETRIEVE_THE_FILE"), "\n", "\n"),
                            BaseMessageDialog.TYPE.ERROR_MESSAGE);
                }
            }
        } catch (Exception ex) {
            if (!automatic) {
                BaseMessageDialog.showMessageDialog("Check for new version",
                        String.format(TextManager.instance().get("FAILED_TO_RETRIEVE_THE_FILE"), "\n", "\n"),
                        BaseMessageDialog.TYPE.ERROR_MESSAGE);
            }
            ExceptionHandler.writeToExceptionFile(ex);
            ConversionLogger.getLogger().info("Error: " + ex.getMessage());

        }
        return success;
    }

    /**
     * Reads the first line of the version file, falling back to a relative path when
     * Globs.VERSION_TEXT_FILE is absent, and drops eight characters, the length of version plus
     * one separator: "version=9.0.21" gives "9.0.21". An empty file or an IOException gives "".
     */
    public static String getVersionNumber() {
        String fileName = GlobalFunctions.isFileExist(Globs.VERSION_TEXT_FILE) ? Globs.VERSION_TEXT_FILE : "..\\data\\version.txt";
        try {
            List<String> strings = Files.readAllLines(Paths.get(fileName));
            return strings.stream()
                    .findFirst()
                    .map(firstLIne -> firstLIne.substring("version".length() + 1).trim())
                    .orElse("");

        } catch (IOException e) {
            return "";
        }

    }
}
