/*
 * A marker type whose only behavior is printing itself as Failed.
 */
package app.pipeline;

public class FailedResult {
    @Override
    public String toString() {
        return "Failed";
    }
}
