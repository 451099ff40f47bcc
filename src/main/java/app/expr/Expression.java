/*
 * Declares an expression that reports its value type, converts to Boolean or Double and evaluates
 * with a continuation; Defaults.nullValue ignores both arguments and returns the shared NullValues
 * instance.
 */
package app.expr;

import values.NullValues;
import coroutines.Continuation;
import types.ValueType;

public interface Expression {
    Boolean asBoolean();

    ValueType getValueType();

    Double asDouble();

    Object evaluate(Continuation continuation);

    abstract class Defaults {
        public static Object nullValue(Expression expression, Continuation continuation) {
            return NullValues.INSTANCE;
        }
    }
}
