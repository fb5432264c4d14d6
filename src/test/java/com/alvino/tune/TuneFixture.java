/*
 * Builds a named in-memory H2 database through an InformixSession accessor and fills two related
 * tables plus an index on customer names. analyze parses a batch but analyses only its first
 * statement. rows reads a query's first column as sorted distinct strings, so two SQL forms can be
 * compared by result.
 */
package com.alvino.tune;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.informix.InformixSession;
import com.alvino.semantic.SemanticAnalyzerFactory;
import com.alvino.semantic.SemanticNode;
import com.alvino.sql.SqlParserRegistry;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** An H2 database with customers and their orders, and helpers to analyse and run SQL on it. */
public class TuneFixture {
    public final DatabaseAccessor accessor;

    public TuneFixture(String name) throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its connections close, for as
        // long as the JVM runs, and each fixture name gives a separate database.
        String url = "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1";
        accessor = new InformixSession(new LoginProfile(name, url, "sa", ""), DriverManager.getConnection(url, "sa", ""))
                .createAccessor();
        accessor.executeImmediate("create table customer (customer_num int primary key, name varchar(20), city varchar(20))");
        accessor.executeImmediate("create table orders (order_num int primary key, customer_num int, amount int)");
        accessor.executeImmediate("create index ix_name on customer (name)");
        // Customers 1 and 3 live in Rome; customer 1 has two orders (amounts 7 and 9), customer 2
        // has one (amount 3) and customer 3 has none.
        accessor.executeImmediate("insert into customer values (1, 'Ann', 'Rome'), (2, 'Bob', 'Oslo'), (3, 'Cy', 'Rome')");
        accessor.executeImmediate("insert into orders values (10, 1, 7), (11, 1, 9), (12, 2, 3)");
    }

    public SemanticNode analyze(String sql) throws Exception {
        // Only element 0 of the parsed batch is analysed; any further statements are ignored.
        return SemanticAnalyzerFactory.create(null).analyze(SqlParserRegistry.createParser(null).parseBatch(sql)[0], accessor);
    }

    /** The distinct values of a query's first column, in order. */
    public List rows(String sql) throws Exception {
        // The TreeSet drops duplicates and sorts by string order, so row order and repeated values
        // in the result don't affect comparisons.
        TreeSet rows = new TreeSet();
        ResultSet rs = accessor.executeResults(sql);
        while (rs.next())
            rows.add(rs.getString(1));
        rs.close();
        return new ArrayList(rows);
    }
}
