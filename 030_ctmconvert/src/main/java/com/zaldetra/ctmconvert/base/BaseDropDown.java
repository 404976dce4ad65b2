/*
 * Builds a drop-down selector: a clickable editor strip showing the chosen item's title, and a
 * popup that holds a selectable item list, a separator, and a second list of assist items. A press
 * on the strip either opens the popup just under it or closes it. Choosing an entry in the main
 * list updates the strip's text, hides the popup and fires valueChanged. The items field mirrors
 * the main list so that name-based lookup, removal and selection can walk it. Two flags, shared by
 * the strip's mouse listener and the popup listener, decide whether a press reopens or closes the
 * popup.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.base.list.BaseItem;
import com.zaldetra.ctmconvert.base.list.BaseList;
import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class BaseDropDown extends BaseComponent {

    private JPanel mainPanel;
    private JPanel EditorPanel;
    private JLabel selectedlable;
    private BaseList list;
    private BaseList buttonslist;
    private JPopupMenu listPopup;
    /**
     * Holds the same entries as the main list, kept here for the name-based methods; assist items
     * are never added to it.
     */
    private ArrayList<BaseDropDownItem> items;
    /**
     * Set by the strip's enter and exit events and read only when the popup is cancelled.
     */
    private boolean isMouseInEditorPanel = false;
    /**
     * Set when the popup is cancelled while the pointer is over the strip, so the strip's next
     * press takes the closing branch instead of reopening the list.
     */
    private boolean isPopupClosedBecausePressedOnEditorPanel = false;
    private JLabel arrowLable;

    public BaseDropDown() {

        mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        mainPanel.setFocusable(true);
        mainPanel.setRequestFocusEnabled(true);

        EditorPanel = new JPanel();
        EditorPanel.setLayout(new BorderLayout());

        arrowLable= new JLabel(FlowGlobals.DOWN_ARROW_ICON);
        EditorPanel.add(arrowLable, BorderLayout.EAST);

        selectedlable =  new JLabel() ;
        selectedlable.setHorizontalTextPosition( SwingConstants.TRAILING );
        selectedlable.setIcon(FlowGlobals.CONFIGURATION_ICON);
        selectedlable.setPreferredSize(new Dimension(220, 20));

        EditorPanel.setBorder(FlowGlobals.fieldDefaultBorder);
        EditorPanel.add(selectedlable, BorderLayout.WEST);
        EditorPanel.add(Box.createHorizontalStrut(200), BorderLayout.CENTER);

        EditorPanel.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Presses are ignored while the component is inactive; setEnabled switches this
                // state.
                if (!isActive()){
                    return;
                }

                // A visible popup, or one just cancelled with the pointer on the strip, is hidden
                // and the flag reset. Otherwise the popup is placed flush under the strip in
                // screen coordinates and shown.
                if (isPopupClosedBecausePressedOnEditorPanel || listPopup.isVisible()) {
                    isPopupClosedBecausePressedOnEditorPanel = false;
                    listPopup.setVisible(false);
                } else {
                    listPopup.setLocation(EditorPanel.getLocationOnScreen().x, EditorPanel.getLocationOnScreen().y + EditorPanel.getHeight());
                    // The popup is shown with setVisible rather than show(invoker, x, y), so the
                    // invoker is set by hand to tie the popup to this component for Swing's popup
                    // handling.
                    listPopup.setInvoker(mainPanel);
                    listPopup.setVisible(true);
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                isMouseInEditorPanel = true;
            }

            @Override
            public void mouseExited(MouseEvent e) {
                isMouseInEditorPanel = false;
            }
        });

        list = new BaseList();
        list.setBorder(null);

        buttonslist = new BaseList();
        buttonslist.setBorder(null);

        listPopup = new JPopupMenu();
        listPopup.setLayout(new BoxLayout(listPopup, BoxLayout.Y_AXIS));
        listPopup.add(list.getComponent());
        listPopup.addSeparator();
        listPopup.add(buttonslist.getComponent());
        listPopup.setVisible(false);
        listPopup.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
                // Records whether the cancel happened with the pointer on the strip, so the press
                // that follows on the strip hides the popup rather than opening it again.
                if (isMouseInEditorPanel) {
                    isPopupClosedBecausePressedOnEditorPanel = true;
                } else {
                    isPopupClosedBecausePressedOnEditorPanel = false;
                }

                listPopup.setVisible(true);
            }
        });

        buttonslist.setSelective(false);

        GridBagConstraints labelConstriants =  BaseComponentSection.createGbc(0,0);
        labelConstriants.insets = new Insets(0,0,0,0);
        // A weightx of 1.0 lets the strip take the panel's spare width.
        labelConstriants.weightx = 1.0;

        mainPanel.add(EditorPanel , labelConstriants);


        items = new ArrayList<>();

        list.addValueChangedAction(new Actionable() {

            @Override
            public void act() {
                // Only drop-down items update the strip text; any other selection still hides the
                // popup and fires valueChanged.
                BaseItem newSelectedItem = list.getSelectedItem();

                if (newSelectedItem instanceof BaseDropDownItem){
                    setSelectedItem((BaseDropDownItem)newSelectedItem);
                }

                listPopup.setVisible(false);
                valueChanged();
            }
        });


        mainPanel.setPreferredSize(new Dimension(200, 24));
    }

    /**
     * Registers the item in both items and the main list. Its on-select action resets its hover
     * state on each press. Its width is the title label's preferred width plus 110, so a 150-px
     * title gives a 260-px row, at the standard field height.
     */
    public void addListItem(BaseDropDownItem item ){
        items.add(item);
        item.addOnSelectedAction(new Actionable() {
            @Override
            public void act() {
                item.setMouseOut();

            }
        });
        item.getComponent().setPreferredSize(new Dimension(item.getLabelSize().width+110, FlowGlobals.fieldSize.height));

        list.addItem(item);

    }

    /**
     * Repacking lets the popup shrink to fit the remaining entries.
     */
    public void removeItem(BaseDropDownItem item ){

        items.remove(item);
        list.removeItem(item);
        listPopup.pack();
    }

    /**
     * Builds an item without adding it anywhere; pass it to addListItem or addAssistItem to show
     * it.
     */
    public BaseDropDownItem createListItem(String itemName, String itemTitle, String ruleDescription ){
        return new BaseDropDownItem(itemName,itemTitle,ruleDescription);
    }

    @Override
    public Component getComponent() {
        return mainPanel;
    }

    /**
     * Matches names exactly and hands each match to removeItem(BaseDropDownItem), which also
     * repacks the popup.
     */
    public void removeItem(String itemName) {
        for (int i = 0; i < items.size(); i++) {
            BaseDropDownItem item = items.get(i);
            if (item.getName().equals(itemName)) {
                removeItem(item);
            }
        }
    }

    /**
     * If several items share the name, each is selected in turn and the last one wins; an unknown
     * name changes nothing.
     */
    public void setSelectedItem(String itemName) {
        for (int i = 0; i < items.size(); i++) {
            BaseDropDownItem item = items.get(i);
            if (item.getName().equals(itemName)) {
                setSelectedItem(item);
            }
        }
    }

    /**
     * Keeps the list selection and the strip text in step; the strip shows the item's title, not
     * its name.
     */
    public void setSelectedItem(BaseDropDownItem selectedItem) {
        list.setSelectedItem(selectedItem);
        selectedlable.setText(selectedItem.getTitle());
    }

    /**
     * A list row showing a title label, an optional tooltip, and trailing item components such as
     * buttons, whose visibility follows a Visible state.
     */
    public class BaseDropDownItem extends BaseItem {

        protected String title;
        protected JLabel itemTitleLabel;

        public BaseDropDownItem(String name, String itemTitle, String ruleDescription) {
            super(name);

            title = itemTitle;
            itemTitleLabel= new JLabel(itemTitle) ;
            // Title labels are capped at 400 px maximum and 250 px preferred, so a title that
            // prefers 320 px is laid out at 250.
            itemTitleLabel.setMaximumSize(new Dimension(400, itemTitleLabel.getMaximumSize().height));

            if (getLabelSize().width > 250)
                itemTitleLabel.setPreferredSize(new Dimension(250, itemTitleLabel.getPreferredSize().height));

            itemPanel.add(itemTitleLabel);

            itemPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

            itemPanel.add(Box.createHorizontalGlue());
            itemPanel.add(Box.createRigidArea(new Dimension(5, 0)));

            // A null or empty description leaves the row without a tooltip.
            if (ruleDescription != null && !ruleDescription.equals("")){
                itemPanel.setToolTipText(ruleDescription);
            }

        }

        public Dimension getLabelSize( ){
            return itemTitleLabel.getPreferredSize();
        }

        @Override
        public String toString() {
            return super.toString() + " (" + title + ")";
        }

        public String getTitle() {
            return title;
        }


        /**
         * Strips the button's focus ring, margin, fill and border so it blends into the row, then
         * wraps it in an ItemComponent whose visibility and component come straight from the
         * button.
         */
        public ItemComponent createItemComponent(final JButton jButton){
            jButton.setFocusPainted(false);
            jButton.setMargin(new Insets(0, 0, 0, 0));
            jButton.setContentAreaFilled(false);
            jButton.setBorderPainted(false);
            jButton.setOpaque(false);

            ItemComponent itemComponent = new ItemComponent()
            {
                public void setVisible(Boolean b ){
                    jButton.setVisible(b);
                }
                public Component getComponent (){
                    return jButton;
                }
            };


            return itemComponent;
        }

        public BaseDropDownItem addItemComponent(ItemComponent itemComponent) {

            // Leaving the added component also runs handleMouseIsOut, so the row's pointer-out
            // handling also covers its own buttons.
            itemComponent.getComponent().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseExited(MouseEvent e) {
                    handleMouseIsOut(e);
                }

            });
            itemComponents.add(itemComponent);

            // New components start hidden.
            itemComponent.setVisible(false);

            // Widens the row's minimum size by the component's current width before adding the
            // component.
            itemPanel.setMinimumSize(new Dimension(itemPanel.getWidth()+itemComponent.getComponent().getWidth(),  itemPanel.getHeight()));
            itemPanel.add(itemComponent.getComponent());

            return this;
        }
        /**
         * Runs the action on each mouse press on the row and returns the row for chaining.
         */
        public BaseDropDownItem addOnSelectedAction(final Actionable actionable) {
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    actionable.act();
                }
            });
            return this;
        }


        public boolean conatainComponent(JComponent component) {
            return getListItemComponentBycomponent(component) != null ;
        }

        /**
         * Stores the state on the matching component and hides it at once for NEVER, or for
         * MOUSEOVER_ONLY while the pointer is outside the row. Other states keep its current
         * visibility. Components that are not in this row are ignored.
         */
        public void setViseableItemComponent(JComponent component, Visible visibleState){
            ItemComponent itemComponent = getListItemComponentBycomponent(component);
            if (itemComponent != null ){
                itemComponent.setVisibleState(visibleState);
                if (visibleState == Visible.NEVER || ( ! isMouseInListItem && visibleState == Visible.MOUSEOVER_ONLY  ) ){
                    itemComponent.setVisible(false);
                }

            }
        }

        /**
         * Matches by equals on the wrapped component and returns null when the row has no such
         * component.
         */
        public ItemComponent getListItemComponentBycomponent( JComponent component){
            for (ItemComponent item: itemComponents){
                if (item.getComponent().equals(component)) return  item;
            }
            return null;
        }


    }

    /**
     * Uses a temporary item, never added to either list, only to reach the inner
     * createItemComponent, which reads no item state.
     */
    public BaseItem.ItemComponent createItemComponent(JButton jButton){
        return createListItem("","","").createItemComponent(jButton);

    }




    public boolean hasItem (String Name){
        for (BaseDropDownItem listItem : items) {
            if (listItem.getName().equals(Name))return true;
        }

        return false;
    }

    /**
     * Applies the state in each main-list item that holds the component; assist items are not
     * searched.
     */
    public void setViseableItemComponent(JComponent component, BaseItem.Visible visibleState) {
        for( BaseDropDownItem listItem : items) {
            if(listItem.conatainComponent(component)) {
                listItem.setViseableItemComponent(component, visibleState);
            }
        }
    }


    /**
     * Assist items go only into the second list, so hasItem, removeItem and setSelectedItem by
     * name do not find them.
     */
    public void addAssistItem(BaseDropDownItem assistItem ){
        buttonslist.addItem(assistItem);
    }

    /**
     * Changes the strip text without touching the list selection.
     */
    public void setTextEditor(String text){
        selectedlable.setText(text);
    }

    /**
     * setActive gates the strip's mousePressed, so a disabled drop-down cannot open. The other
     * calls grey out the strip.
     */
    public void setEnabled(boolean b) {
        setActive(b);
        EditorPanel.setEnabled(b);
        selectedlable.setEnabled(b);
        arrowLable.setEnabled(b);
    }

    /**
     * Reads the selection from the main list. Returns null when nothing is selected or when the
     * selection is not a drop-down item.
     */
    public String getSelectedItemName () {
        BaseItem selected = list.getSelectedItem();

        if (selected instanceof BaseDropDownItem){
            return ((BaseDropDownItem)selected).getName();
        }
        else return null;
    }

}
