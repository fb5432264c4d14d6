/*
 * Explorer node for an Informix external table that supplies its icons, child nodes, custom
 * actions and generated SQL. Column, file and format metadata come from a lazily created
 * ColumnsHelper. fillDocument copies that metadata into a TableDocument, which getSyntax turns
 * into a create statement and which the create action hands to a new ExternalTableEditor. The drop
 * action asks the user to confirm, runs the statement from getSyntax(2, 0), and then refreshes the
 * owning dialog when one is set. Static initialization loads the icons, takes the drop and syntax
 * action codes from ActionPool and builds one customActions array that every instance shares.
 */
package com.alvino.ae.externaltables;

import com.alvino.toolbar.ModuleIconLoader;
import com.alvino.formatter.TextFormatter;
import com.alvino.ifxstudio.api.action.ActionPool;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.informix.dbobjects.InformixTable;
import com.alvino.ifxstudio.util.IconLoader;
import com.alvino.ifxstudio.util.NarrowOptionPane;
import com.alvino.ifxstudio.util.ServerStudioUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class ExternalTable extends InformixTable {
   
   public static final ImageIcon icon;
   public static final ImageIcon selectedIcon;
   
   /**
    * A negative value means the id is still unknown; lookupId(true) fetches it from the accessor
    * and stores it here.
    */
   private int objectId;
   private ColumnsHelper colHelper;
   /**
    * Cached pair of child nodes; getChildren rebuilds it only on a refresh or on the first call.
    */
   private StudioNode[] children;
   /**
    * Dialog whose refresh is called after a drop attempt, and which is handed on to editors opened
    * by the create action; it may be null.
    */
   private ExternalTablesDialog ownerDialog;
   
   /**
    * Assigned once when the class loads, by ActionPool.newCode, so it is not a compile-time
    * constant like CREATE_ACTION_CODE.
    */
   public static final int dropActionCode;
   public static final int CREATE_ACTION_CODE = 1242;
   
   private static StudioAction dropAction;
   private static StudioAction createAction;
   
   private static final StudioAction customActions[];
   /**
    * A getSyntax call with type 1 and this mask builds the create statement from a freshly filled
    * TableDocument.
    */
   public static final int syntaxActionCode;
   
   public ExternalTable(DatabaseAccessor accessor, String tableName, String owner, int objectId) {
      // Passes 0 as the last superclass argument, then registers a TableChangeListener bound to
      // this table.
      super(accessor, tableName, owner, objectId, 0);
      this.objectId = objectId;
      this.addChangeListener(new TableChangeListener(this));
   }
   
   /**
    * Type 2 returns the selected icon; any other type returns the plain icon.
    */
   public Icon getIcon(int type) {
      if (type == 2) {
         return selectedIcon;
      }
      
      return icon;
   }
   
   public ExternalTablesDialog getOwnerDialog() {
      return ownerDialog;
   }

   public void setOwnerDialog(ExternalTablesDialog ownerDialog) {
      this.ownerDialog = ownerDialog;
   }

   public String getTypeDescription() {
      return strings[5];
   }
   
   /**
    * For a known id, for example 7, it returns 7 without any database call. For -1 with
    * fromDatabase false, it returns -1 and leaves the field unchanged. With fromDatabase true, it
    * stores and returns the accessor's id; if that id is also negative, the next such call queries
    * again.
    */
   public int lookupId(boolean fromDatabase) {
      int objectId = this.objectId;
      
      if (objectId < 0) {
         objectId = fromDatabase ? 1 : 0;
         
         if (objectId != 0) {
            this.objectId = this.getAccessor().getObjectId(this);
         }
         objectId = this.objectId;
      }
      
      return objectId;
   }
   
   /**
    * Never queries the database, so it can return a negative id until lookupId(true) has run.
    */
   public int getID() {
      return lookupId(false);
   }
   
   public boolean allowsChildren() {
      return true;
   }
   
   /**
    * A refresh reloads the helper before the nodes are rebuilt, so the new nodes see current
    * metadata; without a refresh, callers get the same cached array each time.
    */
   public StudioNode[] getChildren(boolean refresh) {
      ColumnsHelper helper = getColumnsHelper();
      
      if (refresh) {
         helper.reload();
      }
      
      if (refresh || children == null) {
         children = new StudioNode[] {
            new CatalogNode(getAccessor(), CatalogNode.getColumnsNodeName(), this),
            new DetailNode(getAccessor(), CatalogNode.getDetailNodeName(), this)
         };
      }
            
      return children;
   }
   
   /**
    * Created on first use and then kept, so every metadata read in this class goes through one
    * helper instance.
    */
   public ColumnsHelper getColumnsHelper() {
      if (colHelper == null) {
         colHelper = new ColumnsHelper(this);
      }
      
      return colHelper;
   }
   
   public StudioAction[] getCustomActions() {
      return customActions;
   }
   
   /**
    * Reports the codes 134 and 132, the create and drop codes, and anything the superclass
    * supports.
    */
   public boolean isActionSupported(int action) {
      if (action == 134 
            || action == CREATE_ACTION_CODE || action == dropActionCode) {
         return true;
      }
      else if (action == 132 || super.isActionSupported(action)) {
         return true;
      }
      else {
         return false;
      }
   }
   
   /**
    * Enabled exactly when supported; no table state is checked.
    */
   public boolean isActionEnabled(int action) {
      return isActionSupported(action);
   }
   
   /**
    * Type 2 gives the statement that the drop action executes and that fillDocument stores as the
    * drop syntax. Type 1 with syntaxActionCode builds the create statement. Every other
    * combination goes to the superclass.
    */
   public String getSyntax(int type, int mask) throws SQLException {
      if (type == 2) {
         return strings[9] + ServerStudioUtils.quotedNames(this);
      }
      else if (type == 1 && mask == syntaxActionCode) {
         TableDocument doc = new TableDocument();
         fillDocument(doc, this);
         
         // The version starts at 12. With an accessor, it becomes 11 when the session's
         // product-name property is present and one of the prefix checks matches, and the result
         // is copied into the document. With no accessor, setVersion is skipped, yet the local
         // value 12 still drives the trimming below.
         int version = 12;
         
         if (accessor != null) {
            String productName = (String) accessor.getSession().getProperty(strings[8]);
            
            if (productName != null) {
               if (productName.startsWith(strings[6]) 
                     || productName.startsWith(strings[11])
                     || productName.startsWith("")) 
                  {
                  version = 11;
               }
            }
            doc.setVersion(version);
         }
         
         String syntax = TableDocument.buildSyntax(doc); 
         
         // Any exception keeps the last value assigned to syntax, so the caller gets the raw or
         // untrimmed text rather than an error.
         try {
            syntax = TextFormatter.decodeText(syntax);
            
            // only the default version gets the middle part of the statement cut out
            if (version == 12) {
               // If the start marker sits at offset 20 and the end marker at 50, the result is
               // characters 0 to 25, trimmed, then a space, then everything from offset 50 on. A
               // marker at offset 0 or a missing end marker leaves the text whole.
               int start = syntax.indexOf(strings[7]);
               
               if (start > 0) {
                  int end = syntax.indexOf(strings[10], start);
                  
                  if (end >  0) {
                     String firstPart = syntax.substring(0, start + 6).trim();
                     String secondPart = syntax.substring(end);
                     
                     syntax = firstPart + " " + secondPart;
                  }
               }
            }
         }
         catch (Exception e) {
            
         }
         return syntax;
      }
      else {
         return super.getSyntax(type, mask);
      }
   
   }
   
   /**
    * Each handled code returns 1; any other code is passed to the superclass.
    */
   public int performCustomAction(CustomActionEvent event) {
      if (event.getActionCode() == dropActionCode) {
         try {
            
            // Any answer other than yes returns at once, with no statement run and no dialog
            // refresh.
            int result = NarrowOptionPane.showConfirmDialog(StudioApplication.getCurrentFrame(), strings[3], JOptionPane.YES_NO_OPTION);
            
            if (result != JOptionPane.YES_OPTION) {
               return 1;
            }
            // The drop statement is built only after confirmation. Success and SQLException both
            // fall through to the owner-dialog refresh.
            getAccessor().executeResults(getSyntax(2, 0));
            NarrowOptionPane.showMessageDialog(StudioApplication.getCurrentFrame(), strings[4]);
         }
         catch (SQLException e) {
            NarrowOptionPane.showErrorDialog(StudioApplication.getCurrentFrame(), strings[2] + e.getMessage());
         }
         
         if (getOwnerDialog() != null) {
            getOwnerDialog().refresh();
         }
         return 1;
      }
      else if (event.getActionCode() == CREATE_ACTION_CODE) {
         try {
            // The editor's document is filled from this table before the editor is added to the
            // workspace and opened.
            ExternalTableEditor editor = new ExternalTableEditor(getAccessor(), this);
            
            editor.setOwnerDialog(getOwnerDialog());
            TableDocument doc = editor.getDocument();
            
            ExternalTable.fillDocument(doc, this);
            
            StudioApplication.getCurrentWorkspace().addDocument(editor);
            
            editor.open();      
            
            // Runs last, after filling and opening, so the editor starts unmodified whatever those
            // steps set.
            doc.setModified(false);
         }
         catch (SQLException e) {
            NarrowOptionPane.showErrorDialog(StudioApplication.getCurrentFrame(), strings[1] + e.getMessage());
            // The logger class is loaded from strings[0] on the first failure and then cached in
            // the static field.
            Class loggerClass = logger == null ? logger = loadClass(strings[0]) : logger;
            Logger.getLogger(loggerClass).error(e);
         }
         return 1;
      }
      else {
         return super.performCustomAction(event);
      }
   }
   
   /**
    * Throws SQLException from the drop-syntax call before any other field is set. It stores clones
    * of each column, not the helper's own ColumnInfo objects. Data files are turned into entries
    * with toEntry, and the document state is set to 1.
    */
   public static void fillDocument(TableDocument document, ExternalTable table) throws SQLException {
      document.setDropSyntax(table.getSyntax(2, 0));
      
      ColumnInfo[] columns = table.getColumnsHelper().getColumns();
      
      List colList = new ArrayList(columns.length);
      for (int i = 0; i < columns.length; i++) {
         colList.add(columns[i].clone());
      }
      document.setColumns(colList);
      document.setDelimiter(table.getColumnsHelper().getDelimiter());
      document.setRecordEnd(table.getColumnsHelper().getRecordEnd());
      
      DataFile[] dataFiles = table.getColumnsHelper().getDataFiles();
      List fileList = new ArrayList();
      
      for (int i = 0; i < dataFiles.length; i++) {
         fileList.add(dataFiles[i].toEntry());
      }
      
      document.setDataFiles(fileList);
      document.setEscapeMode(table.getColumnsHelper().getEscapeMode());
      document.setState(1);
      document.setFormat(FormatType.fromName(table.getColumnsHelper().getFormat()));
      // The default-format flag is set only when the helper's format string is empty.
      document.setDefaultFormat("".equals(table.getColumnsHelper().getFormat()));
      document.setCodeset(table.getColumnsHelper().getCodeset());
      document.setRejectFile(table.getColumnsHelper().getRejectFile());
      document.setMaxErrors(table.getColumnsHelper().getMaxErrors());
      document.setNumRows(table.getColumnsHelper().getNumRows());
      document.setTableName(table.getName());
      document.setLoadMode(table.getColumnsHelper().getLoadMode());
      document.setMaxSize((long) table.getColumnsHelper().getMaxSize());
   }
   
   /**
    * The type argument is ignored; the class is loaded once and cached in the static documentClass
    * field.
    */
   public Class getDocumentClass(int type) {
      return documentClass == null ? documentClass = loadClass(strings[12]) : documentClass;
   }
   
   public int getType() {
      return 24;
   }
   
    public void setDatabase(String database) {
        this.database = database;
    }
   
   /**
    * Declared before the static block, so it is filled in before that block reads entries 13 to 20
    * to build the actions. Each entry goes through decodeChars and then decodeString.
    */
   private static String strings[] = {
      decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars(""))
   };
   static Class logger;
   static Class documentClass;
   static {
   	icon = ModuleIconLoader.loadIcon(decodeString(decodeChars("")));
   	selectedIcon = ModuleIconLoader.loadIcon(decodeString(decodeChars("")));
   	dropActionCode = ActionPool.newCode();
   	dropAction = new StudioAction(dropActionCode, strings[17], strings[20], strings[14], IconLoader.getIcon(strings[15]), (KeyStroke) null);
   	createAction = new StudioAction(CREATE_ACTION_CODE, strings[16], strings[13], strings[18], IconLoader.getIcon(strings[19]), (KeyStroke) null);
   	// Shared by every instance. It holds the inherited actions followed by the create and drop
   	// actions, and getCustomActions returns this same array.
   	customActions = new StudioAction[] { editGroupAction, editStrAction, actionCreateSynonym, groupAct, viewColsAction, viewPhyAction, viewSQLAction, viewDtAction, viewPermAction, createAction, dropAction, };
   	syntaxActionCode = ActionPool.newCode();
   }
   
    /**
     * A ClassNotFoundException is rethrown as NoClassDefFoundError with the original exception as
     * its cause.
     */
    static Class loadClass(String className) {
      try {
      return Class.forName(className);
      } catch (ClassNotFoundException ex) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
      }
   }
    // first step of decoding a string constant: a single character gets its own mask
    private static char[] decodeChars(String _enc) {
      char[] _ret = _enc.toCharArray();
      int length;
      do {
         length = _ret.length;
         if (length != 1) {
            return _ret;
         }
      } while (length == 0);
      // Only an input of exactly one character reaches this line. Its character is XORed with
      // 0x0C, and the result still goes through decodeString afterwards.
      _ret[0] ^= 0x000C;
      return _ret;
   }
    // second step of decoding a string constant: each character is masked with a rotating key
    private static String decodeString(char[] _chrs) {
      int length = _chrs.length;
      int index = 0;
      while (index < length) {
         int key;
         // The key cycles every five characters; index 6, for example, gives 6 % 5 = 1 and key
         // 105.
         switch (index % 5) {
            case 0:
               key = 50;
               break;
            case 1:
               key = 105;
               break;
            case 2:
               key = 5;
               break;
            case 3:
               key = 55;
               break;
            default:
               key = 12;
               break;
         }
         _chrs[index] = (char) (_chrs[index] ^ key);
         index++;
      }
      // Interned, so equal decoded constants share one String instance.
      return new String(_chrs).intern();
   }
   }
