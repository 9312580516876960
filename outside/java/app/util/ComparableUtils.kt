/*
 * Stateless helpers for comparing values that may be null and for natural ordering, called
 * directly on the object.
 */
package app.util

object ComparableUtils {
    /**
     * 带有null的比较
     *
     * 如果a、b为同一对象（包括都为null），返回0。
     * 如果a为null，返回-1。
     * 如果b为null，返回1。
     * 否则，使用a.compareTo(b)比较
     * @return 如果a小于b返回负值，如果等于返回0，如果大于返回正值
     */
    fun <T : Comparable<T>?> compareNullable(a: T?, b: T?): Int {
        // This identity check also catches two nulls, so they compare equal; for example,
        // compareNullable(null, 5) gives -1.
        if (a === b) {
            return 0
        }
        if (a == null) {
            return -1
        }
        if (b == null) {
            return 1
        }
        return a.compareTo(b)
    }

    /**
     * 创建一个从小到大的自然顺序比较器
     */
    fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
        return Comparator.naturalOrder()
    }
}
