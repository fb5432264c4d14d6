package com.alvino.explan.ids115.graph;

/**
 * The view that owns a plan graph's cell views.
 */
interface ViewContext {
}
