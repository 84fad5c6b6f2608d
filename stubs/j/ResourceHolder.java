// Stand-in for the image loader's resource (also named engine.ResourceHolder): get() gives the loaded object.
package j;

public interface ResourceHolder {
    Object get();
}
