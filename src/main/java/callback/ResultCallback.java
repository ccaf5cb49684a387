package callback;

/** A one-shot answer from a dialog or a request, with its value (null where there is none). */
public interface ResultCallback {
    void onResult(Object result);
}
