package network.request;

/** Receives single lines of text. */
public interface ResponseListener {
    /**
     * This is called once for each line, with the line passed alone.
     */
    void onLine(String line);
}
