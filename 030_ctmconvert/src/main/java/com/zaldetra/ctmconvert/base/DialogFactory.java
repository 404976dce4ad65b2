/*
 * Creates Swing dialogs owned by the frame held in ObserverFrame, or unowned when no frame is
 * registered; one lazily created instance serves all callers.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.Frame;

import javax.swing.JDialog;

public class DialogFactory {

    private static DialogFactory instance;

    private DialogFactory(){
    }

    public static DialogFactory instance(){
        if(instance == null) instance = new DialogFactory();

        return instance;
    }

    public JDialog getLinkedDialog(){
        Frame currentFrame = ObserverFrame.instance().getCurrentFrame();
        if (currentFrame == null){
            return new JDialog();
        }
        JDialog dialog = new JDialog(currentFrame);

        return dialog;
    }

}
