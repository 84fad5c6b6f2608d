// Stand-in for a model loader's option value: holds the int it was given, whose meaning can't be read from the caller.
package models;

public final class ModelOptions {
    public final int value;

    public ModelOptions(int value) {
        this.value = value;
    }
}
