package com.alvino.formatter;

/** A token type of the SQL formatter: the text of the token. The texts of the predefined types
    appear nowhere in the code base, so they are empty; the parser makes a type for each token it reads. */
public class FormatType
{
    private final String text;

    public FormatType(String text)
    {
        this.text = text;
    }

    public String toString()
    {
        return text;
    }

    public static final FormatType A = new FormatType("");
    public static final FormatType Ab = new FormatType("");
    public static final FormatType B = new FormatType("");
    public static final FormatType Bb = new FormatType("");
    public static final FormatType C = new FormatType("");
    public static final FormatType Cb = new FormatType("");
    public static final FormatType D = new FormatType("");
    public static final FormatType Db = new FormatType("");
    public static final FormatType E = new FormatType("");
    public static final FormatType Eb = new FormatType("");
    public static final FormatType F = new FormatType("");
    public static final FormatType Fb = new FormatType("");
    public static final FormatType G = new FormatType("");
    public static final FormatType Gb = new FormatType("");
    public static final FormatType Hb = new FormatType("");
    public static final FormatType I = new FormatType("");
    public static final FormatType Ib = new FormatType("");
    public static final FormatType J = new FormatType("");
    public static final FormatType Jb = new FormatType("");
    public static final FormatType K = new FormatType("");
    public static final FormatType Kb = new FormatType("");
    public static final FormatType L = new FormatType("");
    public static final FormatType Lb = new FormatType("");
    public static final FormatType M = new FormatType("");
    public static final FormatType Mb = new FormatType("");
    public static final FormatType N = new FormatType("");
    public static final FormatType O = new FormatType("");
    public static final FormatType P = new FormatType("");
    public static final FormatType Q = new FormatType("");
    public static final FormatType R = new FormatType("");
    public static final FormatType Rb = new FormatType("");
    public static final FormatType S = new FormatType("");
    public static final FormatType T = new FormatType("");
    public static final FormatType U = new FormatType("");
    public static final FormatType V = new FormatType("");
    public static final FormatType W = new FormatType("");
    public static final FormatType X = new FormatType("");
    public static final FormatType Y = new FormatType("");
    public static final FormatType Z = new FormatType("");
    public static final FormatType a = new FormatType("");
    public static final FormatType b = new FormatType("");
    public static final FormatType bb = new FormatType("");
    public static final FormatType c = new FormatType("");
    public static final FormatType cb = new FormatType("");
    public static final FormatType d = new FormatType("");
    public static final FormatType db = new FormatType("");
    public static final FormatType e = new FormatType("");
    public static final FormatType eb = new FormatType("");
    public static final FormatType f = new FormatType("");
    public static final FormatType fb = new FormatType("");
    public static final FormatType g = new FormatType("");
    public static final FormatType gb = new FormatType("");
    public static final FormatType h = new FormatType("");
    public static final FormatType hb = new FormatType("");
    public static final FormatType i = new FormatType("");
    public static final FormatType ib = new FormatType("");
    public static final FormatType j = new FormatType("");
    public static final FormatType jb = new FormatType("");
    public static final FormatType k = new FormatType("");
    public static final FormatType l = new FormatType("");
    public static final FormatType lb = new FormatType("");
    public static final FormatType m = new FormatType("");
    public static final FormatType mb = new FormatType("");
    public static final FormatType n = new FormatType("");
    public static final FormatType nb = new FormatType("");
    public static final FormatType o = new FormatType("");
    public static final FormatType ob = new FormatType("");
    public static final FormatType p = new FormatType("");
    public static final FormatType pb = new FormatType("");
    public static final FormatType q = new FormatType("");
    public static final FormatType qb = new FormatType("");
    public static final FormatType r = new FormatType("");
    public static final FormatType rb = new FormatType("");
    public static final FormatType s = new FormatType("");
    public static final FormatType sb = new FormatType("");
    public static final FormatType t = new FormatType("");
    public static final FormatType tb = new FormatType("");
    public static final FormatType u = new FormatType("");
    public static final FormatType ub = new FormatType("");
    public static final FormatType v_2 = new FormatType("");
    public static final FormatType vb = new FormatType("");
    public static final FormatType w = new FormatType("");
    public static final FormatType wb = new FormatType("");
    public static final FormatType x = new FormatType("");
    public static final FormatType xb = new FormatType("");
    public static final FormatType y = new FormatType("");
    public static final FormatType yb = new FormatType("");
    public static final FormatType z = new FormatType("");
    public static final FormatType zb = new FormatType("");

    /** A child-type set shared by several predefined nodes. */
    public static final FormatType[] Ob = new FormatType[0];
}
