// Stand-in for the Insider SDK's core action.
package actions;

public final class CoreAction {
    public final int kind;

    public CoreAction(int kind) {
        this.kind = kind;
    }
}
