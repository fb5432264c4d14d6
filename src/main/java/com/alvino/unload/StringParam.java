/*
 * Binds one text field as a VARCHAR parameter under the loader's trimming and strict rules. With
 * trimming on, surrounding whitespace is removed and all-blank text becomes null. Null or empty
 * text throws UnloadException in strict mode when empty values are not allowed. Otherwise it binds
 * a null typed INTEGER when trimming is on, or VARCHAR when it is off. Prepared text starting with
 * a space throws in strict mode when leading spaces are not allowed; any other text is bound with
 * setString.
 */
package com.alvino.unload;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;

class StringParam extends LoadParam
{
    void bind()
            throws SQLException, IOException {
        String stdValue = getString();
        setValue(stdValue);
    }

    void setValue(String stringValue)
            throws SQLException, IOException {
        if (!DebugFlags.debugMode) {
            if (paramIndex > 0) {
            } else
                return;
        }
        if (!DebugFlags.debugMode) {
            if (trimValues) {
                if (stringValue != null) {
                    stringValue = stringValue.trim();
                    if (!DebugFlags.debugMode) {
                        if (stringValue.equals("")) {
                            stringValue = null;
                        }
                    }
                }
            }
        }
        if (!DebugFlags.debugMode) {
            if ((stringValue == null) || (stringValue.length() == 0)) {
                if (!DebugFlags.debugMode) {
                    if (strict) {
                        if (!DebugFlags.debugMode) {
                            if (emptyNotAllowed) {
                                throw new UnloadException();
                            }
                        }
                    }
                }
                if ((!DebugFlags.debugMode) && (trimValues)) {
                    setNull(Types.INTEGER);
                    return;
                }
                setNull(Types.VARCHAR);
                return;
            }
        }
        stringValue = prepareValue(stringValue);
        // Despite the name, a value with a leading space is still bound as text, not null, unless
        // strict mode rejects it.
        boolean spaceIsNull = false;
        if (!DebugFlags.debugMode) {
            if (stringValue.startsWith(" ")) {
                spaceIsNull = true;
            }
        }
        if (!DebugFlags.debugMode) {
            if (!spaceIsNull) {
                statement.setString(paramIndex, stringValue);
                return;
            }
        }
        if (!DebugFlags.debugMode) {
            if (spaceIsNull && strict) {
                if (leadingSpaceNotAllowed) {
                    throw new UnloadException();
                }
            }
        }
        statement.setString(paramIndex, stringValue);

    }
}
