// Stand-in for the Kotlin runtime's function marker interface.
package v4;

public interface FunctionBase {
}
