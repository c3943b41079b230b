/*
 * A HashMap-backed MutableContext in which each ContextKey maps to at most one value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

class KeyValueStore implements MutableContext {
	/**
	 * Initial capacity 3, sized for a few entries; the map grows as needed.
	 */
	private final Map<ContextKey<?>, Object> values = new HashMap<>(3);

	KeyValueStore() {
	}

	@Override
	public <T> T get(ContextKey<T> key) {
		// Unchecked cast: a key never stored returns null, and a value stored through put under
		// the same key comes back as its T.
		return (T) this.values.get(key);
	}

	@Override
	public <T> void put(ContextKey<T> key, T value) {
		// Null removes the key, so get then returns null just as for a key never set, and the map
		// never holds a null value.
		if (value == null) {
			this.values.remove(key);
		} else {
			this.values.put(key, value);
		}
	}
}
