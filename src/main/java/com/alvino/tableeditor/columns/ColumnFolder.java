/*
 * Acts as an explorer folder node whose children are the columns loaded through ColumnLoader, each
 * wrapped in a ColumnNode, narrowed to those that pass a ColumnFilter. getChildren loads the
 * columns on its first call or on reload, caches them in columnNodes, and then filterColumns and
 * matchesFilter build filteredNodes; applyFilter re-filters that cache without touching the
 * database. The constructor publishes the static name, title, width and renderer arrays as folder
 * properties for the grid that shows the columns. The static actions are handled by
 * performCustomAction. The static fields are initialised in text order, so labels must stay
 * declared before viewAction and editAction, which index into it.
 */
package com.alvino.tableeditor.columns;

import com.alvino.Module;
import com.alvino.toolbar.ColumnLoader;
import com.alvino.ifxstudio.api.action.ActionPool;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.explorer.StudioNodeFilter;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.informix.FolderProperties;
import com.alvino.ifxstudio.util.IconLoader;
import com.alvino.ifxstudio.util.InformixStudioNodeFilter;
import com.alvino.ifxstudio.util.NarrowOptionPane;
import com.alvino.ifxstudio.util.ServerStudioUtils;

import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class ColumnFolder extends DatabaseObject
{
    /**
     * Twelve entries, read by index: 0 is the error prefix, 1 the document class name, 2 the
     * property key for titles, 3 the specification, 4 the name and caption, 5 to 7 the edit action
     * and 8 to 11 the view action.
     */
    private static String [] labels = new String[] 
      {
        decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
      };
    
    /**
     * columnNames, columnTitles and columnRenderers each have nine entries and are parallel by
     * position.
     */
    private static final String [] columnNames = new String[] 
      {
        decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
      };
    private static final String [] columnTitles = new String[] 
      {
        decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
       ,decode(toChars(""))
      };
    /**
     * An empty array, unlike the nine-entry name, title and renderer arrays.
     */
    private static final int [] columnWidths = new int[] 
      {
      };
    /**
     * Positions 3, 5, 6 and 7 get a PredicateRenderer and the other positions are null; being
     * static, the renderers are shared by every folder instance.
     */
    private static final TableCellRenderer [] columnRenderers = new TableCellRenderer[] 
      {
        null, null, null, new PredicateRenderer(), null, new PredicateRenderer(),
        new PredicateRenderer(), new PredicateRenderer(), null 
      };
    
    /**
     * performCustomAction compares incoming event codes against the codes obtained here.
     */
    private static final int viewActionCode = ActionPool.newCode(decode(toChars("")));
    
    private static final int editActionCode = ActionPool.newCode(decode(toChars("")));
    
    private static final Icon defaultIcon =
        IconLoader.getIcon(decode(toChars("")));
    
    private static final Icon alternateIcon =
        IconLoader.getIcon(decode(toChars("")));
    
    /**
     * The full list from the last successful load, in loader order; it stays null until a licensed
     * load returns entries.
     */
    protected ColumnNode[] columnNodes = null;
    
    /**
     * The view action has no keystroke, while the edit action below is bound to Alt+Enter.
     */
    static StudioAction viewAction =
        new StudioAction(
            viewActionCode,
            labels[11],
            labels[8],
            labels[10],
            IconLoader.getIcon(labels[9]),
            (KeyStroke)null);
    
    static StudioAction editAction = 
        new StudioAction(
            editActionCode,
            labels[7],
            labels[6],
            null,
            IconLoader.getIcon(labels[5]),
            KeyStroke.getKeyStroke(
                KeyEvent.VK_ENTER,
                KeyEvent.ALT_MASK));
    
    
    static StudioAction[] customActions = null;
    
    /**
     * The subset of columnNodes that passes filterCriteria; getChildren returns it and
     * getFilteredCount counts it.
     */
    protected ColumnNode[] filteredNodes = null;
    
    /**
     * A separate accessor created on the caller's session, or the caller's own accessor if
     * creating one fails.
     */
    protected DatabaseAccessor accessor = null;
    
    /**
     * This filter is distinct from filterCriteria: isFilterSet consults only this one.
     */
    protected StudioNodeFilter filter = null;
    
    /**
     * When null, every column passes matchesFilter.
     */
    protected ColumnFilter filterCriteria;
    
    /**
     * Loaded once and cached for all instances, whatever type is passed to getDocumentClass.
     */
    static Class documentClass;
    
    public ColumnFolder(DatabaseAccessor accessor, String accessorName)
    {
        this.putProperty(FolderProperties.COLUMN_NAMES, columnNames);
        // Titles are stored under the key labels[2] rather than a FolderProperties constant.
        this.putProperty(labels[2], columnTitles);
        this.putProperty(FolderProperties.COLUMN_WIDTHS, columnWidths);
        this.putProperty(FolderProperties.COLUMN_RENDERERS, columnRenderers);
        
        this.filter = new InformixStudioNodeFilter(this);
        
        try
        {
            // On SQLException the folder falls back to sharing the caller's accessor, so later
            // loads still have one to query.
            this.accessor = accessor.getSession().createAccessor(accessorName);
        }
        catch(SQLException ex)
        {
            ex.printStackTrace();
            this.accessor = accessor;
        }
    }
    
    public boolean allowsChildren()
    {
        return true;
    }
    
    public StudioAction[] getCustomActions()
    {
        return customActions;
    }
    
    public void applyFilter(ColumnFilter criteria)
    {
        this.setFilterCriteria(criteria);
        // Only the cached columnNodes are filtered; if nothing has been loaded yet, filteredNodes
        // becomes null.
        this.filteredNodes = this.filterColumns(this.getFilterCriteria());
    }
    
    /**
     *  Loads the column nodes when asked to reload or when none are loaded yet,
     *  and returns the nodes that pass the current filter.
     */
    public StudioNode[] getChildren(boolean reload)
    {
        int count = 0;
        if ((reload)
            || (this.columnNodes == null))
        {
            try
            {
                //
                //  Columns are only loaded when the license check passes.
                //
                if(Module.checkLicense(this.getAccessor(),false))
                {
                    TEColumn[] entries = null;
                    
                    entries =
                        ColumnLoader.load(this.getAccessor(), null);
                    // A null result leaves columnNodes as it was, so the filter step below reuses
                    // the earlier cache.
                    if(entries != null)
                    {
                        count = entries.length;
                        this.columnNodes = new ColumnNode[count];

                        for(int i = 0; i < count; /*e*/)
                        {
                            // Each node receives its position and a back reference to this folder.
                            this.columnNodes[i] = new ColumnNode(entries[i], i, this);
                            i++;
                        }
                    }
                    
                    this.filteredNodes = this.filterColumns(this.getFilterCriteria());
                }
            }
            catch(SQLException ex)
            {
                // On a failed load the previous nodes are kept and the error dialog is shown
                // asynchronously.
                NarrowOptionPane.showErrorDialogAsync(
                    null,
                    labels[0] + ex.getMessage());
                ex.printStackTrace();
            }
        }

        // This is null if no licensed load has succeeded yet, for example when the license check
        // fails on the first call.
        return (this.filteredNodes);
    }
    
    /**
     * Keeps loader order; returns null when nothing is loaded and an empty array when no column
     * matches.
     */
    private ColumnNode[] filterColumns(ColumnFilter filterCriteria)
    {
        if(this.columnNodes == null)
        {
            return null;
        }
        List columns = new LinkedList();
        for(int i = 0; i < this.columnNodes.length; /*e*/)
        {
            if(this.matchesFilter(this.columnNodes[i], filterCriteria))
            {
                columns.add(this.columnNodes[i]);
            }
            i++;
        }
        return ((ColumnNode[])columns.toArray(new ColumnNode[columns.size()]));
    }
    
    /**
     * Combines the non-empty criteria with AND, each as a case-insensitive substring test: name
     * "ID" matches column "customer_id", and adding table "ord" also requires the table name to
     * contain "ord".
     */
    private boolean matchesFilter(ColumnNode column, ColumnFilter filterCriteria)
    {
        boolean result = true;

        if(filterCriteria == null)
        {
        	return true;
        }
        if(ServerStudioUtils.isEmpty(filterCriteria.getName()) == false)
		{
			result =
				(column.getColumn().getName().
                        toLowerCase().indexOf(filterCriteria.getName().toLowerCase()) > -1);
		}
        if(ServerStudioUtils.isEmpty(filterCriteria.getTable()) == false)
        {
            result =
                ((result) && (column.getColumn().getTable().getName().
                        toLowerCase().indexOf(filterCriteria.getTable().toLowerCase()) > -1));
        }
        if(ServerStudioUtils.isEmpty(filterCriteria.getType()) == false)
        {
            String columnType = null;
            // When the column has no type string, the test falls back to the generic name of its
            // column type.
            if(column.getColumn().getType() == null)
            {
                columnType = column.getColumn().getColumnType().getGenericTypeName().toLowerCase();
            }
            else
            {
                columnType = column.getColumn().getType().toLowerCase();
            }
            result =
                ((result) && (columnType.indexOf(filterCriteria.getType().toLowerCase()) > -1));
            
        }
        return (result);
    }


    
    public int getType()
    {
        return (121);
    }
    
    public int performCustomAction(CustomActionEvent event)
    {
        //
        //  The edit action opens the object editor; the view
        //  action is accepted without further work.
        //
        if(event.getActionCode() == editActionCode)
    	{
    		StudioApplication.getCurrentWorkspace().invokeObjectEditor(
    				this, 136);
    		return (1);
    	}
        if(event.getActionCode() == viewActionCode)
        {
            return (1);
        }
        return (super.performCustomAction(event));
    }
    
    /**
     * Only the three listed codes report true; every other code reports false.
     */
    public boolean isActionSupported(int actionCode)
    {
        boolean result = false;
        switch(actionCode)
        {
            case 132:
            case 211:
            case 130:
                result = true;
                break;
        }
        return (result);
    }
    
    public StudioNode[] refresh(StudioNode[] children, int type)
    {
        // The children and type arguments are ignored, and the folder always reloads from the
        // database.
        return (this.getChildren(true));
    }
    
    public Icon getIcon(int desired)
    {
        Icon icon = defaultIcon;
        // Only a desired value of 2 selects the alternate icon; any other value gets the default
        // one.
        switch(desired)
        {
            case 2:
                icon = alternateIcon;
                break;
        }
        return (icon);
    }
    
    public String getName()
    {
        return(labels[4]);
    }
    
    public int getID()
    {
        return 0;
    }
    
    public String getOwner()
    {
        return null;
    }
    
    public String getDatabase()
    {
        return(this.getAccessor().getDatabase());
    }
    
    public String getTypeDescription()
    {
        return null;
    }
    
    public DatabaseAccessor getAccessor()
    {
        return this.accessor;
    }
    
    public Class getDocumentClass(int type)
    {
        if(ColumnFolder.documentClass == null)
    	{
    		ColumnFolder.documentClass = loadClass(labels[1]);
    	}
        return(ColumnFolder.documentClass);
    }
    
    public String getSyntax(int type, int desired)
    throws SQLException
    {
        return (null);
    }
    
    public void setFlags(int flags)
    {
        
    }
    
    public int getFlags()
    {
        return (0);
    }
    
    public StudioNodeFilter getFilter()
    {
        return this.filter;
    }
    
    public void setFilter(StudioNodeFilter filter)
    {
        this.filter = filter;
    }
    
    public boolean isFilterSet()
    {
        // This reflects the StudioNodeFilter only, not the criteria passed to applyFilter.
        return this.filter.isFilterSet();
    }
    
    public String getSpecification()
    {
        return labels[3];
    }
    
    public String getCaption()
    {
        return(labels[4]);
    }
    
    protected ColumnFilter getFilterCriteria()
    {
        return (this.filterCriteria);
    }
    
    protected void setFilterCriteria(ColumnFilter filterCriteria)
    {
        this.filterCriteria = filterCriteria;
    }
    
    public int getFilteredCount()
    {
        // Returns 0 when no load has produced nodes yet.
        if(this.filteredNodes == null)
        {
            return 0;
        }
        return(this.filteredNodes.length);
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
            // The checked exception is turned into an error with the original as its cause, so
            // callers need no try block.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
        }
    }

    //
    //  Strings are stored scrambled and unscrambled when the class loads.
    //
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        // Only single-character input gets this extra XOR with 0x65 before decode; longer input
        // passes through unchanged.
        if(chars.length == 1)
        {
            chars[0] ^= 0x65;
        }
        return chars;
    }

    private static String decode(char[] chars)
    {
        int i = 0;
        while (i < chars.length)
        {
            int key;
            // The key cycles by position modulo 5: positions 0, 5 and 10 use 31, and position 6
            // uses 116.
            switch(i % 5)
            {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
