package com.alvino.explan;

/**
 * Context of an explain extension; holds nothing yet.
 */
public class ExplainContext {
}
