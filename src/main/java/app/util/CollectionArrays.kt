package app.util

/**
 * An unmodifiable (immutable) empty array.
 */
@JvmField
val EMPTY_ARRAY = arrayOfNulls<Any>(0)

/**
 * Convert a collection to an array of objects.
 *
 * @param collection The collection to convert to an array of objects.
 * @return The array of objects.
 * @throws OutOfMemoryError if the array would have to grow beyond the largest supported size.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        return EMPTY_ARRAY
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        return EMPTY_ARRAY
    }

    // The iterator may return more or fewer elements than the reported size
    var result = arrayOfNulls<Any>(size)
    var idx = 0
    while (true) {
        result[idx++] = iterator.next()
        if (idx >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            // Grow by half, capped at the largest array size
            var newSize = (idx * 3 + 1).ushr(1)
            if (newSize <= idx) {
                if (idx >= Int.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // Return the elements read so far
            return result.copyOf(idx)
        }
    }
}

/**
 * Convert a collection to an array of objects, using the given array as storage when it is large
 * enough.
 *
 * @param collection The collection to convert to an array of objects.
 * @param array The array to use for the result, can be reused.
 * @return The given array when all elements fit into it, with a null after the last element if
 * room is left; otherwise a new array of the same type holding exactly the elements.
 * @throws OutOfMemoryError if the array would have to grow beyond the largest supported size.
 */
fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // Mark the (empty) end of the result
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    var result: Array<Any?>
    if (iterator.hasNext()) {
        // Use the given array if it is large enough, else a new one of the same type
        result = when {
            size <= array.size -> array
            else -> @Suppress("UNCHECKED_CAST")
                    (java.lang.reflect.Array.newInstance(
                            array::class.java.componentType,
                            size) as Array<Any?>)
        }
    } else {
        // Mark the (empty) end of the result
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    // Copy the elements
    var idx = 0
    while (true) {
        result[idx++] = iterator.next()
        if (idx >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            // Grow by half, capped at the largest array size
            var newSize = (idx * 3 + 1).ushr(1)
            if (newSize <= idx) {
                if (idx >= Int.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            if (result === array) {
                // Mark the end of the elements in the given array
                array[idx] = null
                return array
            }
            return result.copyOf(idx)
        }
    }
}
