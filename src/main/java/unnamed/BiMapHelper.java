/*
 * Returns a Guava BiMap's values collection through a static call.
 */
package unnamed;

import com.google.common.collect.BiMap;

import java.util.Collection;

public final class BiMapHelper {
    public static Collection values(BiMap map) {
        return map.values();
    }
}
