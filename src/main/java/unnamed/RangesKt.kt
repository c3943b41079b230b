package unnamed

/**
 * Returns a progression's last element.
 *
 * @throws IllegalArgumentException if the progression step is zero.
 */
fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // E.g. start 1, end 9, step 3: (9 - 1) mod 3 = 2, so the last element is 9 - 2 = 7. Both
    // remainders lie in [0, c), so their difference cannot overflow.
    step > 0 -> if (start >= end) end else end - modularDifference(end, start, step)
    // E.g. start 10, end 2, step -3: (10 - 2) mod 3 = 2, so the last element is 2 + 2 = 4.
    step < 0 -> if (start <= end) end else end + modularDifference(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * Calculates the modulo of the difference between two integers a - b.
 *
 * @param c must be positive
 */
private fun modularDifference(a: Int, b: Int, c: Int): Int =
    // (a - b) mod c
    positiveMod(positiveMod(a, c) - positiveMod(b, c), c)
// ((a mod c) - (b mod c)) mod c

/**
 * Ensures that the modulo over the second argument is positive.
 *
 * @param b must be positive
 */
private fun positiveMod(a: Int, b: Int): Int {
    val mod = a % b
    // % keeps the sign of a, so -7 % 3 is -1; adding b gives 2.
    return if (mod >= 0) mod else mod + b
}
