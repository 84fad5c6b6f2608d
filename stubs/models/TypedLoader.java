// Stand-in for a model loader built from options and a type number (both kept as given).
package models;

public final class TypedLoader implements PointPurchaseListener {
    public final ModelOptions options;
    public final int type;

    public TypedLoader(ModelOptions options, int type) {
        this.options = options;
        this.type = type;
    }
}
