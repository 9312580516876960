/*
 * Wraps an optional set of feature strings. The no-argument constructor leaves it null, and
 * equality and hashing defer to the set.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class Features {
    private final Set<String> features;

    public Features() {
        this(null, 1, null);
    }

    public Features(Set<String> features) {
        this.features = features;
    }

    /**
     * Bit 0 of mask selects the default: mask 1 discards the given set and stores null, while mask
     * 0 keeps it. The marker argument is not used.
     */
    public /* synthetic */ Features(Set features, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : features);
    }

    /**
     * Returns the stored set itself, so changes made through it also change this object's equals
     * and hashCode.
     */
    public final Set<String> getFeatures() {
        return this.features;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Features)) {
            return false;
        }
        return Intrinsics.areEqual(this.features, ((Features) other).features);
    }

    /**
     * null gives 0. Otherwise the Set hash sums the element hashes, so element order does not
     * matter.
     */
    public int hashCode() {
        Set<String> set = this.features;
        if (set == null) {
            return 0;
        }
        return set.hashCode();
    }

    public String toString() {
        return "Features(features=" + this.features + ")";
    }
}
