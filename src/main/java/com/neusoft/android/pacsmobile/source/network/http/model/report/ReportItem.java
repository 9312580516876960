/*
 * Describes one configurable field of a report: its name, data type, editable flag, key, current
 * value, default selection and list of selectable options. It is Parcelable so it can pass between
 * Android components, and setData is the only way to change it after construction. The constructor
 * rejects null for all seven arguments. The Parcel constructor therefore turns null strings into
 * "" and builds a new options list. writeToParcel and the Parcel constructor must keep the same
 * order: six strings, then the options list.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.report;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * @Description 描述报告信息。
 */
public final class ReportItem implements Parcelable {
    /**
     * checkNotNullParameter throws and names the offending argument, so each field starts
     * non-null.
     */
    public ReportItem(final String configName, final String dataType, final String editable, final String configKey, final String data, final String defaultSelect, final List<SelectData> selectData) {
        super();
        Intrinsics.checkNotNullParameter(configName, "configName");
        Intrinsics.checkNotNullParameter(dataType, "dataType");
        Intrinsics.checkNotNullParameter(editable, "editable");
        Intrinsics.checkNotNullParameter(configKey, "configKey");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(defaultSelect, "defaultSelect");
        Intrinsics.checkNotNullParameter(selectData, "selectData");
        this.configName = configName;
        this.dataType = dataType;
        this.editable = editable;
        this.configKey = configKey;
        this.data = data;
        this.defaultSelect = defaultSelect;
        this.selectData = selectData;
    }


    public final String getConfigKey() {
        return this.configKey;
    }

    public final String getConfigName() {
        return this.configName;
    }

    public final String getData() {
        return this.data;
    }

    public final String getDataType() {
        return this.dataType;
    }

    @Override
    public int describeContents() {
        // Nothing written to the parcel is a file descriptor, so the content flags are 0.
        return 0;
    }

    public final String getDefaultSelect() {
        return this.defaultSelect;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof ReportItem)) return false;
        final ReportItem item = (ReportItem) other;

        if (!Intrinsics.areEqual(this.configName, item.configName)) return false;
        if (!Intrinsics.areEqual(this.dataType, item.dataType)) return false;
        if (!Intrinsics.areEqual(this.editable, item.editable)) return false;
        if (!Intrinsics.areEqual(this.configKey, item.configKey)) return false;
        if (!Intrinsics.areEqual(this.data, item.data)) return false;
        if (!Intrinsics.areEqual(this.defaultSelect, item.defaultSelect)) return false;
        // List equality compares the options element by element through SelectData.equals, and the
        // lists must also match in order.
        if (!Intrinsics.areEqual(this.selectData, item.selectData)) return false;
        return true;
    }

    public final String getEditable() {
        return this.editable;
    }

    public final List<SelectData> getSelectData() {
        return this.selectData;
    }

    public final boolean isEditable() {
        // Only the exact string "1" counts as editable, so "true", "0" and "" all give false.
        // getEditable still returns the raw string.
        return Intrinsics.areEqual("1", this.editable);
    }


    @Override
    public int hashCode() {
        // Folds all seven fields with multiplier 31, in the same order equals compares them.
        int result = Objects.hashCode(this.configName);
        result = ((result * 31) + Objects.hashCode(this.dataType));
        result = ((result * 31) + Objects.hashCode(this.editable));
        result = ((result * 31) + Objects.hashCode(this.configKey));
        result = ((result * 31) + Objects.hashCode(this.data));
        result = ((result * 31) + Objects.hashCode(this.defaultSelect));
        result = ((result * 31) + Objects.hashCode(this.selectData));
        return result;
    }

    public final void setData(final String data) {
        // Keeps data non-null, the same rule the constructor applies.
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.data = data;
    }

    @Override
    public String toString() {
        return "ReportItem(configName=" + this.configName + ", dataType=" + this.dataType + ", editable=" + this.editable + ", configKey=" + this.configKey + ", data=" + this.data + ", defaultSelect=" + this.defaultSelect + ", selectData=" + this.selectData + ")";
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(getConfigName());
        parcel.writeString(getDataType());
        parcel.writeString(getEditable());
        parcel.writeString(getConfigKey());
        parcel.writeString(getData());
        parcel.writeString(getDefaultSelect());
        // The option list is written last, after the six strings. This matches readSelectData
        // being the final argument in the Parcel constructor.
        parcel.writeList(getSelectData());
    }

    public ReportItem(final Parcel paramParcel) {
        // Arguments evaluate left to right, so the six readString calls consume the strings in the
        // order they were written. readSelectData then reads the list.
        this(orEmpty(paramParcel.readString()), orEmpty(paramParcel
                .readString()), orEmpty(paramParcel.readString()),
                orEmpty(paramParcel.readString()),
                orEmpty(paramParcel.readString()),
                orEmpty(paramParcel.readString()),
                readSelectData(paramParcel));
    }

    // Strings read from a parcel may be null, the fields may not.
    private static String orEmpty(final String value) {
        return value == null ? "" : value;
    }

    private static ArrayList<SelectData> readSelectData(final Parcel paramParcel) {
        // readList appends into the list it is given, so a new empty list is passed in. The
        // SelectData class loader lets the parcel resolve the element class.
        final ArrayList<SelectData> list = new ArrayList<>();
        paramParcel.readList(list, SelectData.class.getClassLoader());
        return list;
    }

    /**
     * Holds no state or methods. The marker-taking constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
    
    private String configName;
    private String dataType;
    /**
     * The JSON key is editAble, spelled differently from the field, so this annotation is what
     * lets Gson fill the field.
     */
    @SerializedName("editAble")
    private String editable;
    private String configKey;
    private String data;
    private String defaultSelect;
    /**
     * The options behind the selection. When rebuilt from a parcel this is a new ArrayList filled
     * by readSelectData.
     */
    private List<SelectData> selectData;
    
    public static final Companion Companion = new Companion();
    /**
     * Parcelable looks up this CREATOR field by name and rebuilds items through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ReportItem> CREATOR = new Parcelable.Creator<ReportItem>() {
        @Override
        public ReportItem createFromParcel(final Parcel source) {
            return new ReportItem(source);
        }
        
        @Override
        public ReportItem[] newArray(final int size) {
            return new ReportItem[size];
        }
    };

}
