/*
 * Stores up to ten integer settings. Each getter checks the id's bit in set and returns a fixed
 * default when no value is stored, such as 65535 for the initial window size or Integer.MAX_VALUE
 * for concurrent streams. merge copies only the ids set in other and overwrites ours.
 */
package unnamed

/**
 * Integer settings indexed by id; `set` holds one bit for each id that has a value.
 */
internal class Settings {
  private var set = 0
  private val values = IntArray(COUNT)

  fun valueAt(index: Int) = values[index]

  /**
   * Each mask is one shifted by the setting's id: 0x2 is bit 1 (HEADER_TABLE_SIZE), 0x80 bit 7,
   * 0x10 bit 4 and 0x20 bit 5.
   */
  fun headerTableSize() = if (set and 0x2 != 0) values[Settings.HEADER_TABLE_SIZE] else -1

  fun initialWindowSize() = if (set and 0x80 != 0) values[Settings.INITIAL_WINDOW_SIZE] else 65535

  fun maxConcurrentStreams() =
      if (set and 0x10 != 0) values[Settings.MAX_CONCURRENT_STREAMS] else Integer.MAX_VALUE

  fun getMaxFrameSize(defaultValue: Int) =
      if (set and 0x20 != 0) values[Settings.MAX_FRAME_SIZE] else defaultValue

  fun isSet(id: Int): Boolean {
    val bit = 1 shl id
    return set and bit != 0
  }

  /** Writes `other`'s values into `this`. */
  fun merge(other: Settings) {
    for (i in 0 until COUNT) {
      if (!other.isSet(i)) continue
      set(i, other.valueAt(i))
    }
  }

  fun set(id: Int, value: Int): Settings {
    if (id < 0 || id >= values.size) return this  // Discard unknown settings.

    val bit = 1 shl id
    set = set or bit
    values[id] = value
    return this
  }

  /**
   * Counts how many ids have a value, e.g. ids 1 and 7 set gives 2.
   */
  fun size() = Integer.bitCount(set)

  companion object {
    const val COUNT = 10

    const val HEADER_TABLE_SIZE = 1

    const val MAX_CONCURRENT_STREAMS = 4

    const val INITIAL_WINDOW_SIZE = 7

    const val MAX_FRAME_SIZE = 5
  }
}
