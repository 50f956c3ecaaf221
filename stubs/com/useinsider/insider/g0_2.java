// Stand-in for the Insider SDK's location providers.
package com.useinsider.insider;

public enum g0_2 {
    GOOGLE, HUAWEI
}
