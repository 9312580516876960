/*
 * Holds one check item decoded from JSON: a name, an id and an availability value, with value
 * equality over all three. Only the name and id have getters.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class CheckItem {
    @SerializedName("checkitem")
    private String checkItem;
    @SerializedName("checkitemid")
    private String checkItemId;
    /**
     * Declared Object, so it holds whatever JSON type arrives, and equality then depends on that
     * runtime type. A numeric 1 and the text "1" are unequal.
     */
    @SerializedName("isavailable")
    private Object isAvailable;

    public final String getCheckItem() {
        return this.checkItem;
    }

    public final String getCheckItemId() {
        return this.checkItemId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CheckItem)) {
            return false;
        }
        CheckItem that = (CheckItem) other;
        return Intrinsics.areEqual(this.checkItem, that.checkItem) && Intrinsics.areEqual(this.checkItemId, that.checkItemId) && Intrinsics.areEqual(this.isAvailable, that.isAvailable);
    }

    public int hashCode() {
        // A null field adds 0; for example, all three null give 0.
        return (((Objects.hashCode(this.checkItem) * 31) + Objects.hashCode(this.checkItemId)) * 31) + Objects.hashCode(this.isAvailable);
    }

    public String toString() {
        return "CheckItem(checkItem=" + this.checkItem + ", checkItemId=" + this.checkItemId + ", isAvailable=" + this.isAvailable + ")";
    }
}
