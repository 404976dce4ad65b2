/*
 * Wraps a BaseTextField so that, while it holds no user text, the watermark is written into the
 * field itself in light gray italics. Focus events from the inner component drive the switch:
 * gaining focus clears the watermark, and losing focus with an empty field restores it. Because
 * the watermark is real field text, getText returns it while it is shown. Validity, data and
 * activity calls are forwarded to the inner field.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

// Text field that shows a watermark text while it is empty
public class BaseWaterMarkTextField extends BaseComponent implements FocusListener {
    private BaseTextField baseTextField = null;
    private String waterMarkText = null;

    public BaseWaterMarkTextField(String waterMarkText) {
        super();
        this.waterMarkText = waterMarkText;
        // The inner field must exist before initialize runs, because initialize registers
        // listeners on it.
        baseTextField = new BaseTextField(waterMarkText);
        initialize();
    }

    
    public BaseWaterMarkTextField(BaseFieldValidator baseFieldValidator) {
        super();
        this.waterMarkText = "";
        baseTextField = new BaseTextField(baseFieldValidator);
        initialize();
    }

    
    public BaseWaterMarkTextField(String waterMarkText, BaseFieldValidator baseFieldValidator) {
        super();
        this.waterMarkText = waterMarkText;
        baseTextField = new BaseTextField(waterMarkText, baseFieldValidator);
        initialize();
    }

    
    /**
     * Name and group are assigned after the single-argument constructor has already shown the
     * watermark.
     */
    public BaseWaterMarkTextField(String waterMarkText, String componentName, String componentGroup) {
        this(waterMarkText);
        this.componentName = componentName;
        this.componentGroup = componentGroup;
    }

    
    /**
     * Registers this object for validity events and for focus events on the inner Swing component,
     * then starts in watermark mode.
     */
    private void initialize() {
        baseTextField.addValidityListener(this);
        baseTextField.getComponent().addFocusListener(this);
        setWaterMark(true);
    }

    @Override
    public Component getValidityComponent() {
        return baseTextField.getValidityComponent();
    }

    @Override
    public void setValidityLook(boolean isValid) {
        baseTextField.setValidityLook(isValid);
    }

    @Override
    public void setValidConstrain() {
        baseTextField.setValidConstrain();
    }

    public void setWaterMarkText(String waterMarkText) {
        this.waterMarkText = waterMarkText;
        setWaterMark(true);
    }

    /**
     * Enabled writes the watermark as the field's text in gray italics; disabled empties the field
     * and restores black regular text, so callers set their own text afterwards.
     */
    private void setWaterMark(boolean isEnabled) {
        if (isEnabled) {
            baseTextField.getComponent().setForeground(Color.LIGHT_GRAY);
            baseTextField.getComponent().setFont(FlowGlobals.FONT_STYLE_ITALIC);
            baseTextField.setText(waterMarkText);
        } else {
            baseTextField.getComponent().setForeground(Color.BLACK);
            baseTextField.getComponent().setFont(FlowGlobals.FONT_STYLE_REGULAR);
            baseTextField.setText("");
        }
    }


    public void setText(String text) {
        if (text == null) {
            return;
        }

        // Only real text leaves watermark mode: setText("abc") first clears and restyles the
        // field, then writes abc, while empty text keeps the gray italic style.
        if (!(text.isEmpty() || text.equals(waterMarkText))) {
            setWaterMark(false);
        }

        baseTextField.setText(text);
    }

    public String getText() {
        return baseTextField.getText();
    }

    @Override
    public boolean isValid() {
        return baseTextField.isValid();
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        // The comparison ignores case, so user text that matches the watermark in any letter case
        // is also cleared on focus.
        if (baseTextField.getText().equalsIgnoreCase(waterMarkText)) {
            setWaterMark(false);
        }
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        if (baseTextField.getText().isEmpty()) {
            setWaterMark(true);
        }
    }

    @Override
    public Object getData() {
        return baseTextField.getData();
    }

    @Override
    public void setData(Object data) {
        // Non-String data, including null, is silently ignored.
        if (!(data instanceof String)) {
            return;
        }
        setText((String) data);
    }

    @Override
    public DataRetrievable.DataType getDataType() {
        return baseTextField.getDataType();
    }

    @Override
    public void setActive(Boolean isActive) {
        baseTextField.setActive(isActive);
    }

    @Override
    public void addValueChangedAction(Actionable actionable) {
        baseTextField.addValueChangedAction(actionable);
    }

    @Override
    public Component getComponent() {
        return baseTextField.getComponent();
    }
}
