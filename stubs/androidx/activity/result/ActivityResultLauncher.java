// Stand-in for AndroidX ActivityResultLauncher: launch(input) starts the registered contract's activity for a result.
package androidx.activity.result;

/**
 * Only launch(input) is declared; the AndroidX launcher also has unregister() and getContract().
 */
public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
