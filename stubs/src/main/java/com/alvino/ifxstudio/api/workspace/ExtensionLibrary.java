// Plain stand-in for the host IDE: a library that a plug-in registers and others call by id.
package com.alvino.ifxstudio.api.workspace;

public interface ExtensionLibrary {
    String getLibraryID();

    Object invokeMethod(int methodId, Object[] parameters, Object context) throws Exception;
}
