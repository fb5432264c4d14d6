/*
 * Exposes a license check as an extension library. When method code 1 is passed to invokeMethod,
 * it calls Module.checkLicense with a DatabaseAccessor and a dialog flag taken from the parameter
 * array, then keeps the Boolean result in cachedLicense. Any other method code, or an exception
 * during the check, yields null.
 */
package com.alvino;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.workspace.ExtensionLibrary;

public class LicenseLibrary
    implements ExtensionLibrary {

	/**
	 * Assigned once, by the static initializer through decode, and returned unchanged by
	 * getLibraryID.
	 */
	protected final static String libraryId;
	
	static
	{
		String decrypted=decode("");
		libraryId = decrypted;
	}
    /**
     * Null until a check for method 1 completes. While ControlFlags.skip is false, a non-null
     * value is returned at once, so the license is checked at most once per instance.
     */
    protected Boolean cachedLicense;

	public LicenseLibrary()
	{
		cachedLicense = null;
	}

	/**
	 * XORs each character with one of five keys, picked by its position modulo 5, and interns the
	 * result. Because XOR with the same key undoes itself, decoding twice gives back the input.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			switch (pos % 5) {
				case 0:
					key = 95;
					break;
				case 1:
					key = 64;
					break;
				case 2:
					key = 73;
					break;
				case 3:
					key = 115;
					break;
				default:
					key = 106;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
		}
		return new String(chars).intern();
	}

	public String getLibraryID()
	{
		return libraryId;
	}

	public Object invokeMethod(int method, Object[] parameters, Object context)
		throws Exception
	{
		boolean skip = ControlFlags.skip;
		if(method==1){
			if(!skip && this.cachedLicense!=null) {
				return cachedLicense;
			}
			try {
				DatabaseAccessor accessor = (DatabaseAccessor)(skip ? this.cachedLicense : parameters[0]); 
				// parameters[1] must be a Boolean. A missing element or a wrong type throws, and
				// the catch below turns that into a null return.
				boolean displayDialog = ((Boolean)parameters[1]).booleanValue(); 
				this.cachedLicense = Module.checkLicense(accessor, displayDialog)?Boolean.TRUE:Boolean.FALSE;
				return cachedLicense;
			}
			catch(Exception err) {
			}
		}
		return null;
	}
}
