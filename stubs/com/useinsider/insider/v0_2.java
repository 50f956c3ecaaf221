// Stand-in for the Insider SDK's static settings.
package com.useinsider.insider;

public final class v0_2 {
    public static String b;
    public static boolean p;
    public static boolean v;
    public static boolean h;
    public static boolean g;
}
