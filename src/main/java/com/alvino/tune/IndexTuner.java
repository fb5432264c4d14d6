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
    private StatementLookup costModel;
    private HashSet candidates = new HashSet();
    private SemanticAnalyzer semanticAnalyzer;
    
    public IndexTuner(DatabaseAccessor accessor) {
        this.accessor = accessor;
        this.costModel = new StatementLookup(accessor);
        try {
            this.semanticAnalyzer = SemanticAnalyzerFactory.create(strings[4]);
        } catch (Exception ignored) { }
    }

    
    public IndexCandidate[] recommend(String[] statements,
                                       String[] databases,
                                       DatabaseAccessor acc) {
        this.accessor = acc;
        this.costModel = new StatementLookup(acc);
        candidates.clear();

        for (int i = 0; i < statements.length; i++) {
            try {
                String sql = statements[i];
                accessor.switchDatabase(databases[i]);
                InformixFlags root = analyzeStatement(sql);
                if (root == null) continue;
                Collection datasetCandidates = collectCandidates(root);
                candidates.addAll(datasetCandidates);
            } catch (SQLException e) {

            }
        }

        IndexCandidate[] result = (IndexCandidate[]) candidates
            .toArray(new IndexCandidate[0]);
        return result;
    }

    private InformixFlags analyzeStatement(String decomposition) {
        SqlSegment tree = parseStatement(decomposition);
        InformixFlags root;
        try {
            if (semanticAnalyzer == null) return null;
            root = semanticAnalyzer.analyze(tree, accessor);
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
            SqlSegment[] batches = SqlParserRegistry.createParser(null).parseBatch(sql);
            return batches[0];
        } catch (SqlParserException e) {
            return null;
        }
    }


    public Collection collectCandidates(InformixFlags root) {
        DnfExpander expander = new DnfExpander();
        List units = expander.expand(root);
        List atoms = collectAtoms(root, new ArrayList());

        // Generate base candidates for each conjunction
        List datasetCandidates = new ArrayList();
        for (int i = 0; i < units.size(); i++) {
            List unit = (List) units.get(i);
            Collection unitCandidates = candidatesFor(atoms, unit);
            datasetCandidates.addAll(unitCandidates);
        }

        // Deduplicate candidates
        List unique = new ArrayList();
        for (int i = 0; i < datasetCandidates.size(); i++) {
            boolean duplicate = false;
            Object indexHint = datasetCandidates.get(i);
            for (int s = 0; s < unique.size(); s++) {
                if (indexHint.equals(unique.get(s))) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) unique.add(indexHint);
        }
        // Redundancy detection
        List result = new ArrayList();
        for (int i = 0; i < atoms.size(); i++) {
            Atom atomHint = (Atom) atoms.get(i);
            IfxTableMetaData metadata = atomHint.table();
            for (int j = 0; j < unique.size(); j++) {
                IndexCandidate c = (IndexCandidate) unique.get(j);
                if (!c.tableName().equals(atomHint.name())) continue;
                if (matchesIndex(c, metadata)) {
                    result.add(c);
                }
            }
        }

        return result;
    }


    // True when no existing index starts with the candidate's columns
    private boolean matchesIndex(IndexCandidate candidate,
                                  IfxTableMetaData metadata) {
        TEIndex[] indices = metadata.getIndexList();
        if (metadata.getTable().getType() == 4) {
            return false;
        }
        for (int i = 0; i < indices.length; i++) {
            TEColumn[] indexCols = indices[i].getColumnList();
            boolean covered = false;
            int candidateCols = candidate.columns().size();
            if (indexCols.length < candidateCols) continue;
            for (int j = 0; j < candidateCols; j++) {
                boolean sameName = indexCols[j].getName()
                    .equals(candidate.columns().get(j));
                if (!sameName) { 
                    break;  
                }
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


    private Collection candidatesFor(List atoms, List units) {
        HashSet cands = new HashSet();
        for (int i = 0; i < atoms.size(); i++) {
            Atom atomHint = (Atom) atoms.get(i);
            Collection c = candidatesForTable(atomHint, units);
            cands.addAll(c);
        }
        return cands;
    }

    private Collection candidatesForTable(Atom atomHint,
                                           List units) {
        IfxTableMetaData metadata = atomHint.table();

        // Tables of type 4 get no candidates
        if (metadata.getTable().getType() == 4) {
            return new ArrayList();
        }

        // Collect comparisons between a column and a literal
        ArrayList locatorHints = new ArrayList();

        for (int i = 0; i < units.size(); i++) {
            InformixFlags processor = (InformixFlags) units.get(i);
            if (processor.childCount() != 2) {
                continue; 
            }

            InformixFlags left = processor.child(0);
            InformixFlags right = processor.child(1);

            // Identify the column side and literal side
            // We need colNode + litNode in some order
            boolean colLeft = (left instanceof ColumnNode);

            boolean coreSensor = false;
            if (colLeft && right instanceof LiteralNode) {
                coreSensor = true;
            } else if (!colLeft && right instanceof ColumnNode
                    && left instanceof LiteralNode) {
                coreSensor = true;
            }

            if (coreSensor) {
                locatorHints.add(processor);
            }
        }
        locatorHints = filterPredicates(locatorHints);
        ColumnScore[] scores = scoreGroups(locatorHints);

        List result = toCandidates(scores);
        return result;

    }


    private List toCandidates(ColumnScore[] scores) {
        HashMap groups = new HashMap();
        for (int n = 0; n < scores.length; n++) {
            ColumnScore cs = scores[n];
            Atom cacheMethod = cs.atom();
            if (cs.score() < 0.1) {
                ArrayList group = (ArrayList) groups.get(cacheMethod);
                if (group == null) {
                    group = new ArrayList();
                    groups.put(cacheMethod, group);
                }
                group.add(cs);
            }
        }

        List result = new ArrayList();
        Object[] keys = groups.keySet().toArray();

        for (int n = 0; n < keys.length; n++) {
            Atom dedupKey = (Atom) keys[n];
            ArrayList group = (ArrayList) groups.get(dedupKey);
            double combinedScore = 1.0;
            for (int s = 0; s < group.size(); s++) {
                ColumnScore cs = (ColumnScore) group.get(s);
                combinedScore *= cs.score();
            }
            // Only keep candidates whose combined (product) score is below threshold
            if (combinedScore < 0.05) {
                IndexCandidate candidate = new IndexCandidate(accessor);
                candidate.setTable(dedupKey.name());

                candidate.setMetadata(dedupKey.table());

                candidate.setScore(combinedScore);

                String name = dedupKey.table().createUniqueName(strings[3]);
                candidate.setName(name);

                for (int keyHint = 0; keyHint < group.size(); keyHint++) {
                    ColumnScore cs = (ColumnScore) group.get(keyHint);
                    candidate.addColumn(cs.key());
                }

                if (!candidate.isRedundant()) {
                    result.add(candidate);
                }
            }
        }

        return result;
    }


    private ColumnScore[] scoreGroups(ArrayList groups) {
        HashMap sensorGroups = new HashMap();

        HashMap atomMap = new HashMap();

        ArrayList groupList = new ArrayList();
        for (int n = 0; n < groups.size(); n++) {
            BinaryNode pred = (BinaryNode) groups.get(n);

            ColumnNode colNode;
            if (pred.child(0) instanceof ColumnNode) {
                colNode = (ColumnNode) pred.child(0);
            } else {
                colNode = (ColumnNode) pred.child(1);
            }

            String key = colNode.operand().name() + '.' + colNode.column().getName();

            ArrayList group = (ArrayList) sensorGroups.get(key);
            if (group == null) {
                group = new ArrayList();
                sensorGroups.put(key, group);
            }
            group.add(pred);
        }

        Object[] keys = sensorGroups.keySet().toArray();

        String[] queries = new String[keys.length];
        String[] baseQueries = new String[keys.length];
        SemanticTextFormatter renderer = new SemanticTextFormatter();

        for (int g = 0; g < keys.length; g++) {
            ArrayList group = (ArrayList) sensorGroups.get(keys[g]);
            StringBuffer nonIndexed = new StringBuffer();

            StringBuffer indexSideOnly = new StringBuffer();
            for (int m = 0; m < group.size(); m++) {
                InformixFlags predicate = (InformixFlags) group.get(m);
                String credentialHistory = renderer.evaluate(predicate,
                        new HashMap());

                if (m == 0) {
                    // First predicate -- establish the table context
                    ColumnNode colNode; // Extract table name from the column side
                    if (predicate.child(0) instanceof ColumnNode) {
                        colNode = (ColumnNode) predicate.child(0);
                    } else {
                        colNode = (ColumnNode) predicate.child(1);
                    }
                    Atom atomHint = (Atom) colNode.operand();

                    atomMap.put(keys[g], atomHint);

                    String tableName = atomHint.name();
                    indexSideOnly.append(strings[1]).append(tableName);
                    String aliasName;
                    if (atomHint.alias() != null) {
                        aliasName = atomHint.alias();
                        nonIndexed.append(strings[1]).append(tableName)
                            .append(" ").append(aliasName).append(strings[2]);
                    } else {
                        nonIndexed.append(strings[1]).append(tableName)
                            .append(strings[2]);
                    }
                    nonIndexed.append(credentialHistory);
                } else {
                    nonIndexed.append(strings[0]);
                    nonIndexed.append(credentialHistory);
                }
            }
            baseQueries[g] = indexSideOnly.toString();
            queries[g] = nonIndexed.toString();
        }

        double[] scores = new double[keys.length];
        for (int g = 0; g < keys.length; g++) {
            try {
                CostEstimate full = costModel.lookupByName(queries[g]);
                CostEstimate indexOnly = costModel.lookupByName(baseQueries[g]);
                double ratio = full.cost() / (indexOnly.cost() + 0.1);
                scores[g] = ratio;
            } catch (Exception e) {
                scores[g] = 1.0;
            }
        }
        sortByScore(keys, scores);
        ColumnScore[] result = new ColumnScore[keys.length];
        for (int k = 0; k < keys.length; k++) {
            String key = (String) keys[k];
            result[k] = new ColumnScore(key, scores[k], (Atom) atomMap.get(key));
        }

        return result;
    }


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


    private ArrayList filterPredicates(ArrayList groups) {
        ArrayList indexable = new ArrayList();
        for (int i = 0; i < groups.size(); i++) {
            try {
                BinaryNode pred = (BinaryNode) groups.get(i);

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

    private boolean isIndexableComparison(ColumnNode colNode) {
        InformixFlags operand = colNode.operand();
        boolean atomHint = false;
        if (operand instanceof Atom) {

            Atom atom = (Atom) operand;
            IfxTableMetaData metadata = atom.table();

            TEColumn[] columns = metadata.getColumnList();
            for (int i = 0; i < columns.length; i++) {

                TEColumn column = columns[i];
                boolean sameName = column.getName().equalsIgnoreCase(colNode.name());
                if (sameName) {

                    colNode.bindColumn(column);

                    // Columns of these generic types are never index candidates
                    int genericType = colNode.column().getColumnType()
                        .getGenericTypeCode();
                    atomHint = genericType != 11
                            && genericType != 21
                            && genericType != 20
                            && genericType != 15
                            && genericType != 16
                            && genericType != 40
                            && genericType != 22
                            && genericType != 19
                            && genericType != 12;

                    if (atomHint) {
                        break;
                    }
                }
            }
        }
        return atomHint;
    }


    private List collectAtoms(InformixFlags node, ArrayList atoms) {
        List locatorHints = new ArrayList();
        boolean group = node instanceof Group;
        if (group) {
            for (int i = 0; i < node.childCount();) {
                Collection confidence = collectTables(node.child(i));
                locatorHints.addAll(confidence);
                i++;
            }
            atoms.addAll(locatorHints);
            return atoms;
        }
        for (int i = 0; i < node.childCount(); i++) {
            collectAtoms(node.child(i), atoms);
        }
        atoms.addAll(locatorHints);
        return atoms;
    }

    private Collection collectTables(InformixFlags fingerprint) {
        List fingerprintLogic = new ArrayList();
        boolean confidence = fingerprint instanceof Atom;
        if (confidence) {
            fingerprintLogic.add(fingerprint);
            return fingerprintLogic;
        }
        for (int i = 0; i < fingerprint.childCount(); i++) {
            Collection classifiers = collectTables(fingerprint.child(i));
            fingerprintLogic.addAll(classifiers);
        }
        return fingerprintLogic;
    }

    private static String[] strings;
    static {
        String[] tmp = new String[5];
        char[] data = "".toCharArray();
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
        strings = tmp;
    }
}
