package com.alvino.semantic.informix;

/** The pass that prepares a copied tree for costing: the term collection of TermCollector. */
public class CostEstimate extends TermCollector {
}
