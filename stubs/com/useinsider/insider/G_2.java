// Stand-in for the switch map over providers: GOOGLE goes to case 1.
package com.useinsider.insider;

public final class G_2 {
    public static final int[] $SwitchMap$com$useinsider$insider$g0_2 = new int[g0_2.values().length];

    static {
        $SwitchMap$com$useinsider$insider$g0_2[g0_2.GOOGLE.ordinal()] = 1;
    }
}
