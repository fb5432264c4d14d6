/*
 * Builds a tree of nodes, each holding a FormatType, an array of further types, a set of integer
 * levels, its children, a parent link, a hidden flag and string properties. A static table of
 * prototype nodes is gathered into allNodes. findNode uses that table to create a fresh node whose
 * types and levels come from the prototype with a matching type. hasLevel and hasAnyLevel test
 * membership in the levels array. addChild is the one call that links a child back to its parent.
 */
package com.alvino.formatter;

import java.util.ArrayList;
import java.util.Properties;

public class FormatNode {
	public static final int CODE_0 = 0;

	public static final int CODE_1 = 1;

	public static final int CODE_2 = 2;

	public static final int CODE_3 = 3;

	public static final int CODE_4 = 4;

	public static final int CODE_5 = 5;

	public static final int CODE_6 = 6;

	public static final int CODE_7 = 7;

	public static final int CODE_8 = 8;

	public static final int CODE_9 = 9;

	public static final int CODE_10 = 10;

	public static final int CODE_11 = 11;

	public static final int CODE_12 = 12;

	public static final int CODE_13 = 13;

	/**
	 * Matched by findNode through its toString, case-insensitively; the no-argument constructor
	 * leaves it null.
	 */
	FormatType type;

	/**
	 * Shared by reference, not copied: findNode hands each new node its prototype's array, and
	 * several prototypes share FormatType.Ob, so changing an element in place affects every
	 * holder.
	 */
	FormatType[] types;

	/**
	 * Raw list of FormatNode; adding through the list that getChildren returns skips the parent
	 * link that addChild sets.
	 */
	ArrayList children = new ArrayList();

	/**
	 * Searched linearly by hasLevel; it stays empty after the no-argument constructor, so hasLevel
	 * then returns false for every input.
	 */
	int[] levels = new int[0];

	public FormatNode parent;

	public boolean hidden = false;

	private Properties properties = new Properties();

	public FormatNode(FormatType type, FormatType[] set) {
		this(type, set, 0);
	}

	public FormatNode(FormatType type, FormatType[] set, int level) {
		// Wraps the single level as a one-element array, so the two-argument constructor gives
		// levels {0}.
		this(type, set, new int[]{level});
	}

	public FormatNode(FormatType type, FormatType[] set, int[] levels) {
		this.type = type;
		this.types = set;
		this.levels = levels;
	}

	public FormatNode() {
	}

	public ArrayList getChildren() {
		return this.children;
	}

	public void addChild(FormatNode child) {
		this.children.add(child);
		// Sets the back link after adding; nothing removes the child from a former parent's list,
		// so a re-added child can sit in two lists while pointing only to the newest parent.
		child.parent = this;
	}

	/*
	 * Creates a new node of the given type, copying child types and levels
	 * from the last predefined node that matches it.
	 */
	public static FormatNode findNode(FormatType type) {
		// Starts with levels {0} and null types, which is what the caller gets when no prototype
		// in allNodes matches.
		FormatNode node = new FormatNode(type, null);
		// There is no break, so every prototype is checked and the latest match in allNodes wins:
		// if the entries at positions 3 and 40 both match, the returned node carries the types and
		// levels of entry 40.
		for (int index = 0; index < allNodes.length; index++) {
			FormatNode candidate = allNodes[index];
			if (candidate.type.toString().equalsIgnoreCase(type.toString())) {
				// Assigns the prototype's arrays by reference, so the new node and the prototype
				// share them.
				node.types = candidate.types;
				node.levels = candidate.levels;
			} else if (candidate.type == FormatType.Rb) {
				node.types = candidate.types;
				node.levels = candidate.levels;
			}
		}
		return node;
	}

	public boolean hasLevel(int inLevel) {
		for (int sLevel = 0; sLevel < this.levels.length; sLevel++) {
			int level0 = this.levels[sLevel];
			if (level0 == inLevel) {
				return true;
			}
		}
		return false;
	}

	public boolean hasAnyLevel(int[] l) {
		// Returns true as soon as one value of l is found in levels. An empty l gives false, and a
		// null l or null levels throws NullPointerException. For example, levels {1, 13} with l
		// {8, 13} returns true on 13.
		for (int i = 0; i < l.length; i++)
			if (hasLevel(l[i]))
				return true;
		return false;
	}

	/**
	 * Prototype entries, each with one or two levels. Those from nodeLowHb onward are not final,
	 * but reassigning one later does not change allNodes, which captured the references during
	 * class initialization.
	 */
	public static final FormatNode nodeV2 = new FormatNode(FormatType.b,
			new FormatType[]{FormatType.S, FormatType.e, FormatType.j,
					FormatType.k}, 1);

	public static final FormatNode nodeW = new FormatNode(FormatType.c,
			new FormatType[]{FormatType.f, FormatType.g, FormatType.h,
					FormatType.i, FormatType.j, FormatType.k, FormatType.S}, 1);

	public static final FormatNode nodeX = new FormatNode(FormatType.d,
			new FormatType[]{FormatType.e, FormatType.S}, 1);

	public static final FormatNode nodeY = new FormatNode(FormatType.xb,
			new FormatType[]{FormatType.S}, 1);

	public static final FormatNode nodeZ = new FormatNode(FormatType.a,
			new FormatType[]{FormatType.S, FormatType.W, FormatType.Q,
					FormatType.sb, FormatType.L, FormatType.Z, FormatType.lb,
					FormatType.e, FormatType.f, FormatType.g, FormatType.h,
					FormatType.i, FormatType.j, FormatType.k}, 1);

	public static final FormatNode nodeA = new FormatNode(FormatType.e, FormatType.Ob, 1);

	public static final FormatNode nodeB = new FormatNode(FormatType.Ab,
			new FormatType[]{FormatType.e}, 1);

	public static final FormatNode nodeC = new FormatNode(FormatType.f, FormatType.Ob, 1);

	public static final FormatNode nodeD = new FormatNode(FormatType.g, FormatType.Ob, 1);

	public static final FormatNode nodeE = new FormatNode(FormatType.h, FormatType.Ob, 1);

	public static final FormatNode nodeF = new FormatNode(FormatType.i, FormatType.Ob, 1);

	public static final FormatNode nodeG = new FormatNode(FormatType.Bb,
			new FormatType[]{FormatType.S}, 1);

	public static final FormatNode nodeH = new FormatNode(FormatType.x, null, 1);

	public static final FormatNode nodeI = new FormatNode(FormatType.j, null, 1);

	public static final FormatNode nodeJ = new FormatNode(FormatType.k, null, 1);

	public static final FormatNode nodeK = new FormatNode(FormatType.T, null, 3);

	public static final FormatNode nodeL = new FormatNode(FormatType.l,
			new FormatType[]{FormatType.b, FormatType.o, FormatType.S}, 1);

	public static final FormatNode nodeM = new FormatNode(FormatType.m,
			new FormatType[]{FormatType.f, FormatType.S}, 1);

	public static final FormatNode nodeN = new FormatNode(FormatType.n, null, 6);

	public static final FormatNode nodeO = new FormatNode(FormatType.U,
			new FormatType[]{FormatType.V, FormatType.S}, 5);

	public static final FormatNode nodeP = new FormatNode(FormatType.V, null, 3);

	public static final FormatNode nodeQ = new FormatNode(FormatType.S, null, 3);

	public static final FormatNode nodeR = new FormatNode(FormatType.o,
			new FormatType[]{FormatType.f, FormatType.S}, 1);

	public static final FormatNode nodeS = new FormatNode(FormatType.p, null, 1);

	public static final FormatNode nodeT = new FormatNode(FormatType.q, null, 1);

	public static final FormatNode nodeU = new FormatNode(FormatType.u, null, 1);

	public static final FormatNode nodeV = new FormatNode(FormatType.v_2, null, 1);

	public static final FormatNode nodeW2 = new FormatNode(FormatType.w, null, 1);

	/**
	 * Two-level prototype: hasLevel is true for both 1 and 13, and hasAnyLevel is true for any
	 * array that contains either value.
	 */
	public static final FormatNode nodeX2 = new FormatNode(FormatType.r, FormatType.Ob,
			new int[]{1, 13});

	public static final FormatNode nodeY2 = new FormatNode(FormatType.s,
			new FormatType[]{FormatType.S}, new int[]{1, 13});

	public static final FormatNode nodeZUpper = new FormatNode(FormatType.y, null, 1);

	public static final FormatNode nodeLowAb = new FormatNode(FormatType.z, null, 1);

	public static final FormatNode nodeAc = new FormatNode(FormatType.A, null, 1);

	public static final FormatNode nodeLowBb = new FormatNode(FormatType.C, null, 1);

	public static final FormatNode nodeLowCb = new FormatNode(FormatType.D, null, 1);

	public static final FormatNode nodeLowDb = new FormatNode(FormatType.B, null, 1);

	public static final FormatNode nodeLowEb = new FormatNode(FormatType.E, null, 1);

	public static final FormatNode nodeLowFb = new FormatNode(FormatType.F,
			new FormatType[]{FormatType.S}, new int[]{1, 13});

	public static final FormatNode nodeLowGb = new FormatNode(FormatType.O,
			new FormatType[]{FormatType.S}, new int[]{1, 13});

	public static FormatNode nodeLowHb = new FormatNode(FormatType.I,
			new FormatType[]{FormatType.N, FormatType.M}, new int[]{8, 13});

	public static FormatNode nodeLowIb = new FormatNode(FormatType.J,
			new FormatType[]{FormatType.M}, new int[]{8, 13});

	public static FormatNode nodeLowJb = new FormatNode(FormatType.K,
			new FormatType[]{FormatType.N}, new int[]{8, 13});

	public static FormatNode nodeLowKb = new FormatNode(FormatType.jb,
			new FormatType[]{FormatType.lb, FormatType.mb, FormatType.S}, new int[]{8, 13});

	public static FormatNode nodeLowLb = new FormatNode(FormatType.M, null, 1);

	public static FormatNode nodeLowMb = new FormatNode(FormatType.N, null, 1);

	public static FormatNode nodeLowNb = new FormatNode(FormatType.P,
			new FormatType[]{FormatType.S}, 1);

	public static FormatNode nodeLowOb = new FormatNode(FormatType.Q,
			new FormatType[]{FormatType.S}, 1);

	public static FormatNode nodeLowPb = new FormatNode(FormatType.W,
			new FormatType[]{FormatType.ib, FormatType.X, FormatType.Y}, 1);

	public static FormatNode nodeLowQb = new FormatNode(FormatType.pb,
			new FormatType[]{FormatType.tb, FormatType.rb}, 1);

	public static FormatNode nodeLowRb = new FormatNode(FormatType.qb, null, 1);

	public static FormatNode nodeLowSb = new FormatNode(FormatType.rb, null, 1);

	public static FormatNode nodeLowTb = new FormatNode(FormatType.X,
			new FormatType[]{FormatType.ib}, 2);

	public static FormatNode nodeLowUb = new FormatNode(FormatType.ib, null, 1);

	public static FormatNode nodeLowVb = new FormatNode(FormatType.cb, null, 6);

	public static FormatNode nodeLowWb = new FormatNode(FormatType.db,
			new FormatType[]{FormatType.fb}, 1);

	public static FormatNode nodeLowXb = new FormatNode(FormatType.eb,
			new FormatType[]{FormatType.S}, 1);

	public static FormatNode nodeLowYb = new FormatNode(FormatType.Db,
			new FormatType[]{FormatType.S}, 8);

	public static FormatNode nodeLowZb = new FormatNode(FormatType.Eb,
			new FormatType[]{FormatType.S}, 8);

	public static FormatNode nodeUpAb = new FormatNode(FormatType.Fb,
			new FormatType[]{FormatType.S}, 1);

	public static FormatNode nodeUpBb = new FormatNode(FormatType.Gb,
			new FormatType[]{FormatType.S}, 1);

	public static FormatNode nodeUpCb = new FormatNode(FormatType.Hb,
			new FormatType[]{FormatType.S}, 1);

	public static FormatNode nodeUpDb = new FormatNode(FormatType.Ib,
			new FormatType[]{FormatType.S}, 1);

	public static FormatNode nodeUpEb = new FormatNode(FormatType.Lb,
			new FormatType[]{FormatType.S}, 1);

	public static FormatNode nodeUpFb = new FormatNode(FormatType.Mb,
			new FormatType[]{FormatType.Lb, FormatType.lb, FormatType.S}, 1);

	public static FormatNode nodeUpGb = new FormatNode(FormatType.Jb, null, 8);

	public static FormatNode nodeUpHb = new FormatNode(FormatType.fb, null, 1);

	public static FormatNode nodeUpIb = new FormatNode(FormatType.gb, null, 1);

	public static FormatNode nodeUpJb = new FormatNode(FormatType.R, null, 1);

	public static FormatNode nodeUpKb = new FormatNode(FormatType.lb,
			new FormatType[]{FormatType.mb, FormatType.Lb, FormatType.S}, 1);

	public static FormatNode nodeUpLb = new FormatNode(FormatType.mb,
			new FormatType[]{FormatType.X, FormatType.mb, FormatType.S}, new int[]{1, 11});

	public static FormatNode nodeUpMb = new FormatNode(FormatType.jb,
			new FormatType[]{FormatType.S}, 8);

	public static FormatNode nodeUpNb = new FormatNode(FormatType.L,
			new FormatType[]{FormatType.S, FormatType.T}, 1);

	public static FormatNode nodeUpOb = new FormatNode(FormatType.Y,
			new FormatType[]{FormatType.X, FormatType.Y, FormatType.ib}, 1);

	public static FormatNode nodeUpPb = new FormatNode(FormatType.Z,
			new FormatType[]{FormatType.bb}, 1);

	public static FormatNode nodeUpQb = new FormatNode(FormatType.bb, null, 2);

	public static FormatNode nodeUpRb = new FormatNode(FormatType.nb,
			new FormatType[]{FormatType.ob}, 1);

	public static FormatNode nodeUpSb = new FormatNode(FormatType.hb, null, 1);

	public static FormatNode nodeUpTb = new FormatNode(FormatType.ob, null, 1);

	public static FormatNode nodeUpUb = new FormatNode(FormatType.sb, null, 1);

	public static FormatNode nodeUpVb = new FormatNode(FormatType.tb,
			new FormatType[]{FormatType.rb, FormatType.ub}, 1);

	public static FormatNode nodeUpWb = new FormatNode(FormatType.ub, null, 1);

	public static FormatNode nodeUpXb = new FormatNode(FormatType.vb, null, 9);

	public static FormatNode nodeUpYb = new FormatNode(FormatType.wb, null, 10);

	public static FormatNode nodeUpZb = new FormatNode(FormatType.yb,
			new FormatType[]{FormatType.S}, 1);

	public static FormatNode nodeBc = new FormatNode(FormatType.t,
			new FormatType[]{FormatType.fb}, 1);

	public static FormatNode nodeCc = new FormatNode(FormatType.zb,
			new FormatType[]{FormatType.fb}, 1);

	public static FormatNode nodeDc = new FormatNode(FormatType.Cb,
			new FormatType[]{FormatType.S}, 1);

	public static FormatNode nodeEc = new FormatNode(FormatType.Kb,
			new FormatType[]{FormatType.S}, 8);

	public static FormatNode nodeFc = new FormatNode(FormatType.G,
			new FormatType[]{FormatType.S}, 8);

	/**
	 * Must be declared after every prototype, because static fields initialize in textual order.
	 * Listing a field declared below this one would put null into the array, and findNode would
	 * then throw on candidate.type. Order within the array also matters, since findNode keeps the
	 * last match.
	 */
	public static final FormatNode[] allNodes = new FormatNode[]{
			nodeUpEb, nodeH, nodeUpFb, nodeLowYb, nodeLowZb,
			nodeUpAb, nodeFc, nodeUpBb, nodeUpCb, nodeUpDb,
			nodeUpGb, nodeW2, nodeLowXb, nodeY2, nodeW,
			nodeDc, nodeBc, nodeG, nodeB, nodeUpSb,
			nodeUpJb, nodeUpZb, nodeUpXb, nodeY, nodeUpYb,
			nodeUpWb, nodeUpVb, nodeUpUb, nodeUpPb, nodeLowSb,
			nodeLowQb, nodeLowRb, nodeUpRb, nodeUpTb, nodeUpOb,
			nodeUpQb, nodeX, nodeUpNb, nodeUpKb, nodeUpLb,
			nodeLowWb, nodeUpIb, nodeUpHb, nodeLowPb, nodeLowTb,
			nodeLowUb, nodeLowVb, nodeLowOb, nodeLowNb, nodeLowHb,
			nodeLowIb, nodeLowJb, nodeLowLb, nodeLowMb, nodeLowGb,
			nodeV2, nodeZ, nodeA, nodeC, nodeI,
			nodeJ, nodeK, nodeO, nodeQ, nodeP,
			nodeM, nodeN, nodeL, nodeR, nodeD,
			nodeE, nodeF, nodeS, nodeT, nodeX2,
			nodeU, nodeV, nodeLowFb, nodeEc, nodeZUpper,
			nodeLowAb, nodeAc, nodeLowBb, nodeLowCb, nodeLowDb,
			nodeLowEb};

	public void setLevels(int[] levels) {
		// Replaces the reference rather than writing into the array, so a prototype array that
		// findNode shared is left unchanged.
		this.levels = levels;
	}

	public void setProperty(String s, String p) {
		// Per-node string pairs in a java.util.Properties; a null key or value throws
		// NullPointerException.
		properties.setProperty(s, p);
	}

	public String getProperty(String k) {
		// Returns null for a key that was never set, since no defaults table is supplied.
		return properties.getProperty(k);
	}
}
