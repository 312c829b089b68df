// Stand-in for Google Mobile Ads internals: a parcelled result of a flag and a list of strings.
package app.ads;

import java.util.ArrayList;

public class ListResult {
    public ListResult(boolean flag, ArrayList<String> values) {
    }
}
