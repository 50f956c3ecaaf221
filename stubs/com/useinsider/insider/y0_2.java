// Stand-in for the Insider SDK's event matcher.
package com.useinsider.insider;

import java.util.List;

public interface y0_2 {
    boolean a(List events);
}
