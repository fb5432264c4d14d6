/*
 * Numbers the project node actions consecutively from 2001 to 2013; ActionCodes reuses these
 * values and adds 2014, so a new code here would clash if it took 2014.
 */
package com.alvino.projectfolders.api;

/**
 * The codes of the actions that project nodes offer.
 */
public interface ProjectActions
{
    public static final int OPEN = 2001;
    public static final int NEW = 2002;
    public static final int DELETE = 2003;
    public static final int RENAME = 2004;
    public static final int REMOVE = 2005;
    public static final int COLLAPSE = 2006;
    public static final int EXPLORE = 2007;
    public static final int LINK_ACTION = 2008;
    public static final int LINK = 2009;
    public static final int DEFAULT_ACTION = 2010;
    public static final int PROPERTIES = 2011;
    public static final int OPTIONS = 2012;
    public static final int ACTION_EDIT_PROJECT = 2013;
}
