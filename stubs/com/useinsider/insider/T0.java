// Stand-in for the Insider SDK's in-app display pass; the display itself is not rebuilt.
package com.useinsider.insider;

import android.util.Log;

public final class T0 implements Runnable {
    public final int kind;
    public final Y0_2 evaluator;

    public T0(Y0_2 evaluator, int kind) {
        this.kind = kind;
        this.evaluator = evaluator;
    }

    @Override
    public void run() {
        Log.i("T0", "display pass " + kind + " over " + evaluator.f.keySet());
    }
}
