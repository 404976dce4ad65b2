/*
 * Builds a form with one field per import entry and writes each user edit back into the entry
 * objects, so the entries list ends up holding the chosen sources. Entries become fields
 * recursively: sub-section titles add their children at a fixed indent, list entries become
 * drop-downs through ListHandler, text inputs become plain text fields, and all other entries
 * become browse fields. When a detector is given, an extra section with a directory field and a
 * detect button is added. The button is enabled only while that directory text is valid and
 * non-empty. Detection clears every entry's sources, runs the detector, copies the results into
 * the matching browse fields by title, and shows any collected alerts.
 */
package com.zaldetra.ctmconvert.base.dataImport;

import com.zaldetra.ctmconvert.base.BaseBrowseTextField;
import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseComponentWrapper;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseFieldValidator.VALIDATOR_TYPE;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.ImporterType;
import com.zaldetra.ctmconvert.dataimport.ListEntry;
import com.zaldetra.ctmconvert.dataimport.TextInputEntry;
import com.zaldetra.ctmconvert.dataimport.autofiledetect.DataForImportDetector;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EntriesContentPanel extends BaseContentPanel {

	private BaseSection section;
	/**
	 * Fields in the order they were appended, sub-section children included; detectData searches
	 * it for browse fields and getFirstComponent takes its head.
	 */
	private final List<BaseField> components = new ArrayList<BaseField>();
	/**
	 * Assigned only when a detector is passed; without one, neither the button nor the directory
	 * listener exists.
	 */
	private BaseBrowseTextField detectDirectory;
	private BaseButton findFilesButton;

	public EntriesContentPanel(final ImportEntryList entries) {
		this(entries, null);
	}

	public EntriesContentPanel(ImportEntryList entries, DataForImportDetector dataForImportDetector) {
		super(new BaseTitlePanel(), new BaseFooterPanel(""));
		initialize(entries, dataForImportDetector);
	}

	/**
	 * Only the import section decides validity; the auto-detect section is not consulted.
	 */
	public boolean isValid() {
		return section.isValid();
	}

	private void initialize(final ImportEntryList entries, DataForImportDetector dataForImportDetector) {
		setBorder(null);
		section = new BaseSection(TextManager.instance().get("SECTION_IMPORT_DATA"));

		// Entry order gives field order; padding 0 marks a top-level field.
		for (final ImportEntry entry : entries) {
			appendFieldToSection(entry, 0);
		}

		if (dataForImportDetector != null) {
			// Overriding isValid to return true keeps this section valid whatever the directory
			// field holds, including an empty or unreadable path.
			BaseSection detectSection = new BaseSection(TextManager.instance().get("AUTO_DETECT_SECTION_TITLE")) {
				@Override
				public boolean isValid() {
					return true;
				}
			};
			findFilesButton = new BaseButton(TextManager.instance().get("AUTO_DETECT_BUTTON"));
			findFilesButton.setMnemonic(KeyEvent.VK_F);
			findFilesButton.addActionListener(evt -> {
				detectData(entries, dataForImportDetector);
			});
			// Starts disabled because the directory field starts empty; the document listener
			// built in makeDirectorySelector turns it on later.
			findFilesButton.setEnabled(false);
			detectDirectory = makeDirectorySelector(TextManager.instance().get("AUTO_DETECT_DIRECTORY_TITLE"));
			detectSection.addField(new BaseField(detectDirectory, TextManager.instance().get("AUTO_DETECT_DIRECTORY_TITLE"), false, TextManager.instance().get("AUTO_DETECT_DIRECTORY_DESCRIPTION")));
			detectSection.addField(new BaseField(new BaseComponentWrapper(findFilesButton), TextManager.instance().get("AUTO_DETECT_BUTTON_TITLE")));
			addSection(detectSection);
		}

		addSection(section);
		buildContentPanel();
		// Re-applies the computed validity once every field exists, so the starting state reflects
		// the entries' initial values, such as empty mandatory paths.
		section.setValid(section.isValid());
	}

	private BaseBrowseTextField makeDirectorySelector(String title) {
		BaseBrowseTextField field = new BaseBrowseTextField(new String[] { "Directory" },
				new BaseFieldValidator(VALIDATOR_TYPE.DIRECTORY_PATH_OR_EMPTY));
		field.getComponent().setName(title);
		// All three document callbacks re-evaluate the button, so typing, deleting and pasting all
		// keep it in step; the listener reads findFilesButton and detectDirectory, both assigned
		// in initialize before the user can edit.
		field.addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				setButtonEnabled();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				setButtonEnabled();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				setButtonEnabled();
			}

			private void setButtonEnabled() {
				// DIRECTORY_PATH_OR_EMPTY accepts empty text, so the separate isEmpty check is
				// what keeps the button off for a blank field.
				findFilesButton.setEnabled(detectDirectory.isValid() && !detectDirectory.getText().isEmpty());
			}
		});

		return field;
	}

	/**
	 * Creates the field for one entry and registers it in both components and section; padding is
	 * the left indent passed to BaseField.
	 */
	private void appendFieldToSection(ImportEntry entry, int padding) {
		ImporterType entryType = entry.getType();
		// Directory entries use directory validators, text inputs require non-empty text when
		// mandatory and take any text otherwise, and everything else uses file-path validators.
		// Optional fields may also stay empty.
		BaseFieldValidator.VALIDATOR_TYPE validatorType = entry.isMandatory() ? VALIDATOR_TYPE.FILE_PATH : VALIDATOR_TYPE.FILE_PATH_OR_EMPTY;
		if (entryType.equals(ImporterType.Directory)) {
			validatorType = entry.isMandatory() ? VALIDATOR_TYPE.DIRECTORY_PATH : VALIDATOR_TYPE.DIRECTORY_PATH_OR_EMPTY;
		} else if (entryType.equals(ImporterType.TextInput)) {
			// A null type means handleTextInputEntry builds the text field with no validator at
			// all, so an optional text input accepts anything, including blank text.
			validatorType = entry.isMandatory() ? VALIDATOR_TYPE.NOT_EMPTY : null;
		}

		BaseField field;
		if (entryType.equals(ImporterType.List)) {
			// A new handler per list entry, sharing this panel's section so that drop-down changes
			// refire its validity.
			field = new ListHandler(section).getField((ListEntry) entry, padding);
		} else if (entryType.equals(ImporterType.TextInput)) {
			field = handleTextInputEntry(entry, padding, validatorType);
		} else if (entryType.equals(ImporterType.SubSectionTitle)) {
			field = handleSubSectionTitleEntry(entry, padding);
		} else {
			BaseBrowseTextField textField = new BaseBrowseTextField(entry.getExtensionFilter(), new BaseFieldValidator(validatorType));
			textField.getComponent().setName(entry.getID());
			// Pre-fills the field with the entry's current source, so values already set on the
			// entry are shown.
			textField.setText(entry.getSourceFullName());
			textField.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(FocusEvent e) {
					// The entry is only updated when focus leaves, and the text is trimmed; text
					// set through setText, as in detectData, does not pass through here.
					entry.setSourceFullName(textField.getText().trim());
				}

				@Override
				public void focusGained(FocusEvent e) {
				}
			});
			field = new BaseField(textField, entry.getTitle(), entry.isMandatory(), padding, entry.getDescription());
		}

		components.add(field);
		section.addField(field);
	}

	/**
	 * Because the recursion runs before returning, the children reach components and section
	 * before the title field itself does.
	 */
	private BaseField handleSubSectionTitleEntry(ImportEntry entry, int padding) {
		final BaseField field;
		field = new BaseField(entry.getTitle(), padding);
		// A title has no input, so it is marked valid up front and cannot hold the section back.
		field.setValid(true);
		// children are indented below the sub-section title
		for (ImportEntry child : entry.getImportEntryChildren()) {
			// The indent is a fixed 17 regardless of the parent's padding, so a sub-section nested
			// in another is not indented further.
			appendFieldToSection(child, 17);
		}

		return field;
	}

	private BaseField handleTextInputEntry(ImportEntry entry, int padding,
			VALIDATOR_TYPE validatorType) {
		BaseField field;
		// Builds the field without a validator when the type is null, and immediately stores the
		// fresh field's trimmed text in the entry, replacing any value the entry held before.
		final BaseTextField baseTextField = new BaseTextField(validatorType == null ? null : new BaseFieldValidator(validatorType));
		((TextInputEntry) entry).setInputTextValue(baseTextField.getText().trim());
		// As with browse fields, the trimmed text reaches the entry only on focus loss.
		baseTextField.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				((TextInputEntry) entry).setInputTextValue(baseTextField.getText().trim());
			}

			@Override
			public void focusGained(FocusEvent e) {
			}
		});
		field = new BaseField(baseTextField, entry.getTitle(), entry.isMandatory(), padding, entry.getDescription());
		return field;
	}

	/**
	 * Sources are cleared first so any entry the detector does not fill ends up showing an empty
	 * field.
	 */
	private void detectData(ImportEntryList entries, DataForImportDetector dataForImportDetector) {
		setBusyWait(true);
		for (ImportEntry entry : entries) {
			entry.setSourceFullName("");
			entry.setSourceFullNames(Collections.emptyList());
		}
		// The detector fills the entries' sources from the directory; its boolean only chooses
		// between an information and an error dialog.
		boolean success = dataForImportDetector.detectData(entries, detectDirectory.getText());
		// If any single entry got more than one file, every matched field is locked below, not
		// just that entry's.
		boolean isMultiFiles = StreamSupport.stream(entries.spliterator(), false).anyMatch(e -> e.getSourceFullNames().size() > 1);
		for (BaseField component : components) {
			for (ImportEntry entry : entries) {
				// Fields are matched to entries by title and only browse fields qualify; the break
				// means each field takes the first entry with its title.
				if (entry.getTitle().equals(component.getTitle()) && component.getBaseComponent() instanceof BaseBrowseTextField) {
					BaseBrowseTextField field = (BaseBrowseTextField) component.getBaseComponent();
					if (entry.getSourceFullNames().isEmpty()) {
						field.setText("");
					} else if (entry.getSourceFullNames().size() == 1) {
						field.setText(entry.getSourceFullNames().get(0));
					} else if (entry.getSourceFullNames().size() > 1) {
						// Example: sources /a/x/1.csv, /a/x/2.csv and /a/y/3.csv give parent names
						// x and y, so the field reads "3 files in x/, y/"; if no source has a
						// parent, "/" is used instead.
						String dirList = entry.getSourceFullNames().stream().map(s -> Path.of(s).getParent()).filter(Objects::nonNull)
								.map(Path::getFileName).distinct().map(name -> name + "/").collect(Collectors.joining(", "));
						field.setText(entry.getSourceFullNames().size() + " files in " + (dirList.isEmpty() ? "/" : dirList));
					}
					// detected multi-file imports are locked and treated as valid
					if (isMultiFiles) {
						field.setEnabled(false);
						field.setValid(true);
						field.setValidityLook(true);
					} else {
						field.setEnabled(true);
					}
					break;
				}
			}
		}
		// The wait cursor is restored before the dialog, which may block.
		setBusyWait(false);
		// The dialog appears only when the shared alerts manager holds messages; it is
		// reinitialised afterwards.
		if (!ProcessAlertsManager.instance().getMessages().isEmpty()) {
			BaseMessageDialog.showMessageDialog(
					TextManager.instance().get("AUTO_DETECT_MESSAGE_DIALOG_TITLE"),
					TextManager.instance().get("AUTO_DETECT_MESSAGE_DIALOG_TEXT"),
					success ? BaseMessageDialog.TYPE.INFORMATION_MESSAGE : BaseMessageDialog.TYPE.ERROR_MESSAGE,
					ProcessAlertsManager.instance().getMessages(),
					true);
			ProcessAlertsManager.instance().init();
		}
	}

	/**
	 * Returns null when there are no entries; when the first entry is a sub-section, this is its
	 * first child, since children are appended before the title.
	 */
	public Component getFirstComponent() {
		if (components.isEmpty()) {
			return null;
		}

		return components.get(0).getBaseComponent().getComponent();
	}

	public void setBusyWait(boolean wait) {
		getComponent().setCursor(Cursor.getPredefinedCursor(wait ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}

}
