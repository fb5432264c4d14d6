/*
 * Holds one condition or join as two Cell operands, an operator from Kinds and a connector status,
 * and renders it as SQL. A new item starts as an enabled "=" comparison of two operands with no
 * text, connected by AND. Until both operands have text it renders as nothing.
 */
package com.alvino.qbuild.model;

/**
 * A condition of the query: left operand, operator, right operand and the connector to the next condition.
 */
public class BuildItem {
    private Cell left = new Cell();
    private ItemKind kind = Kinds.allKinds[0];
    private Cell right = new Cell();
    private ItemStatus status = ItemStatus.AND;
    private boolean enabled = true;

    public Cell getLeft() {
        return left;
    }

    public void setLeft(Cell left) {
        this.left = left;
    }

    public Cell getRight() {
        return right;
    }

    public void setRight(Cell right) {
        this.right = right;
    }

    public ItemKind getKind() {
        return kind;
    }

    public void setKind(ItemKind kind) {
        this.kind = kind;
    }

    public ItemStatus getStatus() {
        return status;
    }

    public void setStatus(ItemStatus status) {
        this.status = status;
    }

    /** Sets the connector from the status column. */
    public void setKindAlt(ItemKind kind) {
        // The kind must be an ItemStatus; any other ItemKind makes the cast throw
        // ClassCastException.
        this.status = (ItemStatus) kind;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** A copy with the same operands, operator, connector and state. */
    BuildItem copy() {
        BuildItem copy = new BuildItem();
        // The operands are the same Cell objects, not copies, so calling setText on an operand of
        // the copy also changes the original.
        copy.left = left;
        copy.kind = kind;
        copy.right = right;
        copy.status = status;
        copy.enabled = enabled;
        return copy;
    }

    /** The condition as SQL, or "" while an operand it needs is empty. */
    String toSql() {
        // Operators are compared by identity with the Kinds constants. EXISTS uses only the right
        // operand, as in "EXISTS (SELECT ...)".
        if (kind == Kinds.EXISTS || kind == Kinds.NOT_EXISTS) {
            return right.getText().length() == 0 ? "" : kind.getLabel() + " " + right.getText();
        }
        if (left.getText().length() == 0) {
            return "";
        }
        // IS NULL and IS NOT NULL ignore the right operand: a left operand of "t.a" gives "t.a IS
        // NULL".
        if (kind == Kinds.IS_NULL || kind == Kinds.IS_NOT_NULL) {
            return left.getText() + " " + kind.getLabel();
        }
        // Every other operator needs both sides: "t.a", "=" and "5" give "t.a = 5".
        return right.getText().length() == 0 ? "" : left.getText() + " " + kind.getLabel() + " " + right.getText();
    }
}
