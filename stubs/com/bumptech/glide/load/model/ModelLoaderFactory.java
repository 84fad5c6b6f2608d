// Stand-in for Glide's ModelLoaderFactory: builds a model loader for the multi-model factory.
package com.bumptech.glide.load.model;

public interface ModelLoaderFactory {
    ModelLoader build(MultiModelLoaderFactory multiFactory);
}
