/*
 * Keeps a query panel in step with query execution: afterExecuteBatch is the only callback with a
 * body, and it updates the panel from the query manager that ran the batch and then refreshes it.
 * Every other callback, including afterExecuteStatement, does nothing, so single statements,
 * connection changes, text edits and menu events leave the panel untouched.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.sqleditor.QueryManagerListener;

import javax.swing.JMenu;

/**
 * Listener for query execution
 */
class QueryExecutionListener implements QueryManagerListener {

	/** The managed query panel */
	private final QueryPanel queryPanel;
	
	/**
	 * <p>Constructor</p>
	 */
	QueryExecutionListener(QueryPanel queryPanel) {
		// The panel is fixed for this listener's lifetime, so every batch from any query manager
		// this listener is registered with updates the same panel.
		this.queryPanel = queryPanel;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void afterExecuteBatch(QueryManager qm, String batch) {
		// Takes the batch text argument unused and reads from the query manager itself; this runs
		// before refresh so the panel is redrawn only after it has been updated from the manager.
		queryPanel.refreshFrom(qm);
		queryPanel.refresh();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void afterExecuteStatement(QueryManager qm, String statement) {
	}

	//=========================================================
	// Empty implementations
	//=========================================================
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void beforeExecuteBatch(QueryManager qm, String batch) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void beforeExecuteStatement(QueryManager qm, String statement) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void connectionChanged(DatabaseAccessor dba) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void editorPopup(QueryManager qm) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize(QueryManager qm) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release(QueryManager qm) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void textChanged(QueryManager qm) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void topLevelMenuBuilt(final QueryManager qm, JMenu menu) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void topLevelMenuShown(final QueryManager qm, JMenu menu) {
	}
}
