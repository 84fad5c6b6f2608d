// Stand-in for the data encoder's options (also named load.LoadOptions): no caller reads or sets an option, so it carries none.
package resource;

public final class EncodeOptions {
}
