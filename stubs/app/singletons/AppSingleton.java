// Stand-in for the object SingletonHolder shares: no caller reads anything from it.
package app.singletons;

public final class AppSingleton {
}
