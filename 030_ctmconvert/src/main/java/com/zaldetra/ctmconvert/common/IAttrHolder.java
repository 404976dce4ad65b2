/*
 * Declares access to named string attributes and adds two default helpers built on getAttr and
 * setAttr.
 */
package com.zaldetra.ctmconvert.common;

public interface IAttrHolder
{
   public String getAttr(String attrName);
   public String getCsvHeader();
   public Integer getAttrAsInt(String attrName);
   public boolean isFieldExist(String attrName);

   public Integer appendAttr(String attrName, String attrValue);
   public Integer setAttr(String attrName, String attrValue);


   default public String getAttrIgnoreCase(String attrName)
   {
      // Tries the name as given, then in all lower case, then in all upper case. A stored
      // mixed-case name such as aBc is found only by that exact spelling.
      String value = getAttr(attrName);


      if(value==null)
        value = getAttr(attrName.toLowerCase());

      if(value==null)
        value = getAttr(attrName.toUpperCase());

      return value;

   }

   default public IAttrHolder withAttr(String attrName, String attrValue)
   {
       // The Integer result of setAttr is dropped so that calls can be chained.
       setAttr(attrName, attrValue);
       return this;
   }

}
