// Plain stand-in for the host IDE: a listener of a query manager's life and runs.
package com.alvino.ifxstudio.api.sqleditor;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;

import javax.swing.JMenu;

public interface QueryManagerListener {
    void afterExecuteBatch(QueryManager qm, String batch);

    void afterExecuteStatement(QueryManager qm, String statement);

    void beforeExecuteBatch(QueryManager qm, String batch);

    void beforeExecuteStatement(QueryManager qm, String statement);

    void connectionChanged(DatabaseAccessor accessor);

    void editorPopup(QueryManager qm);

    void initialize(QueryManager qm);

    void release(QueryManager qm);

    void textChanged(QueryManager qm);

    void topLevelMenuBuilt(QueryManager qm, JMenu menu);

    void topLevelMenuShown(QueryManager qm, JMenu menu);
}
