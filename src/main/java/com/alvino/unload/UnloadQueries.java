package com.alvino.unload;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Resolves codes, either from a fixed mapping
    or by querying the database. */
public class UnloadQueries
{
  /** Lookup query, prepared on first use by lookupCode. */
  private static String query = "".intern();


  /** Resolves a code, following rows whose third column
      starts with 'D' on to the code in their second column.
      @param acc  Database connection accessor.
      @param pos  Code to resolve.
      @return     The resolved code, or -1 if pos is 0
                  or no row is found. */
  public static int lookupCode(DatabaseAccessor acc, int pos)
              throws SQLException
  {
    ResultSet rs         = null;
    PreparedStatement pS = null;
    int code, cs, n;

    if (pos == 0)
      return -1;

    try
    {
      while (true)
      {
        cs = UnloadQueries.mapCode(pos);
        if (cs != -1)
          return cs;

        if (pS == null)
        {
          acc.switchDatabase(acc.getDatabase());
          pS = acc.getConnection().prepareStatement(UnloadQueries.query);
        }

        pS.setInt(1, pos);
        rs = pS.executeQuery();
        if (rs.next())
        {
          code = rs.getInt(1);
          pos  = rs.getInt(2);
          n    = UnloadQueries.firstChar(rs.getString(3));
          if (n == 'D' && pos != 0)
            continue;
        }
        else
          code = -1;

        break;
      }

      return code;
    }
    finally
    {
      if (rs != null)
        rs.close();

      if (pS != null)
        pS.close();
    }
  }


  /** Maps codes that have a fixed result.
      @return -1 if no mapped value found. */
  public static final int mapCode(int pos)
  {
    switch (pos)
    {
      case 1:
        return '+';

      case 5:
        return '-';

      case 10:
        return 'f';

      case 11:
        return 'e';
    }

    return -1;
  }


  /** Builds a new SQLException instance containing
      the specified error code and message. */
  public static final SQLException newSqlException(int code, String msg)
  {
    return new SQLException(msg, "", code);
  }


  /** Retrieves the first character in the specified String,
      or 0 for null values or strings containing zero characters. */
  public static final char firstChar(String s)
  {
              if (s == null)      return (char)0;
    final int length = s.length();
              if (length < 1)     return (char)0;
              else                return s.charAt(0);
  }
}
