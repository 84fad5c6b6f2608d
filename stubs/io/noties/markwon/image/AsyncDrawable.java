// Stand-in for Markwon's AsyncDrawable: the pending picture, with the source (resource name, path or URL) named in the text.
package io.noties.markwon.image;

public class AsyncDrawable {
    private final String destination;

    /**
     * Takes only the destination, unlike Markwon's AsyncDrawable, which also takes a loader, a
     * size resolver and an image size.
     */
    public AsyncDrawable(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }
}
