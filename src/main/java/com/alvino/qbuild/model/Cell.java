/*
 * Wraps an operand's SQL text, with TEColumn metadata for a column and the source Document for a
 * sub-query. The text can be edited later, while name keeps the text given at construction. The
 * type checks answer only for column operands.
 */
package com.alvino.qbuild.model;

import com.alvino.ifxstudio.api.tableeditor.TEColumn;

/**
 * An operand of the query: a column of a table of the query, a typed value or a sub-query.
 */
public class Cell {
    private String text;
    private final String name;
    private final TEColumn column;
    private final Document document;

    public Cell() {
        this("");
    }

    public Cell(String text) {
        this(text, null, null);
    }

    /** A sub-query. */
    public Cell(Document subQuery) {
        // The SQL is taken once, here; later edits to the sub-query do not change this cell's
        // text.
        this("(" + subQuery.toSql() + ")", null, subQuery);
    }

    Cell(String text, TEColumn column, Document document) {
        this.text = text;
        // Fixed at construction; setText changes only text.
        this.name = text;
        this.column = column;
        this.document = document;
    }

    /** The data type of a column, else null. */
    public String getType() {
        if (column == null) {
            return null;
        }
        // Prefers the column's declared type and falls back to the generic type name of its column
        // type.
        return column.getType() != null ? column.getType() : column.getColumnType().getGenericTypeName();
    }

    public Document getDocument() {
        return document;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** True for a column of a character type. */
    public boolean isText() {
        if (column == null) {
            return false;
        }
        // Only the listed generic type codes count as character types; values and sub-queries give
        // false.
        int code = column.getColumnType().getGenericTypeCode();
        return code == 0 || code == 12 || code == 13 || code == 15 || code == 16 || code == 40 || code == 43;
    }

    /** True for a column of a fixed (non-character) type. */
    public boolean isFixed() {
        // A value or a sub-query is therefore neither text nor fixed.
        return column != null && !isText();
    }

    public String toString() {
        return text;
    }
}
