// Stand-in for the renderer's pending picture: the source (resource name, path or URL) named in the text.
package imagedrawable;

public class AsyncImage {
    public final String destination;

    public AsyncImage(String destination) {
        this.destination = destination;
    }
}
