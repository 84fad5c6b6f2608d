// Stand-in for the image loader's encode options: no caller reads or sets an option, so it carries none.
package resource;

public final class Options {
}
