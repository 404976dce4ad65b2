/*
 * Loads message definitions from MessageId.csv in the data directory into a map keyed by each
 * record's MSGID attribute. The table is served through a single lazily created instance;
 * destroy() discards it so the next instance() call reloads the file.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.common.message_id.MessageIdSaas;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.util.HashMap;

public class MessageIdTable extends CsvFile
{
   private HashMap<String, MessageId> m_messageIds = new HashMap<String, MessageId>();
   private static MessageIdTable m_instance = null;


   private MessageIdTable()
   {
      super();
      load(Globs.DATA_DIR + Globs.DIRSEP + "MessageId.csv");
   }

   public static MessageIdTable instance()
   {
      if(m_instance == null)
         m_instance = new MessageIdTable();

      return m_instance;
   }

   public HashMap<String, MessageId> getMessageIds()
   {
      return m_messageIds;
   }

   @Override
   protected void handleRecord(IAttrHolder message_entry, int record_number)
   {
      // The SaaS setting is read for each record at load time, so changing it later has no effect
      // until destroy() is called and the table loads again.
      MessageId message_id = createMessageId(message_entry);

      String hashKey = message_entry.getAttr("MSGID");
      // A later record with the same MSGID replaces the earlier one.
      m_messageIds.put(hashKey, message_id);
   }

   private MessageId createMessageId(IAttrHolder message_entry)
   {
      if(SettingsBooleanKeys.isSaas())
         return new MessageIdSaas(message_entry);
      return new MessageId(message_entry);
   }

   public static void destroy()
   {
      m_instance = null;
   }
}
