/*
 * Serves as the root that analyze creates, keeping the analyzer, segment and accessor so the same
 * statement can be analysed again. Its only child is the query tree that analyze adds.
 */
package com.alvino.semantic;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.semantic.informix.InformixFlags;
import com.alvino.semantic.informix.NodeVisitor;
import com.alvino.sql.SqlSegment;

/** The root of a statement's semantic tree; it keeps what the tree was built from. */
public class SemanticNode extends InformixFlags {
    private final SemanticAnalyzer analyzer;
    private final SqlSegment segment;
    private final DatabaseAccessor accessor;

    SemanticNode(SemanticAnalyzer analyzer, SqlSegment segment, DatabaseAccessor accessor) {
        this.analyzer = analyzer;
        this.segment = segment;
        this.accessor = accessor;
    }

    /** A fresh tree of the same statement, to be changed without touching this one. */
    public InformixFlags getRoot() {
        try {
            // Each call reruns the whole analysis, catalog queries included, and returns a new
            // tree.
            return analyzer.analyze(segment, accessor);
        } catch (Exception e) {
            // Any failure, SQL errors among them, surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
