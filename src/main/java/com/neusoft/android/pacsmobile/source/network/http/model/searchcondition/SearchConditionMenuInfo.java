/*
 * Holds five option lists, of CheckItem, DeviceType, HisInfoTypes, PositionType and StudyStatuses
 * entries, that Gson fills from one JSON object. Only checkItemList carries an annotation, mapping
 * the key checkitemList; the other four use their field names as keys. The getters return the
 * stored lists as they are. equals, hashCode and toString all cover the five lists and tolerate
 * null ones.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.searchcondition;

import com.neusoft.android.pacsmobile.source.network.http.model.CheckItem;
import com.neusoft.android.pacsmobile.source.network.http.model.DeviceType;
import com.neusoft.android.pacsmobile.source.network.http.model.HisInfoTypes;
import com.neusoft.android.pacsmobile.source.network.http.model.PositionType;
import com.neusoft.android.pacsmobile.source.network.http.model.StudyStatuses;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class SearchConditionMenuInfo {

    /**
     * The JSON key is checkitemList, with a lowercase i, unlike the field name.
     */
    @SerializedName("checkitemList")
    private List<CheckItem> checkItemList;


    /**
     * A key missing from the JSON leaves its list null, since no constructor or initializer sets
     * it.
     */
    private List<DeviceType> deviceTypeList;

    private List<HisInfoTypes> hisInfoTypesList;

    private List<PositionType> positionTypeList;

    private List<StudyStatuses> studyStatusesList;

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's state and
     * hash.
     */
    public final List<CheckItem> getCheckItemList() {
        return this.checkItemList;
    }

    public final List<DeviceType> getDeviceTypeList() {
        return this.deviceTypeList;
    }

    public final List<HisInfoTypes> getHisInfoTypesList() {
        return this.hisInfoTypesList;
    }

    public final List<PositionType> getPositionTypeList() {
        return this.positionTypeList;
    }

    public final List<StudyStatuses> getStudyStatusesList() {
        return this.studyStatusesList;

    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchConditionMenuInfo)) return false;
        SearchConditionMenuInfo info = (SearchConditionMenuInfo) other;

        // List equality compares elements in order through their own equals, so each element
        // type's equals decides the result.
        if (!Intrinsics.areEqual(checkItemList, info.checkItemList)) return false;
        if (!Intrinsics.areEqual(deviceTypeList, info.deviceTypeList)) return false;
        if (!Intrinsics.areEqual(hisInfoTypesList, info.hisInfoTypesList)) return false;
        if (!Intrinsics.areEqual(positionTypeList, info.positionTypeList)) return false;
        if (!Intrinsics.areEqual(studyStatusesList, info.studyStatusesList)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null list, so absent keys do not throw.
        int result = Objects.hashCode(checkItemList);
        result = 31 * result + Objects.hashCode(deviceTypeList);
        result = 31 * result + Objects.hashCode(hisInfoTypesList);
        result = 31 * result + Objects.hashCode(positionTypeList);
        result = 31 * result + Objects.hashCode(studyStatusesList);
        return result;
    }

    @Override
    public String toString() {
        return "SearchConditionMenuInfo(checkItemList=" + checkItemList + ", deviceTypeList=" + deviceTypeList
                + ", hisInfoTypesList=" + hisInfoTypesList + ", positionTypeList=" + positionTypeList
                + ", studyStatusesList=" + studyStatusesList + ")";
    }
}
