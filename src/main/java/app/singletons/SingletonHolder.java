/*
 * Holds one shared AppSingleton, created when this class is initialized.
 */
package app.singletons;

public final class SingletonHolder {
    public static final AppSingleton instance = new AppSingleton();
}
