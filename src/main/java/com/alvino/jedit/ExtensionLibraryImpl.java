/*
 * Gives the host the TableInfo data under the class name as library id. Any method id other than 1
 * gives null, and method 1 casts parameters[0], so it needs a DatabaseAccessor there.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.workspace.ExtensionLibrary;

/** The completion data as a library of the host: method 1 gives the TableInfo of the accessor in parameters[0]. */
public class ExtensionLibraryImpl implements ExtensionLibrary {
   public String getLibraryID() {
      return TableInfo.class.getName();
   }

   public Object invokeMethod(int methodId, Object[] parameters, Object context) {
      return methodId == 1 ? TableInfo.getInstance((DatabaseAccessor) parameters[0]) : null;
   }
}
