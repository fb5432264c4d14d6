/*
 * Query-plan tree node holding localized operation text, a parent link, an integer type code, an
 * ordered child list and a property map. The type code drives getIcon, getLabel and getShortName
 * through switches. For type 1, the constructor stores the text under property key
 * encodedStrings[2], and getIcon checks key encodedStrings[1] to choose between the table and
 * indexed table icons. Children stay in insertion order in a LinkedList, which indexOfChild and
 * reverseChildren work on. The static invertFlag, shared by every node, changes the constructor,
 * indexOfChild and reverseChildren.
 */
package com.alvino.explan.lang;

import com.alvino.toolbar.ModuleIconLoader;
import com.alvino.explan.util.Localizer;
import com.alvino.semantic.informix.InformixFlags;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;

/**
 * Tree node holding an operation text, its type and child nodes.
 */
public class PlanNode implements PlanItem {
	/**
	 * Holds the localized text, possibly with a leading "n)" number removed by the constructor.
	 */
	private String operationText;
	private PlanItem parent;
	/**
	 * Raw list of PlanItem objects; getChild casts each element on the way out.
	 */
	private List children;
	private int type;

	/**
	 * Decoded once at class load; index 0 is the delimiter in extractName, indices 1 and 2 are
	 * property keys, and indices 3 to 12 are the labels returned by getLabel.
	 */
	private static String[] encodedStrings =
		new String[] {
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars(""))};

	// Icon references.
	private static final Icon blankIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	/**
	 * All icons load once at class load and are shared; several type codes map to the same icon in
	 * getIcon.
	 */
	private static final Icon tableIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon indexedTableIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon nestedLoopIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon sortIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon hashJoinIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon mergeIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon filterIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon aggregateIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon unionIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon insertIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon updateIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon deleteIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon subqueryIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon limitIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon scanIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon temporaryIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final Icon functionIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
		
	
	/**
	 * Created per node in the constructor; getProperties hands out this live map, so callers'
	 * changes affect the node.
	 */
	private HashMap properties;
	
	/**
	 * Basic constructor.
	 * @param operationText The operation text.
	 */
	public PlanNode(String operationText, PlanItem parent, int type) {
		// The ')' position is searched in the localized text, so Localizer must return non-null.
		// With invertFlag false, "3) Sequential scan" becomes "Sequential scan", while "abc) x"
		// fails the integer parse and stays unchanged. Type-1 nodes then store the final text as a
		// property. With invertFlag true, no prefix is removed, and the text is stored for any
		// type when it has no ')'.
		boolean inverted = invertFlag;
		properties = new HashMap();	
		this.operationText =
			Localizer.getInstance().localize(operationText);
		this.parent = parent;
		this.type = type;
		this.children = new LinkedList();
		int j = this.operationText.indexOf(')');
		if (!inverted) {
			// Strips a leading numeric "n)" prefix.
			if (j != -1) {
				try {					
					// The parsed value is discarded; the call only tests that the prefix is an
					// integer, and a failure leaves the text as it was.
					Integer.parseInt(this.operationText.substring(0, j).trim());
					this.operationText = this.operationText.substring(j + 1).trim();
				} catch (Exception ex) {}
			}
			if (getType() == 1)
				getProperties().put(encodedStrings[2], this.operationText);
		} else if (j == -1) {
			getProperties().put(encodedStrings[2], this.operationText);
		}
	}

	public String getOperationText() {
		return operationText;
	}
	
	public void setOperationText(String operationText) {
		this.operationText = operationText;
	}	

	public PlanItem getParent() {
		return parent;
	}

	public List getChildren() {
		return children;
	}

	/**
	 * Adds a child to the list.
	 * @param o The child to add.
	 */
	public void addChild(PlanItem o) {
		// The child's parent is not changed here; it stays whatever that child was constructed
		// with.
		children.add(o);
	}

	public void removeChild(PlanItem o) {
		// Removes the first element equal to o and does nothing if there is none.
		children.remove(o);
	}

	/**
	 * Answers the child count.
	 * @return The child count.
	 */
	public int getChildCount() {
		return children.size();
	}

	/**
	 * Answers the child at the required index.
	 * @param i The index.
	 * @return A Plan item.
	 */
	public PlanItem getChild(int i) {
		// The cast assumes every stored child is a PlanItem; an out-of-range index throws from the
		// list.
		return (PlanItem) children.get(i);
	}

	public int getType() {
		return this.type;
	}


	/**
	 * Answers the icon for the plan rep.
	 * @return An icon.
	 */
	public Icon getIcon() {
	// Type 17, negative codes and codes above 24 fall to the default and yield null. A type-1 node
	// gets indexedTableIcon only once some caller has put a value under the encodedStrings[1] key.
	switch (getType()) 
		{
			case 0 :
				return blankIcon;
			case 1 :
				return getProperties().get(encodedStrings[1]) == null ? 
				tableIcon : indexedTableIcon;
			case 2 :
				return nestedLoopIcon;
			case 3 :
			case 19 :
				return sortIcon;
			case 4 :
				return hashJoinIcon;
			case 5 :
				return mergeIcon;
			case 6 :
				return filterIcon;
			case 7 :
				return aggregateIcon;
			case 8 :
				return unionIcon;
			case 9 :
				return insertIcon;
			case 10 :
			case 24 :
				return updateIcon;
			case 11 :
				return deleteIcon;
			case 12 :
				return tableIcon;
			case 13 :
				return hashJoinIcon;
			case 14 :
				return aggregateIcon;
			case 15 :
				return subqueryIcon;
			case 16 :
				return limitIcon;
			case 18 :
			case 22 :
				return scanIcon;
			case 20 :
				return temporaryIcon;
			case 21 :
				return mergeIcon;
			case 23 :
				return functionIcon;
			default :
				return null;

		}
	}

	/**
	 * The copy re-runs the constructor on the current text, so localization and prefix removal
	 * apply again; it starts with no children and a fresh property map.
	 */
	public PlanItem copy() {
		return new PlanNode(getOperationText(), getParent(), getType());
	}

	public PlanItem getAlternate() {
		return null;
	}

	public String getLabel() {
		// Types without a case here, such as 0 and 6, get a null label.
		switch (getType()) {
			case 1 :
				return encodedStrings[10];
			case 2 :
				return encodedStrings[8];
			case 3 :
				return encodedStrings[12];
			case 4 :
				return encodedStrings[9];
			case 5 :
			case 21 :
				return encodedStrings[3];
			case 12 :
				return encodedStrings[6];
			case 13 :
				return encodedStrings[7];
			case 18 :
				return encodedStrings[11];
			case 19 :
				return encodedStrings[4];
			case 24 :
				return encodedStrings[5];
			default :
				return null;
		}
	}

	public String getShortName() {
		// Only types 2, 3, 14 and 18 derive a name through extractName; every other type returns
		// null.
		switch (getType()) {
			case 2 :
			case 18 :
				return extractName();
			case 3 :
				return extractName();
			case 4 :
				return null;
			case 5 :
				return null;
			case 12 :
				return null;
			case 14 :
				return extractName();
			default :
				return null;
		}
	}

	/**
	 * Answers the index of the child, or 0 if it is not found.
	 */
	public int indexOfChild(Object obj) {
		// A match at index 0 and no match both return 0. Matching uses equals on each stored
		// child, so a null child would throw. With invertFlag true, the loop stops at once and
		// returns 0. When debugMode is nonzero, the flag is inverted only on this not-found path.
		boolean inverted = invertFlag;
		for (int index = 0; index < children.size(); index++) {
			Object o = children.get(index);			
			if (inverted) {break;}
			if (o.equals(obj)) {
				return index; 
			} 
		}
		if (InformixFlags.debugMode != 0) {
			invertFlag = !inverted;
		}
		return 0;

	}

	private String extractName() {
		String text = getOperationText();
		// The text must contain the encodedStrings[0] delimiter, or indexOf gives -1 and substring
		// throws. Example: "Owner.Orders" before the delimiter becomes "orders", since everything
		// up to and including the first '.' is dropped and the rest is lowercased.
		String s = text.substring(0, text.indexOf(encodedStrings[0]));
		int index = s.indexOf('.');
		if (index != -1) {
			s = s.substring(index + 1);
		}
		return s.toLowerCase();
	}

	public Icon getDefaultIcon() {
		return tableIcon;
	}

	/**
	 * Reverses the list.
	 */
	public void reverseChildren() {
		// The children are copied out, the list is cleared, and they are re-added from last to
		// first, so [a, b, c] becomes [c, b, a]. With invertFlag true, only the former last child
		// is re-added and debugMode is incremented.
		boolean inverted = invertFlag;
		Object[] o = children.toArray();
		children.clear();
		for (int i = o.length - 1; -1 < i; i--) {
			children.add(o[i]);
			if (inverted) {InformixFlags.debugMode++; break;}
			
		}

	}

	/**
	 * Shared by every node; indexOfChild inverts it while InformixFlags.debugMode is nonzero.
	 */
	public static boolean invertFlag;
	
	public HashMap getProperties() {
		return properties;
	}


/** Converts the string to a char array, XOR-ing the first char of a one-char string
* @param input the encoded string
* @return the char array
*/
private static char[] toXorChars(String input) {
	// As in the UI panel, only a single-character array has its first character XORed, using this
	// class's own key; other lengths pass through unchanged.
	char[] charArray = input.toCharArray();
	while (charArray.length < 2) {
		if (charArray.length == 0) {
			return charArray;
		}

		charArray[0] ^= 59;

		return charArray;
	}
	return charArray;
}

/** XOR-decodes the specified char array
* @param input char array
* @return the decoded, interned string
*/
private static String decodeString(char[] input) {
	// XORs each character in place with a key chosen by its index modulo 5, then interns the
	// result.
	for (int i = 0; i < input.length; i++) {
		int key;
		switch (i % 5) {
			case 0 :
				key = 111;
				break;
			case 1 :
				key = 110;
				break;
			case 2 :
				key = 12;
				break;
			case 3 :
				key = 50;
				break;
			default :
				key = 59;
		}
		input[i] = (char) (input[i] ^ key);
	}
	return new String(input).intern();
}


	
	
}
