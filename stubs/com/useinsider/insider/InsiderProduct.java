// Stand-in for the Insider SDK's product.
package com.useinsider.insider;

public final class InsiderProduct {
}
