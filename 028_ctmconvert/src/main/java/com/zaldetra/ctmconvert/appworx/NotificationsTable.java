/*
 * Builds a lazily created, process-wide lookup of notification definitions from the aw_notif
 * entity table. The constructor splits each row's long_list and maps three of its fields to
 * destination, subject and message properties. Subject and message text pass through
 * changeVariableAnnotation, which also gathers per-name message and action lists. Callers read all
 * three maps by the row's aw_notif_name, and destroy makes the next instance() rebuild everything
 * from the table.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

public class NotificationsTable {

    private static NotificationsTable instance;

    public static String notificationsMSG = "NotificationsMSG";

    private HashMap<String, Properties> notifications;
    /**
     * Per notification name, the messages collected from subject and message text, subject entries
     * first.
     */
    private HashMap<String, ArrayList<Properties>> notificationsMessages;
    /**
     * Per notification name, the actions collected the same way and in the same order as the
     * messages.
     */
    private HashMap<String, ArrayList<HashMap<String, String>>> notificationsActions;

    public static NotificationsTable instance() {
        if (instance == null) {
            instance = new NotificationsTable();
        }
        return instance;
    }

    /**
     * Drops the cached instance so the next instance() call rereads the aw_notif table.
     */
    public static void destroy() {
        instance = null;
    }

    private NotificationsTable() {
        notifications = new HashMap<>();
        notificationsMessages = new HashMap<>();
        notificationsActions = new HashMap<>();

        CsvFileTable table = EntityTableManager.get(EntityTableManager.EntityType.aw_notif);
        AttrHolderList list = table.getAttrHoldersList();
        Iterator<IAttrHolder> iterator = list.iterator();

        while (iterator.hasNext()) {
            IAttrHolder attr = iterator.next();
            // long_list needs at least two characters or substring(1,2) throws; the + in the
            // pattern merges runs of the delimiter, so "#|a||b" splits into "#", "a", "b" and
            // empty fields shift later indices down.
            String notification = attr.getAttr("long_list");
            // the second character of the list is used as the field delimiter
            String[] notificationArr = notification.split(String.format("[%s]+", notification.substring(1,2)));

            Properties properties = new Properties();

            // Field 5 is the destination, field 6 the subject and field 3 the message; rows with
            // too few fields get "Default".
            properties.setProperty("DEST", (notificationArr.length > 5) ? notificationArr[5] : "Default");

            String text = "Default";
            if (notificationArr.length > 6) text = changeVariableAnnotation(notificationArr[6], attr.getAttr("aw_notif_name"));
            properties.setProperty("SUBJECT", text);

            text = "Default";
            if (notificationArr.length > 3) text = changeVariableAnnotation(notificationArr[3], attr.getAttr("aw_notif_name"));
            properties.setProperty("MESSAGE", text);

            properties.setProperty("ATTACH_SYSOUT", "Default");
            properties.setProperty("URGENCY", "R");
            
            // A repeated name replaces the earlier properties, but its message and action lists
            // keep growing from both rows.
            notifications.put(attr.getAttr("aw_notif_name"), properties);
        }
    }

    /**
     * Rewrites variables in one text field via AppWorxVariables and appends that parse's messages
     * and actions to the lists already stored under the name, creating them on first use.
     */
    private String changeVariableAnnotation(String origText, String notificationName) {

        AppWorxVariables awvars = new AppWorxVariables(origText);
        ArrayList<Properties> notificationMessages = notificationsMessages.get(notificationName);
        if (notificationMessages == null) notificationMessages = new ArrayList<>();

        for(Iterator<Properties> iterator = awvars.getMessages().iterator(); iterator.hasNext();) {
            Properties properties = iterator.next();
            notificationMessages.add(properties);
        }        
        notificationsMessages.put(notificationName, notificationMessages);

        ArrayList<HashMap<String, String>> notificationActions = notificationsActions.get(notificationName);
        if (notificationActions == null) notificationActions = new ArrayList<>();

        for(Iterator<HashMap<String, String>> iterator = awvars.getActions().iterator(); iterator.hasNext();) {
            HashMap<String, String> properties = iterator.next();
            notificationActions.add(properties);
        }
        notificationsActions.put(notificationName, notificationActions);

        return awvars.getAnnotatedText();
    }

    /**
     * Returns null for unknown names; the message and action lists are also null for names whose
     * row had neither field 3 nor field 6.
     */
    public Properties getNitificationProperties(String name) {
        return notifications.get(name);
    }

    public ArrayList<Properties> getNitificationMessages(String name) {
        return notificationsMessages.get(name);
    }

    public ArrayList<HashMap<String, String>> getNitificationActions(String name) {
        return notificationsActions.get(name);
    }

}
