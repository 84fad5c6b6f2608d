// Stand-in for a model loader built from options and a type number (both kept as given).
package models;

import com.bumptech.glide.load.model.ModelLoader;

public final class TypedLoader implements ModelLoader {
    public final ModelOptions options;
    public final int type;

    public TypedLoader(ModelOptions options, int type) {
        this.options = options;
        this.type = type;
    }
}
