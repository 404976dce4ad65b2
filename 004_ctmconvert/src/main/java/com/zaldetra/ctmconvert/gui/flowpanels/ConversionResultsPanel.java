/*
 * Builds the flow step that shows one conversion's results: a title naming the conversion, a
 * collapsible statistics summary read from a properties file, and a two-tab report. The Messages
 * tab can be viewed by message type or by job, and the Actions tab lists actions. A static
 * instance is cached per conversion name and rebuilt when the name changes or the previous report
 * load was cancelled. The constructor lays out the shell and hands report loading to background
 * threads. The report views are added on the Swing event thread once the report arrives, and tab
 * changes and radio clicks both end in setRportMode.
 */
package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseButtonGroup;
import com.zaldetra.ctmconvert.base.BaseComponentWrapper;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseExpander;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseImagePanel;
import com.zaldetra.ctmconvert.base.BaseLabel;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseRadioButton;
import com.zaldetra.ctmconvert.base.BaseTabbedPane;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.ButtonFactory.ButtonType;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.FlowGlobals.FlowPanels;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.gui.flow.ConversionReportManager;
import com.zaldetra.ctmconvert.gui.report.FullReportPanel;
import com.zaldetra.ctmconvert.messages.FullReportTable;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ConversionResultsPanel extends FlowPanel {

    private static ConversionResultsPanel instance;
    /**
     * Conversion name the cached panel was built for; compared in instance() and destroy(String),
     * and destroy() does not clear it.
     */
    private static String conversionName;
    /**
     * Set when the user cancels the report load, so the next instance() call builds a new panel
     * instead of reusing the one that shows the aborted notice; the fetch thread resets it to
     * false when it starts.
     */
    private static boolean loadReportAborted;

    /**
     * Assigned by the fetch thread and null until getConversionReport returns, so setRportMode
     * checks it before use.
     */
    private FullReportPanel reports;
    private final BaseTabbedPane reportsTabs;
    private final JLabel viewByTitle;
    private final BaseRadioButton messageType;
    private final BaseRadioButton job;
    private final BaseButton postActionsButton;
    private final BaseButton exportReport;
    private final JPanel messagesReportContainer;
    private final JPanel actionReport;
    private final JPanel resultContainer;

    public static ConversionResultsPanel instance() {

        // Example: with a panel cached for conversion A and the current name now B, a new panel is
        // built and B is cached; with the name still A and no abort, the cached panel is returned.
        if (instance == null
                || !ConversionEntitiesService.getCurrentConversionName().equals(conversionName) || loadReportAborted) {
            conversionName = ConversionEntitiesService.getCurrentConversionName();
            instance = new ConversionResultsPanel();
        }
        return instance;
    }

    public static void destroy() {
        // Resets the report table along with the panel reference; conversionName is kept, but a
        // null instance forces a rebuild on the next instance() call anyway.
        FullReportTable.destroy();
        instance = null;
    }

    public static void destroy(String conversion) {
        // Only the panel built for the named conversion is dropped, so destroying some other
        // conversion leaves this panel cached.
        if (conversion.equals(conversionName)) {
            destroy();
        }
    }

    /**
     * Instantiates the conversion result panel
     */
    private ConversionResultsPanel() {

        // Footer:
        ArrayList<Component> fromEndComponentList = new ArrayList<>();
        // The lambda reads reports when clicked, not at construction, because reports is assigned
        // later by the background load; the button is disabled if that load is cancelled.
        exportReport = ButtonFactory.createButton(ButtonType.EXPORT,
                e -> reports.export2File());

        fromEndComponentList.add(exportReport);
        fromEndComponentList.add(Box.createRigidArea(new Dimension(6, 0)));
        fromEndComponentList.add(ButtonFactory.createButton(ButtonType.DETACH, e -> {
            ConversionReportManager.instance().viewConversionReport();
        }));

        ArrayList<Component> componentList = new ArrayList<>();

        postActionsButton = ButtonFactory.createButton(ButtonType.GENERATE_SCRIPTS);
        // Each click builds and shows a new PostConversion window; setRportMode shows this button
        // only while the Actions tab is selected.
        postActionsButton.addActionListener(e -> {
            PostConversion postConversion = new PostConversion();
            postConversion.setVisible(true);
        });

        componentList.add(postActionsButton);

        // The label and both radio buttons are hidden on the Actions tab and shown on the Messages
        // tab.
        viewByTitle = new JLabel("View By: ");
        viewByTitle.setBackground(FlowGlobals.ConversionGray);
        viewByTitle.setFont(FlowGlobals.FONT_STYLE_BOLD);
        componentList.add(viewByTitle);

        // Radio buttons:
        BaseButtonGroup viewByGroup = new BaseButtonGroup();

        messageType = new BaseRadioButton("Message Type");
        messageType.setBackground(FlowGlobals.ConversionGray);
        viewByGroup.add(messageType);
        componentList.add(Box.createRigidArea(new Dimension(6, 0)));
        componentList.add(messageType.getComponent());
        messageType.addActionListener(this::viewByAction);

        job = new BaseRadioButton("Job");
        job.setBackground(FlowGlobals.ConversionGray);
        viewByGroup.add(job);
        componentList.add(Box.createRigidArea(new Dimension(6, 0)));
        componentList.add(job.getComponent());
        job.addActionListener(this::viewByAction);

        // The title puts the conversion name in quotes before the localized suffix, and the footer
        // carries the statistics panel plus the left- and right-aligned button lists.
        baseContentPanel = new BaseContentPanel(
                new BaseTitlePanel("\"" + ConversionEntitiesService.getCurrentConversionName() + "\" "
                        + TextManager.instance().get("CONVERSION_RESULTS_TITLE_CONVERSION_RESULT")),
                new BaseFooterPanel(getStatisticsPanel(), componentList, fromEndComponentList, false));

        // Add image:
        setImagePanel(new BaseImagePanel(getClass().getResource(FlowGlobals.SIDE_IMAGE_5_PATH)));

        // Add navigation buttons:
        setNavigationPanel(new BaseNavigationPanel(ButtonType.BACK, ButtonType.NEXT, ButtonType.QUIT));

        // Creates the content panel
        reportsTabs = new BaseTabbedPane();
        // The listener is registered before any tab is added and before the report exists, so
        // setRportMode can run while reports is still null.
        reportsTabs.addChangeListener(e -> setRportMode());

        // Holds two cards keyed "Message Type" and "Job", which are added only in loadReport.
        messagesReportContainer = new JPanel(new CardLayout());
        reportsTabs.addTab("Messages", messagesReportContainer);

        actionReport = new JPanel(new BorderLayout());
        reportsTabs.addTab("Actions", actionReport);

        // Stays empty until the report loads; it then receives the tab pane, or the aborted notice
        // if the load is cancelled.
        resultContainer = new JPanel(new BorderLayout());

        baseContentPanel.setContentPanel(resultContainer);
        baseContentPanel.setScrollable(false);

        setContentPanel(baseContentPanel);
        setValid(true);

        // Loading runs on a new thread so the constructor, and therefore instance(), returns
        // without waiting for the report.
        Thread loadConversionReport = new Thread(this::loadReport);
        loadConversionReport.start();
    }

    /**
     * Runs on the thread started by the constructor: it creates the progress bar, starts a second
     * thread to fetch the report, then shows the bar. The fetch thread hands all UI work to the
     * event thread and disposes the bar when done.
     */
    private void loadReport() {

        BaseProgressBar progressBar = new BaseProgressBar(TextManager.instance().get("TITLE_CONVERSION_REPORT"));
        progressBar.setLabel(TextManager.instance().get("LOADING_CONVERSION_REPORT"));
        progressBar.setSnakeLook(true);

        Thread loadConversionReport = new Thread(() -> {
            loadReportAborted = false;
            reports = ConversionReportManager.instance().getConversionReport();

            // Swing components are touched only inside invokeLater because this code runs on a
            // worker thread.
            SwingUtilities.invokeLater(() -> {
            // The cancelled check keeps a report that arrives after cancellation from being added;
            // a null report likewise leaves the panel empty.
            if (reports != null && !progressBar.isCancelled()) {
                messagesReportContainer.add(
                        reports.getView(FullReportPanel.VIEW_MODE_BY_RESULT).getComponent(),
                        "Message Type");
                messagesReportContainer
                        .add(reports.getView(FullReportPanel.VIEW_MODE_BY_JOB).getComponent(), "Job");
                actionReport
                        .add(reports.getView(FullReportPanel.VIEW_MODE_BY_ACTION).getComponent(), BorderLayout.CENTER);
                resultContainer.add(reportsTabs.getComponent(), BorderLayout.CENTER);

                // doClick selects Message Type and fires viewByAction, which shows that card and
                // sets the view mode, so the panel opens on the by-result view.
                messageType.doClick();
                reports.setViewMode(reportsTabs.getSelectedIndex());

                resultContainer.validate();
                resultContainer.repaint();
            }

            // Disposes the bar whether or not the report was added, including when reports is
            // null.
            progressBar.dispose();
            });
        });

        loadConversionReport.start();
        progressBar.setVisible(true);

        // isCancelled is read once, after setVisible returns; if the bar was cancelled by then,
        // the panel switches to the aborted notice.
        if (progressBar.isCancelled()) {
            // Makes the next instance() call rebuild this panel rather than reuse it.
            loadReportAborted = true;
            resultContainer.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

            JLabel loadReportStatusLabel = new JLabel();
            loadReportStatusLabel.setFont(FlowGlobals.FONT_STYLE_BOLD_TITLE);
            loadReportStatusLabel.setForeground(FlowGlobals.ConversionBlue);
            loadReportStatusLabel.setIcon(BaseMessageDialog.getImageIconByType(BaseMessageDialog.TYPE.WARNING_MESSAGE));
            loadReportStatusLabel.setText(TextManager.instance().get("LOADING_CONVERSION_REPORT_ABORTED"));
            resultContainer.add(loadReportStatusLabel, BorderLayout.NORTH);
            // Turns off the controls that need a loaded report.
            messageType.setEnabled(false);
            job.setEnabled(false);
            exportReport.setEnabled(false);
            resultContainer.validate();
            resultContainer.repaint();
            // Interrupts the fetch thread; the isCancelled check in the event-thread task also
            // blocks a late result from being shown.
            loadConversionReport.interrupt();
        }
    }

    private void viewByAction(ActionEvent e) {
        // The card is chosen by the source component's name, which must equal one of the keys
        // "Message Type" or "Job". CardLayout.show does nothing for any other name.
        String cardName = ((Component) e.getSource()).getName();
        messagesReportContainer.getLayout();
        CardLayout cl = (CardLayout) messagesReportContainer.getLayout();
        cl.show(messagesReportContainer, cardName);
        setRportMode();
    }

    private void setRportMode() {
        // Index 0 is the Messages tab and index 1 the Actions tab, following the addTab order.
        int selectetReport = reportsTabs.getSelectedIndex();
        // Stays by-result when the Messages tab is selected but neither radio button is.
        int reportViewMode = FullReportPanel.VIEW_MODE_BY_RESULT;

        // Messages Tab
        if (selectetReport == 0) {
            // Example: Messages tab with Job selected gives VIEW_MODE_BY_JOB, while the Actions
            // tab gives VIEW_MODE_BY_ACTION whatever the radio buttons hold.
            if (messageType.isSelected()) {
                reportViewMode = FullReportPanel.VIEW_MODE_BY_RESULT;
            } else if (job.isSelected()) {
                reportViewMode = FullReportPanel.VIEW_MODE_BY_JOB;
            } else {
                ConversionLogger.getLogger().info("Error: Conversion report unknown report");
            }

            viewByTitle.setVisible(true);
            messageType.getComponent().setVisible(true);
            job.getComponent().setVisible(true);
            postActionsButton.setVisible(false);
        }

        // Actions Tab
        else if (selectetReport == 1) {
            reportViewMode = FullReportPanel.VIEW_MODE_BY_ACTION;

            viewByTitle.setVisible(false);
            messageType.getComponent().setVisible(false);
            job.getComponent().setVisible(false);
            postActionsButton.setVisible(true);
        } else {
            ConversionLogger.getLogger().info("Error: Conversion report unknown report");
        }

        // The mode is forwarded only once the report exists; before that, only the footer controls
        // change.
        if (reports != null) {
            reports.setViewMode(reportViewMode);
        }
    }

    /**
     * Reads the conversion's statistics file into a two-sided grid, with output counts on the left
     * and conversion outcome counts on the right, and wraps it in an expander. On a read error the
     * expander still appears, holding whatever rows were added.
     */
    private Component getStatisticsPanel() {
        // Conversion result statistics
        final JPanel resultStatisticsContainer = new JPanel();
        resultStatisticsContainer.setBackground(FlowGlobals.ConversionGray);

        final GridBagLayout grid = new GridBagLayout();
        int gridy = 0;
        final int spacerWidth = 10;
        // There are 11 columns: left labels sit in column 2 (180 px) with values in column 4 (100
        // px), right labels in column 7 and values in column 9, and the 10-px spacers and the 1-px
        // last column fill the gaps.
        final int[] columnWidths = {spacerWidth, spacerWidth, 180, spacerWidth, 100, spacerWidth, spacerWidth, 180, spacerWidth, 100, 1};
        grid.columnWidths = columnWidths;
        resultStatisticsContainer.setLayout(grid);

        // Add summary entities messages
        final GridBagConstraints gridConstraints = new GridBagConstraints();
        // One constraints object is reused for every cell, so each field set here, such as
        // gridwidth, insets and weightx, carries over until it is set again.
        gridConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints.anchor = GridBagConstraints.LINE_START;
        gridConstraints.insets = new Insets(10, 0, 0, 0);
        try {
            final Properties conversionResult = new Properties();
            // The file name is appended straight to the directory string, so that string must
            // already end with a path separator.
            FileReader fileReader = new FileReader(ConversionEntitiesService.getCurrentConversionDirectory()
                    + "ConversionStatistics.properties");
            conversionResult.load(fileReader);
            fileReader.close();

            // Output summary title
            JLabel controlMStatisticsTitle = new JLabel(
                    TextManager.instance().get("CONVERSION_RESULTS_SECTION_OUTPUT_SUMMARY"));
            controlMStatisticsTitle.setFont(FlowGlobals.FONT_STYLE_BOLD);
            controlMStatisticsTitle.setForeground(FlowGlobals.ConversionBlue);
            // Each section title spans four columns, starting at column 1 on the left and column 6
            // on the right.
            gridConstraints.gridwidth = 4;
            gridConstraints.gridx = 1;
            gridConstraints.gridy = gridy;
            resultStatisticsContainer.add(controlMStatisticsTitle, gridConstraints);

            // Conversion summary title
            JLabel vendorMStatisticsTitle = new JLabel(
                    TextManager.instance().get("CONVERSION_RESULTS_SECTION_CONVERSION_SUMMARY"));
            vendorMStatisticsTitle.setFont(FlowGlobals.FONT_STYLE_BOLD);
            vendorMStatisticsTitle.setForeground(FlowGlobals.ConversionBlue);
            gridConstraints.gridwidth = 4;
            gridConstraints.gridx = 6;
            gridConstraints.gridy = gridy;
            gridConstraints.weightx = 0;
            resultStatisticsContainer.add(vendorMStatisticsTitle, gridConstraints);

            // Smart/Sub Tables
            gridy++;
            // Goes back to single-column cells after the four-column titles.
            gridConstraints.gridwidth = 1;
            gridConstraints.gridx = 2;
            gridConstraints.gridy = gridy;
            resultStatisticsContainer.add(
                    new BaseLabel(TextManager.instance().get("CONVERSION_RESULTS_FIELD_SMART_TABLES_COUNT"))
                            .getComponent(),
                    gridConstraints);
            gridConstraints.gridx = 4;
            gridConstraints.gridy = gridy;
            // Properties.getProperty returns null when the key is missing from the file.
            resultStatisticsContainer
                    .add(new BaseLabel(conversionResult.getProperty("SMART_TABLES_CREATED")).getComponent(),
                            gridConstraints);
            gridConstraints.gridx = 7;
            gridConstraints.gridy = gridy;
            resultStatisticsContainer
                    .add(new BaseLabel(
                            TextManager.instance().get("CONVERSION_RESULTS_FIELD_CONVERTED_WITH_WARNINGS"))
                            .getComponent(),
                            gridConstraints);
            gridConstraints.gridx = 9;
            gridConstraints.gridy = gridy;
            resultStatisticsContainer
                    .add(new BaseLabel(
                            conversionResult.getProperty("ENTITIES_CONVERTED_WITH_WARNINGS")).getComponent(),
                            gridConstraints);

            gridy++;
            gridConstraints.gridx = 2;
            gridConstraints.gridy = gridy;
            resultStatisticsContainer.add(
                    new BaseLabel(TextManager.instance().get("CONVERSION_RESULTS_FIELD_SUB_TABLES_COUNT"))
                            .getComponent(),
                    gridConstraints);
            gridConstraints.gridx = 4;
            gridConstraints.gridy = gridy;
            resultStatisticsContainer
                    .add(new BaseLabel(conversionResult.getProperty("SUB_TABLES_CREATED")).getComponent(),
                            gridConstraints);
            gridConstraints.gridx = 7;
            gridConstraints.gridy = gridy;
            resultStatisticsContainer
                    .add(new BaseLabel(TextManager.instance().get("CONVERSION_RESULTS_FIELD_NOT_CONVERTED"))
                            .getComponent(),
                            gridConstraints);
            gridConstraints.gridx = 9;
            gridConstraints.gridy = gridy;
            resultStatisticsContainer
                    .add(new BaseLabel(conversionResult.getProperty("ENTITIES_NOT_CONVERTED")).getComponent(),
                            gridConstraints);

            // Jobs
            gridy++;
            gridConstraints.gridx = 2;
            gridConstraints.gridy = gridy;
            resultStatisticsContainer
                    .add(new BaseLabel(TextManager.instance().get("CONVERSION_RESULTS_FIELD_JOBS_COUNT"))
                            .getComponent(),
                            gridConstraints);
            gridConstraints.gridx = 4;
            gridConstraints.gridy = gridy;
            resultStatisticsContainer.add(new BaseLabel(conversionResult.getProperty("JOBS_CREATED")).getComponent(),
                    gridConstraints);

            // Horizontal line
            gridy++;
            gridConstraints.gridx = 2;
            gridConstraints.gridy = gridy;
            // 11 columns minus 2 gives a width of 9, so the line covers columns 2 through 10.
            gridConstraints.gridwidth = columnWidths.length - 2;
            // The negative top inset pulls the underscore line up toward the row above it.
            gridConstraints.insets = new Insets(-4, 0, 0, 0);
            BaseLabel separator = new BaseLabel("_____________________________________________________________________________________________________________________");
            resultStatisticsContainer.add(separator.getComponent(), gridConstraints);

            // Totals
            gridy++;
            // Restores a positive inset and single-column width after the separator.
            gridConstraints.insets = new Insets(8, 0, 0, 0);
            gridConstraints.gridwidth = 1;
            gridConstraints.gridx = 2;
            gridConstraints.gridy = gridy;
            resultStatisticsContainer.add(
                    new BaseLabel(TextManager.instance().get("CONVERSION_RESULTS_FIELD_TOTAL"), FlowGlobals.FONT_STYLE_BOLD)
                            .getComponent(),
                    gridConstraints);
            gridConstraints.gridx = 4;
            gridConstraints.gridy = gridy;
            resultStatisticsContainer
                    .add(new BaseLabel(conversionResult.getProperty("ENTITIES_CONTROLM_TOTAL"))
                            .getComponent(),
                            gridConstraints);
            // The right-hand total value is placed in column 9 with no label in column 7; the left
            // "Total" label serves both sides.
            gridConstraints.gridx = 9;
            gridConstraints.gridy = gridy;
            resultStatisticsContainer
                    .add(new BaseLabel(
                            conversionResult.getProperty("ENTITIES_TOTAL")).getComponent(),
                            gridConstraints);

            gridy++;
            // The filler spans all 11 columns with weight and BOTH fill, so it takes the leftover
            // space and the rows stay packed at the top-left instead of being centered.
            gridConstraints.gridwidth = columnWidths.length;
            gridConstraints.gridx = 0;
            gridConstraints.gridy = gridy;
            gridConstraints.weightx = 1;
            gridConstraints.weighty = 1;
            gridConstraints.fill = GridBagConstraints.BOTH;
            resultStatisticsContainer.add(Box.createRigidArea(new Dimension(0, 0)), gridConstraints);

        } catch (IOException exception) {
            // The error goes to the exception file and is not rethrown. If the file cannot be
            // opened, no rows are added at all.
            ExceptionHandler.writeToExceptionFile(exception);
        }

        BaseExpander expander = new BaseExpander("Conversion Summary");
        expander.add(new BaseComponentWrapper(resultStatisticsContainer));
        expander.setBackground(FlowGlobals.ConversionGray);

        JPanel container = new JPanel(new BorderLayout());
        container.add(expander.getComponent());
        return container;
    }

    @Override
    public boolean performNextOperation() {
        // No check is made before moving on; all three flow callbacks simply allow the step.
        return true;
    }

    @Override
    public boolean performPrevOperation() {
        return true;
    }

    @Override
    public boolean updateData() {
        return true;
    }

    @Override
    public FlowPanels getPanelType() {
        return FlowPanels.CONVERSION_RESULT;
    }

    @Override
    public String getHelpTitle() {
        return "CONVERSION_RESULTS_PANEL";
    }
}
