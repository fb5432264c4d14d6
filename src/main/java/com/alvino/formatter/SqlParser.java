package com.alvino.formatter;

import java.util.ArrayList;
import java.util.List;

/** Splits SQL text into tokens and builds the FormatNode tree that SqlFormatter lays out. */
public class SqlParser
{
    private static final String[] OPERATORS = {"<=", ">=", "<>", "!=", "||", "::"};

    /** Words, numbers, quoted strings, comments, two-char operators and single punctuation marks;
        white space separates tokens and is dropped. */
    public List<String> tokenize(String sql)
    {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        int n = sql.length();
        while (i < n)
        {
            char c = sql.charAt(i);
            int start = i;
            if (Character.isWhitespace(c))
            {
                i++;
                continue;
            }
            if (Character.isLetterOrDigit(c) || c == '_' || c == '$')
            {
                while (i < n && (Character.isLetterOrDigit(sql.charAt(i)) || sql.charAt(i) == '_'
                    || sql.charAt(i) == '$' || sql.charAt(i) == '.' && Character.isDigit(c)))
                {
                    i++;
                }
            }
            else if (c == '\'' || c == '"')
            {
                i++;
                while (i < n && (sql.charAt(i) != c || sql.startsWith("" + c + c, i)))
                {
                    i += sql.charAt(i) == c ? 2 : 1;
                }
                i = Math.min(i + 1, n);
            }
            else if (sql.startsWith("--", i))
            {
                i = sql.indexOf('\n', i);
                i = i < 0 ? n : i;
            }
            else if (sql.startsWith("/*", i))
            {
                i = sql.indexOf("*/", i + 2);
                i = i < 0 ? n : i + 2;
            }
            else
            {
                i++;
                for (String op : OPERATORS)
                {
                    if (sql.startsWith(op, start))
                    {
                        i = start + op.length();
                    }
                }
            }
            tokens.add(sql.substring(start, i));
        }
        return tokens;
    }

    /** Builds the tree under a root of no type. Each token becomes a node from FormatNode.findNode;
        it goes under the innermost open node whose child types take it, else under the innermost
        open node. A node with child types stays open for the tokens that follow; "(" opens a group
        that ")" closes, and ";" ends the statement. */
    public FormatNode parse(List<String> tokens)
    {
        FormatNode root = new FormatNode();
        List<FormatNode> open = new ArrayList<>();
        open.add(root);
        for (String token : tokens)
        {
            FormatNode node = FormatNode.findNode(new FormatType(token));
            if (token.equals(")"))
            {
                int group = lastGroup(open);
                if (group > 0)
                {
                    open.get(group).addChild(node);
                    open.subList(group, open.size()).clear();
                    continue;
                }
            }
            int parent = open.size() - 1;
            for (int k = open.size() - 1; k >= 0; k--)
            {
                if (takes(open.get(k), token))
                {
                    parent = k;
                    break;
                }
            }
            open.subList(parent + 1, open.size()).clear();
            open.get(parent).addChild(node);
            if (token.equals(";"))
            {
                open.subList(1, open.size()).clear();
            }
            else if (token.equals("(") || node.types != null)
            {
                open.add(node);
            }
        }
        return root;
    }

    private static int lastGroup(List<FormatNode> open)
    {
        for (int k = open.size() - 1; k > 0; k--)
        {
            if (open.get(k).type.toString().equals("("))
            {
                return k;
            }
        }
        return -1;
    }

    private static boolean takes(FormatNode parent, String token)
    {
        if (parent.types == null)
        {
            return false;
        }
        for (FormatType type : parent.types)
        {
            if (type.toString().equalsIgnoreCase(token))
            {
                return true;
            }
        }
        return false;
    }
}
