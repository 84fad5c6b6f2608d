// Stand-in for Glide's Resource: get() gives the loaded object.
package com.bumptech.glide.load.engine;

public interface Resource {
    Object get();
}
