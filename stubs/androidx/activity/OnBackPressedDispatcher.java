// Stand-in for AndroidX OnBackPressedDispatcher: with no back callbacks registered, a back press runs the activity's own back behaviour.
package androidx.activity;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /**
     * AndroidX first runs the latest enabled registered callback; this stub has none and always
     * runs the fallback.
     */
    public void onBackPressed() {
        fallback.run();
    }
}
