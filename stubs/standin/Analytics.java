package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service: it keeps every hit it is sent, in order.
 */
public class Analytics {

    public static final List<String> hits = new ArrayList<>();

    public static void send(String hit) {
        hits.add(hit);
    }
}
