package com.zaldetra.ctmconvert.gui.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws cells as wrapping text areas and grows row heights to fit them. When built with a total
 * line, the last row is drawn bold.
 */
class topPanelTableCellRenderer extends DefaultTableCellRenderer {

   private JTextArea cell;
   private List<List<Integer>> rowColHeight = new ArrayList<List<Integer>>();
   private static final long serialVersionUID = 1L;
   private boolean markLastLine = false;
   private Font dftColumnFont = null;

   public topPanelTableCellRenderer(boolean withTotalLine) {
		super();
		markLastLine = withTotalLine;
	}

   @Override
   public Component getTableCellRendererComponent(JTable table, Object obj,
      boolean isSelected, boolean hasFocus, int row, int column) {

	  setCell((JLabel) super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column));
	  // Taken once from the first text area and reapplied on every call, so only the last row gets
	  // the bold font.
	  if (this.dftColumnFont == null)
		  this.dftColumnFont = cell.getFont();
	  cell.setFont(this.dftColumnFont);

      // The last row always gets a bottom border. The bold font, 2 points larger, applies only
      // with a total line.
      if (row==table.getRowCount() - 1) {
    	if (markLastLine) {
	        // change font
	    	Font lastLineFont = new Font(this.dftColumnFont.getFamily().toString() + " Bold", Font.BOLD, this.dftColumnFont.getSize() + 2);
	    	cell.setFont(lastLineFont);
    	}
    	// draw bottom border
		CompoundBorder border =BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(),
				BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY));
		cell.setBorder(border);
      }
      // With a total line, odd rows also get a bottom border, which separates the rows into pairs.
      if ((markLastLine) && (row % 2 == 1)) {
    	// draw bottom border
          CompoundBorder border =BorderFactory.createCompoundBorder(
  				BorderFactory.createEmptyBorder(),
  				BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY));
  		cell.setBorder(border);
      }
      if ((table.getColumnName(column) == FullReportPanel.COL_HEADING_COUNT) || (table.getColumnName(column) == FullReportPanel.COL_HEADING_AFFECT_JOBS))
    	  setHorizontalAlignment(SwingConstants.RIGHT);

      // Null cells, such as the total row's trailing columns, show as empty.
      if(obj != null) {
    	  cell.setText(obj.toString());
      }
      else{
    	  cell.setText("");
      }
      adjustRowHeight(table, row, column);
      return cell;
   }


   private void setCell(JLabel base) {
		// A new text area on every call, so nothing from a previous cell carries over.
		cell = new JTextArea();
		cell.setLineWrap(true);
		cell.setWrapStyleWord(true);
		cell.setOpaque(true);

	}


   private void adjustRowHeight(JTable table, int row, int column) {
      // The trick to get this to work properly is to set the width of the column to the
      // textarea. The reason for this is that getPreferredSize(), without a width tries
      // to place all the text in one line. By setting the size with the with of the column,
      // getPreferredSize() returnes the proper height which the row should have in
      // order to make room for the text.
      int cWidth = table.getTableHeader().getColumnModel().getColumn(column)
         .getWidth();
      cell.setSize(new Dimension(cWidth, 1000));
      int prefH = cell.getPreferredSize().height;
      while (rowColHeight.size() <= row) {
         // The argument is only a capacity, so the padding below is needed before set().
         rowColHeight.add(new ArrayList<Integer>(column));
      }
      List<Integer> colHeights = rowColHeight.get(row);
      while (colHeights.size() <= column) {
         colHeights.add(0);
      }
      colHeights.set(column, prefH);
      int maxH = prefH;
      for (Integer colHeight : colHeights) {
         if (colHeight > maxH) {
            maxH = colHeight;
         }
      }
      // Row height only grows. With column heights 16 and 48 the row becomes 48, and shorter text
      // later does not shrink it.
      if (table.getRowHeight(row) < maxH) {
         table.setRowHeight(row, maxH);
      }
   }

}
