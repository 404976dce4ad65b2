package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the parsed draft layout for jobs, smart tables and sub tables, with version overrides
 * applied, plus the version-dependent header, footer and table tag text.
 */
public class DraftFormat {

    private static DraftFormat instance;
    /**
     * Static, so it records the version of the most recently constructed DraftFormat, including
     * ones built through the public constructors and not only the singleton.
     */
    private static String loadedVersion = "";
    private VersionControl versionControl;
    private HashMap<FormatType, ElementDescriptor> formatMap;
    private Charset draftCharset;
    private BiFunction<Integer, String, String> descriptionValueHandler;

    /**
     * Static method for singleton implementation:
     * returns single instance, created if he doesn't exist.
     *
     * @return  Singleton DraftFormat instance
     */
    public static DraftFormat instance( ) {
        // A change in the current GUI version discards the cached instance, so the next call
        // rebuilds formats and overrides for that version. A change in the charset setting alone
        // does not trigger a rebuild.
        if( ! loadedVersion.equals( getCurrentVersion( ) ) ) {
            instance = null;
        }
        if ( instance == null ) {
            Charset draftCharset = getDraftCharSet();
            instance = new DraftFormat( draftCharset );
        }
        return instance;
    }

    /**
     * Bypass the singleton and destroy the existing instance.
     */
    public static void destroy( ) {
        instance = null;
    }

    // Draft Formatter
    public enum FormatType {
        /**
         * toString gives the base name of the format file loaded for each type. For example, JOB
         * reads "job.txt" in the formats folder.
         */
        JOB {
            @Override public String toString() {
                return "job";
            }},
        SMART {
            @Override public String toString() {
                return "smart_table";
            }},
        SUB {
            @Override public String toString() {
                return "sub_table";
            }}
    }

    public DraftFormat( Charset draftCharset, BiFunction<Integer, String, String> descriptionValueHandler ) {
        this.descriptionValueHandler = descriptionValueHandler;
        this.draftCharset = draftCharset;
        // Set before loading, so that instance(), the header and the table format methods follow
        // the version this object was built for.
        loadedVersion = getCurrentVersion( );
        for ( FormatType type : FormatType.values( ) ) {
            if ( formatMap == null) {
                formatMap = new HashMap<>( );
            }
            formatMap.put( type, loadFormat( type.toString( ) ) );
        }
        // Overrides run only after all three base formats exist, since one override line may
        // target several of them.
        applyOverrides( );
    }

    public DraftFormat( Charset draftCharset ) {
        this( draftCharset, null );
    }

    /**
     * This method returns the absolute path of the 'format' folder.
     *
     * @return      The absolute path of the 'format' folder.
     */
    public static String getFormatDir( ) {
        // With DATA_DIR "data" and DIRSEP "/" this yields "data/formats/". The trailing separator
        // lets callers append a file name directly.
        return String.format( "%s%sformats%s", Globs.DATA_DIR, Globs.DIRSEP, Globs.DIRSEP );
    }

    /**
     * This method loads the default, unaltered, format from file.
     *
     * @param   jobFormatFileName   The name of the (partial) '.txt' file to be loaded.
     * @return                      ElementDescriptor tree containing the loaded format.
     */
    private ElementDescriptor loadFormat( String jobFormatFileName ) {
        LinkedHashMap<String, ArrayList<String>> eMap = new LinkedHashMap<>( );
        File entFormatFile = new File( String.format( "%s%s.txt", getFormatDir( ), jobFormatFileName ) );
        try ( BufferedReader br = new BufferedReader( new FileReader( entFormatFile ) ) ) {
            String line;
            while ( (line = br.readLine( )) != null ) {
                if ( line.matches( "^\\s*#.*" ) || line.trim( ).isEmpty( ) ) {
                    continue;
                }
                // The first token is the element key and the rest of the line is kept whole. Lines
                // sharing a key are grouped in file order, and keys keep the order in which they
                // first appear.
                String[] lineArr = line.trim( ).split( "\\s+", 2 );
                if( ! eMap.containsKey( lineArr[0] ) ) {
                    eMap.put( lineArr[0], new ArrayList<>( ) );
                }
                eMap.get( lineArr[0] ).add( lineArr[1] );
            }
        } catch ( IOException e ) {
            // A read failure is only printed, and the descriptor is then built from whatever lines
            // were read, possibly none.
            e.printStackTrace( );
        }
        return new ElementDescriptor( eMap, descriptionValueHandler );
    }

    /**
     * This method applies the override file of each known version, if it exists.
     */
    private void applyOverrides( ) {
        versionControl = new VersionControl( );
        List<String> versionList = versionControl.createVersionList( );
        // Every version in the list that has a file is applied in list order, each on top of the
        // results of the earlier ones.
        for ( String ver : versionList ) {
            File versionFile = new File( String.format( "%soverride_v%s.txt", getFormatDir( ), ver) );
            if ( versionFile.isFile( ) ) {
                applyOverrides( versionFile );
            }
        }
    }

    /**
     * Applying format overrides for a specific CTM versions.
     * Changing value which already exists.
     *
     * @param versionFile The version file which contain all tags of the specific CTM version.
     */
    private void applyOverrides( File versionFile ) {
        try ( BufferedReader br = new BufferedReader( new FileReader( versionFile ) ) ) {
            String line;
            while ( (line = br.readLine( )) != null ) {
                if ( line.trim( ).isEmpty( ) || line.matches( "^\\s*#.*" ) ) {
                    continue;
                }
                String[] lineArr = line.split( "\\s+", 2 );
                ArrayList<ElementDescriptor> modifiedEntElems = new ArrayList<>( );
                // The first token is matched by substring, so one token can name several types and
                // the line then applies to each. A token naming no type changes nothing.
                if ( lineArr[0].contains( "JOB" ) ) {
                    modifiedEntElems.add( formatMap.get( FormatType.JOB ) );
                }
                if ( lineArr[0].contains( "SMART" ) ) {
                    modifiedEntElems.add( formatMap.get( FormatType.SMART ) );
                }
                if ( lineArr[0].contains( "SUB" ) ) {
                    modifiedEntElems.add( formatMap.get( FormatType.SUB ) );
                }

                // Either value is null when its tag is absent. ElementDescriptor.applyOverride
                // treats a null attribute as a change to the element itself.
                String lineElement = extractOverride( "element", lineArr[1] );
                String lineAttribute = extractOverride( "attribute", lineArr[1] );

                LinkedHashMap<String, String> overrides = extractOverrideValues( lineArr[1] );
                for ( ElementDescriptor modifiedEntElem : modifiedEntElems ) {
                    modifiedEntElem.applyOverride( lineElement, lineAttribute, overrides );
                }
            }
        } catch ( IOException e ) {
            e.printStackTrace( );
        }
    }

    /**
     * This Method generates mapping of a value to it's key.
     *
     * @param string One line read from a given file.
     * @return LinkedHashMap to contain the attribute and his value.
     */
    private LinkedHashMap<String, String> extractOverrideValues( String string ) {
        // The value runs lazily up to the next "key=" token, so values may contain spaces. For
        // example, "a=1 b=x y" gives a→"1" and b→"x y". Returns null when no key=value pair is
        // present.
        Pattern p = Pattern.compile( ".*?(\\S+)=(\\S+.*?)(\\S+=.*)?" );
        Matcher m = p.matcher( string );
        String key, val, tail;
        LinkedHashMap<String, String> toRet = null;
        while ( m.matches( ) ) {
            key  = m.group( 1 );
            val  = m.group( 2 ).trim( );
            tail = m.group( 3 );

            if ( toRet == null ) {
                toRet = new LinkedHashMap<>( );
            }
            toRet.put( key, val );

            if ( tail == null ) {
                break;
            }

            m = p.matcher( tail );
        }
        return toRet;
    }

    /**
     * This method extract the Override tag from the line.
     *
     * @param key A name of a specific tag that the method is looking for.
     * @param string One line read from a given file.
     * @return The value of the given tag.
     */
    private String extractOverride( String key, String string ) {
        // Finds the first "key:" (blanks allowed around the colon) and returns the next non-blank
        // token. For example, "element" on "element: JOB/X draft_name=Y" gives "JOB/X". Returns
        // null when absent.
        String regex = String.format( ".*?%s\\s*:\\s*(\\S+).*", key);
        Pattern keyPat = Pattern.compile( regex );
        Matcher m = keyPat.matcher( string );
        if ( m.matches( ) ) {
            return m.group( 1 );
        }
        return null;
    }

    /**
     * This method returns the current CTM version.
     *
     * @return returns the current CTM version.
     */
    private static String getCurrentVersion( ) {
        return Params.instance( ).getGUIVersion( );
    }

    /**
     * This method Creates the header of a Draft file according to the current version used.
     *
     * @return The header, that is being written to each Draft file.
     */
    public String getDraftHeader( ) {
        String header = "";
        // Version "7" gets the DTD-based DEFTABLE header and any other version the Folder.xsd one.
        // Both declare the charset this object was built with.
        if ( loadedVersion.equals( "7" ) ) {
            String XML_line_1 = "<?xml version='1.0' encoding='" + draftCharset + "' ?>";
            String XML_line_2 = "<!DOCTYPE DEFTABLE SYSTEM \"deftable.dtd\">";
            header = String.format( "%s\n%s\n<DEFTABLE>\n", XML_line_1, XML_line_2 );
        } else {
            header += "<?xml version=\"1.0\" encoding=\"" + draftCharset + "\"?>\n";
            header += "<DEFTABLE xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"Folder.xsd\">\n";
        }
        return header;
    }

    /**
     * The method returns the Draft charSet: UTF-8 when the UTF-8 draft setting is enabled, ISO-8859-1 otherwise.
     *
     * @return the Charset to be used in the draft files.
     */
    public static Charset getDraftCharSet(){
        Charset draftCharsetName = StandardCharsets.ISO_8859_1;
        // Only this setting decides; ISO-8859-1 is used otherwise.
        if ( SettingsBooleanKeys.ENABLE_UTF8_DRAFT.isEnabled( ) ) {
            draftCharsetName = StandardCharsets.UTF_8;
        }
        return draftCharsetName;
    }

    /**
     * This method returns the closing XML tag to a Draft file.
     * Currently closes only the main tag.
     * @return  Closed XML tag
     */
    public String getDraftFooter( ) {
        return "</DEFTABLE>";
    }

    /**
     * This method returns the opening tag format and parameters of a Smart-Table entity,
     * depending on CTM version.
     * 
     * @return  The format and parameters to fill for Smart-Table opening XML tag
     */
    public String getDumbTableHeaderFormat( ) {
        if ( loadedVersion.equals( "7" ) ) {
            // The placeholder count depends on the version: three for "7" and five otherwise, the
            // fifth being inserted raw. Callers must pass arguments matching the loaded version.
            return "<TABLE\n\tDATACENTER=\"%s\"\n\tTABLE_NAME=\"%s\"\n\tTABLE_USERDAILY=\"%s\"\n\tUSED_BY_CODE=\"0\" >\n";
        }
        return "<FOLDER\n\tDATACENTER=\"%s\"\n\tFOLDER_NAME=\"%s\"\n\tFOLDER_ORDER_METHOD=\"%s\"\n\tPLATFORM=\"%s\"\n\t%s\n\tUSED_BY_CODE=\"0\" >\n";
    }

    /**
     * This method returns the closing tag of the smart table folder accordingly to the our loaded version.
     *
     * @return  The Smart-Table closing XML tag
     */
    public String getDumbTableFooterFormat( ) {
        if ( loadedVersion.equals( "7" ) ) {
            return "</TABLE>\n";
        }
        return "</FOLDER>\n";
    }

    /**
     * This method returns the proper ElementDescription format, for the given job.
     *
     * @param ent   The given job entity
     * @return      The ElementDescriptor tree for the given job entity
     */
    public ElementDescriptor getEntityElement( SchedEntity ent ) {
        FormatType mapKey;
        switch( ent.type( ) ) {
            case JOB:
                mapKey = FormatType.JOB;
                break;
            case SUB_TABLE:
                mapKey = FormatType.SUB;
                break;
            case SMART_TABLE:
                mapKey = FormatType.SMART;
                break;
            // Any other type, TABLE included, uses the job format.
            default:
                mapKey = FormatType.JOB;
                break;
        }
        return formatMap.get( mapKey );
    }

}
