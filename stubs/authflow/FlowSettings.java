// Stand-in for the sign-in UI's flow settings: the configured providers.
package authflow;

import java.util.List;

public class FlowSettings {
    public final List<?> providers;

    public FlowSettings(List<?> providers) {
        this.providers = providers;
    }
}
