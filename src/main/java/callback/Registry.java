/*
 * Holds one untyped, mutable map that all code shares through a static field.
 */
package callback;

import java.util.HashMap;
import java.util.Map;

public final class Registry {
    public static Map cache = new HashMap();
}
