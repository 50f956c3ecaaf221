// Stand-in for the Insider SDK's preview state.
package preview;

public final class PreviewMode {
    public static int state;
}
