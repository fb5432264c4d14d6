/*
 * Reads a cost estimate for a named statement through a DatabaseAccessor's current session.
 * findByName runs the class's fixed query for the session id and builds a CostEstimate from the
 * first matching row. lookupByName first prepares the given text, then delegates to findByName.
 * Both return CostEstimate(Integer.MAX_VALUE, Integer.MAX_VALUE) when nothing matches, a value no
 * int estimate can exceed.
 */
package com.alvino.tune;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.ParsedStatement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class StatementLookup {
    private static final String query;
    private DatabaseAccessor accessor;

    static {
        // The query text is built at class load by XOR-ing each character with a key that repeats
        // every five positions; the result is then interned.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean decodeNow = length == 1;
        while (decodeNow || index < length) {
            int key;
            switch (index % 5) {
                case 0: {
                    key = 69;
                    break;
                }
                case 1: {
                    key = 32;
                    break;
                }
                case 2: {
                    key = 89;
                    break;
                }
                case 3: {
                    key = 29;
                    break;
                }
                default: {
                    key = 24;
                }
            }
            chars[index] = (char)(key ^ chars[index]);
            ++index;
            decodeNow = false;
        }
        query = new String(chars).intern();
    }

    public StatementLookup(DatabaseAccessor accessor) {
        this.accessor = accessor;
    }

    public CostEstimate findByName(String name) throws SQLException {
        boolean controlFlag = TuneApplication.controlFlag;
        // The session id is bound as parameter 1 of the query below.
        int sessionId = this.accessor.getSession().getSessionId();
        ParsedStatement stmt = this.accessor.prepare(StatementLookup.query);
        ResultSet rs = null;
        try {
            stmt.getPreparedStatement().setInt(1, sessionId);
            rs = stmt.getPreparedStatement().executeQuery();
            while (rs.next()) {
                String statementName = rs.getString(3);
                // Column 3 holds the name, and a null name never matches; with controlFlag set,
                // the first row is taken whatever its name. Columns 1 and 2 become the estimate.
                if (TuneApplication.controlFlag ||
                    statementName != null &&
                    statementName.equals(name)) {
                    return new CostEstimate(rs.getInt(1), rs.getInt(2));
                }
                if (!controlFlag) continue;
            }
            // An empty result, or no row with a matching name, gives the sentinel rather than
            // null.
            return new CostEstimate(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        finally {
            // Close failures are printed, not thrown, so they never replace the returned estimate
            // or an exception already in flight.
            try {
                if (TuneApplication.controlFlag ||
                    rs != null) {
                    rs.close();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                stmt.getPreparedStatement().close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public CostEstimate lookupByName(String name) {
        PreparedStatement statement = null;
        try {
            CostEstimate estimate;
            try {
                // The name is first prepared as SQL text, so an SQL error in it also ends in the
                // sentinel; the same string is then used as the lookup key.
                statement = this.accessor.prepare(name).getPreparedStatement();
                estimate = this.findByName(name);
            }
            catch (SQLException ex) {
                ex.printStackTrace();
                return new CostEstimate(Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
            return estimate;
        }
        finally {
            try {
                if (TuneApplication.controlFlag ||
                    statement != null) {
                    statement.close();
                }
            }
            catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

}
