// Stand-in for a registry entry of the image loader: which data class it takes and which resource class it gives.
package registry;

public final class ModelEntry {
    public final Class dataClass;
    public final Class resourceClass;

    public ModelEntry(Class dataClass, Class resourceClass) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
    }
}
