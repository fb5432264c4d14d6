/*
 * Recommends indexes for a batch of SQL statements. Each statement is parsed and analyzed into a
 * tree, its conditions are expanded into conjunctions, and the comparisons between a column and a
 * literal are scored through cost lookups. recommend drives the flow: analyzeStatement builds the
 * tree, and collectCandidates expands it and asks candidatesForTable for each table.
 * candidatesForTable in turn runs filterPredicates, scoreGroups and toCandidates. A group of
 * comparisons on one table becomes a candidate only when the product of its per-column cost ratios
 * is low, and needsIndex then drops any candidate whose columns an existing index already starts
 * with. The accessor and cost model fields are replaced on every recommend call, and the shared
 * candidate set is cleared there.
 */
package com.alvino.tune;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.api.tableeditor.TEIndex;
import com.alvino.ifxstudio.informix.tableeditor.IfxTableMetaData;
import com.alvino.semantic.SemanticAnalyzer;
import com.alvino.semantic.SemanticAnalyzerFactory;
import com.alvino.semantic.informix.Atom;
import com.alvino.semantic.informix.BinaryNode;
import com.alvino.semantic.informix.ColumnNode;
import com.alvino.semantic.informix.DnfExpander;
import com.alvino.semantic.informix.Group;
import com.alvino.semantic.informix.InformixFlags;
import com.alvino.semantic.informix.LiteralNode;
import com.alvino.semantic.informix.TermCollector;
import com.alvino.sql.SqlParserException;
import com.alvino.sql.SqlParserRegistry;
import com.alvino.sql.SqlSegment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class IndexTuner {

    private DatabaseAccessor accessor;
    /**
     * Answers cost lookups for generated query text; it is always rebuilt from the current
     * accessor so that estimates come from the database in use.
     */
    private StatementLookup costModel;
    /**
     * Collects candidates across all statements of one recommend call, so a candidate found in
     * several statements is kept once, as decided by IndexCandidate's equals and hashCode.
     */
    private HashSet candidates = new HashSet();
    /**
     * Stays null if creation in the constructor fails; analyzeStatement then yields null for every
     * statement, and recommend returns an empty array.
     */
    private SemanticAnalyzer semanticAnalyzer;
    
    public IndexTuner(DatabaseAccessor accessor) {
        this.accessor = accessor;
        this.costModel = new StatementLookup(accessor);
        try {
            // The static initializer has filled strings before any constructor runs, so strings[4]
            // is set here; any failure is swallowed and leaves the analyzer null.
            this.semanticAnalyzer = SemanticAnalyzerFactory.create(strings[4]);
        } catch (Exception ignored) { }
    }

    
    /**
     * statements and databases are parallel arrays, and statement i runs against database i, so
     * databases must be at least as long as statements; the passed accessor replaces the one given
     * to the constructor.
     */
    public IndexCandidate[] recommend(String[] statements,
                                       String[] databases,
                                       DatabaseAccessor acc) {
        this.accessor = acc;
        this.costModel = new StatementLookup(acc);
        // Clearing here keeps results of an earlier call out of this one.
        candidates.clear();

        for (int i = 0; i < statements.length; i++) {
            try {
                String sql = statements[i];
                // A SQLException from switching databases, or from anything else in this body,
                // skips only that statement, and the loop goes on with the next.
                accessor.switchDatabase(databases[i]);
                InformixFlags root = analyzeStatement(sql);
                // A statement that fails to parse or analyze adds nothing.
                if (root == null) continue;
                Collection datasetCandidates = collectCandidates(root);
                candidates.addAll(datasetCandidates);
            } catch (SQLException e) {

            }
        }

        return (IndexCandidate[]) candidates
            .toArray(new IndexCandidate[0]);
    }

    /**
     * Returns the analyzed tree after a TermCollector has walked it and been finished, or null
     * when there is no analyzer or when any step throws.
     */
    private InformixFlags analyzeStatement(String sql) {
        SqlSegment segment = parseStatement(sql);
        InformixFlags root;
        try {
            if (semanticAnalyzer == null) return null;
            root = semanticAnalyzer.analyze(segment, accessor);
            TermCollector termCollector = new TermCollector();
            root.accept(termCollector);
            termCollector.finish();
            return root;
        } catch (Exception e) {
            return null;
        }
    }

    private SqlSegment parseStatement(String sql) {
        try {
            // Only the first segment of the parsed batch is used, so any further statements in the
            // same string are ignored; a parse error yields null.
            SqlSegment[] segments = SqlParserRegistry.createParser(null).parseBatch(sql);
            return segments[0];
        } catch (SqlParserException e) {
            return null;
        }
    }


    /**
     * Expands the tree into conjunctions, gathers candidates per conjunction, removes duplicates,
     * and keeps those that needsIndex says are not already covered for the table they name.
     */
    public Collection collectCandidates(InformixFlags root) {
        DnfExpander expander = new DnfExpander();
        List conjunctions = expander.expand(root);
        // Atoms are collected once from the whole tree and reused for every conjunction.
        List atoms = collectAtoms(root, new ArrayList());

        // Generate base candidates for each conjunction
        List datasetCandidates = new ArrayList();
        for (int i = 0; i < conjunctions.size(); i++) {
            List conjunction = (List) conjunctions.get(i);
            Collection conjunctionCandidates = candidatesFor(atoms, conjunction);
            datasetCandidates.addAll(conjunctionCandidates);
        }

        // Deduplicate candidates
        List unique = new ArrayList();
        // Pairwise equals check, quadratic in the number of candidates, and it preserves
        // first-seen order.
        for (int i = 0; i < datasetCandidates.size(); i++) {
            boolean duplicate = false;
            Object candidate = datasetCandidates.get(i);
            for (int s = 0; s < unique.size(); s++) {
                if (candidate.equals(unique.get(s))) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) unique.add(candidate);
        }
        // Redundancy detection
        List result = new ArrayList();
        // A candidate is added once for each atom whose name matches its table, and it is judged
        // against that atom's metadata.
        for (int i = 0; i < atoms.size(); i++) {
            Atom atom = (Atom) atoms.get(i);
            IfxTableMetaData metadata = atom.table();
            for (int j = 0; j < unique.size(); j++) {
                IndexCandidate c = (IndexCandidate) unique.get(j);
                if (!c.tableName().equals(atom.name())) continue;
                if (needsIndex(c, metadata)) {
                    result.add(c);
                }
            }
        }

        return result;
    }


    // True when no existing index starts with the candidate's columns
    private boolean needsIndex(IndexCandidate candidate,
                               IfxTableMetaData metadata) {
        TEIndex[] indices = metadata.getIndexList();
        // Type 4 tables never need an index, matching the same check in candidatesForTable.
        if (metadata.getTable().getType() == 4) {
            return false;
        }
        for (int i = 0; i < indices.length; i++) {
            TEColumn[] indexCols = indices[i].getColumnList();
            boolean covered = false;
            int candidateCols = candidate.columns().size();
            // An index shorter than the candidate cannot cover it.
            if (indexCols.length < candidateCols) continue;
            for (int j = 0; j < candidateCols; j++) {
                boolean sameName = indexCols[j].getName()
                    .equals(candidate.columns().get(j));
                if (!sameName) { 
                    break;  
                }
                // Reaching the last candidate column with every name equal means the whole prefix
                // matched.
                if (j == candidateCols - 1) {
                    covered = true;
                    break;
                }
            }
            if (!covered) continue;
            return false;
        }

        return true;
    }


    /**
     * Unions the candidates from every atom into a set, so the same candidate produced for two
     * atoms is kept once.
     */
    private Collection candidatesFor(List atoms, List predicates) {
        HashSet found = new HashSet();
        for (int i = 0; i < atoms.size(); i++) {
            Atom atom = (Atom) atoms.get(i);
            Collection c = candidatesForTable(atom, predicates);
            found.addAll(c);
        }
        return found;
    }

    private Collection candidatesForTable(Atom atom,
                                           List predicates) {
        // The atom only gates on table type; comparisons come from all predicates of the
        // conjunction, and the column node of each comparison decides which table its candidate
        // belongs to.
        IfxTableMetaData metadata = atom.table();

        // Tables of type 4 get no candidates
        if (metadata.getTable().getType() == 4) {
            return new ArrayList();
        }

        // Collect comparisons between a column and a literal
        ArrayList comparisons = new ArrayList();

        for (int i = 0; i < predicates.size(); i++) {
            InformixFlags predicate = (InformixFlags) predicates.get(i);
            // Only two-child predicates can be column-versus-literal comparisons.
            if (predicate.childCount() != 2) {
                continue; 
            }

            InformixFlags left = predicate.child(0);
            InformixFlags right = predicate.child(1);

            // Identify the column side and literal side
            // We need colNode + litNode in some order
            boolean colLeft = (left instanceof ColumnNode);

            boolean columnWithLiteral = false;
            // Accepts column-op-literal and literal-op-column.
            if (colLeft && right instanceof LiteralNode) {
                columnWithLiteral = true;
            } else if (!colLeft && right instanceof ColumnNode
                    && left instanceof LiteralNode) {
                columnWithLiteral = true;
            }

            if (columnWithLiteral) {
                comparisons.add(predicate);
            }
        }
        // filterPredicates keeps only those with the column on the left, so literal-op-column
        // comparisons accepted above go no further.
        comparisons = filterPredicates(comparisons);
        ColumnScore[] scores = scoreGroups(comparisons);

        return toCandidates(scores);

    }


    /**
     * Keeps only columns whose score is below 0.1 and groups them by table atom. A group becomes a
     * candidate when the product of its scores is below 0.05. For example, one column at 0.08
     * alone gives 0.08 and is dropped, while columns at 0.08 and 0.06 give 0.0048 and are kept.
     */
    private List toCandidates(ColumnScore[] scores) {
        HashMap groups = new HashMap();
        for (int n = 0; n < scores.length; n++) {
            ColumnScore cs = scores[n];
            Atom atom = cs.atom();
            if (cs.score() < 0.1) {
                ArrayList group = (ArrayList) groups.get(atom);
                if (group == null) {
                    group = new ArrayList();
                    groups.put(atom, group);
                }
                group.add(cs);
            }
        }

        List result = new ArrayList();
        // Iteration order over the atom groups follows the HashMap, so the order of the result is
        // unspecified.
        Object[] keys = groups.keySet().toArray();

        for (int n = 0; n < keys.length; n++) {
            Atom atom = (Atom) keys[n];
            ArrayList group = (ArrayList) groups.get(atom);
            double combinedScore = 1.0;
            for (int s = 0; s < group.size(); s++) {
                ColumnScore cs = (ColumnScore) group.get(s);
                combinedScore *= cs.score();
            }
            // Only keep candidates whose combined (product) score is below threshold
            if (combinedScore < 0.05) {
                IndexCandidate candidate = new IndexCandidate(accessor);
                candidate.setTable(atom.name());

                candidate.setMetadata(atom.table());

                candidate.setScore(combinedScore);

                // The index name is made unique against the table's existing names from
                // strings[3].
                String name = atom.table().createUniqueName(strings[3]);
                candidate.setName(name);

                // The scores were sorted ascending, so the columns are added with the lowest ratio
                // first, which sets the candidate's column order.
                for (int s = 0; s < group.size(); s++) {
                    ColumnScore cs = (ColumnScore) group.get(s);
                    candidate.addColumn(cs.key());
                }

                // Candidates that IndexCandidate reports as redundant are dropped before the
                // needsIndex check.
                if (!candidate.isRedundant()) {
                    result.add(candidate);
                }
            }
        }

        return result;
    }


    /**
     * Groups comparisons by a table.column key, renders one query per group with all of its
     * predicates and one base query with the table alone, and scores each group by the ratio of
     * their looked-up costs. Predicates must be BinaryNodes with the column in one child, which
     * filterPredicates ensures.
     */
    private ColumnScore[] scoreGroups(ArrayList predicates) {
        HashMap columnGroups = new HashMap();

        HashMap atomMap = new HashMap();

        for (int n = 0; n < predicates.size(); n++) {
            BinaryNode pred = (BinaryNode) predicates.get(n);

            ColumnNode colNode;
            if (pred.child(0) instanceof ColumnNode) {
                colNode = (ColumnNode) pred.child(0);
            } else {
                colNode = (ColumnNode) pred.child(1);
            }

            // The key joins the operand name and the bound column name, for example
            // "orders.status", so repeated comparisons on one column share a group.
            String key = colNode.operand().name() + '.' + colNode.column().getName();

            ArrayList group = (ArrayList) columnGroups.get(key);
            if (group == null) {
                group = new ArrayList();
                columnGroups.put(key, group);
            }
            group.add(pred);
        }

        Object[] keys = columnGroups.keySet().toArray();

        String[] queries = new String[keys.length];
        String[] baseQueries = new String[keys.length];
        SemanticTextFormatter renderer = new SemanticTextFormatter();

        for (int g = 0; g < keys.length; g++) {
            ArrayList group = (ArrayList) columnGroups.get(keys[g]);
            StringBuffer fullQuery = new StringBuffer();

            StringBuffer baseQuery = new StringBuffer();
            for (int m = 0; m < group.size(); m++) {
                InformixFlags predicate = (InformixFlags) group.get(m);
                String predicateText = renderer.evaluate(predicate,
                        new HashMap());

                // Only the first predicate starts the text with the table and optional alias;
                // later predicates are appended after strings[0].
                if (m == 0) {
                    // First predicate -- establish the table context
                    ColumnNode colNode; // Extract table name from the column side
                    if (predicate.child(0) instanceof ColumnNode) {
                        colNode = (ColumnNode) predicate.child(0);
                    } else {
                        colNode = (ColumnNode) predicate.child(1);
                    }
                    Atom atom = (Atom) colNode.operand();

                    // Records the group's atom so the ColumnScore can carry it after the keys are
                    // sorted.
                    atomMap.put(keys[g], atom);

                    String tableName = atom.name();
                    baseQuery.append(strings[1]).append(tableName);
                    String aliasName;
                    if (atom.alias() != null) {
                        aliasName = atom.alias();
                        fullQuery.append(strings[1]).append(tableName)
                            .append(" ").append(aliasName).append(strings[2]);
                    } else {
                        fullQuery.append(strings[1]).append(tableName)
                            .append(strings[2]);
                    }
                    fullQuery.append(predicateText);
                } else {
                    fullQuery.append(strings[0]);
                    fullQuery.append(predicateText);
                }
            }
            baseQueries[g] = baseQuery.toString();
            queries[g] = fullQuery.toString();
        }

        double[] scores = new double[keys.length];
        for (int g = 0; g < keys.length; g++) {
            try {
                CostEstimate full = costModel.lookupByName(queries[g]);
                CostEstimate indexOnly = costModel.lookupByName(baseQueries[g]);
                // Adding 0.1 avoids division by zero when the base cost is 0. For example, a full
                // cost of 2 and a base cost of 39.9 give 2 / 40 = 0.05. Any lookup failure scores
                // 1.0, which is above toCandidates' 0.1 cut, so that column is excluded.
                double ratio = full.cost() / (indexOnly.cost() + 0.1);
                scores[g] = ratio;
            } catch (Exception e) {
                scores[g] = 1.0;
            }
        }
        // Sorts keys and scores together so that index k still pairs a key with its score.
        sortByScore(keys, scores);
        ColumnScore[] result = new ColumnScore[keys.length];
        for (int k = 0; k < keys.length; k++) {
            String key = (String) keys[k];
            result[k] = new ColumnScore(key, scores[k], (Atom) atomMap.get(key));
        }

        return result;
    }


    /**
     * Exchange sort into ascending score order in O(n²), swapping the key array in step with the
     * scores.
     */
    private void sortByScore(Object[] keys, double[] scores) {
        for (int i = 0; i < scores.length; i++) {
            for (int j = i + 1; j < scores.length; j++) {
                if (scores[i] > scores[j]) {
                    double tmpScore = scores[i];
                    scores[i] = scores[j];
                    scores[j] = tmpScore;
                    Object tmpKey = keys[i];
                    keys[i] = keys[j];
                    keys[j] = tmpKey;
                }
            }
        }
    }


    /**
     * Keeps comparisons whose left child is a column of an indexable type; a predicate that is not
     * a BinaryNode or that throws during the check is silently skipped.
     */
    private ArrayList filterPredicates(ArrayList predicates) {
        ArrayList indexable = new ArrayList();
        for (int i = 0; i < predicates.size(); i++) {
            try {
                BinaryNode pred = (BinaryNode) predicates.get(i);

                if (!(pred.child(0) instanceof ColumnNode)) {
                    continue;
                }
                ColumnNode colNode = (ColumnNode) pred.child(0);
                boolean accepted = isIndexableComparison(colNode);

                if (accepted) {
                    indexable.add(pred);
                }
            } catch (Exception e) {
            }
        }

        return indexable;
    }

    /**
     * Binds the column node to the table column whose name matches ignoring case, and reports
     * whether that column's generic type code is outside the excluded set. Operands that are not
     * Atoms are never indexable.
     */
    private boolean isIndexableComparison(ColumnNode colNode) {
        InformixFlags operand = colNode.operand();
        boolean indexable = false;
        if (operand instanceof Atom) {

            Atom atom = (Atom) operand;
            IfxTableMetaData metadata = atom.table();

            TEColumn[] columns = metadata.getColumnList();
            for (int i = 0; i < columns.length; i++) {

                TEColumn column = columns[i];
                boolean sameName = column.getName().equalsIgnoreCase(colNode.name());
                if (sameName) {

                    // Binding happens before the type test, so a matched but excluded column stays
                    // bound; a later same-named column may rebind it.
                    colNode.bindColumn(column);

                    // Columns of these generic types are never index candidates
                    int genericType = colNode.column().getColumnType()
                        .getGenericTypeCode();
                    indexable = genericType != 11
                            && genericType != 21
                            && genericType != 20
                            && genericType != 15
                            && genericType != 16
                            && genericType != 40
                            && genericType != 22
                            && genericType != 19
                            && genericType != 12;

                    // Stops at the first matching column that is indexable; otherwise the scan
                    // continues to any other column with the same name.
                    if (indexable) {
                        break;
                    }
                }
            }
        }
        return indexable;
    }


    /**
     * Below a Group node, every Atom under each child is gathered and recursion stops there; other
     * nodes just recurse. Results accumulate in the passed list, which is also returned.
     */
    private List collectAtoms(InformixFlags node, ArrayList atoms) {
        List tables = new ArrayList();
        boolean group = node instanceof Group;
        if (group) {
            for (int i = 0; i < node.childCount();) {
                Collection found = collectTables(node.child(i));
                tables.addAll(found);
                i++;
            }
            atoms.addAll(tables);
            return atoms;
        }
        for (int i = 0; i < node.childCount(); i++) {
            collectAtoms(node.child(i), atoms);
        }
        atoms.addAll(tables);
        return atoms;
    }

    /**
     * Returns the atoms reachable from this node without descending into an atom's own children.
     */
    private Collection collectTables(InformixFlags node) {
        List tables = new ArrayList();
        boolean isAtom = node instanceof Atom;
        if (isAtom) {
            tables.add(node);
            return tables;
        }
        for (int i = 0; i < node.childCount(); i++) {
            Collection found = collectTables(node.child(i));
            tables.addAll(found);
        }
        return tables;
    }

    /**
     * Five strings shared by the constructor, scoreGroups and toCandidates, filled once when the
     * class is initialized.
     */
    private static String[] strings;
    static {
        String[] tmp = new String[5];
        char[] data = "".toCharArray();
        // Each character is XORed with a mask chosen by its position modulo 5, and the same
        // five-value mask repeats in all five blocks.
        for (int i = 0, enc = data.length; (i < enc); i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 37;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 52;
                    break;
                default:
                    mask = 11;
                    break;
            }
            data[i] = (char) (data[i] ^ mask);
        }
        tmp[0] = new String(data).intern();
        data = "".toCharArray();
        for (int i = 0, enc = data.length; (i < enc); i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 37;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 52;
                    break;
                default:
                    mask = 11;
                    break;
            }
            data[i] = (char) (data[i] ^ mask);
        }
        tmp[1] = new String(data).intern();
        data = "".toCharArray();
        for (int i = 0, enc = data.length; (i < enc); i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 37;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 52;
                    break;
                default:
                    mask = 11;
                    break;
            }
            data[i] = (char) (data[i] ^ mask);
        }
        tmp[2] = new String(data).intern();
        data = "".toCharArray();
        for (int i = 0, enc = data.length; (i < enc); i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 37;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 52;
                    break;
                default:
                    mask = 11;
                    break;
            }
            data[i] = (char) (data[i] ^ mask);
        }
        tmp[3] = new String(data).intern();
        data = "".toCharArray();
        for (int i = 0, enc = data.length; (i < enc); i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 37;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 52;
                    break;
                default:
                    mask = 11;
                    break;
            }
            data[i] = (char) (data[i] ^ mask);
        }
        tmp[4] = new String(data).intern();
        // The array is published only after all five entries are set.
        strings = tmp;
    }
}
