// Stand-in for the Insider SDK's session event store.
package com.useinsider.insider;

import java.util.ArrayList;
import java.util.List;

public final class u_2 {
    public final List a = new ArrayList();
    public boolean b;
}
