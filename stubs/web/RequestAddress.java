// Stand-in for a request's URL: prints as the URL.
package web;

public final class RequestAddress {
    private final String url;

    public RequestAddress(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
