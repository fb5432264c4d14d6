/*
 * Plugs query-builder and explain features into the studio's SQL editor as a
 * QueryManagerExtension. Class initialization creates, in order, the label table, the action
 * codes, the icons and the StudioAction instances, all as static state. The labels, codes and icon
 * names are all restored through xorChars and then decodeString. initialize attaches an
 * EditorActionProcessor to each editor. The static entry points open the query-builder dialog or
 * document and run the explain tool, and the first two read ObjectBrowserPanel.controlFlag to
 * decide which readiness checks and build steps to run.
 */
package com.alvino.spltemplate;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.sqleditor.BatchEvent;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.sqleditor.QueryManagerException;
import com.alvino.ifxstudio.api.sqleditor.QueryManagerExtension;
import com.alvino.ifxstudio.api.sqleditor.StatementEvent;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.ifxstudio.api.workspace.StudioApplication;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class  QueryBuilderExtension implements QueryManagerExtension
{
    
    /**
     * Labels for the actions below, looked up by position. It must stay above every StudioAction
     * field because static initializers run in textual order, and those fields read its entries.
     */
    private static String[] strings =  new String[]
        {
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),//0
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),//1
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),//2
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),//3
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),//4
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),//5
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),//6
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),//7
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),//8
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars(""))  ,   //9
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),          //10   
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),          //11    
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),          //12
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),          //13
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")), //14
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")),
            QueryBuilderExtension.decodeString(QueryBuilderExtension.xorChars("")) //16
        };
    
    /**
     * Each code is requested from ActionPool.newCode once, during class initialization, with a
     * name restored by xorChars and then decodeString.
     */
    public static final int queryBuilderCode =
        com.alvino.ifxstudio.api.action.ActionPool.newCode(decodeString(xorChars("")));
    static final int tableCode=
        com.alvino.ifxstudio.api.action.ActionPool.newCode(decodeString(xorChars("")));  
    static final int columnCode =
        com.alvino.ifxstudio.api.action.ActionPool.newCode(decodeString(xorChars("")));
    static final int runCode =
        com.alvino.ifxstudio.api.action.ActionPool.newCode(decodeString(xorChars("")));
    public static final int findCode =
        com.alvino.ifxstudio.api.action.ActionPool.newCode(decodeString(xorChars("")));
    private static final int closeCode =
	com.alvino.ifxstudio.api.action.ActionPool.newCode(decodeString(xorChars("")));
    private static final int saveCode =
	com.alvino.ifxstudio.api.action.ActionPool.newCode(decodeString(xorChars("")));
    private static final int printCode =
	com.alvino.ifxstudio.api.action.ActionPool.newCode(decodeString(xorChars("")));
    private static final int copyCode =
	com.alvino.ifxstudio.api.action.ActionPool.newCode(decodeString(xorChars("")));
    private static final int pasteCode =
	com.alvino.ifxstudio.api.action.ActionPool.newCode(decodeString(xorChars("")));
    /**
     * Fixed number, unlike the other codes, which come from ActionPool.newCode.
     */
    public static final int historyCode = 2001;

	/**
	 * Loaded once when the class initializes, like the find and run icons below.
	 */
	public static ImageIcon historyIcon = com.alvino.toolbar.ModuleIconLoader.getIcon(decodeString(xorChars("")));
    
    private static final Icon findIcon = com.alvino.toolbar.ModuleIconLoader.getIcon(decodeString(xorChars("")));

    private static final Icon runIcon = com.alvino.toolbar.ModuleIconLoader.getIcon(decodeString(xorChars("")));

    /* The QueryBuilder */
    static final StudioAction queryBuilderAction = 
        new StudioAction(
            queryBuilderCode,
            strings[14],             
            strings[14],
            strings[6],
	    com.alvino.toolbar.ModuleIconLoader.getIcon(strings[15]),
	    KeyEvent.VK_UNDEFINED,
	    null);            
          
    /**
     * Same labels and icon as findAction, but it uses the literal code 4 and has no keystroke.
     */
    static final StudioAction findMenuAction =
    new StudioAction(
        4,
        strings[11],
        strings[11],
        strings[2],
	findIcon,
	(KeyStroke)null);
    
    /**
     * Bound to Ctrl+G.
     */
    public static final StudioAction findAction =
    new StudioAction(
        findCode,
        strings[11],
        strings[11],
        strings[2],
	findIcon,
	KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));
    
    static final StudioAction saveAction =
    new StudioAction(
        saveCode,
        strings[10],
        strings[10],
        strings[2],
	(Icon)null,
	(KeyStroke)null);

    
    static final StudioAction printAction =
    new StudioAction(
        printCode,
        strings[0],
        strings[0],
        strings[2],
	(Icon)null,
	KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
    
    static final StudioAction copyAction =
    new StudioAction(
        copyCode,
        strings[9],
        strings[9],
        strings[2],
	(Icon)null,
	(KeyStroke)null);

    
    static final StudioAction closeAction =
    new StudioAction(
        closeCode,
        strings[3],
        strings[3],
        strings[2],
	(Icon)null,
	(KeyStroke)null);

    
    static final StudioAction pasteAction =
    new StudioAction(
        pasteCode,
        strings[13],
        strings[13],
        strings[2],
	(Icon)null,
	(KeyStroke)null);

    
    static final StudioAction columnAction = 
        new StudioAction(
            columnCode,             
            strings[5],
            strings[7],
            strings[2],
	    (Icon)null,
	    (KeyStroke)null);   
    
    
    static final StudioAction tableAction = 
        new StudioAction(
            tableCode,             
            strings[1],
            strings[1],
            strings[2],
	    (Icon)null,
	    (KeyStroke)null); 
    
    /**
     * Uses the seven-argument form with KeyEvent.VK_UNDEFINED plus Ctrl+Space, and strings[4] in
     * the slot where most actions pass strings[2].
     */
    static final StudioAction runAction = 
        new StudioAction(
            runCode,             
            strings[16],
            strings[16],
            strings[4],
	    runIcon,
	    KeyEvent.VK_UNDEFINED,
	    KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK));   
    /**
     * Passes null where the other actions pass a strings entry, and binds Ctrl+H.
     */
    static final StudioAction historyAction =
        new StudioAction(
        historyCode,
                strings[12],
                strings[8],
                null,
	historyIcon,
	KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
        
        
    /**
     * Starts as null for each instance.
     */
    StudioAction[] supportedActions = null;
    
    
    public QueryBuilderExtension()
    {
    }
    
    /**
     * Each call registers a new EditorActionProcessor that keeps this extension, the query manager
     * and the editor.
     */
    public void initialize(QueryManager queryManager, TextEditor editor)
    {   
	editor.addActionProcessor(new EditorActionProcessor(this, queryManager, editor));
    }
    /**
     * Batch and statement events are accepted and ignored.
     */
    public void processBatchEvent(BatchEvent event) throws QueryManagerException
    {
    }
    
    public void processStatementEvent(StatementEvent event) throws QueryManagerException
    {	
    }
            
    /**
     * Package-level access to the private codes, so other classes can compare action codes.
     */
    static int getCloseCode()
    {
        return closeCode;
    }
    
    static int getSaveCode()
    {
        return saveCode;
    }
    
    static int getPrintCode()
    {
        return printCode;
    }
    
    static int getCopyCode()
    {
        return copyCode;
    }
    
    static int getPasteCode()
    {
        return pasteCode;
    }
    
      
    public static void showQueryBuilderDialog(com.alvino.ifxstudio.api.sqleditor.QueryManager queryManager)
    { 
        // Read once, so a change to the flag during this call has no effect on it.
        int controlFlag=ObjectBrowserPanel.controlFlag;
        com.alvino.qbuild.QBuildDialog dialog = null;
        try
        {
            dialog = new com.alvino.qbuild.QBuildDialog(queryManager.getAccessor(), queryManager.getEditor());
        }
        catch (Exception e)
        {
            // A failed construction is reported against the current frame, and the method stops
            // without a dialog.
            com.alvino.ifxstudio.util.NarrowOptionPane.showErrorDialog(com.alvino.ifxstudio.api.workspace.StudioApplication.getCurrentFrame(),
                                                                       e.getMessage());
            return;
        }
        boolean ready=dialog.getDocument().isReady();
        // The item count starts at 1 when the document is ready and 0 otherwise. If the flag is
        // nonzero, this value alone decides whether the dialog is shown.
        int itemCount = ready ? 1 : 0;
        // With the flag at 0, an unready document ends the call. Otherwise the dialog is sized and
        // centred, then the document is built and its real item count replaces the placeholder.
        if(controlFlag==0)
        {        
            if (!ready) return;
        
            dialog.setSize(900, 650);
            dialog.setLocationRelativeTo(null);
            dialog.setModal(false);
            // The build must run before getItemCount, so the count reflects the built document.
            dialog.getDocument().build();
        
            itemCount = dialog.getDocument().getItemCount();
        }
        // The dialog is shown modally only when there is something to show, for example a ready
        // document whose build gave 3 items. A count of 0 means the dialog is never displayed.
        if (itemCount > 0)
        {
            dialog.setModal(true);
            dialog.setVisible(true);
        }
        
    }
    
    public static void openQueryDocument()
    { 
        int controlFlag=ObjectBrowserPanel.controlFlag;
        com.alvino.ifxstudio.api.db.DatabaseAccessor accessor = null;
        if(controlFlag==0)
            {if (!com.alvino.qbuild.QBuildDocument.canOpen(accessor)) return;}
        com.alvino.ifxstudio.api.db.DatabaseSession session = null;
        // The connection is requested with two null arguments, and it supplies the accessor that
        // the new document uses.
        session = ConnectionManager.connect(null, null);
        if(controlFlag==0)
            {if (session == null) return;}
        accessor = session.createAccessor();
        try
        {
            // prepare is paired with release further down. The release call is reached only if the
            // method does not return first.
            com.alvino.qbuild.QBuildDocument.prepare();
            com.alvino.qbuild.QBuildDocument doc = new com.alvino.qbuild.QBuildDocument(accessor);
            boolean ready = doc.isReady();
            int itemCount = 0;
            if(controlFlag==0)
            {
                if(ready)
                {
                    // A ready document is added to the workspace before it is built.
                    StudioApplication.getCurrentWorkspace().addDocument(doc);
                    doc.build();
                    itemCount = doc.getItemCount();
                }
                else return;
            }
            if(controlFlag==0) 
            {
                // A document with items stays open and the method returns here, before release. An
                // empty one is closed and then released.
                if (itemCount != 0) return;
                else StudioApplication.getCurrentWorkspace().closeDocument(doc);
            }
            com.alvino.qbuild.QBuildDocument.release();
        }
        catch (Exception e)
        {
            // Any exception from prepare through release is shown against the current frame, and
            // release is then skipped.
            com.alvino.ifxstudio.util.NarrowOptionPane.showErrorDialog(com.alvino.ifxstudio.api.workspace.StudioApplication.getCurrentFrame(),
                                                                       e.getMessage());
        }
        
    }


    public static void runTool(com.alvino.ifxstudio.api.sqleditor.QueryManager queryManager)
    {
        try
        {
            com.alvino.explan.ExplainRunner explain = new com.alvino.explan.ExplainRunner(queryManager);            
            // strings[0] is the same label that printAction uses.
            explain.run(strings[0]);
            
        }
        catch (Exception e)
        {
            // The stack trace goes to standard error, and the message is shown against the query
            // manager's component.
            e.printStackTrace();
            com.alvino.ifxstudio.util.NarrowOptionPane.showMessageDialog(queryManager.getJComponent(), e.getMessage());
        }
    }
    
    // First step of restoring an obfuscated literal: single characters are flipped with 0x7F.
    private static char[] xorChars(String strx) {
        char[] chars = strx.toCharArray();
        char[] ca = chars;
        // Only inputs of length 0 or 1 are changed here. Longer ones come back untouched, and the
        // break stops the loop after at most one character.
        if(ca.length<2)
        {
            
            for(int i=0; i < ca.length;)
            {
                ca[i] = (char)(ca[i++] ^ 127);
                break;
            }
        }    
        return chars;
    }
   
    // Second step: every character is XORed with a repeating five-value key.
    private static String decodeString(char[] carray)
    {
        // Works on the caller's array in place. A one-character input is XORed with 0x7F in
        // xorChars and then with 0x01 here, a net XOR of 0x7E.
        char[] ca = carray;
        int count = 0;
        while (count < ca.length)
        {
            int xor;
            // The key is chosen by position modulo 5. For example, index 7 gives 7 % 5 = 2 and so
            // uses 0x1C, and index 4 or 9 uses 0x7F.
            switch (count % 5)
            {
                case 0:
                    xor = 0x01;
                    break;
                case 1:
                    xor = 0x72;
                    break;
                case 2:
                    xor = 0x1C;
                    break;
                case 3:
                    xor = 0x10;
                    break;
                default:
                    xor = 0x7F;
                    break;
            }
            ca[count] = (char)(ca[count] ^ xor);
            count++;
        }
        // Interning lets equal restored strings share one instance.
        return new String(ca).intern();
    }
    
}
