/*
 * Holds two lists of strings, for check items and position types, that Gson maps from the keys
 * checkitemList and positionTypeList; either list may be null. assignFrom overwrites both with the
 * references held by another instance, so the two objects then share the same list objects. equals
 * and hashCode treat null lists as ordinary values.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.searchcondition;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class SearchConditionMenuRelation{

    @SerializedName("checkitemList")
    private List<String> checkItemList;

    private List<String> positionTypeList;

    public SearchConditionMenuRelation() {
        // Mask 3 sets bits 0 and 1, so both lists start null.
        this(null, null, 3, null);
    }

    public SearchConditionMenuRelation(List<String> checkItemList, List<String> positionTypeList) {
      this.checkItemList = checkItemList;
      this.positionTypeList = positionTypeList;
    }

    // Each set bit in mask replaces the matching argument with null.
    public SearchConditionMenuRelation(List checkItemList, List positionTypeList, int mask,
            DefaultConstructorMarker marker) {
        // Bit 0 is checkItemList and bit 1 is positionTypeList; for example, mask 2 keeps the
        // passed checkItemList and nulls positionTypeList.
        this((mask & 1) != 0 ? null : checkItemList, (mask & 2) != 0 ? null : positionTypeList);
    }

    /**
     * Throws on a null source but copies null lists from it as they are. The lists themselves are
     * shared, not duplicated.
     */
    public final void assignFrom(SearchConditionMenuRelation patientStudySearchConditionMenuRelation) {
        Intrinsics.checkNotNullParameter(patientStudySearchConditionMenuRelation, "patientStudySearchConditionMenuRelation");
        this.checkItemList
    = patientStudySearchConditionMenuRelation.checkItemList;
        this.positionTypeList
    = patientStudySearchConditionMenuRelation.positionTypeList;
    }

    public final List<String> getCheckItemList() {
        return this.checkItemList;
    }

    public final List<String> getPositionTypeList() {
        return this.positionTypeList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchConditionMenuRelation)) return false;
        SearchConditionMenuRelation relation = (SearchConditionMenuRelation) other;

        if (!Intrinsics.areEqual(checkItemList, relation.checkItemList)) return false;
        if (!Intrinsics.areEqual(positionTypeList, relation.positionTypeList)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null list contributes 0, so a fresh instance from the no-arg constructor hashes to 31
        // * 0 + 0 = 0.
        int result = checkItemList == null ? 0 : checkItemList.hashCode();
        result = 31 * result + (positionTypeList == null ? 0 : positionTypeList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SearchConditionMenuRelation(checkItemList=" + checkItemList + ", positionTypeList=" + positionTypeList
                + ")";
    }
}
