/*
 * Gives a DatabaseTable a TEIndex form that carries nothing but a name. The constructor copies the
 * table's name and getName returns it, while every other getter answers null, zero or false and
 * every setter and tree-mutation method ignores its input. Callers therefore get a fixed,
 * childless placeholder whose properties cannot be changed through the interface.
 */
package com.alvino.projectfolders.gui.impl.treenodes;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.tableeditor.StorageOptions;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.api.tableeditor.TEIndex;
import com.alvino.projectfolders.impl.DatabaseTable;

import java.sql.SQLException;
import java.util.Enumeration;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class IndexNode implements TEIndex{

	/**
	 * Set once by the constructor, and no method writes it afterwards.
	 */
	String name;
	
	/**
	 * Takes the name from the table itself, so the index reports the table's name; a null table
	 * throws NullPointerException.
	 */
	public IndexNode(DatabaseTable table) 
	{
		this.name = table.getName();
	}
	@Override
	public TEIndex getClone() {
		
		return null;
	}

	@Override
	public TEColumn[] getColumnList() {
		
		return null;
	}

	@Override
	public StorageOptions getStorageOptions() {
		return null;
	}

	@Override
	public DatabaseObject getTable() {
		return null;
	}

	@Override
	public void setColumnList(TEColumn[] cols) {
		
	}

	@Override
	public void setEnabled(boolean val) {
		
	}

	@Override
	public void setStorageOptions(StorageOptions opt) {
		
	}

	@Override
	public void setClustered(boolean val) {
		
	}

	@Override
	public void setFillFactor(int factor) {
		
	}

	@Override
	public void setUnique(boolean val) {
		
	}

	@Override
	public int getFillFactor() {
		return 0;
	}

	@Override
	public boolean isClustered() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public boolean isUnique() {
		return false;
	}

	@Override
	public int getID() 
	{
		return 0;
	}

	@Override
	public String getName() 
	{
		return name;
	}

	@Override
	public String getOwner() {
		return null;
	}

	@Override
	public String getType() {
		return null;
	}

	/**
	 * Ignores the argument, so getName keeps returning the table name.
	 */
	@Override
	public void setName(String name) {
		
	}

	@Override
	public void setOwner(String owner) {
		
	}

	@Override
	public void setType(String type) {
		
	}

	@Override
	public void setProperty(Object key, Object value) {
		
	}

	@Override
	public void setStatus(int status) {
		
	}

	@Override
	public void setUserObject(Object object) {
		
	}

	/**
	 * Values passed to setProperty are dropped, so this yields null for any key.
	 */
	@Override
	public Object getProperty(Object key) {
		return null;
	}

	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public String getSQLDescription(int status) {
		return null;
	}

	@Override
	public DatabaseObject toDatabaseObject(DatabaseObject parent)
			throws UnsupportedOperationException, SQLException {
		return null;
	}

	/**
	 * No children, and getChildAt and children also return null, so there is nothing to walk below
	 * this node even though isLeaf returns false.
	 */
	@Override
	public int getChildCount() {
		return 0;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public boolean getAllowsChildren() {
		return false;
	}

	@Override
	public TreeNode getParent() {
		return null;
	}

	@Override
	public void setParent(MutableTreeNode parent) {
		
	}

	@Override
	public void remove(int index) {
		
	}

	@Override
	public void removeFromParent() {
		
	}

	@Override
	public void remove(MutableTreeNode node) {
		
	}

	@Override
	public TreeNode getChildAt(int index) {
		return null;
	}

	@Override
	public Enumeration children() {
		return null;
	}

	@Override
	public int getIndex(TreeNode node) {
		return 0;
	}

	@Override
	public void insert(MutableTreeNode child, int index) {
		
	}

}
