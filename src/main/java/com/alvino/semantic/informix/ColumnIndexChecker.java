/*
 * A visitor that walks a parsed query tree and collects suggested fixes into one list. When a
 * column is the only argument of a function inside a select, it looks the column up in every index
 * of its table and may add an IndexFix, if the server version is new enough. When a comparison has
 * a column on one side and a literal on the other, it may add a ComparisonFix, chosen by the
 * column's generic type code and the literal's text. Fixes build up across visits, and getFixes
 * hands back the same list.
 */
package com.alvino.semantic.informix;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.api.tableeditor.TEIndex;
import com.alvino.ifxstudio.informix.InformixType;
import com.alvino.ifxstudio.util.ServerStudioUtils;

import java.util.ArrayList;

public class ColumnIndexChecker  extends BaseVisitor {

	/**
	 * Nothing in this class clears this list, so fixes from earlier visits stay in it.
	 */
	ArrayList fixes = new ArrayList();
	
	/**
	 * Supplies the session whose server version decides whether an IndexFix is offered.
	 */
	private DatabaseAccessor accessor;
	
	public ColumnIndexChecker(DatabaseAccessor accessor){
		this.accessor = accessor;
	}
	
	public void visit(ColumnNode node){
		// A column qualifies only when its parent function has exactly one subnode and a select is
		// reached before any composite node.
		if(node.getParent() instanceof FunctionNode &&
				isInSelectScope(node) == true &&
				 node.getParent().getSubNodeCount() == 1){
			TEColumn column = node.getColumn();
			// Metadata is looked up from the source Atom on first use and stored on the node, so
			// later checks reuse it.
			if(column == null){
				node.setColumn(((Atom)node.getSource()).findColumn(node.getName()));
			}
			column = node.getColumn();
			if(column != null){
				TEIndex[] indexes = ((Atom)node.getSource()).getTable().getIndexList();
				// One fix is added for each index column whose name matches, so a column found in
				// two indexes gives two IndexFix entries.
				for(int i=0; i<indexes.length; i++){
					TEColumn[] indexColumns = indexes[i].getColumnList();
					for(int j=0; j<indexColumns.length; j++){
						if(indexColumns[j].getName().equals(column.getName())){
							// The version is checked at each match, and a server older than
							// minVersion adds no fix.
							boolean supported = ServerStudioUtils.versionEqualOrGreater(accessor.getSession().getServerVersion(), minVersion);
							if(supported){
								fixes.add(new IndexFix(this,node));
							}
						}
					}
				}
			}
		}
	}
		
	/**
	 * The walk starts at the column itself and climbs parent links: a SelectNode reached first
	 * means inside, while a CompositeNode reached first or the top of the tree means outside.
	 */
	private boolean isInSelectScope(ColumnNode node){
		InformixFlags root = node;
		while(root != null){
			if(root instanceof SelectNode)
				return true;
			if(root instanceof CompositeNode)
				return false;
			root = root.getParent();
		}
		return false;
	}
	
	public void visit(BinaryNode node){
		// A node that is not a comparison adds nothing, but its subtree is still searched.
		if(!node.isComparison()){
			visitChildren(node);
			return;
		}
		ColumnNode column = null;
		InformixFlags value = null;
		// only a comparison with exactly one column side is checked
		if(node.getSubNode(0) instanceof ColumnNode){
			if(!(node.getSubNode(1) instanceof ColumnNode)){
				column = (ColumnNode)node.getSubNode(0);
				value = node.getSubNode(1);
			}
		}else if(node.getSubNode(1) instanceof ColumnNode){
			column = (ColumnNode)node.getSubNode(1);
			value = node.getSubNode(0);
		}
		// A comparison with columns on both sides, or on neither side, gets no fix.
		if(column == null || value == null){
			visitChildren(node);
			return;
		}
		if(value instanceof LiteralNode){
			TEColumn metaColumn = column.getColumn();
			if(metaColumn == null){
				column.setColumn(((Atom)column.getSource()).findColumn(column.getName()));
			}
			metaColumn = column.getColumn();
			// If the column still has no metadata after the lookup, no fix is possible, but the
			// children are still visited.
			if(metaColumn == null){
				visitChildren(node);
				return;
			}
			int typeCode = metaColumn.getColumnType().getGenericTypeCode();
			// The first case needs a generic type code of 0, 13 or 7, and the literal's text
			// decides the rest.
			boolean fixable = 
				(typeCode == 0 ||
				typeCode == 13 ||
				typeCode == 7) && 
					value.getName().startsWith("") == false &&
						value.getName().startsWith("") == false;
			if(fixable){
				fixes.add(new ComparisonFix(this,node, column,(LiteralNode)value));
			}
			if(InformixType.isNumericGenericType(metaColumn.getColumnType().getGenericTypeCode()) &&
					(value.getName().startsWith("") ||
						value.getName().startsWith(""))){
				fixes.add(new ComparisonFix(this,node, column,(LiteralNode)value));
			}
		}
		// Children are visited after this node's fixes are added, so nested comparisons are
		// checked too.
		visitChildren(node);
	}
	
	/**
	 * Hands back the live list, not a copy.
	 */
	public ArrayList getFixes(){
		return fixes;
	}
	
	public void reset(){
		
	}
	
	// stored strings are XOR-masked with a five-value key
	private static String decode(String masked){
		int[] key = {2, 40, 56, 127, 21};
		char[] chars = masked.toCharArray();
		for(int i=0; i<chars.length; i++){
			chars[i] = (char)(chars[i] ^ key[i % 5]);
		}
		return new String(chars).intern();
	}
	
	/**
	 * The lowest server version for which IndexFix is offered.
	 */
	final private static String minVersion = decode("");
}
