// Stand-in for an Insider SDK listener interface with no members.
package com.useinsider.insider;

public interface J_2 {
}
