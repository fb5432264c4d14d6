package com.alvino.spltemplate;

/**
 * Small class designed to isolate tag key value pairs. It is desigedand
 * optimized for a sequential search returning the vlaues for selected tags
 * 
 * 
 */
class TagValueParser {
	/**
	 * Reference to the text to be parsed
	 */
	String text = ""; //$NON-NLS-N$
	/**
	 * Last requested occurrence of the requested tag
	 */
	int index = 0;
	/**
	 * Last searched tag name
	 */
	String lastName = ""; //$NON-NLS-N$
	/**
	 * Position in the text behind the last occurrence found
	 */
	int position;
	/**
	 * The prefix used for closing tags
	 */
	private static final String closePrefix;
	static {
		// decode the obfuscated constant
		char[] data = "".toCharArray(); //$NON-NLS-N$
		for (int i = 0; i < data.length; i++){
			data[i] ^= "\u0005\n=\u0001\u001A".charAt(i % "\u0005\n=\u0001\u001A".length()); //$NON-NLS-N$
		}
		closePrefix = new String(data).intern();
	}
	/**
	 * Basic constructor requesting a String representing a typical XML file
	 * resp. text section
	 * 
	 * @param text
	 *            A String representing text in form of a minimal XML file
	 */
	public TagValueParser(String text) {
		super();
		if (text == null){
			return;
		}
		this.text = text;
	}
	/**
	 * Returns the values of the requested tag if it was decteced to be present
	 * in the text provided when this instance was created. A sequential search
	 * is applied: if the same tag is requested with the occurrence following
	 * the previously requested one, the search continues behind the previous
	 * occurrence, otherwise the parser is reset to the beginning of the text.
	 * The parser will return each occurrence in the order the tag occurred in
	 * the source text
	 * 
	 * @param tagName
	 *            The name of the tag to look for in the text
	 * @param instance
	 *            The serial number of the occurrence to be isolated, enter
	 *            <code>-1</code> to get the first tag with the given name in
	 *            the text
	 * @return The value of the served tag as String
	 * @throws ArrayIndexOutOfBoundsException
	 *             Occures, if the requested tag is not present in the text or
	 *             if the instance parameter is greater than the count of tags
	 *             with the given name
	 */
	public String getTagValue(String tagName, int instance) throws ArrayIndexOutOfBoundsException {
		int startIndex, endIndex, target;
		String res = ""; //$NON-NLS-N$
		if (!lastName.equals(tagName) || (index != (instance - 1))){
			// restart the search at the beginning of the text
			target = instance;
			position = 0;
			lastName = tagName;
			index = instance;
		} else {
			// continue behind the previous occurrence
			index = instance;
			target = 0;
		}
		if (instance > -1){
			for (int i = 0;; i++){
				startIndex = text.indexOf("<" + tagName + ">", position); //$NON-NLS-N$ //$NON-NLS-N$
				endIndex = text.indexOf(closePrefix + tagName + ">", position); //$NON-NLS-N$ //$NON-NLS-N$
				if ((endIndex == -1) || (startIndex == -1)){
					throw new ArrayIndexOutOfBoundsException(target);
				}
				res = text.substring(startIndex + tagName.length() + 2, endIndex);
				position = endIndex + tagName.length() + 3;
				if (i == target){
					return res;
				}
			}
		} else {
			startIndex = text.indexOf("<" + tagName + ">"); //$NON-NLS-N$ //$NON-NLS-N$
		}
		endIndex = text.indexOf(closePrefix + tagName + ">"); //$NON-NLS-N$ //$NON-NLS-N$
		if (endIndex == -1){
			return null;
		}
		if (startIndex != -1){
			return text.substring(startIndex + tagName.length() + 2, endIndex);
		}
		return null;
	}
}
