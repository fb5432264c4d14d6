/*
 * Contract turning a target object and a parameter map into a string result.
 */
package com.alvino.tune;

import java.util.HashMap;

public interface Evaluator {
    public String evaluate(Object target, HashMap parameters) throws Exception;
}
