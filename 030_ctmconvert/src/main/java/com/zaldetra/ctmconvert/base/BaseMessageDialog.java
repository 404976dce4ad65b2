/*
 * Builds and runs modal Swing message dialogs and hands the user's choice back to the caller. The
 * kinds are plain or iconed messages, yes/no and yes/no/cancel confirms, save-as/overwrite
 * choices, name-and-description save forms, and checkbox confirms. Each static show method
 * constructs an instance whose constructor chain stores the option data; initialize then creates
 * the dialog, the message panel and the footer of buttons, focuses a default control and sizes the
 * window. Because the dialog is modal, show blocks until a button or a close disposes it, after
 * which the caller reads the result field that actionPerformed or windowClosingActions filled in.
 * okDefaultValue, the checkbox text and state, and the name validator are static, so every dialog
 * shares them, and they must be set before construction.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.base.ButtonFactory.ButtonType;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class BaseMessageDialog implements ActionListener {

	protected JDialog jDialog;
	/**
	 * Start at 330 by 130, and width sizes the button strip's preferred width during the first
	 * footer build. initialize then overwrites both with the packed content size plus a margin,
	 * and the details toggle restores or enlarges the dialog from these values.
	 */
	private int width = 330, height = 130;

	/**
	 * Boolean result read by the confirm and message show methods. YES, OK or a report option set
	 * it true and NO sets it false. A window close or Escape forces it false only when an option
	 * string was given.
	 */
	protected boolean optionValue;
	/**
	 * Static, so the value set by the last showMessageDialog call carries over to any later
	 * dialog. OK copies it into optionValue and Skip copies its negation.
	 */
	protected static boolean okDefaultValue;
	/**
	 * Stays at the int default 0, which equals CANCEL, when the dialog is closed by Escape or the
	 * window control, so showConfirmWithCancelDialog reports CANCEL in that case.
	 */
	private int confirmWithCancelValue;
	protected String optionString;
	/**
	 * Holds CANCEL, SAVE_AS or OVERWRITE. Like confirmWithCancelValue, it reads as CANCEL (0) when
	 * no button was pressed.
	 */
	private int saveAsOverwriteValue;
	/**
	 * Null until Save is pressed and reset to null by Cancel, so a null result from the save show
	 * methods means the user did not save.
	 */
	private String[] saveValues;
	/**
	 * Static and read by saveTypeCase while the constructor runs, which is why both save show
	 * methods assign it before creating the dialog.
	 */
	private static BaseFieldValidator.VALIDATOR_TYPE nameValidator;

	private String messages;
	private JTextPane jTextPane;
	/**
	 * Label text for the checkbox of the CONFIRM_CHECKBOX types. It is static, so it has to be
	 * assigned before such a dialog is built.
	 */
	protected static String checkBoxMsg = "";
	/**
	 * Shared checkbox state. It seeds the checkbox's initial selection and is updated on every
	 * toggle, so isCheckBoxCheked reports the last state after the dialog closes and the next
	 * checkbox dialog starts from it.
	 */
	protected static boolean checkBoxCheked = false;
	private BaseCheckBox checkBoxVersionCheck;

	private BaseButton OKButton;
	private BaseButton skipButton;
	private BaseButton optionButton;
	private BaseButton YesButton;
	private BaseButton NoButton;
	BaseButton SaveButton;
	private BaseButton SaveAsButton;
	private BaseButton OverwriteButton;
	private BaseButton CancelButton;

	private BaseTextField nameField;
	private BaseTextArea descriptionField;

	private BaseButton showDetailsButton;

	/**
	 * Result codes overlap between groups: NO and SAVE_AS are both 1, YES and OVERWRITE are both
	 * 2, and CANCEL is 0 for either group. NAME and DESCRIPTION index the array returned by
	 * getSaveValues.
	 */
	public static final int CANCEL = 0, SAVE_AS = 1, OVERWRITE = 2, NO = 1, YES = 2, NAME = 0, DESCRIPTION = 1;

	public enum TYPE {
		ERROR_MESSAGE, WARNING_MESSAGE, SUCCESS_MESSAGE, PLAIN_MESSAGE, INFORMATION_MESSAGE, QUESTION_MESSAGE,
		CONFIRM_MESSAGE, CONFIRM_WITH_CANCEL_MESSAGE, SAVE_AS_OVERRIDE, SAVE, SAVE_WITH_DESCRIPTION, CONFIRM_CHECKBOX,
		CONFIRM_CHECKBOX_WITH_SKIP
	}

	/**
	 * Constructor
	 * 
	 * @param optionValue
	 * @param optionString
	 * @param messages
	 */
	protected BaseMessageDialog(Boolean optionValue, String optionString, String messages) {
		// Only stores the option data and never calls initialize, so a subclass using this
		// constructor has to call initialize itself before show, because jDialog is created there.
		// A null optionValue becomes false.
		super();
		this.optionValue = optionValue != null ? optionValue : false;
		this.optionString = optionString;
		this.messages = messages;
	}

	/**
	 * Constructors
	 * 
	 * @param message
	 * @param type
	 */
	private BaseMessageDialog(String title, String message, TYPE type, String option, Boolean optionValue,
			String messages) {
		this(title, message, type, option, optionValue, messages, null);
	}

	private BaseMessageDialog(String title, String message, TYPE type, String option, Boolean optionValue,
			String messages, String initialNameValue) {
		this(title, message, type, option, optionValue, messages, initialNameValue, false);
	}

	private BaseMessageDialog(String title, String message, TYPE type, String option, Boolean optionValue,
			String messages, String initialNameValue, boolean showDetails) {
		// The fields must be stored before initialize, because the footer and focus logic read
		// optionString and messages while the dialog is built.
		this(optionValue, option, messages);
		initialize(title, message, type);
		// The initial name is applied after initialize, once nameField exists. nameField is
		// created only for the SAVE types, so a non-null initial name fits only those dialogs.
		if (initialNameValue != null) {
			nameField.setText(initialNameValue);
		}
		// Clicking the details button opens the messages panel at once. That button exists only
		// when messages was non-null and non-empty.
		if (showDetails) {
			showDetailsButton.doClick();
		}
	}

	public void show() {
		// The dialog is modal, so this call returns only after dialogCloseAction disposes it.
		jDialog.setVisible(true);
	}

	/**
	 * Reads the shared checkbox state, which keeps its value after the dialog is gone.
	 */
	public static boolean isCheckBoxCheked() {
		return checkBoxCheked;
	}

	public JDialog getComponent() {
		return jDialog;
	}

	/**
	 * Method to show confirm dialog; yes and no buttons.
	 * 
	 * @param message
	 * @return
	 */
	public static boolean showConfirmDialog(String title, String message) {
		// Focus starts on No, and closing without a button leaves optionValue false, the same
		// answer as No.
		BaseMessageDialog messageDialog = new BaseMessageDialog(title, message, TYPE.CONFIRM_MESSAGE, null, null, null);
		messageDialog.show();
		return messageDialog.getOptionValue();
	}

	/**
	 * Method to show confirm dialog; yes, no and cancel buttons.
	 * 
	 * @param message
	 * @return
	 */
	public static int showConfirmWithCancelDialog(String title, String message) {
		// Returns YES (2), NO (1) or CANCEL (0). A close by Escape or the window control also
		// gives 0, because no button set the field.
		BaseMessageDialog messageDialog = new BaseMessageDialog(title, message, TYPE.CONFIRM_WITH_CANCEL_MESSAGE, null,
				null, null);
		messageDialog.show();
		return messageDialog.getConfirmWithCancelValue();
	}

	/**
	 * Method to show save dialog; name and save and cancel buttons.
	 * 
	 * @return
	 */
	public static String[] showSaveDialog(String title, BaseFieldValidator.VALIDATOR_TYPE nameValidator) {
		// The validator is stored statically before construction because the name field is built
		// with it inside the constructor. The result is null unless Save was pressed; otherwise it
		// is a two-element array whose DESCRIPTION entry stays null, since this type has no
		// description area.
		BaseMessageDialog.nameValidator = nameValidator;
		BaseMessageDialog messageDialog = new BaseMessageDialog(title, null, TYPE.SAVE, null, null, null);
		messageDialog.show();
		return messageDialog.getSaveValues();
	}

	/**
	 * Method to show save dialog; name, description, save and cancel buttons.
	 * 
	 * @return
	 */
	public static String[] showSaveWithDescriptionDialog(String title, String initialValue,
			BaseFieldValidator.VALIDATOR_TYPE nameValidator) {
		// Same flow as showSaveDialog, adding a description area and prefilling the name with
		// initialValue when it is not null.
		BaseMessageDialog.nameValidator = nameValidator;
		BaseMessageDialog messageDialog = new BaseMessageDialog(title, null, TYPE.SAVE_WITH_DESCRIPTION, null, null,
				null, initialValue);
		messageDialog.show();
		return messageDialog.getSaveValues();
	}

	/**
	 * Method to show message dialog; ok button.
	 * 
	 * @param message
	 * @param type
	 * @return
	 */
	public static boolean showMessageDialog(String title, String message, TYPE type) {
		// Setting the shared default to true makes OK report true, while a window close leaves the
		// constructed false, so the return tells OK apart from a close.
		okDefaultValue = true;
		BaseMessageDialog messageDialog = new BaseMessageDialog(title, message, type, null, null, null);
		messageDialog.show();
		return messageDialog.getOptionValue();
	}

	public static boolean showMessageDialog(String title, String message, TYPE type, String messages) {
		okDefaultValue = true;
		// Passing messages adds a hidden details panel and a details button to the footer.
		BaseMessageDialog messageDialog = new BaseMessageDialog(title, message, type, null, null, messages);
		messageDialog.show();
		return messageDialog.getOptionValue();
	}
	public static boolean showMessageDialog(String title, String message, TYPE type, String messages, boolean showDetails) {
		// With showDetails true, the constructor clicks the details button, so the dialog opens
		// already expanded by 200 pixels. messages must be non-empty for that button to exist.
		okDefaultValue = true;
		BaseMessageDialog messageDialog = new BaseMessageDialog(title, message, type, null, null, messages, null, showDetails);
		messageDialog.show();
		return messageDialog.getOptionValue();
	}
	/**
	 * Method to set the resize property of the dialog. Specified in inheriting
	 * class
	 */
	void setDialogResizePolicy() {
		// Package-private and overridable; the details toggle still switches resizability on and
		// off later.
		jDialog.setResizable(false);
	}

	protected void initialize(String title, String message, TYPE type) {
		// Define the dialog settings.
		setJdialogSettings(title);

		Container contentPane = jDialog.getContentPane();

		contentPane.setLayout(new BorderLayout());

		// Create panel to manage main panel
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBackground(FlowGlobals.ConversionWhite);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 15, 20, 15));

		// Build message panel by type
		JPanel messagePanel = buildMessagePanelByType(message, type);
		mainPanel.add(messagePanel, BorderLayout.CENTER);

		// Add panel to content dialog
		addPanelsToDialogContent(contentPane, mainPanel, getFooterPanel(type));

		// pack must come before the size reads below, because the content pane has no laid-out
		// size until then.
		jDialog.pack();

		// Focus targets are buttons created in getFooterPanel, so this call has to follow the
		// footer build.
		requestButtonFocusByType(type);

		// With a checkbox, the width is the checkbox component's width plus 120, e.g. 250 gives
		// 370. Otherwise it is the packed content width plus 16, e.g. 400 gives 416. Height is
		// always the content height plus 28.
		if (checkBoxVersionCheck != null) {
			width = checkBoxVersionCheck.getComponent().getWidth() + 120;
		} else {
			width = contentPane.getSize().width + 16;
		}
		height = contentPane.getSize().height + 28;

		int minWidth = getMinWidth();
		int minHeight = getMinHeight();

		// These minimums are also the base size the details toggle returns to when the details are
		// hidden.
		jDialog.setMinimumSize(new Dimension(minWidth, minHeight));

		jDialog.setLocationRelativeTo(SwingUtilities.getRoot(jDialog.getParent()));
	}
	
	/**
	 * Build the message panel depending on the message type:
	 * <table>
	 * <tr>
	 * <th>Type
	 * <th>Condition
	 * <th>Add to Panel
	 * </tr>
	 * <tr>
	 * <td>_Default_
	 * <td>New panel Flow Layout; 
	 * align justification leading 
	 * <td>- Icon 
	 * <td>- Text area usual message
	 * </tr>
	 * <tr>
	 * <td>SAVE / SAVE_WITH_DESCRIPTION
	 * <td> grid bag layout
	 * <td>- Fields (use grid bag constraints)
	 * </tr>
	 * </table>
	 * @param message Message to be written
	 * @param type Type fo message
	 */
	private JPanel buildMessagePanelByType(String message, TYPE type) {
		JPanel messagePanel = new JPanel();
		messagePanel.setBackground(FlowGlobals.ConversionWhite);

		// Only the two SAVE types get the form layout; every other type, including the confirm and
		// checkbox ones, gets the icon-and-text body.
		if (type.equals(TYPE.SAVE) || type.equals(TYPE.SAVE_WITH_DESCRIPTION)) {
			saveTypeCase(messagePanel, type);
		} else {
			otherTypesCase(messagePanel, message, type);
		}
		return messagePanel;
	}

	protected void otherTypesCase(JPanel messagePanel, String message, TYPE type) {
		// Use flow layout justification leading
		FlowLayout layout = new FlowLayout(FlowLayout.LEADING);
		// Protected, so subclasses can supply another body. Here the icon, a 5-pixel gap and the
		// read-only message sit in one row.
		messagePanel.setLayout(layout);

		// Add icon
		JLabel iconLabel = new JLabel(getImageIconByType(type));
		// The icon is null for types without one, such as PLAIN_MESSAGE, and the label then shows
		// nothing.
		messagePanel.add(iconLabel);
		
		messagePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		// Add text
		JTextArea messageArea = new JTextArea(message);
		// A non-editable JTextArea, unlike a JLabel, shows each line break in the message as a
		// separate line.
		messageArea.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE);
		messageArea.setEditable(false);
		messageArea.setBackground(FlowGlobals.ConversionWhite);
		messagePanel.add(messageArea);
	}

	/**
	 * Picks the control that starts with focus. That is No for CONFIRM_MESSAGE, Yes for
	 * CONFIRM_WITH_CANCEL_MESSAGE, Cancel for SAVE_AS_OVERRIDE and the name field for the save
	 * forms. Otherwise it is the option button when an option string was given, or OK.
	 */
	private void requestButtonFocusByType(TYPE type) {
		// request focus to correspondent field: 
		if (type.equals(TYPE.CONFIRM_MESSAGE)) {
			NoButton.requestFocus();
		} else if (type.equals(TYPE.CONFIRM_WITH_CANCEL_MESSAGE)) {
			YesButton.requestFocus();
		} else if (type.equals(TYPE.SAVE_AS_OVERRIDE)) {
			CancelButton.requestFocus();
		} else if (type.equals(TYPE.SAVE) || type.equals(TYPE.SAVE_WITH_DESCRIPTION)) {
			nameField.getComponent().requestFocus();
		} else if (optionString != null) {
			optionButton.requestFocus();
		} else {
			OKButton.requestFocus();
		}
	}

	/**
	 * Lays the form on a six-column grid: asterisk, label, validity marker, field, a 5-pixel gap
	 * and the description area's extra component. One GridBagConstraints object is reused, so
	 * every setting made on it carries into later adds.
	 */
	private void saveTypeCase(JPanel messagePanel, TYPE type) {
		//Use grid bag layout
		GridBagLayout grid = new GridBagLayout();
		int[] columnWidths = { 10, 100, 20, FlowGlobals.fieldSize.width, 5, 25 };
		grid.columnWidths = columnWidths;
		messagePanel.setLayout(grid);
		// Define restrictions
		GridBagConstraints gridConstraints = new GridBagConstraints();
		gridConstraints.anchor = GridBagConstraints.PAGE_START;
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;

		// Create the asterisk, set color to red and add it to the panel
		JLabel mandatoryLabel = new JLabel("*");
		mandatoryLabel.setForeground(Color.RED);
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		messagePanel.add(mandatoryLabel, gridConstraints);
		// Create the label for the name field
		JLabel nameLabel = new JLabel(TextManager.instance().get("BASE_MESSAGE_DIALOG_NAME") + ":");
		nameLabel.setFont(FlowGlobals.FONT_STYLE_REGULAR);
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 0;
		messagePanel.add(nameLabel, gridConstraints);

		// Add name field
		nameField = new BaseTextField(new BaseFieldValidator(nameValidator));

		// Save stays disabled until the validator reports the name valid. The listener reaches
		// SaveButton, which getFooterPanel creates after this method returns, so validity must not
		// be reported before the footer exists.
		nameField.addValidityListener(new ValidityListener() {

			@Override
			public void validityActionPerformed(ConversionEvent e) {
				SaveButton.setEnabled(e.getValue());
			}
		});

		gridConstraints.gridx = 2;
		gridConstraints.gridy = 0;
		messagePanel.add(nameField.getValidityComponent(), gridConstraints);

		gridConstraints.gridx = 3;
		gridConstraints.gridy = 0;
		messagePanel.add(nameField.getComponent(), gridConstraints);

		// Add description field if was indicated
		if (type.equals(TYPE.SAVE_WITH_DESCRIPTION)) {

			// Add margin up
			gridConstraints.insets = new Insets(8, 0, 0, 0);

			// The 8-pixel top inset set just above stays on the shared constraints, so this label,
			// the area and its extra component all get it.
			JLabel description = new JLabel(TextManager.instance().get("BASE_MESSAGE_DIALOG_DESCRIPTION") + ":");
			description.setFont(FlowGlobals.FONT_STYLE_REGULAR);
			gridConstraints.gridx = 1;
			gridConstraints.gridy = 1;
			messagePanel.add(description, gridConstraints);

			// Create text area for descritpion
			descriptionField = new BaseTextArea();
			// Add text area scroll
			gridConstraints.gridx = 3;
			gridConstraints.gridy = 1;
			messagePanel.add(descriptionField.getComponent(), gridConstraints);
			// Column 5 holds the area's extra component, which leaves column 4 as the 5-pixel gap.
			gridConstraints.gridx = 5;
			messagePanel.add(descriptionField.getExtraComponent(), gridConstraints);

		}
	}

	// Get Jdialog from Dialog factory, define modality, add listeners
	private void setJdialogSettings(String title) {

		jDialog = DialogFactory.instance().getLinkedDialog();

		// Define modality
		jDialog.setModal(true);
		// Set title
		jDialog.setTitle(title);

		setDialogResizePolicy();
		// Icon
		jDialog.setIconImage(Toolkit.getDefaultToolkit()
				.getImage(getClass().getResource(FlowGlobals.BMC_ICON_PATH)));
		// Handle window closing correctly.
		jDialog.addWindowListener(new WindowAdapter() {
			// Window close and the Escape binding below both go through windowClosingActions, so
			// they give the same result.
			@Override
			public void windowClosing(WindowEvent evt) {
				windowClosingActions();
			}
		});
		// Close dialog with <ESCAPE>
		InputMap inputMap = jDialog.getRootPane().getInputMap(
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child
		// holds focus.
		inputMap.put(KeyStroke.getKeyStroke("ESCAPE"), "ESCAPE");

		jDialog.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				windowClosingActions();
			}
		});

	}

	/**
	 * Protected hooks whose values initialize uses as the dialog's minimum size. By default they
	 * are the computed width and height, and a subclass may return other bounds.
	 */
	protected int getMinWidth() {
		return width;
	}

	protected int getMinHeight() {
		return height;
	}

	/**
	 * Messages go NORTH and the footer CENTER, so when the details toggle grows the dialog, the
	 * extra height goes to the footer, where the messages panel sits.
	 */
	void addPanelsToDialogContent(Container dialogContent, JPanel messagePanel, JPanel footerPanel) {
		dialogContent.add(messagePanel, BorderLayout.NORTH);
		dialogContent.add(footerPanel, BorderLayout.CENTER);
	}

	/**
	 * close the dialog when the event windowClosing occurs
	 */
	private void windowClosingActions() {
		// Only option dialogs are forced to false here. Others keep their current optionValue,
		// which is false unless a button set it, and their int results keep the default 0
		// (CANCEL).
		if (optionString != null) {
			optionValue = false;
		}
		dialogCloseAction();
	}




	/**
	 * get a image icon by given message type
	 */
	public static Icon getImageIconByType(TYPE type) {
		// Types with no case, namely PLAIN_MESSAGE, SAVE, SAVE_WITH_DESCRIPTION and
		// CONFIRM_CHECKBOX_WITH_SKIP, fall to default and return null.
		Icon icon = null;

		switch (type) {
			case SUCCESS_MESSAGE: {
				icon = new ImageIcon(BaseMessageDialog.class.getResource(FlowGlobals.DIALOG_STATUS_ICON_OK));
				break;
			}
			case ERROR_MESSAGE: {
				icon = new ImageIcon(BaseMessageDialog.class.getResource(FlowGlobals.DIALOG_STATUS_ICON_CRITICAL));
				break;
			}
			case QUESTION_MESSAGE:
			case SAVE_AS_OVERRIDE: {
				icon = new ImageIcon(BaseMessageDialog.class.getResource(FlowGlobals.HELP_ICON_PATH));
				break;
			}
			case WARNING_MESSAGE:
			case CONFIRM_MESSAGE:
			case CONFIRM_WITH_CANCEL_MESSAGE: {
				icon = new ImageIcon(BaseMessageDialog.class.getResource(FlowGlobals.DIALOG_STATUS_ICON_WARNING));
				break;
			}
			case INFORMATION_MESSAGE:
			case CONFIRM_CHECKBOX: {
				icon = new ImageIcon(BaseMessageDialog.class.getResource(FlowGlobals.DIALOG_STATUS_ICON_INFORMATION));
				break;
			}
		default:
			break;
		}

		return icon;
	}

	protected JPanel getFooterPanel(TYPE type) {

		JPanel footerPanel = new JPanel();
		footerPanel.setLayout(new BorderLayout());

		JPanel buttonsPanel = new JPanel();
		// Reads width before initialize recomputes it, so the first build uses the 330-pixel
		// starting width.
		buttonsPanel.setPreferredSize(new Dimension(width, 50));
		buttonsPanel.setBackground(FlowGlobals.ConversionGray);
		BoxLayout layout = new BoxLayout(buttonsPanel, BoxLayout.X_AXIS);
		buttonsPanel.setLayout(layout);

		// Build messages footer panel
		if (messages != null && !messages.isEmpty()) {

			// Create conteiner panel
			// This panel will be visible or not, depend of the show details button
			JPanel messagesContainerPanel = new JPanel();
			// The whole details block is built only for non-null, non-empty messages. Its
			// container starts hidden and is shown only through showDetailsButton.
			messagesContainerPanel.setLayout(new BorderLayout());

			// Create a text pane
			// This will contain the message (messages)
			jTextPane = new JTextPane();
			jTextPane.setFont(FlowGlobals.FONT_STYLE_REGULAR);

			// Prepare attributeSet
			MutableAttributeSet attributeSet = new SimpleAttributeSet();
			// Set line spacing
			StyleConstants.setLineSpacing(attributeSet, 0.2f);
			// Passing false merges the 0.2 line spacing into the pane's existing paragraph
			// attributes instead of replacing them.
			jTextPane.setParagraphAttributes(attributeSet, false);

			jTextPane.setBorder(null);
			jTextPane.setBackground(FlowGlobals.fieldDefaultBackground);
			jTextPane.setEditable(false);
			jTextPane.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
			// The right-click menu from ContextListener copies only the selected text.
			jTextPane.addMouseListener(new ContextListener());
			jTextPane.setText(messages);

			// Add text set to a scroll
			final JScrollPane jScrollPane = new JScrollPane(jTextPane);
			jScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			// Margin
			jScrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 10, 10, 9), FlowGlobals.customLowerBorder));

			jScrollPane.setBackground(FlowGlobals.fieldDefaultBackground);
			// Set vertical scroll to top
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					// Deferred with invokeLater so the reset runs on a later event-queue turn,
					// after setText and layout have settled, and the details open at the first
					// line.
					jScrollPane.getVerticalScrollBar().setValue(0);
				}
			});

			// Add scroll to panel
			messagesContainerPanel.add(jScrollPane, BorderLayout.CENTER);

			// Create the footer of this messages panel
			JPanel messagesFooterPanel = new JPanel();
			messagesFooterPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
			messagesFooterPanel.setBackground(FlowGlobals.fieldDefaultBackground);
			messagesFooterPanel.setLayout(new javax.swing.BoxLayout(messagesFooterPanel, javax.swing.BoxLayout.X_AXIS));

			// Create copy button
			BaseButton copy = ButtonFactory.createEnterSensitiveButton(ButtonType.COPY_TO_CLIPBOARD,new ActionListener() {

				// Copies the whole messages text, whatever is selected, unlike the context menu.
				@Override
				public void actionPerformed(ActionEvent e) {
					// Set all text to clipboard
					ClipboardManager.instance().setClipboardContents(messages);
				}
			});

			messagesFooterPanel.add(Box.createHorizontalGlue());
			messagesFooterPanel.add(copy);
			messagesFooterPanel.add(Box.createRigidArea(new Dimension(10, 0)));

			messagesContainerPanel.add(messagesFooterPanel, BorderLayout.SOUTH);
			// Hidden until the details button is pressed.
			messagesContainerPanel.setVisible(false);

			// Add container to footer
			footerPanel.add(messagesContainerPanel, BorderLayout.CENTER);

			// Add view messages button
			showDetailsButton = ButtonFactory.createEnterSensitiveButton(ButtonType.VIEW_DETILS);

			// Extra height added to the base size while details are shown, e.g. a base height of
			// 150 grows to 350.
			final int messagesHeight = 200;

			showDetailsButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					// Toggle the details panel and the dialog resizability
					if (messagesContainerPanel.isVisible()) {

						// Hiding returns to the non-resizable base width and height saved by
						// initialize, which discards any manual resize made while expanded.
						jDialog.setResizable(false);

						// Set text
						showDetailsButton.setText(TextManager.instance().get("MAIN_NAVIGATION_SHOW_DETAILS_STR"));
						
						// restore initial message size
						jDialog.setSize(new Dimension(width, height));
						messagesContainerPanel.setVisible(false);
					} else {
						showDetailsButton.setText(TextManager.instance().get("MAIN_NAVIGATION_HIDE_DETAILS_STR"));

						// Expanding makes the dialog resizable so the user can enlarge the
						// messages area.
						jDialog.setResizable(true);

						// set messages frame size
						jDialog.setSize(new Dimension(width, height + messagesHeight));

						messagesContainerPanel.setVisible(true);
					}
				}
			});

			buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			buttonsPanel.add(showDetailsButton);
			buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		}

		// Each branch puts horizontal glue before its buttons, pushing them to the right edge. The
		// checkbox branch instead keeps the checkbox at the left, before the glue.
		if (type.equals(TYPE.CONFIRM_MESSAGE) || type.equals(TYPE.CONFIRM_WITH_CANCEL_MESSAGE)) {
			buttonsPanel.add(Box.createHorizontalGlue());
			buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			YesButton = ButtonFactory.createEnterSensitiveButton(ButtonType.YES, this);
			buttonsPanel.add(YesButton);

			buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			NoButton = ButtonFactory.createEnterSensitiveButton(ButtonType.NO, this);
			buttonsPanel.add(NoButton);

			// Add cancel button if was marked
			if (type.equals(TYPE.CONFIRM_WITH_CANCEL_MESSAGE)) {
				buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
				CancelButton = ButtonFactory.createEnterSensitiveButton(ButtonType.CANCEL,this);
				buttonsPanel.add(CancelButton);
			}
			buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		} else if (type.equals(TYPE.SAVE_AS_OVERRIDE)) {
			buttonsPanel.add(Box.createHorizontalGlue());
			buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			SaveAsButton = ButtonFactory.createEnterSensitiveButton(ButtonType.SAVE_AS, this);
			buttonsPanel.add(SaveAsButton);
			buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			OverwriteButton = ButtonFactory.createEnterSensitiveButton(ButtonType.OVERWIRTE,this);
			buttonsPanel.add(OverwriteButton);
			buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			CancelButton = ButtonFactory.createEnterSensitiveButton(ButtonType.CANCEL, this);
			buttonsPanel.add(CancelButton);
			buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		} else if (type.equals(TYPE.SAVE) || type.equals(TYPE.SAVE_WITH_DESCRIPTION)) {
			buttonsPanel.add(Box.createHorizontalGlue());
			buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			SaveButton = ButtonFactory.createEnterSensitiveButton(ButtonType.SAVE,this);
			// Starts disabled, and the name field's validity listener enables it.
			SaveButton.setEnabled(false);
			buttonsPanel.add(SaveButton);
			buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			CancelButton = ButtonFactory.createEnterSensitiveButton(ButtonType.CANCEL,this);
			buttonsPanel.add(CancelButton);
			buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		} else {
			if (optionString != null) {
				buttonsPanel.add(Box.createHorizontalGlue());
				// Unless optionString equals the localized conversion-ended option text, the
				// button ends up as ASSESSMENT_REPORT.
				optionButton = ButtonFactory.createEnterSensitiveButton(ButtonType.ASSESSMENT_REPORT, this);
				if (optionString.equals(TextManager.instance().get("CAPTURE_DATA_IMPORT_ENDED_DIALOG_OPTION"))) {
					optionButton = ButtonFactory.createEnterSensitiveButton(ButtonType.ASSESSMENT_REPORT, this);
				} else if (optionString.equals(TextManager.instance().get("CONVERSION_PANEL_CONVERSION_ENDED_DIALOG_OPTION"))) {
					optionButton = ButtonFactory.createEnterSensitiveButton(ButtonType.CONVERSION_REPORT, this);
				}
				optionButton.setEnabled(true);
				buttonsPanel.add(optionButton);
				buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			} else if (type.equals(TYPE.CONFIRM_CHECKBOX) || type.equals(TYPE.CONFIRM_CHECKBOX_WITH_SKIP)) {
				// The label and initial selection come from the static checkBoxMsg and
				// checkBoxCheked, and the listener writes each toggle back to the static field.
				checkBoxVersionCheck = new BaseCheckBox(checkBoxMsg);
				checkBoxVersionCheck.setBackground(FlowGlobals.ConversionGray);
				
				checkBoxVersionCheck.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						if (checkBoxVersionCheck.isSelected()) {
							checkBoxCheked = true;
						} else {
							checkBoxCheked = false;
						}
					}
				});
				checkBoxVersionCheck.setSelected(checkBoxCheked);
				
				buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
				buttonsPanel.add(checkBoxVersionCheck.getComponent());
				
				buttonsPanel.add(Box.createHorizontalGlue());
			} else
				buttonsPanel.add(Box.createHorizontalGlue());

			// OK is added for every type that reaches this branch, including the option and
			// checkbox dialogs.
			OKButton = ButtonFactory.createEnterSensitiveButton(ButtonType.OK, this);

			buttonsPanel.add(OKButton);
			buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));

			// Skip follows OK and reports the negation of okDefaultValue.
			if (type.equals(TYPE.CONFIRM_CHECKBOX_WITH_SKIP)) {
				skipButton = ButtonFactory.createEnterSensitiveButton(ButtonType.SKIP, this);
				buttonsPanel.add(skipButton);
				buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			}
		}

		// The buttons go SOUTH and the details panel CENTER, so growing the dialog enlarges only
		// the details area.
		footerPanel.add(buttonsPanel, BorderLayout.SOUTH);

		return footerPanel;
	}

	public boolean getOptionValue() {
		return optionValue;
	}

	public void setOptionValue(boolean value) {
		optionValue = value;
	}

	public int getSaveAsOverwriteValue() {
		return saveAsOverwriteValue;
	}

	public int getConfirmWithCancelValue() {
		return confirmWithCancelValue;
	}

	public void setSaveAsOverwriteValue(int val) {
		saveAsOverwriteValue = val;
	}

	public String[] getSaveValues() {
		return saveValues;
	}

	/**
	 * close the dialog
	 */
	protected void dialogCloseAction() {
		// Disposing ends the modal show call, returning control to the static method that then
		// reads the result.
		jDialog.dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each branch compares the command against localized text from TextManager, so a button's
		// action command has to equal that text in the current language.
		String action = e.getActionCommand();

		if (action.equals(TextManager.instance().get("MAIN_NAVIGATION_YES_STR"))) {
			optionValue = true;
			confirmWithCancelValue = BaseMessageDialog.YES;
			dialogCloseAction();
		} else if (action.equals(TextManager.instance().get("MAIN_NAVIGATION_NO_STR"))) {
			optionValue = false;
			confirmWithCancelValue = BaseMessageDialog.NO;
			dialogCloseAction();
		} else if (action.equals(TextManager.instance().get("MAIN_NAVIGATION_OK_STR"))) {
			// OK reports the shared okDefaultValue rather than a fixed true, e.g. true after any
			// showMessageDialog call.
			optionValue = okDefaultValue;
			dialogCloseAction();
		} else if (action.equals(TextManager.instance().get("MAIN_NAVIGATION_SKIP_STR"))) {
			optionValue = !okDefaultValue;
			dialogCloseAction();
		} else if (action.equals(TextManager.instance().get("MAIN_NAVIGATION_SAVE_AS_STR"))) {
			setSaveAsOverwriteValue(SAVE_AS);
			dialogCloseAction();
		} else if (action.equals(TextManager.instance().get("MAIN_NAVIGATION_OVERWIRTE_STR"))) {
			setSaveAsOverwriteValue(OVERWRITE);
			dialogCloseAction();
		} else if (action.equals(TextManager.instance().get("MAIN_NAVIGATION_CANCEL_STR"))) {
			// Cancel resets all three results at once, because one listener serves every dialog
			// type.
			setSaveAsOverwriteValue(CANCEL);
			confirmWithCancelValue = BaseMessageDialog.CANCEL;
			saveValues = null;
			dialogCloseAction();
		} else if (action.equals(TextManager.instance().get("MAIN_NAVIGATION_SAVE_STR"))) {
			// Always two slots, and DESCRIPTION stays null when the form has no description area,
			// e.g. showSaveDialog yields {name, null}.
			saveValues = new String[2];
			saveValues[NAME] = nameField.getText();
			if (descriptionField != null) {
				saveValues[DESCRIPTION] = descriptionField.getText();
			}
			dialogCloseAction();
		} else if (action.equals(TextManager.instance().get("CAPTURE_DATA_CONVERSION_REPORT_STR") + "CMD") || action.equals(TextManager.instance().get("CAPTURE_DATA_ASSESSMENT_REPORT_STR"))) {
			optionValue = true;
			dialogCloseAction();
		}

	}

	//
	// Copy and paste methods
	//
	/**
	 * Transferable
	 */
	public final class TextTransfer implements ClipboardOwner {

		/**
		 * Does nothing when another owner takes over the clipboard.
		 */
		@Override
		public void lostOwnership(Clipboard clipboard, Transferable contents) {
		}
	}
	
	/**
	 * PopRightButton
	 */
	public final class ContextMenu extends JPopupMenu {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * contextListener
	 */
	public final class ContextListener extends MouseAdapter {

		/**
		 * Checked on both press and release because platforms differ on which mouse event is the
		 * popup trigger.
		 */
		@Override
		public void mousePressed(MouseEvent e) {
			if (e.isPopupTrigger()) {
				doPop(e);
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (e.isPopupTrigger()) {
				doPop(e);
			}
		}

		/**
		 * do the pop action
		 * 
		 * @param e
		 */
		private void doPop(MouseEvent e) {
			// A fresh menu is built on each trigger and shown at the click point within the text
			// pane.
			BasePopupMenu contextMenu = new BasePopupMenu();

			JMenuItem menuItem = new JMenuItem(TextManager.instance().get("BASE_MESSAGE_DIALOG_COPY"));
			menuItem.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// copy the selected text, or an empty string if nothing is selected
					String text = jTextPane.getSelectedText();
					ClipboardManager.instance().setClipboardContents(text != null ? text : "");
				}
			});

			contextMenu.add(menuItem);
			contextMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * nameField exists only for the SAVE types, so this applies only to those dialogs.
	 */
	public void setNameText(String text) {
		nameField.setText(text);
	}

}
