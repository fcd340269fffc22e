/*
 * Support for the stand-ins in stubs/ (not outside code itself): the one log that each stand-in
 * writes what it was asked to do into, so that the start command can print it and a test can read
 * it. A line reads "<stand-in>: <what it was asked>".
 */
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Record {
    private static final List<String> sLines = new ArrayList<String>();

    private Record() {
    }

    public static synchronized void add(String source, String what) {
        sLines.add(source + ": " + what);
    }

    /** Every line written since the last clear. */
    public static synchronized List<String> lines() {
        return new ArrayList<String>(sLines);
    }

    /** The lines written since the last drain or clear, which are then forgotten. */
    public static synchronized List<String> drain() {
        List<String> lines = new ArrayList<String>(sLines);
        sLines.clear();
        return lines;
    }

    public static synchronized void clear() {
        sLines.clear();
    }
}
