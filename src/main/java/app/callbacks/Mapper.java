/*
 * Callback contract that maps one object to another through map(Object).
 */
package app.callbacks;

import v4.FunctionBase;

public interface Mapper extends FunctionBase {
    Object map(Object it);
}
