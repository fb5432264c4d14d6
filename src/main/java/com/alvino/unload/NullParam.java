/*
 * Reads and discards the next field through getString. setValue ignores its argument, so no
 * parameter is ever set.
 */
package com.alvino.unload;

import java.io.IOException;
import java.sql.SQLException;

class NullParam extends LoadParam
{
    void bind()
        throws SQLException, IOException
    {
        getString();
    }

    void setValue(String stringValue)
        throws SQLException, IOException
    {
    }
}
