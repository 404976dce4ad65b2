/*
 * Table cell editor that edits integers in a JSpinner instead of the text field handed to its
 * parent. A keystroke that starts editing seeds the spinner text with that character, and a flag
 * stops the cell value from overwriting it. A document filter rejects edits that would not leave a
 * number. Enter or a stop request commits the text, and a parse failure shows an error that closes
 * itself.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

public class SpinnerCellEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 1L;

	JSpinner spinner;
	JSpinner.DefaultEditor editor;
	JTextField textField;

	/**
	 * True when editing began with a key press, so getTableCellEditorComponent keeps the typed
	 * character instead of loading the cell value.
	 */
	boolean valueSet;
	NumberSpinnerFilter filter;
	SpinnerNumberModel model;

	int maxValue;
	int minValue;

	public SpinnerCellEditor(int value, int minimum, int maximum, int stepSize){
		// This text field only satisfies the parent constructor; the spinner is the component
		// actually returned for editing.
		super(new JTextField());
		maxValue=maximum;
		minValue=minimum;
		filter = new NumberSpinnerFilter();

		SpinnerNumberModel model = new SpinnerNumberModel(value,minimum,maximum,stepSize);

		spinner = new JSpinner(model);
		// Each value change reinstalls the filter so it stays bound to the field's current
		// document.
		spinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				resetFilter();
			}
		});
		editor = ((JSpinner.DefaultEditor)spinner.getEditor());
		textField = editor.getTextField();
		textField.addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent fe){
				resetFilter();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// After a keystroke the field holds one character, so position 1 puts the
						// caret after it; typing 7 leaves the caret ready for the next digit.
						if (valueSet) {
						textField.setCaretPosition(1);
						}
					}
				});
			}
			public void focusLost(FocusEvent fe){
			}
		});

		textField.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				stopCellEditing();
			}
		});
	}

	private void resetFilter() {
		// Runs later on the event thread, then points the filter at the field and document it
		// guards before installing it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){
				JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
				JFormattedTextField field = editor.getTextField();
				AbstractDocument doc = (AbstractDocument)field.getDocument();
				filter.field = field;
				filter.doc = doc;
				doc.setDocumentFilter(filter);
			}
		});
	}

	public Component getTableCellEditorComponent(JTable table,Object value, boolean isSelected, int row, int column) {
		if(!valueSet){
			spinner.setValue(value);
		}

		// Focus is requested after the table has placed the spinner, so typing goes straight into
		// its text field.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				textField.requestFocus();
			}
		});

		return spinner;
	}

	public boolean isCellEditable(EventObject eo) {
		if (eo instanceof KeyEvent){
			KeyEvent ke = (KeyEvent)eo;
			// A key that starts editing replaces the field's text with that one character; any
			// other event clears the flag. Always returns true, so every start event is accepted.
			textField.setText(String.valueOf(ke.getKeyChar()));
			valueSet=true;
		} else{
			valueSet = false;
		}

		return true;
	}

	public Object getCellEditorValue() {
		return spinner.getValue();
	}

	public boolean stopCellEditing() {
		try{
			// Commits the typed text into the spinner value; a ParseException means its formatter
			// rejected the text.
			editor.commitEdit();
			spinner.commitEdit();
		} catch(ParseException e){
			JOptionPane opt = new JOptionPane("Enter Numbers Only from "+Integer.toString(minValue)+" to "+ Integer.toString(maxValue),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, null, new Object[]{});
			// createDialog yields a modal dialog, so setVisible blocks until the helper thread
			// disposes it after 3000 ms.
			final JDialog dlg = opt.createDialog("Error");
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(3000);
						dlg.dispose();
					} catch (Exception e) {
						ConversionLogger.getLogger().info(e.getMessage());
						ExceptionHandler.writeToExceptionFile(e);
					}
				}
			}).start();

			dlg.setVisible(true);
		}
		// Editing ends whether or not the commit succeeded, and getCellEditorValue then returns
		// the spinner's last committed value.
		return super.stopCellEditing();
	}


	class NumberSpinnerFilter extends DocumentFilter {
		JFormattedTextField field;
		Document doc;
		String oldValue;
		String newValue;

		/**
		 * Builds the text as it would read after the insert, e.g. 12 with 3 at offset 1 gives 132,
		 * and passes the insert on only if that is a number.
		 */
		public void insertString(FilterBypass fb, int offset, String string,AttributeSet attr) throws BadLocationException{
			oldValue= doc.getText(0, doc.getLength());
			newValue = oldValue.substring(0, offset) + string + oldValue.substring(offset);

            if(validateEntry()){
				super.insertString(fb, offset, string, attr);
			}
		}

		public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {

            oldValue= doc.getText(0, doc.getLength());

            // Splices the replacement over the selected range: 125 with offset 1, length 1 and
            // text 9 gives 195.
            newValue = oldValue.substring(0, offset) + text + oldValue.substring(offset+length);

			if(validateEntry()){
				super.replace(fb, offset, length, text, attrs);
            }
        }

		private boolean validateEntry() throws BadLocationException{
			// A rejected edit beeps and leaves the document unchanged. Removals do not pass
			// through this check.
			if (!GlobalFunctions.isNumber(newValue)) {
				Toolkit.getDefaultToolkit().beep();
				return false;
			}
			else {
				return true;
			}
		}
	}
}
