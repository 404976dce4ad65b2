/*
 * Paints each list row by reusing one opaque JLabel. The text comes from the value's toString, in
 * black or the disabled colour depending on the renderer's own enabled state. Selected rows get a
 * fixed highlight with white text while enabled; other rows alternate light gray and white
 * stripes.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class BaseListCellRenderer extends JLabel implements ListCellRenderer {
	   private static final long serialVersionUID = 1L;

       public BaseListCellRenderer() {
               // Opaque so that setBackground actually fills the row.
               setOpaque(true);
       }
       
       public Component getListCellRendererComponent(
               JList list,
               Object value,
               int index,
               boolean isSelected,
               boolean cellHasFocus)
       {
               setText(value.toString());
               if(isEnabled())
            	   setForeground(FlowGlobals.ConversionBlack);
               else{
            	   setForeground(FlowGlobals.ConversionDisableColor);
               }
     
               if (isSelected && isEnabled()) {
            	   setBackground(new Color(8832748));
            	   setForeground(FlowGlobals.ConversionWhite);
               } else {
                       // Stripes by row index: index 0 is gray (235,235,235), index 1 white, index
                       // 2 gray again.
                       if(index%2 == 0){
                               setBackground(new Color(235,235,235));
                       }else{
                               setBackground(FlowGlobals.ConversionWhite);
                       }
               }
     
               return this;
       }
}
