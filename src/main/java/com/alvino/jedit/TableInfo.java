/*
 * Keeps completion data for a SQL editor, one cache entry per server, login and database. It also
 * holds fixed completion lists that are built once and shared by every caller. Static maps connect
 * caller keys to DatabaseAccessor and QueryManager objects, and connect a key from buildKey to a
 * TableInfo whose synchronized getters and setters carry the tables, columns and indexes.
 * startLoad hands a fresh TableInfo to a LoadTask on its own thread and can show a progress
 * dialog; the loaded and state fields then report on that instance. Every string constant is
 * produced at class load by passing a literal through decodeChars and then decodeString, so the
 * order of the static declarations matters.
 */
package com.alvino.jedit;

import com.alvino.toolbar.ModuleIconLoader;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.workspace.ExtensionLibrary;
import com.alvino.ifxstudio.util.IconLoader;

import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * Instances hold the per-database arrays and status flags. The static side is one process-wide
 * registry that all callers share.
 */
public class TableInfo 
{
	/**
	 * The static block further down runs initialize only while this is false; the field is public
	 * and can be changed from outside.
	 */
	public static boolean initialized = false;
	
	/**
	 * Icons are looked up once during class initialization: ModuleIconLoader supplies the database
	 * and table icons and IconLoader the rest. The package-level getters at the end return these
	 * same objects.
	 */
	private final static ImageIcon dbIcon      = ModuleIconLoader.loadIcon(decodeString(decodeChars("")));
	private final static ImageIcon connectIcon = IconLoader.getIcon(decodeString(decodeChars("")));
	private final static ImageIcon tableIcon   = ModuleIconLoader.loadIcon(decodeString(decodeChars("")));
	private final static ImageIcon viewIcon    = IconLoader.getIcon(decodeString(decodeChars("")));
	private final static ImageIcon procIcon    = IconLoader.getIcon(decodeString(decodeChars("")));
	private final static ImageIcon indexIcon   = IconLoader.getIcon(decodeString(decodeChars("")));
	private final static ImageIcon sequenceIcon = IconLoader.getIcon(decodeString(decodeChars("")));
	
	/**
	 * Maps key.toString() to the accessor registered under it. Two keys with equal strings share
	 * one slot, and a later put replaces the earlier accessor.
	 */
	private static HashMap accessors = new HashMap();
	/**
	 * Maps the string from buildKey to the TableInfo cached for that server, login and database.
	 * startLoad adds entries, and getInstances exposes the map itself within the package.
	 */
	private static HashMap instances = new HashMap();
	/**
	 * One library object created at class load; getLibrary returns this same object to every
	 * caller.
	 */
	private static ExtensionLibraryImpl library = new ExtensionLibraryImpl();
	/**
	 * Maps key.toString() to a QueryManager; getQueryAccessor goes through it to reach the
	 * manager's accessor.
	 */
	private static HashMap queryManagers = new HashMap(); 
	
	/**
	 * Static initializers run in textual order. categoryName must stay above the completion arrays
	 * that pass it, or those arrays would read it while it is still null.
	 */
	public final static String sessionKey = decodeString(decodeChars(""));
	public final static String categoryName = decodeString(decodeChars(""));
	public final static String databaseKey = decodeString(decodeChars(""));
	public final static String serverKey = decodeString(decodeChars(""));
	public final static String passwordKey = decodeString(decodeChars(""));
	/**
	 * Names the login parameter whose value buildKey places between server name and database, so
	 * separate logins to one database get separate cache entries.
	 */
	private static String loginParamName = decodeString(decodeChars("")); 
		
	/**
	 * Volatile, so a write made on the load thread is visible to readers on other threads. loaded
	 * also has synchronized accessors, while state is read without a lock.
	 */
	private volatile boolean loaded;
	/**
	 * Only setState writes this, and code outside the class reaches it through applyState.
	 * isUnavailable treats any negative value as a failed load.
	 */
	private volatile int state;
	
	public final static int KIND_TABLE = 1;
	public final static int KIND_VIEW = 2;
	public final static int KIND_INDEX = 3;
	
	private int level;
	private static final int LIMIT_SMALL = 20;
	private static final int LIMIT_LARGE = 50;
	private static final int LIMIT_MEDIUM = 30;
	
	/**
	 * These start as zero-length arrays, so the getters return an empty array rather than null
	 * until a setter stores something else.
	 */
	private CompletionItem[] columns = new CompletionItem[0];
	private CompletionItem[] tables = new CompletionItem[0];
	private CompletionItem[] indexes = new CompletionItem[0];

	/**
	 * Each completion array is filled once at class load, and every label passes through the two
	 * decode steps. The integer given with each item, and the longer constructor form that carries
	 * categoryName, are interpreted by CompletionItem. These arrays are public and not final, so
	 * any caller can replace them.
	 */
	public static CompletionItem[] colorTypes = new CompletionItem[] {
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, 17),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, 17),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, 16),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, 17), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, -10),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, -10),
		new CompletionItem(decodeString(decodeChars("")), 0)
		};	
	
	/**
	 * Static, so every TableInfo and every caller sees the same items. Changing an element, for
	 * example through setLabel, changes it for all of them.
	 */
	public static CompletionItem[] dateTypes = new CompletionItem[] {
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0)
		};	
		
	public static CompletionItem[] numericTypes = new CompletionItem[] {
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, -16)
		};	
		
	public static CompletionItem[] stringTypes = new CompletionItem[] {
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, -10),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, -10)};
		
	public static CompletionItem[] sqlKeywords = new CompletionItem[] {
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, -10),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, -10),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, 4),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, 8),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, 3),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, 13),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, 13),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, 7),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, 6), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(null, decodeString(decodeChars("")), decodeString(decodeChars("")), categoryName, 7), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0)
		}; 
		
	/**
	 * Most entries pass 0, a few pass -1, and one uses the single-argument constructor, so its
	 * second value is whatever that CompletionItem constructor sets.
	 */
	public static CompletionItem[] operators = new CompletionItem[] {
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars(""))), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0)
		}; 
			
	/**
	 * Final, so this reference cannot be swapped. Its CompletionItem elements can still be changed
	 * through setLabel.
	 */
	public static final CompletionItem[] delimiters = new CompletionItem[] {
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0),
		new CompletionItem(decodeString(decodeChars("")), 0), new CompletionItem(decodeString(decodeChars("")), 0)
		};	
		
	/**
	 * Of the 37 entries, 35 carry -1 and two carry -2. What those values select is decided inside
	 * CompletionItem.
	 */
	public static final CompletionItem[] functions = new CompletionItem[] {
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -2), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -2),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1), new CompletionItem(decodeString(decodeChars("")), -1),
		new CompletionItem(decodeString(decodeChars("")), -1)
		};
    
	/**
	 * Runs after every static field initializer above it, so the icons, keys and arrays already
	 * exist when initialize is called.
	 */
	static
	{
		// Any exception from initialize is caught and dropped, so class initialization still
		// completes and later calls into this class keep working.
		try
		{
			if (!initialized) 
			{
				initialize();
			}
		}
		catch (Exception e) 
		{
		}
				
	} 
	
	/**
	 * key must not be null, since toString is called on it. Registering again under an equal
	 * string replaces the earlier accessor.
	 */
	public static final void registerAccessor(Object key, DatabaseAccessor accessor)
	{
		accessors.put(key.toString(), accessor);
	}
	
	/**
	 * Removes by the same toString form; removing a key that was never registered changes nothing
	 * in the HashMap.
	 */
	public static final void unregisterAccessor(Object key)
	{
		accessors.remove(key.toString());
	}
	
	/**
	 * Uses the same toString keying as registerAccessor, so a manager and an accessor may sit
	 * under the same string in their separate maps.
	 */
	public static void registerQueryManager(Object key, QueryManager manager)
	{
		queryManagers.put(key.toString(), manager);		
	}
	
	/**
	 * Returns null when no manager is registered under key.toString(). Otherwise it asks the
	 * manager for its accessor at each call instead of keeping a copy here.
	 */
	public static DatabaseAccessor getQueryAccessor(Object key)
	{
		QueryManager manager = (QueryManager)queryManagers.get(key.toString());
		if (manager == null) return null;
		else return manager.getAccessor();
	}
	
	private static void initialize() 
	{
	}
	
	private static void skipAll(CompletionItem[] items)
	{
		for (int i=0; i < items.length; i++)
		{ 
		}
	}
	
	/**
	 * Lowercases each label and then uppercases its first character, so hELLO becomes hello and
	 * then Hello. Labels must be non-null and at least one character long, because substring(0,1)
	 * throws on an empty string. Items are changed in place through setLabel, so anything holding
	 * these arrays sees the new text.
	 */
	private static void capitalizeNames(CompletionItem[] items)
	{
		for (int i=0; i < items.length; i++)
		{ 
			String label = items[i].getLabel();
			
			label = label.toLowerCase();
			label = label.substring(0,1).toUpperCase() + label.substring(1);		
		
			items[i].setLabel(label);
			
		}
	}
	
	/**
	 * Uses the same key form as registerAccessor. Returns null when nothing is registered, and a
	 * null key throws NullPointerException at toString.
	 */
	public final static DatabaseAccessor findAccessor(Object key)
	{
		String k = key.toString();
		
		return (DatabaseAccessor)accessors.get(k);
		
	}
	
	/**
	 * Looks up the cached instance by buildKey. On a miss it returns a new, empty TableInfo that
	 * is not put into instances, so later calls get different objects until startLoad registers
	 * one. Any exception thrown while building the key, such as from a session call, makes this
	 * return null.
	 */
	public final static TableInfo getInstance(DatabaseAccessor accessor)
	{
		try 
		{
			String key = buildKey(accessor);
			
			TableInfo instance = (TableInfo)instances.get(key);
				if (instance == null)
					instance = new TableInfo();
				return instance;
			
			
		}
		catch (Exception e){return null;}
		
	}

	public static ExtensionLibrary getLibrary()
	{
		return library;
	}
	
	/**
	 * Appends the server name, the value of the login parameter named by loginParamName, and the
	 * database name, in that order. Two accessors that agree on all three get the same key and so
	 * share one cached instance. A null accessor yields the contents of an empty buffer.
	 */
	private static String buildKey(DatabaseAccessor accessor)
	{
		StringBuffer key = new StringBuffer(); 
		
		if (accessor != null)
		{
			key.append(accessor.getSession().getServerName());
			key.append("");
			key.append
			(accessor.getSession().getLoginParameters().getParameterValue(loginParamName));
			key.append("");
			key.append(accessor.getDatabase());
		}
			
		return key.toString();
	}
	
	
	/**
	 * Does nothing for a null accessor or a session that is not connected. Otherwise it gives a
	 * new TableInfo, the key and the database name to a LoadTask on a new thread. It registers
	 * that new instance only when nothing is cached under the key yet, and any exception is
	 * swallowed.
	 */
	public static void startLoad(DatabaseAccessor accessor, boolean displayProgress)
	{
		if (accessor == null) return;
		if (!accessor.getSession().isConnected()) return;
		
		// Created even when displayProgress is false, because LoadTask receives it in both cases.
		ProgressDialog progress = new ProgressDialog();
		
		try 
		{
			String key = buildKey(accessor);
			
			TableInfo instance = null;
						
			String db = accessor.getDatabase();			
		
			// Read before the task starts. A non-null result means the earlier instance stays in
			// the map; the new one then reaches only the LoadTask.
			instance = (TableInfo)instances.get(key);
			TableInfo loadingInstance = new TableInfo();
			// Marked loaded before the thread starts, so isReady already returns true, and
			// isNotLoaded false, while LoadTask is still working on it.
			loadingInstance.setLoaded(true);
			
			LoadTask loadTask = new LoadTask(displayProgress, progress, accessor,loadingInstance,db,key);
			
			// The task runs alongside the rest of this method, including the map insertion and the
			// dialog below.
			new Thread(loadTask).start();		
			
			if (instance == null)
				instances.put(key, loadingInstance);
			
			// The dialog is shown only after the thread has started, so the task is already
			// running when it appears.
			if (displayProgress) 
			{
				progress.setVisible(true);
			}
			
		}
		catch (Exception e) {}
		
	}
	
	/**
	 * Same as startLoad with displayProgress false, so no dialog is made visible.
	 */
	public final static void load(DatabaseAccessor accessor)
	{
		startLoad(accessor, false);
	}
	

	private void setState(int state)
	{
		this.state = state;
	}
	
	/**
	 * The flag says nothing about whether LoadTask has finished, because startLoad sets it before
	 * the task runs.
	 */
	public synchronized void setLoaded(boolean b)
	{
		loaded = b;
	}
	
	public synchronized boolean isLoaded() 
	{
		return loaded;
	}
	
	/**
	 * Package-private, so new instances come only from code in this package, such as getInstance
	 * and startLoad.
	 */
	TableInfo()
	{

	}
		
	/**
	 * Paired with a synchronized getter, so the value written here is seen by getLevel on any
	 * thread.
	 */
	public synchronized void setLevel(int level)
	{
		this.level = level;
	}
	
	public synchronized int getLevel()
	{
		return level;
	}
	
	/**
	 * Stores the array reference as given, without copying it. A later change to the caller's
	 * array shows through getColumns, and passing null makes getColumns return null.
	 */
	public synchronized void setColumns(CompletionItem[] items)
	{
		columns = items;
	}
	
	/**
	 * Stores the reference as given, like setColumns; no copy is made.
	 */
	public synchronized void setIndexes(CompletionItem[] items)
	{
		indexes = items;
	}
		
	/**
	 * Stores the reference as given, like setColumns; no copy is made.
	 */
	public synchronized void setTables(CompletionItem[] items)
	{
		tables = items;
	}
	
	/**
	 * Returns the stored array itself, so every caller shares it with this instance and with each
	 * other.
	 */
	public synchronized CompletionItem[] getColumns()
	{
		return columns;
	}
		
	public synchronized CompletionItem[] getTables()
	{
		return tables;
	}
	
	public synchronized CompletionItem[] getIndexes()
	{
		return indexes;
	}

	
	/**
	 * Not synchronized, but the volatile field still makes the latest setState visible here.
	 */
	public int getState()
	{
		return state;
	}

	/** The database of the tables; LoadTask sets it. */
	String name;

	/**
	 * Returns null until name is assigned, because the field has no initializer.
	 */
	public String getName()
	{
		return name;
	}

	/** The last load failed (a state below 0). */
	public boolean isUnavailable()
	{
		return state < 0;
	}

	/** No load was started for the database. */
	public boolean isNotLoaded()
	{
		return !loaded;
	}
	
	/**
	 * Reports the same flag as isNotLoaded, inverted. It becomes true when startLoad creates the
	 * instance, not when loading ends.
	 */
	public boolean isReady()
	{
		return loaded;
	}
	//friendlies
	static void applyState(TableInfo info, int state)
	{
		// Lets other classes in the package reach the private setState; storing any negative value
		// makes isUnavailable return true.
		info.setState(state);
	}
	
	static HashMap getInstances()
	{
		// Hands out the live map, not a copy, so package code that changes it also changes what
		// getInstance and startLoad find.
		return instances;
	}
	

	/**
	 * Each icon getter returns the single icon resolved during class initialization, so callers
	 * share these objects.
	 */
	static ImageIcon getViewIcon()
	{
		return viewIcon;
	}
	
	static ImageIcon getIndexIcon()
	{
		return indexIcon;
	}
	
	static ImageIcon getProcIcon()
	{
		return procIcon;
	}
	
	static ImageIcon getDbIcon()
	{
		return dbIcon;
	}
	
	static ImageIcon getConnectIcon()
	{
		return connectIcon;
	}
	
	static ImageIcon getSequenceIcon()
	{
		return sequenceIcon;
	}

	static ImageIcon getTableIcon()
	{
		return tableIcon;
	}
	// first stage of the string unmasking: strings shorter than two chars get their only char masked
	private static char[] decodeChars(String in)
	{
		// toCharArray returns a new array, so decodeString can overwrite it without touching the
		// literal. A one-character input is XORed twice: once here with 'd', and again with 'm' at
		// index 0 in decodeString.
		char[] chars = in.toCharArray();
		
		if (chars.length == 1)
		{
			chars[0] = (char)(chars[0] ^ 'd');
		}
		
		return chars;
	}
	// second stage: each char is masked with a key cycling over five values
	private static String decodeString(char[] encoded)
	{
		// text is the same array as the argument, so the XOR below overwrites the caller's array.
		// decodeChars supplies a fresh array each time, which is why the array can be written
		// over.
		char[] text = encoded;		
		int len = text.length;
		int i = 0;
		char k;
		
		for (; i < len; ++i)
		{
			// The key repeats every five positions. For example, index 7 gives 7 % 5 = 2 and uses
			// '/', and index 10 gives 0 and uses 'm'.
			switch (i % 5)
			{
				case 0:				
					k = 'm';				
					break;
					
				case 1:				
					k = 'v';				
					break;	
					
				case 2:				
					k = '/';				
					break;
					
				case 3:				
					k = ':';				
					break;
					
				default:				
					k = 'd';				
					break;	
			}
			
			// XOR with the same key twice gives back the original char, so this step reverses a
			// mask built with the same five-key cycle.
			text[i] = (char)(text[i] ^ (int)k);
		}
		
		// intern returns the pooled String for this content, so equal results from separate calls
		// are the same object.
		return new String(text).intern();
	}
}
