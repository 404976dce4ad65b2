package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.function.BiFunction;

/**
 * One node of the format tree: internal and draft names, attribute descriptors and child elements.
 * It is built from the format files and afterwards changed only by overrides.
 */
public class ElementDescriptor {
    private String internalName = null;
    private String draftName = null;
    private ArrayList<ElementDescriptor> childElements = null;
    private ArrayList<AttributeDescriptor> attrs = null;
    private boolean isSchedEnt = false;
    private BiFunction<Integer, String, String> descriptionValueHandler;

    /**
     * Create an ElementDescriptor tree from given LinkedHashMap, corresponding to a given entity.
     * @param eMap  The given LinkedHashMap from which to build the tree.
     */
    public ElementDescriptor(LinkedHashMap<String, ArrayList<String>> eMap,
                             BiFunction<Integer, String, String> descriptionValueHandler) {

        this.descriptionValueHandler = descriptionValueHandler;
        for ( String element : eMap.keySet( ) ) {
            ArrayList<String> elementArr = eMap.get( element );
            // The "ENTITY" key describes this root node itself and marks it as a scheduling
            // entity. Every other key becomes a direct child, in first-appearance order.
            if ( element.equals( "ENTITY" ) ) {
                isSchedEnt = true;
                loadElement( elementArr );
            } else {
                if ( childElements == null ) {
                    childElements = new ArrayList<>( );
                }
                childElements.add( new ElementDescriptor( elementArr, this.descriptionValueHandler ) );
            }
        }
    }

    /**
     * Create an ElementDescriptor tree from given ArrayList of Strings, corresponding to a given entity.
     * This method is a private constructor meant to support the recursive element structure of the formatting file.
     * @param list  The given ArrayList
     */
    private ElementDescriptor( ArrayList<String> list,
                               BiFunction<Integer, String, String> descriptionValueHandler ) {
        this.descriptionValueHandler = descriptionValueHandler;
        loadElement( list );
    }

    /**
     * Load an element from a given ArrayList.
     * @param elementArr  The given ArrayList
     */
    private void loadElement( ArrayList<String> elementArr ) {
        for ( String line : elementArr ) {
            // Each line is split at its first colon into a type and key=value pairs. Types other
            // than "element" and "attribute" are ignored.
            String[] lineArr = line.split( "\\s*:\\s*", 2 );
            String lineType = lineArr[0];
            LinkedHashMap<String, String> lineVals = lineToKeyValue( lineArr[1] );
            if ( lineType.equals( "element" ) ) {
                internalName = lineVals.get( "internal_name" );
                draftName = lineVals.get( "draft_name" );
                // "subelements" names another format file whose elements are appended after any
                // children already present.
                if ( lineVals.containsKey( "subelements" ) ) {
                    File subElementFile = new File(
                            String.format( "%s%s.txt",DraftFormat.getFormatDir( ), lineVals.get( "subelements" ) ) );
                    if ( childElements == null ) {
                        childElements = new ArrayList<>( );
                    }
                    childElements.addAll( loadSubElementsFile( subElementFile ) );
                }
            } else if ( lineType.equals( "attribute" ) ) {
                if ( attrs == null ) {
                    attrs = new ArrayList<>( );
                }
                attrs.add( new AttributeDescriptor( lineVals, descriptionValueHandler ) );
            }
        }
    }

    /**
     * Load all the descripors for job sub elements if exist.
     * @param subElementFile    file containing information on the sub-elements of a given element.
     * @return                  ArrayList containing ElementDescriptors for each of the sub-elements.
     */
    private ArrayList<ElementDescriptor> loadSubElementsFile( File subElementFile ) {
        ArrayList<ElementDescriptor> toRet = new ArrayList<>( );
        BufferedReader br;
        String line;
        String[] lineArr;
        try {
            br = new BufferedReader( new FileReader( subElementFile ) );
            ArrayList<String> buffer = new ArrayList<>( );

            while ( (line = br.readLine( )) != null ) {
                if ( line.matches( "^\\s*#.*" ) || line.trim( ).isEmpty( ) ) {
                } else {
                    lineArr = line.split( "\\s+", 2 );
                    // The first token of each line is dropped, and each "element:" line starts a
                    // new descriptor that collects the lines up to the next one. So "x element:…",
                    // "x attribute:…", "x element:…" yield two descriptors.
                    if ( lineArr[1].startsWith( "element:" ) && ! buffer.isEmpty( ) ) {
                        toRet.add( new ElementDescriptor( buffer, descriptionValueHandler ) );
                        buffer.clear( );
                    }
                    buffer.add( lineArr[1] );
                }
            }

            // Flush the last group, which has no following "element:" line to close it.
            if ( ! buffer.isEmpty( ) ) {
                toRet.add( new ElementDescriptor( buffer, descriptionValueHandler ) );
            }

            br.close( );
        } catch ( IOException e ) {
            // A read error is logged, and the descriptors built so far are returned.
            ExceptionHandler.writeToExceptionFile( e );
        }
        return toRet;
    }

    /**
     * Retrieve a sub element by it's internal name
     * @param internalName  The given internal name
     * @return              The ElementDescriptor object of the given sub element
     */
    public ElementDescriptor getSubElementByName( String internalName ) {
        // Matches on internal name; null if no child matches.
        for ( ElementDescriptor sub : childElements ) {
            if ( sub.getInternalName( ).equals( internalName ) ) {
                return sub;
            }
        }
        return null;
    }

    /**
     * This method opens the XML tag based on the element draft name,
     * including it's attributes.
     * No newline added, leave to the implementer
     * @param elementAttrs attributes to add to the element XML tag
     * @param closeTag      If true, tag will be closed.
     * @return              The expanded opening XML tag
     */
    String openElementTag( Properties elementAttrs, boolean closeTag ) {
        return openElementTag( elementAttrs, closeTag, "\n" );
    }

    /**
     * This method opens the XML tag based on the element draft name,
     * including it's attributes.
     * No newline added, leave to the implementer
     * @param elementAttrs attributes to add to the element XML tag
     * @param closeTag      If true, tag will be closed.
     * @param attrTerminator string to use after each attribute
     * @return              The expanded opening XML tag
     */
    String openElementTag( Properties elementAttrs, boolean closeTag, String attrTerminator ) {
        StringBuilder toRet = new StringBuilder( );
        // Output is "<" + draft name + terminator, then each attribute in format-file order, then
        // "/>" or ">". Values are looked up by internal name, so a missing property passes null to
        // the attribute.
        toRet.append( String.format( "<%s", getDraftName( ) ) ).append( attrTerminator );
        for ( AttributeDescriptor attribute : getAttrs( ) != null ? getAttrs( ) : new ArrayList<AttributeDescriptor>( ) ) {
            toRet.append(
                    attribute.toString( elementAttrs.getProperty( attribute.getInternalName( ) ), attrTerminator ) );
        }
        if ( closeTag ) {
            toRet.append( "/" );
        }
        toRet.append( '>' );
        return toRet.toString( );
    }

    /**
     * This method returns the XML closing tag of the current element descriptor,
     * including a newline
     * @return   Closing XML tag
     */
    String closeElementTag( ) {
        return String.format( "</%s>\n", getDraftName( ) );
    }

    public String getDraftName( ) {
        return draftName;
    }

    public String getInternalName( ) {
        return internalName;
    }

    public ArrayList<AttributeDescriptor> getAttrs( ) {
        return attrs;
    }

    public ArrayList<ElementDescriptor> getChildElements( ) {
        return childElements;
    }

    public boolean hasChildElements( ) {
        return getChildElements( ) != null && ! getChildElements( ).isEmpty( );
    }

    public boolean isSchedEnt( ) {
        return isSchedEnt;
    }

    private LinkedHashMap<String, String> lineToKeyValue( String l ) {
        // A token ending in '#'-prefixed text stops the parse. A token shaped key=value (at least
        // two characters before '=') starts a new key, split at its first '='. Any other token is
        // appended with a space to the last value, so "name=x y size=z" gives name→"x y" and
        // size→"z". "\=" becomes '='.
        String[] lArr = l.trim( ).split( "\\s+" );
        String key, val, lastkey = null;
        LinkedHashMap<String, String> toRet = null;
        for ( int i = 0; i < lArr.length && ! lArr[i].startsWith( "#" ); i++ ) {
            if ( ! lArr[i].matches( ".+[^\\\\]=.+" ) ) {
                if ( lastkey != null ) {
                    toRet.put( lastkey, toRet.get( lastkey ) + " " + lArr[i].replace( "\\=", "=" ) );
                }
                continue;
            }
            String[] kvArr = lArr[i].split( "(?=[^\\\\])=", 2 );
            key = kvArr[0];
            val = kvArr[1].replace( "\\=", "=" );
            if ( toRet == null ) {
                toRet = new LinkedHashMap<>( );
            }
            toRet.put( key, val );
            lastkey = key;
        }
        return toRet;
    }

    // Apply a single override for the given element
    public void applyOverride( String element, String attribute, LinkedHashMap<String, String> overrides ) {
        // For a path such as "JOB/ON/DO", the first segment is dropped unchecked, and the rest
        // descends into the first child whose internal name equals it or prefixes it before a '/'.
        // With no such child, nothing changes.
        if ( element.contains( "/" ) ) {
            boolean exist = false;
            String newElement = element.split( "/", 2 )[1];
            for ( int i = 0; i < childElements.size( ); i++ ) {
                String childName = childElements.get( i ).getInternalName( );
                if ( childName.equals( newElement ) || newElement.startsWith( childName + "/" ) ) {
                    childElements.get( i ).applyOverride( newElement, attribute, overrides );
                    exist = true;
                    break;
                }
            }
        } else if (attribute != null) {
            boolean exist = false;
            // An attribute with this internal name is updated in place; if there is none, a new
            // one is appended built from the override values.
            if ( attrs == null ) {
                attrs = new ArrayList<>( );
            }
            for (int i = 0; i < attrs.size(); i++) {
                if (attrs.get(i).getInternalName().equals(attribute)) {
                    attrs.get(i).applyOverrides(overrides);
                    exist = true;
                    break;
                }
            }
            if ( ! exist) {
                attrs.add( new AttributeDescriptor( overrides, descriptionValueHandler ) );
            }
        } else {
            // Applying change in draft name to an element
            if (overrides.containsKey("draft_name") && overrides.get("draft_name") != null) {
                draftName = overrides.get("draft_name");
            }
        }
    }

}
