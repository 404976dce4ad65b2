/*
 * Lazily created single holder of the current frame, which DialogFactory uses as owner for new
 * dialogs; null until setCurrentFrame is called.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.Frame;

public class ObserverFrame {
    private static ObserverFrame instance;
    private Frame currentFrame;

    private ObserverFrame(){}

    public static ObserverFrame instance(){
        if(instance == null) instance = new ObserverFrame();

        return instance;
    }

    public void setCurrentFrame(Frame mainFrame) {
        this.currentFrame = mainFrame;
    }

    public Frame getCurrentFrame() {
        return this.currentFrame;
    }
}
