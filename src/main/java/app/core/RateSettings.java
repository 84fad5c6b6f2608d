package app.core;

/**
 * Options for the rate dialog.
 */
public final class RateSettings {
    /**
     * MultiHandler's default context constructor sets enabled true and hasAgreed false.
     */
    public boolean enabled;
    public boolean hasAgreed;
}
