// Stand-in for the TeX renderer's XML resource error: names the file and, for a bad attribute, the element and attribute.
package latex;

public final class ResourceParseException extends RuntimeException {
    public ResourceParseException(String file, Exception cause) {
        super(file + ": " + cause, cause);
    }

    /** A null message means the attribute is missing or empty. */
    public ResourceParseException(String file, String element, String attribute, String message) {
        super(file + ": <" + element + "> attribute '" + attribute + "' "
                + (message == null ? "is missing or empty" : message));
    }
}
