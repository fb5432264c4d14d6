/*
 * Connects an explain feature to the query manager's lifecycle. initialize attaches an
 * EditorListener and stores a per-editor Boolean enabled flag. Batch and statement events then run
 * SQL from the string table through the accessor, record finished statements in StatementHistory
 * and, when a batch ends, open a results tab that shows either a StatisticsPanel or a
 * PlanResultPanel. The state they share is the static licenseFailed flag, the PlanResultPanel kept
 * on each QueryManager under this extension as key, and the editor's enabled property. The static
 * actions and tuneQuery give menu and toolbar entry points that do not depend on these events.
 */
package com.alvino.explan;

import com.alvino.Module;
import com.alvino.toolbar.ModuleIconLoader;
import com.alvino.explan.ids115.StatisticsPanel;
import com.alvino.explan.util.SqlTextUtils;
import com.alvino.global.SSLogger;
import com.alvino.ifxstudio.GUIDefaults;
import com.alvino.ifxstudio.api.action.ActionPool;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.config.ConfigurationManager;
import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseSession;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.db.ParsedStatement;
import com.alvino.ifxstudio.api.sqleditor.AbortBatchException;
import com.alvino.ifxstudio.api.sqleditor.BatchEvent;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.sqleditor.QueryManagerException;
import com.alvino.ifxstudio.api.sqleditor.QueryManagerExtension;
import com.alvino.ifxstudio.api.sqleditor.StatementEvent;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.informix.InformixSession;
import com.alvino.ifxstudio.util.IconLoader;
import com.alvino.ifxstudio.util.NarrowOptionPane;
import com.alvino.ifxstudio.util.ServerStudioUtils;
import com.alvino.jedit.StatementHistory;
import com.alvino.jedit.TableInfo;
import com.alvino.tune.BenchmarkPanel;
import com.alvino.tune.ProgressPanel;
import com.alvino.tune.StatementLookup;
import com.alvino.tune.sqlversions.SqlVersion;

import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * Its own instance state is the duration formatter and the PlanResultPanel it stores on each
 * QueryManager with itself as the property key, so each extension instance finds only its own
 * panel.
 */
public class ExplainQueryExtension implements QueryManagerExtension
{
    /**
     * Formats execution times, in seconds, for the statement history; the no-argument constructor
     * gives the default locale's number pattern.
     */
    DecimalFormat durationFormat;
    /**
     * Used as the title for both PlanResultPanel and StatisticsPanel tabs; the tab scans tell the
     * two apart with instanceof, not by title.
     */
    protected static final String tabTitle = decode(unmask(""));
    /**
     * Key of a per-editor Boolean set in initialize and read by both event handlers; a missing
     * (null) value counts as disabled.
     */
    public static final String enabledPropertyKey = decode(unmask(""));
    
    // Decoded string table, filled before the action definitions below use it
    private static String[] strings = 
    {
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), 
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), 
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), 
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), 
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), 
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), 
        decode(unmask("")), decode(unmask(""))
    };
    
    /**
     * Five action codes are taken from ActionPool when the class initializes; three of them back
     * the StudioAction fields below.
     */
    static final int explainCode = ActionPool.newCode(decode(unmask("")));
    public static final int explainPlanCode = ActionPool.newCode(decode(unmask("")));
    public static final int explainActionCode = ActionPool.newCode(decode(unmask("")));
    public static final int explainStatsCode = ActionPool.newCode(decode(unmask("")));
    public static final int explainHistoryCode = ActionPool.newCode(decode(unmask("")));
    private static final Icon explainIcon = ModuleIconLoader.loadIcon(decode(unmask("")));
    public static final StudioAction explainAction = new StudioAction(explainActionCode, tabTitle, tabTitle, strings[24], explainIcon, 0, null);
    /**
     * The icon is picked from GUIDefaults.isDarkMode once, when the class initializes, and the
     * action is bound to Ctrl+T.
     */
    public static final StudioAction explainStatsAction = new StudioAction(explainStatsCode, strings[22], strings[22], strings[22], ModuleIconLoader.loadIcon(GUIDefaults.isDarkMode ? strings[21] : strings[25]), 0, KeyStroke.getKeyStroke('T', KeyEvent.CTRL_MASK));
    /**
     * History action bound to Ctrl+O, with its icon loaded through IconLoader rather than
     * ModuleIconLoader.
     */
    public static final StudioAction explainHistoryAction = new StudioAction(explainHistoryCode, strings[20], strings[20], strings[20], IconLoader.getIcon(strings[23]), 0, KeyStroke.getKeyStroke('O', KeyEvent.CTRL_MASK));
    /**
     * Static, so it is shared by every instance; this class only ever sets it to true, and from
     * then on both event handlers return at once.
     */
    private static boolean licenseFailed = false;
    public ExplainContext context;
    
    public ExplainQueryExtension()
    {
        durationFormat = new DecimalFormat();
    } // ExplainQueryExtension()
    
    /**
     * Starts a benchmark of the editor's selected text, or of its whole text when the selection is
     * empty. Module.checkLicense runs on the current accessor before any connection is tried, so
     * it may receive null; a false result ends the method silently.
     */
    public static void tuneQuery(QueryManager qm)
    {
        DatabaseAccessor db = qm.getAccessor();
        if (!Module.checkLicense(db, false))
        {
            return;
        } // if
        String text;
        TextEditor editor = qm.getEditor();
        if (editor.getSelectedTextLength() > 0)
        {
            text = qm.getEditor().getSelectedText();
        }
        else
        {
            text = editor.getText();
        } // if/else
        try
        {
            // With no accessor, ConnectionManager.connect(null, null) is asked for a session; if
            // it yields none, or no accessor can be made, the method returns without a benchmark.
            if (db == null)
            {
                DatabaseSession session = ConnectionManager.connect(null, null);
                if (session != null)
                {
                    db = session.createAccessor();
                } // if
            } // if
            if (db == null)
            {
                return;
            } // if
            BenchmarkPanel benchmark = new BenchmarkPanel(db, text);
            StatementLookup lookup = new StatementLookup(db);
            // The SqlVersion is stamped with the current time, and the same QueryManager is passed
            // on to the benchmark.
            benchmark.start
            (
                new SqlVersion(text, new Timestamp(System.currentTimeMillis())), 
                lookup, 
                new ProgressPanel(), 
                qm
            );
        }
        catch (Exception ex)
        {
            // Any failure is printed and then reported in an error dialog whose message is
            // strings[17] followed by the exception text, with title strings[16].
            ex.printStackTrace();
            JOptionPane.showMessageDialog
            (
                StudioApplication.getCurrentFrame(), 
                strings[17] + ex.getMessage(), 
                strings[16], 
                JOptionPane.ERROR_MESSAGE
            );
        } // try/catch
    } // tuneQuery(QueryManager)
    
    /**
     * Called once per editor to wire it up: one EditorListener serves as both the action processor
     * and the popup menu listener, so both share the same extension, QueryManager and editor.
     */
    public void initialize(QueryManager qm, TextEditor textEditor)
    {
        EditorListener l = new EditorListener(this, qm, textEditor);
        textEditor.addActionProcessor(l);
        // Seeds the editor's enabled flag from BaseDialog.enabledByDefault; later toggles happen
        // outside this class.
        textEditor.setProperty(enabledPropertyKey, new Boolean(BaseDialog.enabledByDefault.boolValue()));
        textEditor.addPopupMenuListener(l);
        // Unless alternateFlow is set, the accessor is registered and its table info loaded only
        // when one exists, but the QueryManager is registered in every case.
        if (!ExplainFlags.alternateFlow)
        {
            if (qm.getAccessor() != null)
            {
                TableInfo.registerAccessor(textEditor, qm.getAccessor());
                TableInfo.load(qm.getAccessor());
            } // if
            TableInfo.registerQueryManager(textEditor, qm);
        } // if
    } // initialize(QueryManager, TextEditor)
    
    /**
     * Reacts to batch events of types 10, 11 and 12 and ignores all others. Any SQLException from
     * the statements it runs aborts the batch.
     */
    public void processBatchEvent(BatchEvent e) throws QueryManagerException
    {
        try
        {
            boolean isEnabled = false;
            final QueryManager qm = e.getQueryManager();
            // No accessor means no connection, so there is nothing to explain.
            if (qm.getAccessor() == null)
            {
                return;
            } // if
            if (licenseFailed)
            {
                return;
            } // if
            qm.getAccessor().getSession();
            Boolean enabled = (Boolean) qm.getEditor().getProperty(enabledPropertyKey);
            // Unless alternateFlow is set, a disabled or unset flag stops processing before the
            // registration step below.
            if (!ExplainFlags.alternateFlow)
            {
                if (enabled == null)
                {
                    isEnabled = false;
                }
                else
                {
                    isEnabled = enabled.booleanValue();
                } // if
                if (!ExplainFlags.alternateFlow)
                {
                    if (!isEnabled)
                    {
                        return;
                    } // if
                } // if
            } // if
            // The registration can fail through a missing map, a missing action property (null
            // action, so getCode throws) or a bad cast; any of these sets licenseFailed for all
            // instances and skips this event.
            try
            {
                // Registers the accessor and the module action in the license map
                Map licenseMap = Module.licenseMap;
                Map accessorMap = (Map) licenseMap.get(Module.lmKey);
                Object moduleKey = licenseMap.get(Module.moduleKey);
                accessorMap.put(moduleKey, qm.getAccessor());
                StudioAction action = (StudioAction) StudioApplication.getProperty
                (
                    strings[8] + 
                    moduleKey.toString()
                );
                Integer actionCode = Integer.valueOf(action.getCode());
                if (!ExplainFlags.alternateFlow)
                {
                    // Adds the action only once, so repeated events do not replace the map entry
                    // stored under the same code.
                    if (!licenseMap.containsKey(actionCode))
                    {
                        licenseMap.put(actionCode, action);
                    } // if
                } // if
            }
            catch (Exception exc)
            {
                licenseFailed = true;
                return;
            } // try/catch
            switch (e.getType())
            {
                // Before the batch runs, Module.validate must pass. The panel is reused and
                // rebound when this QueryManager already holds one; otherwise it is created and
                // stored under this instance, so case 12 can later find it.
                case 10:
                {
                    if (!Module.validate(qm.getAccessor(), false))
                    {
                        return;
                    } // if
                    PlanResultPanel pnlResult = (PlanResultPanel) qm.getProperty(this);
                    try
                    {
                        if (pnlResult != null)
                        {
                            pnlResult.bind(qm);
                        }
                        else
                        {
                            pnlResult = new PlanResultPanel(qm);
                            qm.setProperty(this, pnlResult);
                        } // if/else
                        // Capture is skipped when the profile parameter strings[12] equals
                        // strings[10], or when it is empty and the server version is at least
                        // strings[11]. A null parameter value makes equals throw, and the catch
                        // below only prints it, so no capture begins.
                        String parameterValue = qm.getAccessor().getSession().getProfile().getParameterValue(strings[12]);
                        String serverVersion = qm.getAccessor().getSession().getServerVersion();
                        if (parameterValue.equals(strings[10]))
                        {
                            return;
                        } // if
                        if (parameterValue.equals(""))
                        {
                            if (ServerStudioUtils.versionEqualOrGreater(serverVersion, strings[11]))
                            {
                                return;
                            } // if
                        } // if
                        // Reached only when neither skip rule applied; the panel records what it
                        // needs for the plan tab opened in case 12.
                        pnlResult.beginCapture();
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    } // try/catch
                    return;
                }
                // Runs the statement strings[0] on the accessor and ends handling of the event.
                case 11:
                    qm.getAccessor().executeImmediate(strings[0]);
                    return;
                // Runs strings[0] as case 11 does, then opens the plan tab only if case 10 stored
                // a panel for this QueryManager, so a batch that never saw case 10 gets no tab.
                case 12:
                {
                    qm.getAccessor().executeImmediate(strings[0]);
                    PlanResultPanel pnlResult = (PlanResultPanel) qm.getProperty(this);
                    if (!ExplainFlags.alternateFlow)
                    {
                        if (pnlResult != null)
                        {
                            openPlanTab(qm);
                        } // if
                    } // if
                    return;
                }
                default:
                    return;
            } // switch
        }
        catch (SQLException se)
        {
            // The abort message is strings[3] followed by the driver message, and the SQLException
            // is kept as the cause.
            throw new AbortBatchException(se, strings[3] + se.getMessage());
        } // try/catch
    } // processBatchEvent(BatchEvent)
    
    /**
     * Records executed statements in the history and, when enabled and validated, runs extra SQL
     * around statement event types 3 and 1. SQLException aborts the batch as it does in
     * processBatchEvent.
     */
    public void processStatementEvent(StatementEvent e) throws QueryManagerException
    {
        try
        {
            boolean isEnabled = false;
            QueryManager qm = e.getQueryManager();
            DatabaseAccessor db = 
            (
                (qm == null) ? 
                null : 
                qm.getAccessor()
            );
            if (qm.getAccessor() == null)
            {
                return;
            } // if
            if (licenseFailed)
            {
                return;
            } // if
            qm.getAccessor().getSession().getLoginParameters().getParameterValue(strings[9]);
            // History is written for event types 4 and 2 before the enabled flag is read, so
            // statements are recorded even while the feature is switched off, though not after
            // licenseFailed is set.
            if (e.getType() == 4 || e.getType() == 2)
            {
                String timeToExecute = strings[7];
                Long executionTime = Long.valueOf(e.getExecutionTime());
                Date date = new Date();
                String profileName = db.getSession().getProfile().getProfileName();
                String database = db.getDatabase();
                String userName = db.getUserName();
                String text = e.getText();
                if (!ExplainFlags.alternateFlow)
                {
                    if (executionTime == null)
                    {
                        timeToExecute = strings[7];
                    }
                    else if (!ExplainFlags.alternateFlow)
                    {
                        // A zero or negative time keeps the placeholder strings[7] instead of a
                        // formatted duration.
                        if (executionTime.longValue() <= 0)
                        {
                            timeToExecute = strings[7];
                        }
                        else if (!ExplainFlags.alternateFlow)
                        { 
                            // Milliseconds become seconds; for example 2500 ms gives 2.5,
                            // formatted by durationFormat with strings[5] appended.
                            double time = executionTime.doubleValue() / 1000;
                            timeToExecute = durationFormat.format(time) + strings[5];
                        } // if
                    } // if
                } // if
                try
                {
                    // The status is strings[2] for type 2 and strings[6] otherwise; a negative row
                    // count such as -1 is stored as 0.
                    StatementHistory.addHistory
                    (
                        date,
                        profileName,
                        database,
                        userName,
                        text,
                        timeToExecute,
                        (e.getType() == 2) ? strings[2] : strings[6],
                        Math.max(e.getNumberOfRowsAffected(), 0)
                    );
                }
                catch (Exception ex)
                {
                    // History failures, including errors raised while loading or initializing
                    // StatementHistory, are only printed, so the rest of the event is still
                    // handled.
                    System.out.println(strings[1] + ex.getMessage());
                }
                catch (ExceptionInInitializerError eie)
                {
                    System.out.println(strings[1] + eie.getMessage());
                }
                catch (NoClassDefFoundError ncdfe)
                {
                    System.out.println(strings[1] + ncdfe.getMessage());
                } // try/catch
            } // if
            // From here on the steps match processBatchEvent: stop when the flag is disabled, then
            // register the accessor and action, with the same licenseFailed effect on failure.
            Boolean enabled = (Boolean) qm.getEditor().getProperty(enabledPropertyKey);
            if (enabled == null)
            {
                isEnabled = false;
            }
            else
            {
                isEnabled = enabled.booleanValue();
            } // if
            if (!ExplainFlags.alternateFlow)
            {
                if (!isEnabled)
                {
                    return;
                } // if
            } // if
            try
            {
                // Registers the accessor and the module action in the license map
                Map licenseMap = Module.licenseMap;
                Map accessorMap = (Map) licenseMap.get(Module.lmKey);
                Object moduleKey = licenseMap.get(Module.moduleKey);
                accessorMap.put(moduleKey, qm.getAccessor());
                StudioAction action = (StudioAction) StudioApplication.getProperty
                (
                    strings[8] + 
                    moduleKey.toString()
                );
                Integer actionCode = Integer.valueOf(action.getCode());
                if (!ExplainFlags.alternateFlow)
                {
                    if (!licenseMap.containsKey(actionCode))
                    {
                        licenseMap.put(actionCode, action);
                    } // if
                } // if
            }
            catch (Exception exc)
            {
                licenseFailed = true;
                return;
            } // try/catch
            // Validates with true, unlike the false passed in batch case 10; a failed check,
            // unless alternateFlow is set, skips the statements below.
            boolean eligible = Module.validate(qm.getAccessor(), true);
            if (!ExplainFlags.alternateFlow)
            {
                if (!eligible)
                {
                    return;
                } // if
            } // if
            // Type 3 runs strings[0] and type 1 runs strings[4]; with alternateFlow set neither
            // runs, and every other type does nothing.
            switch(e.getType())
            {
                case 3:
                    if (!ExplainFlags.alternateFlow)
                    {
                        if (isEnabled)
                        {
                            db.executeImmediate(strings[0]);
                            return;
                        } // if
                    } // if
                    break;
                case 1:
                    if (!ExplainFlags.alternateFlow)
                    {
                        if (isEnabled)
                        {
                            db.executeImmediate(strings[4]);
                            return;
                        } // if
                    } // if
                    break;
                default:
                    break;
            } // switch
        }
        catch (SQLException ex)
        {
            throw new AbortBatchException(ex, strings[3] + ex.getMessage());
        } // try/catch
    } // processStatementEvent(StatementEvent)
    
    /**
     * Shows plan results for the finished batch. It first tries the StatisticsPanel path and, if
     * that does not succeed, loads a PlanResultPanel tab. Only the success path reaches the
     * parameter save after the loop.
     */
    protected static void openPlanTab(QueryManager qm)
    {
        try
        {
            qm.getAccessor().getSession();
            // Registers the accessor and the module action in the license map
            Map licenseMap = Module.licenseMap;
            Map accessorMap = (Map) licenseMap.get(Module.lmKey);
            Object moduleKey = licenseMap.get(Module.moduleKey);
            accessorMap.put(moduleKey, qm.getAccessor());
            StudioAction action = (StudioAction) StudioApplication.getProperty
            (
                strings[8] + 
                moduleKey.toString()
            );
            Integer actionCode = Integer.valueOf(action.getCode());
            if (!ExplainFlags.alternateFlow)
            {
                if (!licenseMap.containsKey(actionCode))
                {
                    licenseMap.put(actionCode, action);
                } // if
            } // if
        }
        catch (final Exception exc)
        {
            // Here a registration failure just leaves the tab unopened; unlike the event handlers,
            // it does not set licenseFailed.
            return;
        } // try/catch
        if (!ExplainFlags.alternateFlow)
        {
            if (qm.getAccessor() == null)
            {
                return;
            } // if
        } // if
        final DatabaseSession db = qm.getAccessor().getSession();
        final LoginProfile profile = db.getProfile();
        boolean success = false;
        // Each pass tries the statistics path first and then the PlanResultPanel path.
        // PlanAbortException and PlanStopException send control back for another pass; success, a
        // loaded panel or any other error ends the loop.
        while (true)
        {
            success = false;
            boolean isIfxStudio = ExplainSupport.usesClassicPlan(db);
            boolean isValidVersion = false;
            // The statistics path needs a major application version of at least 8 and a numeric
            // server version of at least 115000; below version 8 the InformixSession cast is never
            // tried.
            if (StudioApplication.getMajorVersion() < 8)
            {
                isValidVersion = false;
            }
            else
            {
                isValidVersion = ((InformixSession) qm.getAccessor().getSession()).getNumericVersion() >= 115000;
            } // if/else
            SSLogger logger = SSLogger.getLogger(null);
            logger.debug(strings[19] + db.getProfileName() + "" + isValidVersion + strings[18] + isIfxStudio);
            if (!ExplainFlags.alternateFlow)
            {
                // runPlanForTabs runs only for sessions where ExplainSupport.usesClassicPlan is
                // false and the version check passed; classic-plan sessions always fall through to
                // the PlanResultPanel path.
                if (!isIfxStudio)
                {
                    if (!ExplainFlags.alternateFlow)
                    {
                        if (isValidVersion)
                        {
                            success = runPlanForTabs(qm, qm.getResultTabs());
                        } // if
                    } // if
                }
                else
                {
                    success = false;
                } // if/else
            } // if
            // Breaking out, rather than returning, is what leads to the parameter save after the
            // loop.
            if (success)
            {
                break;
            } // if
            PlanResultPanel pnlResult = null;
            JTabbedPane resultTabs = qm.getResultTabs();
            int foundIndex = -1;
            int l = 0, 
                len = 0;
            // Scans every tab, so when several PlanResultPanel tabs share the title, the last one
            // wins.
            for (l = 0, len = resultTabs.getTabCount(); l < len; l++)
            {
                if (resultTabs.getTitleAt(l).equals(tabTitle))
                {
                    if (resultTabs.getComponentAt(l) instanceof PlanResultPanel)
                    {
                        pnlResult = (PlanResultPanel) resultTabs.getComponentAt(l);
                        foundIndex = l;
                    } // if
                } // if
            } // for
            // A new panel is appended as the last tab, so its index is the tab count minus one.
            if (pnlResult == null)
            {
                pnlResult = new PlanResultPanel();
                resultTabs.addTab(tabTitle, pnlResult);
                foundIndex = resultTabs.getTabCount() - 1;
            } // if
            try
            {
                // bind, then load, then select: a successful load returns straight away and skips
                // the parameter save after the loop.
                pnlResult.bind(qm);
                pnlResult.load();
                resultTabs.setSelectedIndex(foundIndex);
                return;
            }
            catch (PlanAbortException pae)
            {
                try
                {
                    // Removes the failed tab and then loops again. Removal errors are swallowed so
                    // the retry still happens.
                    resultTabs.remove(pnlResult);
                }
                catch (Throwable t)
                {
                } // try/catch
            }
            catch (PlanStopException pse)
            {
                try
                {
                    resultTabs.remove(pnlResult);
                }
                catch (Throwable t)
                {
                } // try/catch
                // Also sets profile parameter strings[12] to strings[10], which makes later batch
                // events (case 10) skip beginCapture; saving it to storage depends on the runtime
                // property checked after the loop.
                profile.setParameterValue(strings[12], strings[10]);
            }
            catch (Exception ex)
            {
                // Any other load failure shows the same error dialog as tuneQuery and leaves the
                // method without retrying.
                JOptionPane.showMessageDialog
                (
                    StudioApplication.getCurrentFrame(), 
                    strings[17] + ex.getMessage(), 
                    strings[16], 
                    JOptionPane.ERROR_MESSAGE
                );
                return;
            } // try/catch
        } // while
        boolean saveParameters = false;
        // Only an exact Boolean.TRUE triggers the save; the property is then cleared to null so a
        // later call does not save again.
        if (Boolean.TRUE.equals(profile.getRuntimeProperty(strings[15])))
        {
            saveParameters = true;
        }
        else
        {
            saveParameters = false;
        } // if/else
        if (saveParameters)
        {
            ConfigurationManager.saveAllParameters();
            profile.setRuntimeProperty(strings[15], null);
        } // if
    } // openPlanTab()
    
    /**
     * Displays statistics for the editor's statement text in a StatisticsPanel tab. A false result
     * tells openPlanTab to fall back to a PlanResultPanel. It returns true both when statistics
     * are shown and when the action reports failure, in which case any old statistics tab is
     * removed.
     */
    protected static boolean runPlanForTabs(QueryManager qm, JTabbedPane tabbedPane)
    {
        boolean success = false;
        StatisticsPanel pnlStats = null;
        int foundIndex = -1;
        int l = 0, 
            len = 0;
        // Finds an existing StatisticsPanel under the shared title; the last match wins, and
        // foundIndex stays -1 when there is none.
        for (l = 0, len = tabbedPane.getTabCount(); l < len; l++)
        {
            if (tabbedPane.getTitleAt(l).equals(tabTitle))
            {
                if (tabbedPane.getComponentAt(l) instanceof StatisticsPanel)
                {
                    pnlStats = (StatisticsPanel) tabbedPane.getComponentAt(l);
                    foundIndex = l;
                } // if
            } // if
        } // for
        success = true;
        String text = qm.getEditor().getSelectedText();
        if (!ExplainFlags.alternateFlow)
        {
            // A non-null selection runs action 12038 on the selected text, and otherwise action
            // 12037 on the whole text; a nonzero result counts as success, and the same text,
            // trimmed, is then split into statements.
            if (text != null)
            {
                success = qm.performAction(12038) != 0;
                text = qm.getEditor().getSelectedText().trim();
            }
            else
            {
                success = qm.performAction(12037) != 0;
                text = qm.getEditor().getText().trim();
            } // if/else
            if (!ExplainFlags.alternateFlow)
            {
                if (success)
                {
                    // Statement texts are split by the accessor, copied into a list and then into
                    // an array for the prefix check.
                    ParsedStatement[] statements = qm.getAccessor().splitBatch(text);
                    ArrayList<String> stmts = new ArrayList<String>();
                    for (l = 0; l < statements.length; l++)
                    {
                        stmts.add(statements[l].getText());
                    } // for
                    String[] texts = stmts.toArray(new String[stmts.size()]);
                    // true while every non-empty statement starts with the expected prefix
                    boolean performAnyway = true;
                    for (l = 0, len = texts.length; l < len; l++)
                    {
                        String stmt = texts[l].trim();
                        // Each statement is normalized and upper-cased before the strings[13]
                        // prefix test, so case does not matter. Statements that are empty after
                        // normalizing are skipped. For example, a prefixed statement plus an empty
                        // one keeps performAnyway true.
                        stmt = SqlTextUtils.normalize(stmt, false).toUpperCase().trim();
                        if (!ExplainFlags.alternateFlow)
                        {
                            if (stmt.length() > 0)
                            {
                                if (!ExplainFlags.alternateFlow)
                                {
                                    if (stmt.startsWith(strings[13]))
                                    {
                                        continue;
                                    } // if
                                } // if
                                performAnyway = false;
                                break;
                            } // if
                        } // if
                    } // for
                    boolean includeOthers = false;
                    if (!ExplainFlags.alternateFlow)
                    {
                        if (!performAnyway)
                        {
                            // Asked only when some statement lacks the prefix. YES returns false,
                            // so openPlanTab loads a PlanResultPanel instead; any other answer
                            // shows statistics with includeOthers set.
                            int response = NarrowOptionPane.showConfirmDialog
                            (
                                StudioApplication.getCurrentFrame(), 
                                strings[14], 
                                JOptionPane.YES_NO_OPTION
                            );
                            if (!ExplainFlags.alternateFlow)
                            {
                                if (response == JOptionPane.YES_OPTION)
                                {
                                    return false;
                                } // if
                            } // if
                            includeOthers = true;
                        } // if
                    } // if
                    if (!ExplainFlags.alternateFlow)
                    {
                        // A missing tab is created at the end, and then the tab is selected before
                        // display, so the panel fills a visible tab.
                        if (foundIndex < 0)
                        {
                            pnlStats = new StatisticsPanel();
                            tabbedPane.addTab(tabTitle, pnlStats);
                            foundIndex = tabbedPane.getTabCount() - 1;
                        } // if
                        tabbedPane.setSelectedIndex(foundIndex);
                        pnlStats.display(qm.getAccessor(), text, includeOthers);
                        success = true;
                    } // if
                }
                else
                {
                    // When the action reports failure, a stale statistics tab is removed, yet true
                    // is still returned, so openPlanTab does not open a PlanResultPanel.
                    if (foundIndex >= 0)
                    {
                        tabbedPane.remove(foundIndex);
                    } // if
                    success = true;
                } // if/else
            } // if
        } // if
        return success;
    } // runPlanForTabs(queryManager, tabbedPane)
    
    /**
     * Only a one-character input is changed, by XOR of its character with 72. Every other input is
     * returned as its plain char array, so for one character the net effect together with decode's
     * index-0 key is XOR with 72 ^ 90 = 18.
     */
    private static char[] unmask(String source)
    {
        char[] buffer = source.toCharArray();
        if (buffer.length < 2 && buffer.length != 0)
        {
            buffer[0] ^= 72;
        } // if
        return buffer;
    } // unmask(String)
    
    /**
     * XORs each character in place with a key chosen by its index mod 5, cycling through 90, 107,
     * 30, 62 and 72; for example index 6 gives 6 % 5 = 1, so key 107. The buffer passed in is
     * overwritten.
     */
    private static String decode(char[] buffer)
    {
        for (int i = 0, len = buffer.length; i < len; i++)
        {
            char ch = buffer[i];
            switch(i % 5)
            {
                case 0:
                    ch = (char) (ch ^ 90);
                    break;
                case 1:
                    ch = (char) (ch ^ 107);
                    break;
                case 2:
                    ch = (char) (ch ^ 30);
                    break;
                case 3:
                    ch = (char) (ch ^ 62);
                    break;
                default:
                    ch = (char) (ch ^ 72);
                    break;
            } // switch
            buffer[i] = ch;
        } // for
        // Interning makes equal decoded strings share one instance.
        return new String(buffer).intern();
    } // decode(char[])
} // ExplainQueryExtension
