/*
 * Binary search over a sorted range of an int array, used to find which segment of a segmented
 * byte string holds a given byte position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import okio.SegmentedByteString

// Returns the index of value, or -(insertion point) - 1 if it is absent.
internal fun binarySearch(array: IntArray, value: Int, fromIndex: Int, toIndex: Int): Int {
  var low = fromIndex
  var high = toIndex - 1

  while (low <= high) {
    // ushr binds looser than +, so this is (low + high) shifted unsigned, which stays correct even
    // if the sum overflows.
    val mid = low + high ushr 1
    val midValue = array[mid]

    if (midValue < value) {
      low = mid + 1
    } else if (midValue > value) {
      high = mid - 1
    } else {
      return mid
    }
  }
  return -low - 1
}

internal fun SegmentedByteString.findSegmentIndex(pos: Int): Int {
  // Searching pos + 1 yields the first entry greater than pos: with entries [3, 7] and pos 3 the
  // search returns -2, inverted to 1.
  val i = binarySearch(directory, pos + 1, 0, segments.size)
  return if (i >= 0) i else i.inv()
}
