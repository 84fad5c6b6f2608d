// Stand-in for the sign-in UI's activity result: field b is the screen's result code (-1 = RESULT_OK).
package g0;

public final class b {
    public final Integer b;

    public b(Integer resultCode) {
        this.b = resultCode;
    }
}
