// Stand-in for Glide's MultiModelLoaderFactory: only passed to factories, which don't read it here.
package com.bumptech.glide.load.model;

public final class MultiModelLoaderFactory {
}
