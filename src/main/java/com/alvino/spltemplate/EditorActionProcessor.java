/*
 * Dispatches query-editor actions by action code: it inserts text from an entry dialog at the
 * caret, pastes generated template SQL through the system clipboard, triggers an editor text
 * area's run action or finder, opens the query builder dialog, or walks up the editor's container
 * tree to a QueryManager and runs a named command on it. The constructor writes the host
 * extension's supported-action array, and getSupportedActions reads it back from the host. Before
 * the table, run and history handlers act, they store the current session in a map held in
 * Module.licenseMap and register a studio action there. Command names come from the static strings
 * array, which the class initializer fills before any instance exists.
 */
package com.alvino.spltemplate;

import com.alvino.Module;
import com.alvino.explan.CommandExecutor;
import com.alvino.ifxstudio.api.action.ActionPool;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.action.StudioActionEvent;
import com.alvino.ifxstudio.api.action.StudioActionProcessor;
import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.util.NarrowOptionPane;
import com.alvino.jedit.EditorTextArea;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.Map;

/**
 * Processor of the query editor actions.
 */
class EditorActionProcessor implements StudioActionProcessor
{
    /**
     * Passed to the entry dialog, the template SQL builder and the query builder dialog.
     */
    QueryManager queryManager;
    /**
     * Target of caret insertion and starting point of the parent-container walk for the command
     * actions.
     */
    TextEditor editor;
    
    /**
     * Extension whose supportedActions array this processor both sets and returns.
     */
    private final QueryBuilderExtension host;
    
	/**
	 * Creates the processor and sets the supported actions of the extension.
	 */
	public EditorActionProcessor(QueryBuilderExtension self, QueryManager _manager, TextEditor _editor)
	{
        // Replaces the host's array on every construction, so when processors share a host, the
        // one built last decides what getSupportedActions returns for all of them.
        self.supportedActions = new StudioAction[]
                {
                    ActionPool.separator, QueryBuilderExtension.queryBuilderAction, QueryBuilderExtension.findMenuAction,
                    ActionPool.separator, QueryBuilderExtension.runAction, QueryBuilderExtension.historyAction,
                    QueryBuilderExtension.saveAction, QueryBuilderExtension.printAction, QueryBuilderExtension.copyAction,
                    QueryBuilderExtension.closeAction, QueryBuilderExtension.pasteAction, QueryBuilderExtension.columnAction,
                    QueryBuilderExtension.tableAction
                };
                
        host = self;
		editor = _editor;
		queryManager = _manager;
	}

	/**
	 * Returns supported actions.
	 */
	public StudioAction[] getSupportedActions()
	{
		// Returns the host's array itself, so a caller that changes an element changes the host's
		// list.
		return host.supportedActions;
	}

	/**
	 * Performs the action with the event's action code.
	 */
	public int performAction(StudioActionEvent ev) 
	{
        // Column action: shows the entry dialog and inserts its text into the field editor; it
        // returns 0 whether or not text was entered.
        if (ev.getActionCode() == QueryBuilderExtension.columnCode)
        {
            EntryDialog dialog = new EntryDialog(queryManager.getAccessor());
            dialog.setVisible(true);
            
            String sql = dialog.getEnteredText();
            
            // A null result means no text was entered, and the editor is left unchanged.
            if(sql == null)
            {
                return 0;
            }
            
            int i = editor.getCaretPosition();
            
            editor.insert(i, sql);
            
            return 0;
        }
        
        if (ev.getActionCode() == QueryBuilderExtension.tableCode)
        {
            // The table action does work only when the event comes from a TextEditor; any other
            // source returns 1 with nothing done.
            boolean fromEditor = ev.getSource() instanceof TextEditor;
            
            if(fromEditor)
            {
                try
                {
                    // registers the current session and the module action in the license map
                    Map map = Module.licenseMap;
                    // The map stored under lmKey gets the entry key mapped to any open session,
                    // replacing an earlier session for the same key.
                    Map map1 = (Map)map.get(Module.lmKey);
                    Object obj = map.get(Module.entryKey);
                    Object obj1 = ConnectionManager.getAnySession();
                    map1.put(obj, obj1);
                    // The property name is strings[0] followed by the entry key's text, and the
                    // value found is cast to a StudioAction.
                    StudioAction studioaction = (StudioAction)StudioApplication.getProperty((strings[0] + obj.toString()));
                    Integer integer = new Integer(studioaction.getCode());
                    // Registers the action under its code only if nothing holds that code yet, so
                    // an existing registration is kept.
                    if (!map.containsKey(integer))
                        map.put(integer, studioaction);
                }
                
                catch(Exception e)
                {
                    // Any failure here, such as a missing nested map, a null entry key or a
                    // missing property, stops the handler with 0 before any SQL is built.
                    return 0;
                }
                
                // Uses the event's source editor, not the field, as the paste target.
                TextEditor editor = (TextEditor)ev.getSource();
                
                // A null result from the template builder means no SQL was produced, and the
                // handler returns 1 without touching the clipboard.
                String sql = TemplateDialog.buildSql(queryManager, false);
                
                if(sql == null) {
                    return 1;
                }
                
                // The selection is both the clipboard contents and their owner. The paste then
                // reads it back, so whatever the clipboard held before is replaced.
                StringSelection cont = new StringSelection(sql);
                Clipboard cliper = Toolkit.getDefaultToolkit().getSystemClipboard();
                cliper.setContents(cont, cont);
                editor.paste();
            }
            return 1;
        }
        
        if(ev.getActionCode() == QueryBuilderExtension.runCode)
        {
            // Run and history act only when the source is an EditorTextArea; after the same
            // registration step they trigger the area's run action or show its finder.
            boolean fromEditor = ev.getSource() instanceof EditorTextArea;
            
            if(fromEditor)
            {
                try
                {
                    // registers the current session and the module action in the license map
                    Map map = Module.licenseMap;
                    Map map1 = (Map)map.get(Module.lmKey);
                    Object obj = map.get(Module.entryKey);
                    Object obj1 = ConnectionManager.getAnySession();
                    map1.put(obj, obj1);
                    StudioAction studioaction = (StudioAction)StudioApplication.getProperty((strings[0] + obj.toString()));
                    Integer integer = new Integer(studioaction.getCode());
                    if (!map.containsKey(integer))
                        map.put(integer, studioaction);
                }
                
                catch(Exception e)
                {
                    return 0;
                }
                
                EditorTextArea editor = (EditorTextArea)ev.getSource();
                
                // The run action is invoked with a null event, so it must not depend on event
                // details.
                editor.getRunAction().actionPerformed(null);
            }
            return 1;
        }
        
        if(ev.getActionCode() == QueryBuilderExtension.historyCode)
        {
            boolean fromEditor = ev.getSource() instanceof EditorTextArea;
            
            if(fromEditor)
            {
                try
                {
                    // registers the current session and the module action in the license map
                    Map map = Module.licenseMap;
                    Map map1 = (Map)map.get(Module.lmKey);
                    Object obj = map.get(Module.entryKey);
                    Object obj1 = ConnectionManager.getAnySession();
                    map1.put(obj, obj1);
                    StudioAction studioaction = (StudioAction)StudioApplication.getProperty((strings[0] + obj.toString()));
                    Integer integer = new Integer(studioaction.getCode());
                    if (!map.containsKey(integer))
                        map.put(integer, studioaction);
                }
                
                catch(Exception e)
                {
                    return 0;
                }
                
                ((EditorTextArea)ev.getSource()).getFinder().show();
            }
            return 1;
        }
        
		// The query builder opens for any source and does not go through the registration step.
		if (ev.getActionCode() == QueryBuilderExtension.queryBuilderCode)
		{
			QueryBuilderExtension.showQueryBuilderDialog(queryManager);
			return 1;
		}

		// Close, save, print, copy and paste all map to a named command, which runs against the
		// nearest QueryManager that contains the editor.
		if (ev.getActionCode() == QueryBuilderExtension.getCloseCode()  ||
			ev.getActionCode() == QueryBuilderExtension.getSaveCode()   ||
			ev.getActionCode() == QueryBuilderExtension.getPrintCode()  ||
			ev.getActionCode() == QueryBuilderExtension.getCopyCode()   ||
			ev.getActionCode() == QueryBuilderExtension.getPasteCode())
		{
			Container cont = editor.getComponent();
			// Walks up the parents from the editor's component. If no ancestor is a QueryManager,
			// the walk ends at null, nothing runs, and 1 is still returned.
			while (cont != null)
			{
				if (cont instanceof QueryManager)
					try
					{
						new CommandExecutor((QueryManager)cont).execute(getCommandName(ev.getActionCode()));
						// Stops after the first QueryManager found, so at most one command runs
						// per event.
						break;
					}
					
					catch (Exception ex)
					{
						// A failing command is printed and its message is shown in a dialog
						// anchored to that QueryManager, and the walk stops there too.
						ex.printStackTrace();
						NarrowOptionPane.showMessageDialog(cont, ex.getMessage());
						break;
					}
				cont = cont.getParent();
			}
			return 1;
		}
		
		// Codes with no branch above return 0.
		return 0;
	}

	/**
	 * Returns command name for specified action code.
	 */
	private String getCommandName(int actionCode)
	{
		// Maps close to index 2, save to 1, print to 3, copy to 5 and paste to 4. For example, the
		// copy code returns strings[5], and any other code falls back to the close command's
		// entry.
		if (actionCode == QueryBuilderExtension.getCloseCode())
			return strings[2];
		
		if (actionCode == QueryBuilderExtension.getSaveCode())
			return strings[1];
		
		if (actionCode == QueryBuilderExtension.getPrintCode())
			return strings[3];
		
		if (actionCode == QueryBuilderExtension.getCopyCode())
			return strings[5];
		
		if (actionCode == QueryBuilderExtension.getPasteCode())
			return strings[4];
		
		return strings[2];
	}

	/**
	 * Returns true if specified action is supported by processor.
	 */
	public boolean isActionSupported(int actionCode)
	{
		// Eleven codes count as supported: the four query builder codes, the find, run, history
		// and table and column codes, and the five command codes.
		return 
			actionCode == QueryBuilderExtension.tableCode    ||
			actionCode == QueryBuilderExtension.columnCode    ||
			actionCode == QueryBuilderExtension.runCode    ||
			actionCode == QueryBuilderExtension.findCode    ||
			actionCode == QueryBuilderExtension.getCloseCode()  ||
			actionCode == QueryBuilderExtension.getSaveCode()   ||
			actionCode == QueryBuilderExtension.getPrintCode()  ||
			actionCode == QueryBuilderExtension.getCopyCode()   ||
			actionCode == QueryBuilderExtension.getPasteCode()  ||
			actionCode == QueryBuilderExtension.historyCode    ||
			actionCode == QueryBuilderExtension.queryBuilderCode;
	}

	/**
	 * Returns true if specified action enabled.
	 */
	public boolean isActionEnabled(int actionCode)
	{
		// Enabled state follows support alone; there is no check of the editor's or the
		// connection's state.
		return isActionSupported(actionCode);
	}
	
	/**
	 * Six entries, indexed by the registration step and getCommandName; assigned only once all of
	 * them are processed.
	 */
	private static String[] strings;

    // decodes the XOR-masked string literals
    static {
       String[] as = { "", "", "", "", "", "" };
       for (int n = 0; n < as.length; n++) {
          char[] chars = as[n].toCharArray();
          int i = 0;
          while (i < chars.length) {
             int mask;
             // The mask repeats every five characters by position; for example, position 7 gives 7
             // % 5 = 2 and so mask 66.
             switch (i % 5) {
                case 0:
                   mask = 86;
                   break;
                case 1:
                   mask = 58;
                   break;
                case 2:
                   mask = 66;
                   break;
                case 3:
                   mask = 17;
                   break;
                default:
                   mask = 115;
                   break;
             }
             // Each character is XORed with its position's mask. Applying the same mask again
             // restores the character.
             chars[i] = (char) (chars[i] ^ mask);
             i++;
          }
          as[n] = new String(chars).intern();
       }
       strings = as;
    }
}
