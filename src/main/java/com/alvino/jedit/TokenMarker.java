package com.alvino.jedit;

import javax.swing.text.Segment;

/**
 * Keeps, for each line of a document, the state a tokenizer is in at the line's end, and builds
 * the token list of one line at a time. markTokens feeds the previous line's end state to the
 * subclass's nextState, stores the result in that line's TokenMark and closes the list with a
 * zero-length token of id 127. addToken builds the list by reusing Token objects left from earlier
 * lines. insertLines must have made room for a line before it can be marked, and lines are marked
 * from the top down.
 */
public abstract class TokenMarker {

	/**
	 * Message prefixes for the errors thrown by addToken and markTokens.
	 */
	private static String[] strings = { decode(""), decode("") };

	/**
	 * Decodes the masked string constants of this class.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Each character is XORed with one of five keys chosen by its index modulo 5, and the
			// result is interned.
			switch (i % 5) {
			case 0:
				key = 29;
				break;
			case 1:
				key = 52;
				break;
			case 2:
				key = 3;
				break;
			case 3:
				key = 11;
				break;
			default:
				key = 22;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Marks the next line. This should be called repeatedly from the first line
	 * to the last.
	 * 
	 * @param line
	 *            Line text
	 * @param lineIndex
	 *            Zero-based line number
	 * @return First token on the line
	 */
	public Token markTokens(Segment line, int lineIndex) {
		// Only lines that insertLines has added can be marked; the message is strings[1] followed
		// by the index.
		if (lineIndex >= tokenCount)
			throw new IllegalArgumentException(strings[1]
					+ lineIndex);

		// With lastToken null, the next addToken overwrites firstToken, so the Token chain is
		// reused from its head for every line and lists returned earlier change.
		lastToken = null;

		TokenMark oldToken = tokens[lineIndex];
		TokenMark prevToken = (lineIndex == 0) ? null
				: tokens[lineIndex - 1];

		byte oldTokenType = oldToken.state;

		// The first line starts in state 0 and every other line in the end state stored for the
		// line above, which is why lines are marked in order.
		byte newTokenType = nextState((prevToken == null) ? (byte) 0
				: prevToken.state, line, lineIndex);

		oldToken.state = newTokenType;

		if (lastLine == lineIndex) {
			if (changed) {
				lastLine=lineIndex;
				addToken(0, (byte) 127);
				return firstToken;
			}
		}

		// changed tells the caller whether this line's end state moved, and so whether the line
		// below starts in a different state.
		changed = (oldTokenType != newTokenType);

		lastLine = lineIndex;

		// Nodes from longer earlier lines may still follow this end token, so readers stop at id
		// 127.
		addToken(0, (byte) 127);
		return firstToken;
	}

	/**
	 * Computes the state of the given line.
	 * 
	 * @param prevState
	 *            previous line's final token state
	 * @param line
	 *            The line text
	 * @param currentLine
	 *            The current line number
	 */
	protected abstract byte nextState(byte prevState, Segment line,
			int currentLine);

	/**
	 * Returns if this mode features a backend tokenizer or not
	 */
	public boolean isEnabled() {
		return true;
	}

	public void insertLines(int index, int count) {
		if (count <= 0) {
			return;
		}
		// With 5 lines, insertLines(1, 2) makes tokenCount 7, moves the marks from index 1 up by
		// two and puts fresh marks at 1 and 2.
		tokenCount += count;
		ensureCapacity(tokenCount);
		System.arraycopy(tokens, index, tokens, index + count, tokens.length
				- index - count);
		for (int i = index + count - 1; i >= index; i--) {
			tokens[i] = new TokenMark(this);
		}
	}

	public void removeLines(int index, int count) {
		if (count <= 0) {
			return;
		}
		// The marks after the removed range move down by count; the last count slots of the array
		// are not cleared.
		tokenCount -= count;
		System.arraycopy(tokens, index + count, tokens, index, tokens.length
				- index - count);
	}

	/**
	 * Returns the changed flag.
	 */
	public boolean isChanged() {
		return changed;
	}

	// protected members
	/** The tokens. */
	protected TokenMark[] tokens;
	
	/** The token count. */
	protected int tokenCount;

	/** The changed. */
	protected boolean changed;

	/**
	 * Constructor.
	 */
	protected TokenMarker() {
	}

	/**
	 * Ensures that the <code>tokens</code> array can hold the specified
	 * number of tokens. This should be called by subclasses before they insert
	 * tokens into the linked list.
	 * 
	 * @param index
	 *            The number of tokens
	 */
	protected void ensureCapacity(int index) {
		// A full array grows to twice one more than index, keeping its marks: length 4 and index 4
		// give a new array of 10.
		if (tokens == null) {
			tokens = new TokenMark[index + 1];
		} else if (tokens.length <= index) {
			TokenMark[] tmpTokenMarker = new TokenMark[(index + 1) * 2];
			System.arraycopy(tokens, 0, tmpTokenMarker, 0, tokens.length);
			tokens = tmpTokenMarker;
		}
	}

	/**
	 * Adds a token to the token list.
	 * 
	 * @param length
	 *            The length of the token
	 * @param id
	 *            The id of the token
	 */
	protected void addToken(int length, byte id) {

		// Ids 100 to 126 are refused with an InternalError whose message is strings[0] followed by
		// the id.
		if (id >= 100 && id <= 126) {
			throw new InternalError(strings[0] + id);
		}

		// Empty tokens are dropped, except the id 127 end token.
		if (length == 0 && id != 127)
			return;

		// Four cases: no chain yet, first token of a line (reuse the head), end of the chain
		// (append a new node), or a node left from an earlier line (reuse it).
		if (firstToken==null) {
			firstToken = new Token(length, id);
			lastToken = firstToken;
		} else if (lastToken==null) {
			lastToken = firstToken;
			firstToken.length = length;
			firstToken.id = id;
		} else if (lastToken.next==null) {
			lastToken.next = new Token(length, id);
			lastToken = lastToken.next;
		} else {
			lastToken = lastToken.next;
			lastToken.length = length;
			lastToken.id = id;
		}
	}

	/** The last line. */
	protected int lastLine = -1;

	/** The first token. */
	protected Token firstToken;
	
	/** The last token. */
	protected Token lastToken;

}
