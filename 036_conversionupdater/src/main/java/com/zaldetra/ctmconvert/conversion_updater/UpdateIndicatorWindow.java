/*
 * Shows download and install progress and drives the update. startUpdate runs the download worker
 * and then the install worker, blocking the calling thread on each, and updates the phase labels.
 * On success it launches the tool and exits; on failure it offers a button that launches the
 * current tool instead. Closing the window before the update ends asks for confirmation, removes
 * the package, restores the backup into HOME_DIR and exits the JVM. isUpdateFinish and
 * isUpdateFail, set by startUpdate, decide whether closing needs that confirmation.
 */
package com.zaldetra.ctmconvert.conversion_updater;

import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.VersionNameExtractor;
import com.zaldetra.ctmconvert.common.WhichAppRunning;
import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;
import com.zaldetra.ctmconvert.configuration.themes.ProgressBarTheme;
import com.zaldetra.ctmconvert.services.FilesManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;

public class UpdateIndicatorWindow {

    private final ProgressBarTheme theme = ThemeConfiguration.get().getProgressBarTheme();
    /**
     * Written by startUpdate and read in windowClosing on the EDT; when either is true the window
     * closes without confirmation.
     */
    private boolean isUpdateFinish = false;
    private boolean isUpdateFail = false;
    private JFrame mainFrame;
    private JPanel footerPanel;
    private BaseButton runToolButton;
    private JProgressBar downloadProgressBar;
    private JProgressBar installProgressBar;
    private JLabel downloadTitle;
    private JLabel installTitle;
    /**
     * Caps each phase panel so the vertical BoxLayout does not stretch it over the whole center
     * area.
     */
    private final Dimension panelsMaxSize = new Dimension(400, 100);

    public UpdateIndicatorWindow() {
        // The exception file is prepared first, so a failing TextManager initialization and every
        // later step can be logged to it.
        ExceptionHandler.initExceptionFile();
        initializeTextManager();
        initializeComponents();
    }

    private void initializeTextManager() {
        try {
            TextManager.initiateInstance();
        } catch (Exception e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    private void initializeComponents() {
        setMainFrameSettings();
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBackground(Color.WHITE);

        //set panel contains title
        String titleText = String.format("%s%s %s%s", "<h2>", UpdaterGlobals.TITLE_TEXT, getLatestVersion(),
                                         "</h2>");
        // The text is "<h2>" + TITLE_TEXT + " " + version + "</h2>", which the HTML pane renders
        // as a heading.
        JPanel titlePanel = insertTextToPanel(titleText, FlowLayout.CENTER);//create panel for holding the title

        //holds a progress bar with its label
        JPanel downloadPanel = new JPanel(new GridLayout(2, 1));
        downloadPanel.setMaximumSize(panelsMaxSize);
        downloadPanel.setBackground(FlowGlobals.ConversionWhite);
        downloadTitle = new JLabel("Downloading latest version:");
        downloadPanel.add(downloadTitle);
        // Filled by the downloader while the package is fetched.
        downloadProgressBar = createProgressBar();
        downloadPanel.add(downloadProgressBar);

        JPanel installPanel = new JPanel(new GridLayout(2, 1));
        installPanel.setMaximumSize(panelsMaxSize);
        installPanel.setBackground(FlowGlobals.ConversionWhite);
        installTitle = new JLabel("Installing new version:");
        installPanel.add(installTitle);
        // Filled only through the install worker's progress property, forwarded by
        // UpdateStepsPublisher.
        installProgressBar = createProgressBar();
        installPanel.add(installProgressBar);

        //holds the Download and Install PB
        JPanel phasesHolder = new JPanel();
        // Stacks the download phase above the install phase.
        phasesHolder.setLayout(new BoxLayout(phasesHolder, BoxLayout.Y_AXIS));
        phasesHolder.setBackground(FlowGlobals.ConversionWhite);
        phasesHolder.add(downloadPanel);
        phasesHolder.add(installPanel);

        footerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Created here but added to the footer only by showRunToolOption, after a failure.
        runToolButton = new BaseButton("Run current tool");
        footerPanel.setBackground(FlowGlobals.ConversionWhite);

        //global panel organize
        mainPanel.add(titlePanel, BorderLayout.NORTH);
        mainPanel.add(phasesHolder, BorderLayout.CENTER);
        mainPanel.add(footerPanel, BorderLayout.SOUTH);

        mainPanel.setSize(new Dimension(450, 350));
        mainFrame.setContentPane(mainPanel);
        // Closing is left to the window listener, which decides whether to confirm, clean up and
        // exit.
        mainFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        mainFrame.setSize(470, 350);
        // A null reference centers the frame on the screen.
        mainFrame.setLocationRelativeTo(null);
    }

    private JProgressBar createProgressBar() {
        JProgressBar progressBar = new JProgressBar();
        progressBar.setMinimum(0);
        // The range 0 to 100 matches SwingWorker progress, so setProgress values can be applied
        // directly.
        progressBar.setMaximum(100);
        progressBar.setBackground(theme.backgroundColor);
        progressBar.setForeground(theme.foregroundColor);
        // Paints the percentage as text on the bar.
        progressBar.setStringPainted(true);
        return progressBar;
    }

    private void setMainFrameSettings() {
        this.mainFrame = new JFrame(UpdaterGlobals.WINDOW_TITLE);
        this.mainFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(
                getClass().getResource(FlowGlobals.BMC_ICON_PATH)));
        this.mainFrame.setBackground(Color.WHITE);
        this.mainFrame.setResizable(false);

        this.mainFrame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // dispatchEvent runs windowClosed at once, and that exits the JVM, so a finished
                // or failed update closes without the confirmation below.
                if (isUpdateFinish || isUpdateFail) {
                    mainFrame.dispatchEvent(new WindowEvent(mainFrame, WindowEvent.WINDOW_CLOSED));
                }

                //ask the user to confirm cancelling the update
                boolean isChooseToExit = BaseMessageDialog.showMessageDialog(
                        UpdaterGlobals.CANCEL_UPDATE_TITLE, "Are you sure you want to cancel?",
                        BaseMessageDialog.TYPE.CONFIRM_MESSAGE);
                if (!isChooseToExit) return;
                // Cancel cleanup removes the downloaded package, then copies the backed-up entries
                // back into HOME_DIR before deleting the backup; errors are only logged and the
                // window still closes.
                FilesManager filesManager = new FilesManager();
                Path homeDir = Paths.get(UpdaterGlobals.HOME_DIR);
                Path updatePackage = Paths.get(UpdaterGlobals.UPDATE_PACKAGE_LOCAL_LOCATION);
                Path backUpDir = UpdaterGlobals.BACK_UP_DIRECTORY;
                try {
                    if (Files.exists(updatePackage)) {
                        filesManager.deleteDirectory(updatePackage);
                    }

                    if (Files.exists(backUpDir)) {
                        filesManager.extractDirIntoDir(backUpDir, homeDir);
                        filesManager.deleteDirectory(backUpDir);
                    }
                } catch (IOException ex) {
                    ExceptionHandler.writeToExceptionFile(ex);
                }
                mainFrame.dispatchEvent(new WindowEvent(mainFrame, WindowEvent.WINDOW_CLOSED));
            }

            @Override
            public void windowClosed(WindowEvent e) {
                mainFrame.dispose();
                // The updater's normal exit; it also ends the thread that is blocked in
                // startUpdate.
                System.exit(0);
            }
        });
    }

    private JTextPane getHtmlJTextPane() {
        JTextPane htmlTextPane = new JTextPane();
        // An HTML editor kit makes the <h2> markup in the title render as a heading instead of raw
        // text.
        htmlTextPane.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
        return htmlTextPane;
    }

    private JPanel insertTextToPanel(String text, int orientation) {
        JPanel panel = new JPanel(new FlowLayout(orientation));
        panel.setMaximumSize(panelsMaxSize);
        panel.setBackground(Color.WHITE);

        JTextPane textHolder = getHtmlJTextPane();
        textHolder.setText(text);
        panel.add(textHolder);

        return panel;
    }

    public void show() {
        this.mainFrame.setVisible(true);
    }

    private String getLatestVersion() {
        // Reads the versions list from Globs.TEMP_DIR; a missing file is only logged here.
        String versionContentPath = Globs.TEMP_DIR + Globs.DIRSEP + "VersionsContent.txt";
        FileInputStream versionContentStream = null;

        try {
            versionContentStream = new FileInputStream(versionContentPath);
        } catch (FileNotFoundException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }

        String fullVersionName = VersionNameExtractor.extractLatestVersion(versionContentStream);
        // Drops everything up to the first dot, so "20.1.05" gives "1.05"; a name without a dot is
        // kept whole, because indexOf returns -1 and the substring starts at 0.
        return fullVersionName.substring(fullVersionName.indexOf('.') + 1);
    }

    /**
     * Each step blocks the calling thread until its worker's doInBackground returns, while done()
     * and progress updates arrive on the event dispatch thread; ConversionUpdater.main reaches
     * this through UpdateExecutor on its own thread.
     */
    public void startUpdate() {
        UpdateStepsPublisher updatePublisher = new UpdateStepsPublisher();

        boolean downloadResult = updatePublisher.downloadUpdatePackage(downloadProgressBar);
        if (downloadResult) {
            changePhaseStatus(downloadTitle, "Package successfully downloaded");
            boolean installResult = updatePublisher.installUpdatePackage(installProgressBar);
            if (installResult) {
                try {
                    // get() returns before done() has restored or cleaned up, so this waits for
                    // the 100 that done() sets last.
                    waitUntilInstallFullyCompleted();
                    isUpdateFinish = true;
                } catch (InterruptedException e) {
                    ExceptionHandler.writeToExceptionFile(e);
                    // Restores the interrupt flag; the install label is still updated and the tool
                    // launched, but isUpdateFinish stays false.
                    Thread.currentThread().interrupt();
                }
                changePhaseStatus(installTitle, "Package successfully Installed");
                runConversion();
            } else {
                // Lets the window close without confirmation and offers to run the current tool.
                isUpdateFail = true;
                changePhaseStatus(installTitle, "Failed to install package");
                showRunToolOption();
            }
        } else {
            isUpdateFail = true;
            changePhaseStatus(downloadTitle, "Failed to download package");
            showRunToolOption();
        }
    }

    private void waitUntilInstallFullyCompleted() throws InterruptedException {
        // Polls every 100 ms; the value reaches 100 only through the progress listener, after
        // InstallUpdateWorker.done() finishes.
        while (installProgressBar.getValue() != 100) {
            Thread.sleep(100);
        }
    }

    private void showRunToolOption() {
        // A 300-pixel strut pushes the button toward the right of the left-aligned footer.
        footerPanel.add(Box.createHorizontalStrut(300));
        footerPanel.add(runToolButton);
        runToolButton.addMouseListener(new  MouseListener() {
            @Override
            public void mouseReleased(MouseEvent e) {}

            @Override
            public void mousePressed(MouseEvent e) {}

            @Override
            public void mouseExited(MouseEvent e) {}

            @Override
            public void mouseEntered(MouseEvent e) {}

            @Override
            public void mouseClicked(MouseEvent e) {
                // Launches the tool; on success this also closes the window and exits.
                runConversion();
            }
        });
        // The components are added after the frame is visible, so the footer must be laid out and
        // painted again.
        footerPanel.revalidate();
        footerPanel.repaint();
    }

    private void changePhaseStatus(JLabel titleLabel, String text) {
        titleLabel.setText(text);
        titleLabel.revalidate();
        titleLabel.repaint();
    }


    private void runConversion() {
        ConversionToolProcessor conversionProcessor = new ConversionToolProcessor();
        WhichAppRunning whichAppRunning = new WhichAppRunning();
        try {
            String currentApp = whichAppRunning.getCurrentApp();
            // "Conversion" starts the conversion script; any other value starts the SelfConversion
            // script.
            if (currentApp.equals("Conversion")) {
                conversionProcessor.executeConversion();
            } else {
                conversionProcessor.executeSelfConversion();
            }

            // Triggers windowClosed, which exits the updater once the tool has been started.
            mainFrame.dispatchEvent(new WindowEvent(mainFrame, WindowEvent.WINDOW_CLOSED));
        } catch (IOException e) {
            // After a launch failure the window stays open, so the button can be used again.
            ExceptionHandler.writeToExceptionFile(e);
            BaseMessageDialog.showMessageDialog("Launch Failed", "Error occurred when running the current tool",
                                                BaseMessageDialog.TYPE.ERROR_MESSAGE);
        }
    }

}
