/*
 * Builds ready-to-use Swing buttons from a fixed list of kinds, so every screen gets the same
 * labels, keyboard shortcuts, icons and tooltips for the same action. createButton does all the
 * work: it makes a new BaseButton, attaches the caller's listener, and fills in text, mnemonic and
 * action command per kind, plus an icon, tooltip, size, focus or enabled setting where needed.
 * Afterwards it gives icon-less buttons a transparent placeholder icon and a tooltip looked up
 * from the label. The other three methods delegate to it, and createEnterSensitiveButton also
 * binds the Enter key to a click.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.FlowGlobalsStrings;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A factory used to generate standard buttons
 */
public class ButtonFactory
{
    /**
     * Each constant selects one branch of the switch in createButton. A constant added here
     * without a matching case gives an enabled button with no text, only the placeholder icon, and
     * no tooltip. Passing a null type makes the switch throw a NullPointerException.
     */
    public enum ButtonType
    {
        NEW_PROJECT,
        CREATE,
        HELP,
        HELP_ICON_ONLY,
        VERIFICATION,
        NEXT,
        BACK,
        QUIT,
        FINISH,
        SAVE,
        OK,
        SKIP,
        CANCEL,
        OPEN,
        CLOSE,
        SAVE_AS,
        ADD,
        IMPORT_DATA,
        DETACH,
        EXPORT,
        DELETE,
        EDIT,
        EDIT_ICON_ONLY,
        EDIT_ICON_WITHOUT_BORDER,
        ASSESSMENT_REPORT,
        CONVERSION_REPORT,
        ADD_ICON_ONLY,
        DELETE_ICON_ONLY,
        VALIDATE,
        VALIDATE_REPORT,
        DISCOVER,
        VIEW_DETILS,
        COPY_TO_CLIPBOARD,
        COPY_DRAFT_XML_TO_CLIPBOARD,
        TEST_CONNECTION,
        BROWSE,
        START,
        PREV_MONTH,
        NEXT_MONTH,
        PREV_YEAR,
        NEXT_YEAR,
        END,
        TODAY,
        GENERATE,
        GENERATE_SCRIPTS,
        APPLY,
        APPLY_N_CLOSE,
        RESET,
        FIELD_EDITOR_MENU,
        YES,
        NO,
        OVERWIRTE,
        TEST,
        MANUAL_DISCOVERY,
        STOP_DISCOVERY,
        AGREE,
        LOAD_DATA, 
        RELOAD_DATA
    };

    /**
     * Creates a standard button without an action listener
     * @param type A type of the button
     * @return A new button
     */
    public static BaseButton createButton(ButtonType type)
    {
        // Delegates with a null listener, so any listener must be added to the returned button by
        // the caller.
        return createButton(type, null);
    }

    /**
     * Creates a standard button which will handle "Enter" press by triggering the clicked event
     * @param type A type of the button
     * @return A new button
     */
    public static BaseButton createEnterSensitiveButton(ButtonType type)
    {
        // An action listener added to the result later still fires on Enter, because the key
        // binding clicks the button rather than calling a listener itself.
        return createEnterSensitiveButton(type, null);
    }

    /**
     * Creates a standard button which will handle "Enter" press by triggering the clicked event
     *
     * @param type    A type of the button
     * @param actionListener An action listener to set to the button
     * @return A new button
     */
    public static BaseButton createEnterSensitiveButton(ButtonType type, ActionListener actionListener)
    {
        // The button is fully configured before the Enter binding is added. For types set to
        // setFocusable(false), namely HELP, HELP_ICON_ONLY, VERIFICATION, ADD_ICON_ONLY and
        // DELETE_ICON_ONLY, the button can never hold focus, so this WHEN_FOCUSED binding never
        // fires for them.
        BaseButton button = createButton(type, actionListener);

        // Assign the ENTER key to execution of button's action
        button.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "enter");
        // The input map only names the action, and this entry supplies it under the same "enter"
        // key. Both names must match or the keystroke does nothing.
        button.getActionMap().put("enter", new AbstractAction() {
            // doClick runs a full press and release, so every registered action listener receives
            // the button's action command just as with a mouse click. The event source is the
            // button that owns the binding, which is why the cast holds.
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ((BaseButton) e.getSource()).doClick();
            }
        });

        return button;
    }

    /**
     * Creates a standard button with a given actionListener
     * @param type    A type of the button
     * @param actionListener An action listener to set to the button
     * @return A new button
     */
    public static BaseButton createButton(ButtonType type, ActionListener actionListener)
    {
        // A new button on every call, and the factory keeps no state, so buttons of the same type
        // are independent of each other.
        BaseButton button = new BaseButton();

        // Add a default spacing between the icon and text
        button.setIconTextGap(5);
        // Every case starts from enabled. Only NEXT, ADD, DELETE, ASSESSMENT_REPORT,
        // CONVERSION_REPORT and DISCOVER switch it to false, and those stay disabled until the
        // caller enables them.
        button.setEnabled(true); // In general the button is ON except when explicitly stated
        // The one-argument overloads reach this line with a null listener.
        button.addActionListener(actionListener);
        // Most branches set the visible text and the action command from the same TextManager key,
        // so a listener can tell buttons apart by comparing getActionCommand() with that key's
        // text. The cases that depart from this are noted below.
        switch (type)
        {
            // One of only two types with a fixed preferred size, here 120 by 40 pixels; BROWSE is
            // the other.
            case NEW_PROJECT:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_CREATE_NEW"));
                // Mnemonic letters repeat across types: C is used by NEW_PROJECT, CREATE, CANCEL,
                // CLOSE and both copy types, and S by SAVE, SKIP, SAVE_AS and STOP_DISCOVERY.
                // Check which buttons share a window before changing one.
                button.setMnemonic(KeyEvent.VK_C);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_CREATE_NEW"));
                button.setPreferredSize(new Dimension(120, 40));
            break;

            case CREATE:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_CREATE"));
                button.setMnemonic(KeyEvent.VK_C);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_CREATE"));
            break;

            // Not focusable, so Tab skips it and clicking it leaves focus where it was. The
            // mnemonic H still triggers it, because mnemonics are bound at window level.
            case HELP:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_HELP_STR"));
                button.setFocusable(false);
                button.setMnemonic(KeyEvent.VK_H);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_HELP_STR"));
            break;

            // Has no text, so the action command is all that ties it to HELP. Both types send the
            // same command, so one listener can serve either. With no text it also gets no tooltip
            // from the lookup after the switch.
            case HELP_ICON_ONLY:
                // The image is loaded from a classpath resource path held in FlowGlobals, whereas
                // ADD_ICON_ONLY and DELETE_ICON_ONLY reuse icon objects already built in
                // FlowGlobals.
                button.setIcon(new ImageIcon(ButtonFactory.class.getResource(FlowGlobals.HELP_ICON)));
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_HELP_STR"));
                button.setFocusable(false);
            break;

            // Sets its own tooltip from a separate key, so the label-based tooltip lookup after
            // the switch is skipped for this type.
            case VERIFICATION:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_VERIFICATION_STR"));
                button.setFocusable(false);
                button.setMnemonic(KeyEvent.VK_V);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_VERIFICATION_STR"));
                button.setToolTipText(TextManager.instance().get("MAIN_NAVIGATION_VERIFICATION_TOOLTIP"));
            break;

            // Starts disabled and stays so until the caller enables it.
            case NEXT:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_NEXT_STR"));
                button.setMnemonic(KeyEvent.VK_N);
                button.setEnabled(false);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_NEXT_STR"));
            break;

            case BACK:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_BACK_STR"));
                button.setMnemonic(KeyEvent.VK_B);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_BACK_STR"));
            break;

            case QUIT:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_QUIT_STR"));
                button.setMnemonic(KeyEvent.VK_Q);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_QUIT_STR"));
            break;

            case FINISH:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_FINISH_STR"));
                button.setMnemonic(KeyEvent.VK_F);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_FINISH_STR"));
            break;

            case SAVE:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_SAVE_STR"));
                button.setMnemonic(KeyEvent.VK_S);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_SAVE_STR"));
            break;

            case OK:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_OK_STR"));
                button.setMnemonic(KeyEvent.VK_O);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_OK_STR"));
            break;

            case SKIP:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_SKIP_STR"));
                button.setMnemonic(KeyEvent.VK_S);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_SKIP_STR"));
            break;

            case CANCEL:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_CANCEL_STR"));
                button.setMnemonic(KeyEvent.VK_C);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_CANCEL_STR"));
            break;

            // O is shared with OK, DETACH and OVERWIRTE.
            case OPEN:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_OPEN_STR"));
                button.setMnemonic(KeyEvent.VK_O);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_OPEN_STR"));
            break;

            case CLOSE:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR"));
                button.setMnemonic(KeyEvent.VK_C);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR"));
            break;

            case SAVE_AS:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_SAVE_AS_STR"));
                button.setMnemonic(KeyEvent.VK_S);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_SAVE_AS_STR"));
            break;

            // Has both text and an icon, so it keeps the icon-text gap of 5. Text-only types have
            // the gap reset to 0 after the switch.
            case ADD:
                button.setIcon(FlowGlobals.ADD_ICON);
                button.setText(TextManager.instance().get("CAPTURE_DATA_ADD_STR"));
                button.setMnemonic(KeyEvent.VK_A);
                button.setActionCommand(TextManager.instance().get("CAPTURE_DATA_ADD_STR"));
                button.setEnabled(false); // Made disabled initially
            break;

            case IMPORT_DATA:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_IMPORT"));
                button.setMnemonic(KeyEvent.VK_I);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_IMPORT"));
            break;

            // The tooltip repeats the label text, and because a tooltip is already set, the lookup
            // after the switch leaves it in place.
            case DETACH:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_DETACH_STR"));
                button.setIcon(new ImageIcon(ButtonFactory.class.getResource("/img/Detach-16.png")));
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_DETACH_STR"));
                button.setMnemonic(KeyEvent.VK_O);
                button.setToolTipText(TextManager.instance().get("MAIN_NAVIGATION_DETACH_STR"));
            break;

            case EXPORT:
                button.setIcon(new ImageIcon(ButtonFactory.class.getResource("/img/Open-16.png")));
                button.setText(TextManager.instance().get("CAPTURE_DATA_EXPORT_STR"));
                button.setMnemonic(KeyEvent.VK_E);
                button.setActionCommand(TextManager.instance().get("CAPTURE_DATA_EXPORT_STR"));
            break;

            // Uses the same critical-status image as DELETE_ICON_ONLY, but loads it from the URL
            // constant rather than reusing the shared icon object. It starts disabled.
            case DELETE:
                button.setIcon(new ImageIcon(ButtonFactory.class.getResource(FlowGlobals.STATUS_ICON_CRITICAL_URL)));
                button.setText(TextManager.instance().get("CAPTURE_DATA_DELETE_STR"));
                button.setMnemonic(KeyEvent.VK_D);
                button.setActionCommand(TextManager.instance().get("CAPTURE_DATA_DELETE_STR"));
                button.setEnabled(false); // Made disabled initially
            break;

            case EDIT:
                button.setIcon(new ImageIcon(ButtonFactory.class.getResource("/img/Edit-16.png")));
                button.setText(TextManager.instance().get("CAPTURE_DATA_EDIT_STR"));
                button.setMnemonic(KeyEvent.VK_D);
                button.setActionCommand(TextManager.instance().get("CAPTURE_DATA_EDIT_STR"));
            break;

            // Has mnemonic E while EDIT uses D. All three edit types send the same action command,
            // so a single listener branch handles them.
            case EDIT_ICON_ONLY:
                button.setIcon(new ImageIcon(ButtonFactory.class.getResource("/img/Edit-16.png")));
                button.setMnemonic(KeyEvent.VK_E);
                button.setActionCommand(TextManager.instance().get("CAPTURE_DATA_EDIT_STR"));
            break;

            // Differs from EDIT_ICON_ONLY only by setTransparent(true).
            case EDIT_ICON_WITHOUT_BORDER:
                button.setIcon(new ImageIcon(ButtonFactory.class.getResource("/img/Edit-16.png")));
                button.setMnemonic(KeyEvent.VK_E);
                button.setActionCommand(TextManager.instance().get("CAPTURE_DATA_EDIT_STR"));
                button.setTransparent(true);
            break;

            // Starts disabled. Its command equals its label, unlike CONVERSION_REPORT, which
            // shares its icon and mnemonic V.
            case ASSESSMENT_REPORT:
                button.setIcon(new ImageIcon(ButtonFactory.class.getResource("/img/Report-16.png")));
                button.setText(TextManager.instance().get("CAPTURE_DATA_ASSESSMENT_REPORT_STR"));
                button.setMnemonic(KeyEvent.VK_V);
                button.setEnabled(false); // Disabled initially
                button.setActionCommand(TextManager.instance().get("CAPTURE_DATA_ASSESSMENT_REPORT_STR"));
            break;

            // The action command is the label with "CMD" appended: a label "Report" gives the
            // command "ReportCMD". Listeners must match that suffixed form rather than getText().
            case CONVERSION_REPORT:
                button.setIcon(new ImageIcon(ButtonFactory.class.getResource("/img/Report-16.png")));
                button.setText(TextManager.instance().get("CAPTURE_DATA_CONVERSION_REPORT_STR"));
                button.setMnemonic(KeyEvent.VK_V);
                button.setEnabled(false); // Disabled initially
                button.setActionCommand(TextManager.instance().get("CAPTURE_DATA_CONVERSION_REPORT_STR") + "CMD");
            break;

            // Has no mnemonic and cannot take focus, so it responds only to the mouse or to a
            // programmatic doClick.
            case ADD_ICON_ONLY:
                button.setIcon(FlowGlobals.ADD_ICON);
                button.setActionCommand(TextManager.instance().get("CAPTURE_DATA_ADD_STR"));
                button.setTransparent(true);
                button.setFocusable(false);
            break;

            // Keeps mnemonic D even though it cannot take focus; the window-level mnemonic binding
            // still clicks it.
            case DELETE_ICON_ONLY:
                button.setIcon(FlowGlobals.STATUS_ICON_CRITICAL);
                button.setMnemonic(KeyEvent.VK_D);
                button.setActionCommand(TextManager.instance().get("CAPTURE_DATA_DELETE_STR"));
                button.setTransparent(true);
                button.setFocusable(false);
            break;

            // Shares the report icon and mnemonic V with the two report types and VALIDATE_REPORT.
            // Five types in all use V.
            case VALIDATE:
                button.setIcon(new ImageIcon(ButtonFactory.class.getResource("/img/Report-16.png")));
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_VALIDATE_STR"));
                button.setMnemonic(KeyEvent.VK_V);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_VALIDATE_STR"));
            break;
            
            case VALIDATE_REPORT:
                button.setIcon(new ImageIcon(ButtonFactory.class.getResource("/img/icon_Forecast.png")));
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_VALIDATE_REPORT_STR"));
                button.setMnemonic(KeyEvent.VK_V);
                button.setEnabled(true);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_VALIDATE_REPORT_STR"));
            break;

            // Starts disabled. Its mnemonic F is also used by FINISH.
            case DISCOVER:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_DISCOVER_STR"));
                button.setMnemonic(KeyEvent.VK_F);
                button.setEnabled(false); // Disabled by default
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_DISCOVER_STR"));
            break;
                
            case VIEW_DETILS:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_SHOW_DETAILS_STR"));
                button.setMnemonic(KeyEvent.VK_D);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_SHOW_DETAILS_STR"));
            break;

            case COPY_TO_CLIPBOARD:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_COPY_TO_CLIPBOARD_STR"));
                button.setMnemonic(KeyEvent.VK_C);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_COPY_TO_CLIPBOARD_STR"));
            break;
            
            // The braces scope clipboardButtonText to this case. The label is looked up once and
            // reused as text, command and tooltip, so the tooltip lookup after the switch is
            // skipped.
            case COPY_DRAFT_XML_TO_CLIPBOARD:
            {
                String clipboardButtonText = TextManager.instance().get("FIELD_LOAD_COPY_TO_CLIPBOARD_BUTTON");
                button.setText(clipboardButtonText);
                button.setMnemonic(KeyEvent.VK_C);
                button.setActionCommand(clipboardButtonText);
                button.setToolTipText(clipboardButtonText);
            }
            break;

            case TEST_CONNECTION:
                button.setText(TextManager.instance().get("CAPTURE_DATA_TEST_CONNECTION_STR"));
                button.setMnemonic(KeyEvent.VK_T);
                button.setActionCommand(TextManager.instance().get("CAPTURE_DATA_TEST_CONNECTION_STR"));
            break;

            // Icon-only and square, with both sides taken from FlowGlobals.fieldSize.height: a
            // field height of 24 gives a 24 by 24 button. With no text it gets no tooltip from the
            // lookup.
            case BROWSE:
                button.setIcon(new ImageIcon(ButtonFactory.class.getResource("/img/Folder-open-16.png")));
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_BROWSE_STR"));
                button.setPreferredSize(new Dimension(FlowGlobals.fieldSize.height, FlowGlobals.fieldSize.height));
            break;
                
            // The VALIDATION_REPORT_ group sets only text and command, with no mnemonic, so these
            // buttons are reached by mouse or keyboard focus only.
            case START:
                button.setText(TextManager.instance().get("VALIDATION_REPORT_START"));
                button.setActionCommand(TextManager.instance().get("VALIDATION_REPORT_START"));
            break;
            
            case PREV_MONTH:
                button.setText(TextManager.instance().get("VALIDATION_REPORT_PREV_MONTH"));
                button.setActionCommand(TextManager.instance().get("VALIDATION_REPORT_PREV_MONTH"));
            break;
            
            case NEXT_MONTH:
                button.setText(TextManager.instance().get("VALIDATION_REPORT_NEXT_MONTH"));
                button.setActionCommand(TextManager.instance().get("VALIDATION_REPORT_NEXT_MONTH"));
            break;
            
            case PREV_YEAR:
                button.setText(TextManager.instance().get("VALIDATION_REPORT_PREV_YEAR"));
                button.setActionCommand(TextManager.instance().get("VALIDATION_REPORT_PREV_YEAR"));
            break;
            
            case NEXT_YEAR:
                button.setText(TextManager.instance().get("VALIDATION_REPORT_NEXT_YEAR"));
                button.setActionCommand(TextManager.instance().get("VALIDATION_REPORT_NEXT_YEAR"));
            break;
            
            case END:
                button.setText(TextManager.instance().get("VALIDATION_REPORT_END"));
                button.setActionCommand(TextManager.instance().get("VALIDATION_REPORT_END"));
            break;
            
            case TODAY:
                button.setText(TextManager.instance().get("VALIDATION_REPORT_TODAY"));
                button.setActionCommand(TextManager.instance().get("VALIDATION_REPORT_TODAY"));
            break;
            
            // The same label key feeds GENERATE_SCRIPTS, so changing that text changes both
            // buttons.
            case GENERATE:
                button.setText(TextManager.instance().get("BUTTON_TEXT_GENERATE_SCRIPT"));
                button.setMnemonic(KeyEvent.VK_G);
                button.setActionCommand(TextManager.instance().get("BUTTON_TEXT_GENERATE_SCRIPT"));
                break;
            
            // Appends "s" to the GENERATE label. The text trims the label first but the command
            // does not, so they agree only when the looked-up string has no surrounding spaces.
            // For example, a value "Generate Script " yields the text "Generate Scripts" and the
            // command "Generate Script s".
            case GENERATE_SCRIPTS:
                button.setText(TextManager.instance().get("BUTTON_TEXT_GENERATE_SCRIPT").trim() + "s");
                button.setMnemonic(KeyEvent.VK_G);
                button.setActionCommand(TextManager.instance().get("BUTTON_TEXT_GENERATE_SCRIPT") + "s");
                break;

            case APPLY:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_APPLY_STR"));
                button.setMnemonic(KeyEvent.VK_A);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_APPLY_STR"));
                break;
                
            // Shares mnemonic A with APPLY, ADD, AGREE and MANUAL_DISCOVERY.
            case APPLY_N_CLOSE:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_APPLY_N_CLOSE"));
                button.setMnemonic(KeyEvent.VK_A);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_APPLY_N_CLOSE"));
                break;
            
            case RESET:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_RESET"));
                button.setMnemonic(KeyEvent.VK_R);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_RESET"));
            break;
                
            // The tooltip comes from its own key rather than the label, so the lookup after the
            // switch is skipped.
            case FIELD_EDITOR_MENU:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_FIELD_EDITOR_MENU"));
                button.setMnemonic(KeyEvent.VK_M);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_FIELD_EDITOR_MENU"));
                button.setToolTipText(TextManager.instance().get("MAIN_NAVIGATION_FIELD_EDITOR_MENU_TOOLTIP"));
            break;            

            case YES:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_YES_STR"));
                button.setMnemonic(KeyEvent.VK_Y);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_YES_STR"));
                break;
                
            case NO:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_NO_STR"));
                button.setMnemonic(KeyEvent.VK_N);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_NO_STR"));
                break;
                
            case OVERWIRTE:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_OVERWIRTE_STR"));
                button.setMnemonic(KeyEvent.VK_O);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_OVERWIRTE_STR"));
                break;
                
            case TEST:
                button.setText(TextManager.instance().get("CAPTURE_DATA_TEST_STR"));
                button.setMnemonic(KeyEvent.VK_T);
                button.setActionCommand(TextManager.instance().get("CAPTURE_DATA_TEST_STR"));
                break;
            
            case MANUAL_DISCOVERY:
                button.setText(TextManager.instance().get("MANUAL_FILES_IMPORT"));
                button.setMnemonic(KeyEvent.VK_A);
                button.setActionCommand(TextManager.instance().get("MANUAL_FILES_IMPORT"));
            break;
                
            case STOP_DISCOVERY:
                button.setText(TextManager.instance().get("STOP_DISCOVERY"));
                button.setMnemonic(KeyEvent.VK_S);
                button.setActionCommand(TextManager.instance().get("STOP_DISCOVERY"));
            break;
            
            case AGREE:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_AGREE"));
                button.setMnemonic(KeyEvent.VK_A);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_AGREE"));
            break;
            
            case LOAD_DATA:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_LOAD_DATA_STR"));
                button.setMnemonic(KeyEvent.VK_L);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_LOAD_DATA_STR"));
            break;
            
            case RELOAD_DATA:
                button.setText(TextManager.instance().get("MAIN_NAVIGATION_RELOAD_DATA_STR"));
                button.setMnemonic(KeyEvent.VK_R);
                button.setActionCommand(TextManager.instance().get("MAIN_NAVIGATION_RELOAD_DATA_STR"));
            break;
        }

        // When the button has no icon, a transparent placeholder icon is used instead
        if (button.getIcon() == null)
        {
            // Only types that set no icon in the switch reach this block. The gap drops from 5 to
            // 0, so the placeholder adds just its own width beside the text; types with a real
            // icon keep the gap of 5.
            button.setIconTextGap(0); // No gap is needed next to the placeholder icon
            // The same FlowGlobals icon object is set on every button without an icon of its own.
            button.setIcon(FlowGlobals.TRANSPARENT_ICON);
        }

        // Provide a known tooltip based on the button text
        String tooltipText = button.getToolTipText(); 
        // Types that set a tooltip in the switch skip the lookup and keep their own: VERIFICATION,
        // DETACH, COPY_DRAFT_XML_TO_CLIPBOARD and FIELD_EDITOR_MENU.
        if (tooltipText == null || tooltipText.isEmpty())
        {
            String text = button.getText();
            // Icon-only types have no text, so they never get a tooltip here.
            if (text != null && !text.isEmpty())
            {
                // The lookup is keyed by the displayed, already translated label, not by the
                // TextManager key. A label with no entry leaves the button without a tooltip.
                String tooltip = FlowGlobalsStrings.Tooltips.get(text);
                if (tooltip != null && !tooltip.isEmpty())
                    button.setToolTipText(tooltip);
            }
        }
        
        return button;
    }
}
