/*
 * Holds twenty search parameters, mostly strings plus the ints rows and page, that Gson writes as
 * JSON. The first thirteen fields map to lowercase JSON keys and the rest use their field names.
 * Instances come from the full constructor, from the mask constructor that swaps in defaults bit
 * by bit, or from copy and copy$default, which build a new object and leave the old one untouched.
 * The object is also mutable: setters change single fields and clearFilters blanks thirteen of
 * them. startTime and endTime are the only strings never checked for null, and hashCode guards
 * just those two.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.searchcondition;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class SearchCondition {
    /**
     * Gson writes and reads this field under the key checkitemid; the same pattern holds for each
     * annotated field down to startPage.
     */
    @SerializedName("checkitemid")
    private String checkItemId;
    @SerializedName("devicetypeid")
    private String deviceTypeId;
    @SerializedName("startage")
    private String startAge;
    /**
     * Ages and times are kept as strings, so nothing here checks that they are numeric or that a
     * start value comes before its end value.
     */
    @SerializedName("endage")
    private String endAge;
    @SerializedName("starttime")
    private String startTime;
    @SerializedName("endtime")
    private String endTime;
    @SerializedName("hispatienttype")
    private String hisPatientType;
    @SerializedName("ifemergency")
    private String ifEmergency;
    @SerializedName("patientid")
    private String patientId;
    @SerializedName("patientname")
    private String patientName;
    @SerializedName("positiontypeid")
    private String positionTypeId;
    @SerializedName("studystatus")
    private String studyStatus;
    /**
     * Keyed start_page in JSON; it is a separate string from the int page below.
     */
    @SerializedName("start_page")
    private String startPage;
    /**
     * From here on no field is annotated, so under Gson's default naming each JSON key is the
     * field name itself.
     */
    private String operatorName;
    private String fuzzy;
    /**
     * Rows per request; the mask constructor's default is 20.
     */
    private int rows;
    private String sex;
    private String sort;
    private String order;
    /**
     * Page number; the mask constructor's default is 1.
     */
    private int page;

    /**
     * Mask 1048575 is 0xFFFFF, the low twenty bits set, one per parameter. Every null passed here
     * is therefore replaced by a default: empty strings, 20 rows and page 1.
     */
    public SearchCondition() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, null, null,
                null, 0, 1048575, null);
    }

    public SearchCondition(String checkItemId, String deviceTypeId, String startAge, String endAge, String startTime,
            String endTime, String hisPatientType, String ifEmergency, String patientId, String patientName,
            String positionTypeId, String studyStatus, String startPage, String operatorName, String fuzzy, int rows,
            String sex, String sort, String order, int page) {
        // Sixteen of the eighteen strings are checked; startTime and endTime may be null, which
        // their setters and hashCode also allow. rows and page are stored with no range check.
        Intrinsics.checkNotNullParameter(checkItemId, "checkItemId");
        Intrinsics.checkNotNullParameter(deviceTypeId, "deviceTypeId");
        Intrinsics.checkNotNullParameter(startAge, "startAge");
        Intrinsics.checkNotNullParameter(endAge, "endAge");
        Intrinsics.checkNotNullParameter(hisPatientType, "hisPatientType");
        Intrinsics.checkNotNullParameter(ifEmergency, "ifEmergency");
        Intrinsics.checkNotNullParameter(patientId, "patientId");
        Intrinsics.checkNotNullParameter(patientName, "patientName");
        Intrinsics.checkNotNullParameter(positionTypeId, "positionTypeId");
        Intrinsics.checkNotNullParameter(studyStatus, "studyStatus");
        Intrinsics.checkNotNullParameter(startPage, "startPage");
        Intrinsics.checkNotNullParameter(operatorName, "operatorName");
        Intrinsics.checkNotNullParameter(fuzzy, "fuzzy");
        Intrinsics.checkNotNullParameter(sex, "sex");
        Intrinsics.checkNotNullParameter(sort, "sort");
        Intrinsics.checkNotNullParameter(order, "order");
        this.checkItemId = checkItemId;
        this.deviceTypeId = deviceTypeId;
        this.startAge = startAge;
        this.endAge = endAge;
        this.startTime = startTime;
        this.endTime = endTime;
        this.hisPatientType = hisPatientType;
        this.ifEmergency = ifEmergency;
        this.patientId = patientId;
        this.patientName = patientName;
        this.positionTypeId = positionTypeId;
        this.studyStatus = studyStatus;
        this.startPage = startPage;
        this.operatorName = operatorName;
        this.fuzzy = fuzzy;
        this.rows = rows;
        this.sex = sex;
        this.sort = sort;
        this.order = order;
        this.page = page;
    }

    // Each set bit in mask replaces the matching argument with its default ("" for text, 20 rows, page 1).
    public SearchCondition(String checkItemId, String deviceTypeId, String startAge, String endAge, String startTime,
            String endTime, String hisPatientType, String ifEmergency, String patientId, String patientName,
            String positionTypeId, String studyStatus, String startPage, String operatorName, String fuzzy, int rows,
            String sex, String sort, String order, int page, int mask, DefaultConstructorMarker marker) {
        // Bit n matches the nth parameter counting from 0. For example, mask 0x8000 (bit 15) alone
        // makes rows 20 and takes everything else as passed. So a null checkItemId with bit 0
        // clear still reaches the full constructor and throws there.
        this((mask & 1) != 0 ? "" : checkItemId, (mask & 2) != 0 ? "" : deviceTypeId,
                (mask & 4) != 0 ? "" : startAge, (mask & 8) != 0 ? "" : endAge,
                (mask & 0x10) != 0 ? "" : startTime, (mask & 0x20) != 0 ? "" : endTime,
                (mask & 0x40) != 0 ? "" : hisPatientType, (mask & 0x80) != 0 ? "" : ifEmergency,
                (mask & 0x100) != 0 ? "" : patientId, (mask & 0x200) != 0 ? "" : patientName,
                (mask & 0x400) != 0 ? "" : positionTypeId, (mask & 0x800) != 0 ? "" : studyStatus,
                (mask & 0x1000) != 0 ? "" : startPage, (mask & 0x2000) != 0 ? "" : operatorName,
                (mask & 0x4000) != 0 ? "" : fuzzy, (mask & 0x8000) != 0 ? 20 : rows,
                (mask & 0x10000) != 0 ? "" : sex, (mask & 0x20000) != 0 ? "" : sort,
                (mask & 0x40000) != 0 ? "" : order, (mask & 0x80000) != 0 ? 1 : page);
    }

    // Each set bit in mask keeps the current value of the matching field instead of the argument.
    public static SearchCondition copy$default(SearchCondition condition, String checkItemId, String deviceTypeId,
            String startAge, String endAge, String startTime, String endTime, String hisPatientType,
            String ifEmergency, String patientId, String patientName, String positionTypeId, String studyStatus,
            String startPage, String operatorName, String fuzzy, int rows, String sex, String sort, String order,
            int page, int mask, Object marker) {
        // copy rechecks sixteen strings, so a null argument with its bit clear throws unless it is
        // startTime or endTime. For example, mask 0xFFFFF returns a copy equal to condition, while
        // 0xFFFFE keeps every field but checkItemId, which comes from the argument. The marker
        // argument is never read.
        return condition.copy((mask & 1) != 0 ? condition.checkItemId : checkItemId,
                (mask & 2) != 0 ? condition.deviceTypeId : deviceTypeId,
                (mask & 4) != 0 ? condition.startAge : startAge, (mask & 8) != 0 ? condition.endAge : endAge,
                (mask & 0x10) != 0 ? condition.startTime : startTime,
                (mask & 0x20) != 0 ? condition.endTime : endTime,
                (mask & 0x40) != 0 ? condition.hisPatientType : hisPatientType,
                (mask & 0x80) != 0 ? condition.ifEmergency : ifEmergency,
                (mask & 0x100) != 0 ? condition.patientId : patientId,
                (mask & 0x200) != 0 ? condition.patientName : patientName,
                (mask & 0x400) != 0 ? condition.positionTypeId : positionTypeId,
                (mask & 0x800) != 0 ? condition.studyStatus : studyStatus,
                (mask & 0x1000) != 0 ? condition.startPage : startPage,
                (mask & 0x2000) != 0 ? condition.operatorName : operatorName,
                (mask & 0x4000) != 0 ? condition.fuzzy : fuzzy, (mask & 0x8000) != 0 ? condition.rows : rows,
                (mask & 0x10000) != 0 ? condition.sex : sex, (mask & 0x20000) != 0 ? condition.sort : sort,
                (mask & 0x40000) != 0 ? condition.order : order, (mask & 0x80000) != 0 ? condition.page : page);
    }

    /**
     * Builds a new instance through the full constructor, so a condition object shared elsewhere
     * is not changed. These checks repeat the constructor's and throw before anything is built.
     */
    public final SearchCondition copy(String checkItemId, String deviceTypeId, String startAge, String endAge,
            String startTime, String endTime, String hisPatientType, String ifEmergency, String patientId,
            String patientName, String positionTypeId, String studyStatus, String startPage, String operatorName,
            String fuzzy, int rows, String sex, String sort, String order, int page) {
        Intrinsics.checkNotNullParameter(checkItemId, "checkItemId");
        Intrinsics.checkNotNullParameter(deviceTypeId, "deviceTypeId");
        Intrinsics.checkNotNullParameter(startAge, "startAge");
        Intrinsics.checkNotNullParameter(endAge, "endAge");
        Intrinsics.checkNotNullParameter(hisPatientType, "hisPatientType");
        Intrinsics.checkNotNullParameter(ifEmergency, "ifEmergency");
        Intrinsics.checkNotNullParameter(patientId, "patientId");
        Intrinsics.checkNotNullParameter(patientName, "patientName");
        Intrinsics.checkNotNullParameter(positionTypeId, "positionTypeId");
        Intrinsics.checkNotNullParameter(studyStatus, "studyStatus");
        Intrinsics.checkNotNullParameter(startPage, "startPage");
        Intrinsics.checkNotNullParameter(operatorName, "operatorName");
        Intrinsics.checkNotNullParameter(fuzzy, "fuzzy");
        Intrinsics.checkNotNullParameter(sex, "sex");
        Intrinsics.checkNotNullParameter(sort, "sort");
        Intrinsics.checkNotNullParameter(order, "order");
        return new SearchCondition(checkItemId, deviceTypeId, startAge, endAge, startTime, endTime, hisPatientType,
                ifEmergency, patientId, patientName, positionTypeId, studyStatus, startPage, operatorName, fuzzy,
                rows, sex, sort, order, page);
    }

    public final String getDeviceTypeId() {
        return deviceTypeId;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final String getStartTime() {
        return startTime;
    }

    /**
     * Blanks the thirteen filter fields but leaves startPage, operatorName, fuzzy, sort, order,
     * rows and page as they were, so paging and sort settings survive a reset. A null startTime or
     * endTime becomes an empty string here.
     */
    public final void clearFilters() {
        startTime = "";
        endTime = "";
        ifEmergency = "";
        studyStatus = "";
        hisPatientType = "";
        patientId = "";
        patientName = "";
        sex = "";
        startAge = "";
        endAge = "";
        deviceTypeId = "";
        positionTypeId = "";
        checkItemId = "";
    }

    public final void setCheckItemId(String checkItemId) {
        // The "<set-?>" text is the parameter name reported when the check throws on null. Every
        // string setter except setStartTime and setEndTime makes this check.
        Intrinsics.checkNotNullParameter(checkItemId, "<set-?>");
        this.checkItemId = checkItemId;
    }

    public final void setDeviceTypeId(String deviceTypeId) {
        Intrinsics.checkNotNullParameter(deviceTypeId, "<set-?>");
        this.deviceTypeId = deviceTypeId;
    }

    public final void setEndAge(String endAge) {
        Intrinsics.checkNotNullParameter(endAge, "<set-?>");
        this.endAge = endAge;
    }

    public final void setEndTime(String endTime) {
        // Accepts null, like setStartTime; hashCode allows for that.
        this.endTime = endTime;
    }

    public final void setFuzzy(String fuzzy) {
        Intrinsics.checkNotNullParameter(fuzzy, "<set-?>");
        this.fuzzy = fuzzy;
    }

    public final void setHisPatientType(String hisPatientType) {
        Intrinsics.checkNotNullParameter(hisPatientType, "<set-?>");
        this.hisPatientType = hisPatientType;
    }

    public final void setIfEmergency(String ifEmergency) {
        Intrinsics.checkNotNullParameter(ifEmergency, "<set-?>");
        this.ifEmergency = ifEmergency;
    }

    public final void setOperatorName(String operatorName) {
        Intrinsics.checkNotNullParameter(operatorName, "<set-?>");
        this.operatorName = operatorName;
    }

    public final void setPage(int page) {
        // Any int is stored; no range is enforced for the page number.
        this.page = page;
    }

    public final void setPatientId(String patientId) {
        Intrinsics.checkNotNullParameter(patientId, "<set-?>");
        this.patientId = patientId;
    }

    public final void setPatientName(String patientName) {
        Intrinsics.checkNotNullParameter(patientName, "<set-?>");
        this.patientName = patientName;
    }

    public final void setPositionTypeId(String positionTypeId) {
        Intrinsics.checkNotNullParameter(positionTypeId, "<set-?>");
        this.positionTypeId = positionTypeId;
    }

    public final void setSex(String sex) {
        Intrinsics.checkNotNullParameter(sex, "<set-?>");
        this.sex = sex;
    }

    public final void setStartAge(String startAge) {
        Intrinsics.checkNotNullParameter(startAge, "<set-?>");
        this.startAge = startAge;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final void setStudyStatus(String studyStatus) {
        Intrinsics.checkNotNullParameter(studyStatus, "<set-?>");
        this.studyStatus = studyStatus;
    }

    @Override
    public String toString() {
      // Lists all twenty fields in declaration order; a null startTime or endTime prints as null.
      return "SearchCondition(checkItemId=" + checkItemId + ", deviceTypeId=" + deviceTypeId + ", startAge="
              + startAge + ", endAge=" + endAge + ", startTime=" + startTime + ", endTime=" + endTime
              + ", hisPatientType=" + hisPatientType + ", ifEmergency=" + ifEmergency + ", patientId=" + patientId
              + ", patientName=" + patientName + ", positionTypeId=" + positionTypeId + ", studyStatus=" + studyStatus
              + ", startPage=" + startPage + ", operatorName=" + operatorName + ", fuzzy=" + fuzzy + ", rows=" + rows
              + ", sex=" + sex + ", sort=" + sort + ", order=" + order + ", page=" + page + ")";
    }

    @Override
    public boolean equals(Object other) {
  // Compares all twenty fields. The strings go through Intrinsics.areEqual, which treats two nulls
  // as equal, and rows and page are compared by value.
  if (this == other) return true;
  if (!(other instanceof SearchCondition)) return false;
  SearchCondition condition = (SearchCondition) other;
  if (!Intrinsics.areEqual(checkItemId, condition.checkItemId)) return false;
  if (!Intrinsics.areEqual(deviceTypeId, condition.deviceTypeId)) return false;
  if (!Intrinsics.areEqual(startAge, condition.startAge)) return false;
  if (!Intrinsics.areEqual(endAge, condition.endAge)) return false;
  if (!Intrinsics.areEqual(startTime, condition.startTime)) return false;
  if (!Intrinsics.areEqual(endTime, condition.endTime)) return false;
  if (!Intrinsics.areEqual(hisPatientType, condition.hisPatientType)) return false;
  if (!Intrinsics.areEqual(ifEmergency, condition.ifEmergency)) return false;
  if (!Intrinsics.areEqual(patientId, condition.patientId)) return false;
  if (!Intrinsics.areEqual(patientName, condition.patientName)) return false;
  if (!Intrinsics.areEqual(positionTypeId, condition.positionTypeId)) return false;
  if (!Intrinsics.areEqual(studyStatus, condition.studyStatus)) return false;
  if (!Intrinsics.areEqual(startPage, condition.startPage)) return false;
  if (!Intrinsics.areEqual(operatorName, condition.operatorName)) return false;
  if (!Intrinsics.areEqual(fuzzy, condition.fuzzy)) return false;
  if (rows != condition.rows) return false;
  if (!Intrinsics.areEqual(sex, condition.sex)) return false;
  if (!Intrinsics.areEqual(sort, condition.sort)) return false;
  if (!Intrinsics.areEqual(order, condition.order)) return false;
  return page == condition.page;
}

    @Override
    public int hashCode() {
  // Folds the twenty field hashes with the multiplier 31 in declaration order. Only startTime and
  // endTime are null-guarded, since the constructors, copy and the checking setters keep the other
  // strings non-null.
  int result = checkItemId.hashCode();
  result = 31 * result + deviceTypeId.hashCode();
  result = 31 * result + startAge.hashCode();
  result = 31 * result + endAge.hashCode();
  // A null start or end time contributes 0 instead of throwing.
  result = 31 * result + (startTime == null ? 0 : startTime.hashCode());
  result = 31 * result + (endTime == null ? 0 : endTime.hashCode());
  result = 31 * result + hisPatientType.hashCode();
  result = 31 * result + ifEmergency.hashCode();
  result = 31 * result + patientId.hashCode();
  result = 31 * result + patientName.hashCode();
  result = 31 * result + positionTypeId.hashCode();
  result = 31 * result + studyStatus.hashCode();
  result = 31 * result + startPage.hashCode();
  result = 31 * result + operatorName.hashCode();
  result = 31 * result + fuzzy.hashCode();
  // rows and page enter as their own int values; for example, rows 20 adds 20 before the next
  // multiply by 31.
  result = 31 * result + rows;
  result = 31 * result + sex.hashCode();
  result = 31 * result + sort.hashCode();
  result = 31 * result + order.hashCode();
  result = 31 * result + page;
  return result;
}
}
