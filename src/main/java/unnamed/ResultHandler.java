/*
 * Result callback for screens whose result needs no handling (About).
 */
package unnamed;

public final class ResultHandler implements ResultCallback {
    public final byte kind;

    public ResultHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
    }
}
