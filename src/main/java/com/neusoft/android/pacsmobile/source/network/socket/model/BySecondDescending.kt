package com.neusoft.android.pacsmobile.source.network.socket.model

// Orders pairs by their numeric second value, largest first.
class BySecondDescending<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Negating both values puts the largest first. Any T that is not a Pair with a Number
        // second fails with ClassCastException.
        return compareValues(
                -((o1 as Pair<*, *>).second as Number).toDouble(),
                -((o2 as Pair<*, *>).second as Number).toDouble()
        )
    }
}
