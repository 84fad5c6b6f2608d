// Stand-in for the image loader's model-loader factory: builds a loader for a registry.
package models;

public interface LoaderFactory {
    PointPurchaseListener build(LoaderRegistry registry);
}
