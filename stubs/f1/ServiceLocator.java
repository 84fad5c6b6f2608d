// Stand-in for a library object whose holder only keeps it and locks on it; its role can't be read from the caller.
package f1;

public final class ServiceLocator {
}
