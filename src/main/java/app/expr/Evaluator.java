/*
 * Declares one evaluation entry point taking extra inputs, two listener callbacks and a
 * continuation.
 */
package app.expr;

import functions.Function2;
import coroutines.Continuation;

import java.util.Map;

public interface Evaluator {
    Object evaluate(Map additionalInputs, Function2 exprEvalListener, Function2 exprVisitListener, Continuation continuation);
}
