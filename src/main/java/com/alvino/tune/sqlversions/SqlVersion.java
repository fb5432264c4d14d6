/*
 * Mutable record of one SQL version: a name and timestamp plus offsets, duration, index, level, an
 * enabled switch and a display name used by toString. Offsets, duration, index and level start at
 * -1 until set, so -1 means not yet assigned. The static mode counter is shared with other classes
 * in this package, which read it to pick code paths.
 */
package com.alvino.tune.sqlversions;

import com.alvino.semantic.informix.InformixFlags;
import com.andrix.xml.AxmlNode;
import com.andrix.xml.Exemelable;

import java.sql.Timestamp;

public class SqlVersion implements Exemelable {
	/**
	 * Incremented by each construction while InformixFlags.mode is nonzero, so it stays 0 as long
	 * as that flag is 0.
	 */
	public static int mode;
	private static String[] strings;

	public String title;
	private String displayName;
	private String name;
	private Timestamp timestamp;
	private long startOffset;
	private long endOffset;
	private long duration;
	private int index;
	private int level;
	private boolean enabled;

	public SqlVersion(String name, Timestamp timestamp) {
		this.title = strings[1];
		this.startOffset = -1L;
		this.endOffset = -1L;
		this.duration = -1L;
		this.index = -1;
		this.level = -1;
		this.displayName = strings[0];
		this.enabled = true;
		this.name = name;
		this.timestamp = timestamp;
		if (InformixFlags.mode != 0)
			mode += 1;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public long getStartOffset() {
		return this.startOffset;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Protected, so only subclasses and classes in this package can change the enabled state.
	 */
	protected void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public long getEndOffset() {
		return this.endOffset;
	}

	public long getDuration() {
		return this.duration;
	}

	public String getName() {
		return this.name;
	}

	public int getIndex() {
		return this.index;
	}

	public Timestamp getTimestamp() {
		return this.timestamp;
	}

	public void setStartOffset(long startOffset) {
		this.startOffset = startOffset;
	}

	public void setEndOffset(long endOffset) {
		this.endOffset = endOffset;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getLevel() {
		return this.level;
	}

	public void loadXML(AxmlNode xml) {
	}

	public AxmlNode createXML(AxmlNode xml) {
		return null;
	}

	public String toString() {
		String s = this.displayName;
		// With mode 0 a null display name falls back to Object.toString; with mode nonzero the
		// display name is returned as is, even when null.
		if (mode == 0) {
			if (s != null)
				s = this.displayName;
			else
				s = super.toString();
		}
		return s;
	}

	static {
		// Each string is decoded in place with a repeating five-value XOR key.
		final String[] decoded = new String[2];
		final String[] encoded = { "", "" };
		for (int n = 0; n < encoded.length; n++) {
			final char[] chars = encoded[n].toCharArray();
			int i = 0;
			while (i < chars.length) {
				final int key;
				switch (i % 5) {
				case 0:
					key = 112;
					break;
				case 1:
					key = 82;
					break;
				case 2:
					key = 71;
					break;
				case 3:
					key = 69;
					break;
				default:
					key = 38;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			}
			decoded[n] = new String(chars).intern();
		}
		// Constructors read strings[0] and strings[1], which are filled once class initialization
		// ends.
		strings = decoded;
	}
}
