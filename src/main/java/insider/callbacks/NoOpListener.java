/*
 * Implements J_2 with an empty body, adding no behavior of its own.
 */
package insider.callbacks;

import com.useinsider.insider.J_2;

public final class NoOpListener implements J_2 {
}
