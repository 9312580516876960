/*
 * Holds the state of a search-condition menu as a mutable bean: flags and indexes for the date
 * choice, free-text fields such as number, name, gender and an age range, several String-to-String
 * maps, a relation object and an operator name. Values enter through either constructor or the
 * setters and are read back through the getters. reset() writes the same defaults for the fields
 * it clears as the mask constructor applies. equals, hashCode and toString each cover all 21
 * fields in declaration order, so two instances holding equal values compare equal however they
 * were built.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.searchcondition;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class SearchConditionMenuSettings {

	private boolean isCustomDate;
	private String defaultDateRange;
	private boolean isMultipleChoice;
	/**
	 * Holds -1 after reset() and after the no-argument constructor, both of which write -1 rather
	 * than 0. The 21-argument constructor stores whatever int the caller passes.
	 */
	private int defaultDateIndex;
	private String customStartDate;
	private String customEndDate;
	/**
	 * Follows the same -1 default as defaultDateIndex. Both reset() and mask bit 0x40 write it.
	 */
	private int isEmergencyIndex;

	/**
	 * Every map here is stored by reference through the constructors and setters. Changes the
	 * caller later makes to a passed map therefore show up in this object's equals, hashCode and
	 * toString.
	 */
	private Map<String, String> checkStatusId;
	private Map<String, String> checkStatusIds;
	private Map<String, String> patientTypeId;

	private String number;
	private String name;
	private String gender;
	private String startAge;
	private String endAge;
	private Map<String, String> equipmentTypeId;
	private Map<String, String> equipmentTypeIds;
	private Map<String, String> checkParts;
	private Map<String, String> checkMethod;

	/**
	 * Compared and hashed through SearchConditionMenuRelation's own equals and hashCode. Null is
	 * accepted everywhere it is read.
	 */
	private SearchConditionMenuRelation relation;
	private String operatorName;

	public final void setCustomStartDate(String customStartDate) {
		this.customStartDate = customStartDate;
	}

	public final void setDefaultDateIndex(int defaultDateIndex) {
		this.defaultDateIndex = defaultDateIndex;
	}

	public final void setDefaultDateRange(String defaultDateRange) {
		this.defaultDateRange = defaultDateRange;
	}

	/**
	 * Writing -1 here gives the same value that reset() writes.
	 */
	public final void setIsEmergencyIndex(int isEmergencyIndex) {
		this.isEmergencyIndex = isEmergencyIndex;
	}

	public final void setEndAge(String endAge) {
		this.endAge = endAge;
	}

	public final void setEquipmentTypeId(Map<String, String> equipmentTypeId) {
		this.equipmentTypeId = equipmentTypeId;
	}

	public final void setEquipmentTypeIds(Map<String, String> equipmentTypeIds) {
		this.equipmentTypeIds = equipmentTypeIds;
	}

	public final void setGender(String gender) {
		this.gender = gender;
	}

	public final void setIsMultipleChoice(boolean isMultipleChoice) {
		this.isMultipleChoice = isMultipleChoice;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public final void setPatientTypeId(Map<String, String> patientTypeId) {
		this.patientTypeId = patientTypeId;
	}

	public final void setRelation(SearchConditionMenuRelation relation) {
		this.relation = relation;
	}

	public final void setStartAge(String startAge) {
		this.startAge = startAge;
	}

	public final Map<String, String> getCheckMethod() {
		return checkMethod;
	}

	public final Map<String, String> getCheckParts() {
		return checkParts;
	}

	public final Map<String, String> getCheckStatusId() {
		return checkStatusId;
	}

	public final Map<String, String> getCheckStatusIds() {
		return checkStatusIds;
	}

	public final int getDefaultDateIndex() {
		return defaultDateIndex;
	}

	@Override
	public boolean equals(Object obj) {
		// An identical reference skips every field check and falls through to return true.
		if (this != obj) {
			// instanceof is false for null, so a null argument returns false here.
			if (!(obj instanceof SearchConditionMenuSettings)) {
				return false;
			}
			// Fields are checked in declaration order, and the first mismatch returns false.
			// Primitives use !=, while objects go through Intrinsics.areEqual, which treats two
			// nulls as equal and otherwise calls equals on the left value.
			if (isCustomDate != ((SearchConditionMenuSettings) obj).isCustomDate) {
				return false;
			}
			if (!Intrinsics.areEqual(defaultDateRange,
					((SearchConditionMenuSettings) obj).defaultDateRange)) {
				return false;
			}
			if (isMultipleChoice != ((SearchConditionMenuSettings) obj).isMultipleChoice) {
				return false;
			}
			if (defaultDateIndex != ((SearchConditionMenuSettings) obj).defaultDateIndex) {
				return false;
			}
			if (!Intrinsics.areEqual(customStartDate,
					((SearchConditionMenuSettings) obj).customStartDate)) {
				return false;
			}
			if (!Intrinsics.areEqual(customEndDate,
					((SearchConditionMenuSettings) obj).customEndDate)) {
				return false;
			}
			if (isEmergencyIndex != ((SearchConditionMenuSettings) obj).isEmergencyIndex) {
				return false;
			}
			// Maps compare by content under Map.equals, so two distinct maps with the same entries
			// pass, and an empty map does not equal null.
			if (!Intrinsics.areEqual(checkStatusId,
					((SearchConditionMenuSettings) obj).checkStatusId)) {
				return false;
			}
			if (!Intrinsics.areEqual(checkStatusIds,
					((SearchConditionMenuSettings) obj).checkStatusIds)) {
				return false;
			}
			if (!Intrinsics.areEqual(patientTypeId,
					((SearchConditionMenuSettings) obj).patientTypeId)) {
				return false;
			}
			if (!Intrinsics.areEqual(number, ((SearchConditionMenuSettings) obj).number)) {
				return false;
			}
			if (!Intrinsics.areEqual(name, ((SearchConditionMenuSettings) obj).name)) {
				return false;
			}
			if (!Intrinsics.areEqual(gender, ((SearchConditionMenuSettings) obj).gender)) {
				return false;
			}
			if (!Intrinsics.areEqual(startAge,
					((SearchConditionMenuSettings) obj).startAge)) {
				return false;
			}
			if (!Intrinsics.areEqual(endAge, ((SearchConditionMenuSettings) obj).endAge)) {
				return false;
			}
			if (!Intrinsics.areEqual(equipmentTypeId,
					((SearchConditionMenuSettings) obj).equipmentTypeId)) {
				return false;
			}
			if (!Intrinsics.areEqual(equipmentTypeIds,
					((SearchConditionMenuSettings) obj).equipmentTypeIds)) {
				return false;
			}
			if (!Intrinsics.areEqual(checkParts,
					((SearchConditionMenuSettings) obj).checkParts)) {
				return false;
			}
			if (!Intrinsics.areEqual(checkMethod,
					((SearchConditionMenuSettings) obj).checkMethod)) {
				return false;
			}
			if (!Intrinsics.areEqual(relation,
					((SearchConditionMenuSettings) obj).relation)) {
				return false;
			}
			if (!Intrinsics.areEqual(operatorName,
					((SearchConditionMenuSettings) obj).operatorName)) {
				return false;
			}
		}
		// Reached only for the same reference or when all 21 fields matched.
		return true;
	}

	public final String getDefaultDateRange() {
		return defaultDateRange;
	}

	public final String getEndAge() {
		return endAge;
	}

	public final Map<String, String> getEquipmentTypeId() {
		return equipmentTypeId;
	}

	@Override
	public int hashCode() {
		// Starts from isCustomDate as 1 or 0. For each further field it multiplies by 31 and adds
		// that field's hash, using 0 for null, so equal fields under equals always give equal
		// results. For example, isCustomDate true and defaultDateRange null give 1*31+0 = 31 after
		// the second step.
		int i = isCustomDate ? 1 : 0;
		i = (i * 31) + (defaultDateRange == null ? 0 : defaultDateRange.hashCode());
		i = (i * 31) + (isMultipleChoice ? 1 : 0);
		// Int fields are added as they are, so the -1 default subtracts one at this step. Overflow
		// wraps under int arithmetic, which keeps the result deterministic.
		i = (i * 31) + defaultDateIndex;
		i = (i * 31) + (customStartDate == null ? 0 : customStartDate.hashCode());
		i = (i * 31) + (customEndDate == null ? 0 : customEndDate.hashCode());
		i = (i * 31) + isEmergencyIndex;
		i = (i * 31) + (checkStatusId == null ? 0 : checkStatusId.hashCode());
		i = (i * 31) + (checkStatusIds == null ? 0 : checkStatusIds.hashCode());
		i = (i * 31) + (patientTypeId == null ? 0 : patientTypeId.hashCode());
		i = (i * 31) + (number == null ? 0 : number.hashCode());
		i = (i * 31) + (name == null ? 0 : name.hashCode());
		i = (i * 31) + (gender == null ? 0 : gender.hashCode());
		i = (i * 31) + (startAge == null ? 0 : startAge.hashCode());
		i = (i * 31) + (endAge == null ? 0 : endAge.hashCode());
		i = (i * 31) + (equipmentTypeId == null ? 0 : equipmentTypeId.hashCode());
		i = (i * 31) + (equipmentTypeIds == null ? 0 : equipmentTypeIds.hashCode());
		i = (i * 31) + (checkParts == null ? 0 : checkParts.hashCode());
		i = (i * 31) + (checkMethod == null ? 0 : checkMethod.hashCode());
		i = (i * 31) + (relation == null ? 0 : relation.hashCode());
		// The setters change the fields read here, so an instance's hash differs after a setter
		// call or reset() that alters any value.
		return (i * 31) + (operatorName == null ? 0 : operatorName.hashCode());
	}

	public final Map<String, String> getEquipmentTypeIds() {
		return equipmentTypeIds;
	}

	public final String getGender() {
		return gender;
	}

	public final String getName() {
		return name;
	}

	public final String getNumber() {
		return number;
	}

	public final String getOperatorName() {
		return operatorName;
	}

	public final Map<String, String> getPatientTypeId() {
		return patientTypeId;
	}

	public final SearchConditionMenuRelation getRelation() {
		return relation;
	}

	public final String getStartAge() {
		return startAge;
	}

	public final boolean getIsCustomDate() {
		return isCustomDate;
	}

	public final int getIsEmergencyIndex() {
		return isEmergencyIndex;
	}

	public final boolean getIsMultipleChoice() {
		return isMultipleChoice;
	}

	// Clears the chosen conditions; isCustomDate, defaultDateRange,
	// isMultipleChoice and relation are kept.
	public final void reset() {
		// -1 matches the default that mask bits 0x8 and 0x40 give the two index fields, not the 0
		// a bare int field would hold.
		defaultDateIndex = -1;
		customStartDate = null;
		customEndDate = null;
		isEmergencyIndex = -1;
		// Maps are dropped, not cleared, so a map the caller still holds keeps its entries.
		checkStatusId = null;
		checkStatusIds = null;
		patientTypeId = null;
		number = null;
		name = null;
		gender = null;
		startAge = null;
		endAge = null;
		equipmentTypeId = null;
		equipmentTypeIds = null;
		checkParts = null;
		checkMethod = null;
		operatorName = null;
	}

	/**
	 * 2097151 is 0x1FFFFF, which sets all 21 low bits. Every argument passed here is therefore
	 * ignored and replaced by its default: false for the two booleans, -1 for the two ints and
	 * null for the rest. The zeros written for the int arguments never reach the fields.
	 */
	public SearchConditionMenuSettings() {
		this(false, null, false, 0, null, null, 0, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, 2097151, null);
	}

	/**
	 * Assigns every argument unchanged with no null or range checks. A caller can therefore set
	 * defaultDateIndex to 0 here, while the other constructors default it to -1.
	 */
	public SearchConditionMenuSettings(boolean isCustomDate_arg,
			String defaultDateRange_arg, boolean isMultipleChoice_arg,
			int defaultDateIndex_arg, String customStartDate_arg,
			String customEndDate_arg, int isEmergencyIndex_arg,
			Map<String, String> checkStatusId_arg,
			Map<String, String> checkStatusIds_arg,
			Map<String, String> patientTypeId_arg, String number_arg,
			String name_arg, String gender_arg, String startAge_arg,
			String endAge_arg, Map<String, String> equipmentTypeId_arg,
			Map<String, String> equipmentTypeIds_arg,
			Map<String, String> checkParts_arg,
			Map<String, String> checkMethod_arg,
			SearchConditionMenuRelation relation_arg,
			String operatorName_arg) {
		super();
		this.isCustomDate = isCustomDate_arg;
		this.defaultDateRange = defaultDateRange_arg;
		this.isMultipleChoice = isMultipleChoice_arg;
		this.defaultDateIndex = defaultDateIndex_arg;
		this.customStartDate = customStartDate_arg;
		this.customEndDate = customEndDate_arg;
		this.isEmergencyIndex = isEmergencyIndex_arg;
		this.checkStatusId = checkStatusId_arg;
		this.checkStatusIds = checkStatusIds_arg;
		this.patientTypeId = patientTypeId_arg;
		this.number = number_arg;
		this.name = name_arg;
		this.gender = gender_arg;
		this.startAge = startAge_arg;
		this.endAge = endAge_arg;
		this.equipmentTypeId = equipmentTypeId_arg;
		this.equipmentTypeIds = equipmentTypeIds_arg;
		this.checkParts = checkParts_arg;
		this.checkMethod = checkMethod_arg;
		this.relation = relation_arg;
		this.operatorName = operatorName_arg;
	}

	// Each set bit in mask replaces the matching argument with its default value.
	public SearchConditionMenuSettings(boolean isCustomDate_arg, String defaultDateRange_arg,
			boolean isMultipleChoice_arg,
			int defaultDateIndex_arg, String customStartDate_arg,
			String customEndDate_arg, int isEmergencyIndex_arg, Map checkStatusId_arg,
			Map checkStatusIds_arg, Map patientTypeId_arg,
			String number_arg, String name_arg, String gender_arg, String startAge_arg,
			String endAge_arg, Map equipmentTypeId_arg, Map equipmentTypeIds_arg,
			Map checkParts_arg, Map checkMethod_arg,
			SearchConditionMenuRelation relation_arg,
			String operatorName_arg,
			int mask,
			DefaultConstructorMarker marker) {
		// Bits follow parameter order, from 0x1 for isCustomDate up to 0x100000 for operatorName,
		// and marker is never read. For example, mask 0x48 sets bits 0x8 and 0x40, so
		// defaultDateIndex and isEmergencyIndex become -1 while every other argument passes
		// through.
		this((mask & 1) != 0 ? false : isCustomDate_arg,
				(mask & 2) != 0 ? null : defaultDateRange_arg,
				(mask & 4) != 0 ? false : isMultipleChoice_arg,
				(mask & 8) != 0 ? -1 : defaultDateIndex_arg,
				(mask & 0x10) != 0 ? null : customStartDate_arg,
				(mask & 0x20) != 0 ? null : customEndDate_arg,
				(mask & 0x40) != 0 ? -1 : isEmergencyIndex_arg,
				(mask & 0x80) != 0 ? null : checkStatusId_arg,
				(mask & 0x100) != 0 ? null : checkStatusIds_arg,
				(mask & 0x200) != 0 ? null : patientTypeId_arg,

				(mask & 0x400) != 0 ? null : number_arg,
				(mask & 0x800) != 0 ? null : name_arg,
				(mask & 0x1000) != 0 ? null : gender_arg,
				(mask & 0x2000) != 0 ? null : startAge_arg,
				(mask & 0x4000) != 0 ? null : endAge_arg,

				(mask & 0x8000) != 0 ? null : equipmentTypeId_arg,
				(mask & 0x10000) != 0 ? null : equipmentTypeIds_arg,
				(mask & 0x20000) != 0 ? null : checkParts_arg,
				(mask & 0x40000) != 0 ? null : checkMethod_arg,
				(mask & 0x80000) != 0 ? null : relation_arg,
				(mask & 0x100000) != 0 ? null : operatorName_arg);
	}

	/**
	 * Like the other setters, stores the reference without checks. Null is accepted and is treated
	 * as equal to another null in equals and as 0 in hashCode.
	 */
	public final void setCheckMethod(Map<String, String> checkMethod) {
		this.checkMethod = checkMethod;
	}

	public final void setCheckParts(Map<String, String> checkParts) {
		this.checkParts = checkParts;
	}

	public final void setCheckStatusId(Map<String, String> checkStatusId) {
		this.checkStatusId = checkStatusId;
	}

	public final void setCheckStatusIds(Map<String, String> checkStatusIds) {
		this.checkStatusIds = checkStatusIds;
	}

	public final void setIsCustomDate(boolean isCustomDate) {
		this.isCustomDate = isCustomDate;
	}

	public final void setCustomEndDate(String customEndDate) {
		this.customEndDate = customEndDate;
	}

	/**
	 * Lists all 21 fields in declaration order by string concatenation, so nulls print as null and
	 * maps print through their own toString.
	 */
	public String toString() {
		return "SearchConditionMenuSettings(" + "isCustomDate=" + isCustomDate
				+ ", defaultDateRange=" + defaultDateRange + ", isMultipleChoice="
				+ isMultipleChoice + ", defaultDateIndex=" + defaultDateIndex
				+ ", customStartDate=" + customStartDate + ", customEndDate="
				+ customEndDate + ", isEmergencyIndex=" + isEmergencyIndex
				+ ", checkStatusId=" + checkStatusId + ", checkStatusIds="
				+ checkStatusIds + ", patientTypeId=" + patientTypeId + ", number="
				+ number + ", name=" + name + ", gender=" + gender + ", startAge="
				+ startAge + ", endAge=" + endAge + ", equipmentTypeId="
				+ equipmentTypeId + ", equipmentTypeIds=" + equipmentTypeIds
				+ ", checkParts=" + checkParts + ", checkMethod=" + checkMethod
				+ ", relation=" + relation + ", operatorName=" + operatorName + ")";
	}

}
