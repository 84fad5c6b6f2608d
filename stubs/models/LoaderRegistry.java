// Stand-in for the image loader's model-loader registry: only passed to factories, which don't read it here.
package models;

public final class LoaderRegistry {
}
