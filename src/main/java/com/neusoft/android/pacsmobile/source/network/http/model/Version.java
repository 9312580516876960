/*
 * Holds the four strings of a version-check reply and carries them between Android components as a
 * Parcelable. The constructor rejects null for every field. The Parcel constructor therefore maps
 * any null string it reads back to an empty string before delegating. writeToParcel and the Parcel
 * constructor must keep the same field order (currentVersion, message, state, versionUrl), because
 * a parcel is read strictly in the order it was written. Equality, hashing and toString cover all
 * four fields.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

/**
 * @Description 版本信息，用于移动端是否需要升级版本。
 */
public final class Version implements Parcelable {
    
    private final String currentVersion;
    private final String message;
    private final String state;
    private final String versionUrl;
    
    /**
     * Each argument goes through checkNotNullParameter, which throws and names the parameter when
     * it is null. Since the fields are final, every getter below returns a non-null string.
     */
    public Version(final String currentVersion, final String message, final String state, final String versionUrl) {
        Intrinsics.checkNotNullParameter(currentVersion, "currentVersion");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(versionUrl, "versionUrl");
        this.currentVersion = currentVersion;
        this.message = message;
        this.state = state;
        this.versionUrl = versionUrl;
    }
    
    public final String getCurrentVersion() {
        return this.currentVersion;
    }
    
    public final String getMessage() {
        return this.message;
    }
    
    public final String getState() {
        return this.state;
    }
    
    public final String getVersionUrl() {
        return this.versionUrl;
    }
    
    @Override
    public int describeContents() {
        // Only strings are written, with no file descriptors, so the content flags are 0.
        return 0;
    }
    
    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof Version)) return false;
        final Version version = (Version) other;
        
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.currentVersion, version.currentVersion)) return false;
        if (!Intrinsics.areEqual(this.message, version.message)) return false;
        if (!Intrinsics.areEqual(this.state, version.state)) return false;
        if (!Intrinsics.areEqual(this.versionUrl, version.versionUrl)) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        // Folds the four field hashes with multiplier 31 in declaration order, over the same
        // fields equals compares. Objects.hashCode yields 0 for a null value.
        int result = Objects.hashCode(this.currentVersion);
        result = ((result * 31) + Objects.hashCode(this.message));
        result = ((result * 31) + Objects.hashCode(this.state));
        result = ((result * 31) + Objects.hashCode(this.versionUrl));
        return result;
    }
    
    @Override
    public String toString() {
        return "Version(currentVersion=" + this.currentVersion + ", message=" + this.message + ", state=" + this.state + ", versionUrl=" + this.versionUrl + ")";
    }
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // This write order must match the reads in the Parcel constructor. Swapping two lines here
        // would swap those two fields on the receiving side.
        dest.writeString(getCurrentVersion());
        dest.writeString(getMessage());
        dest.writeString(getState());
        dest.writeString(getVersionUrl());
    }
    
    public Version(final Parcel source) {
        // Java evaluates arguments left to right, so the four readString calls consume the parcel
        // in the order writeToParcel wrote it. A null read becomes "" through orEmpty, which keeps
        // the main constructor's null checks from throwing.
        this(orEmpty(source.readString()), orEmpty(source.readString()), orEmpty(source.readString()), orEmpty(source.readString()));
    }
    
    // Strings read from a parcel may be null, the fields may not.
    private static String orEmpty(final String value) {
        return value == null ? "" : value;
    }
    
    /**
     * Holds no state or methods. The public constructor taking a DefaultConstructorMarker only
     * delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }
        
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
    
    
    public static final Companion Companion = new Companion();
    /**
     * Parcelable looks up this static CREATOR field by name to rebuild Version objects.
     * createFromParcel rejects a null parcel before handing it to the Parcel constructor.
     */
    public static final Parcelable.Creator<Version> CREATOR = new Parcelable.Creator<Version>() {
        @Override
        public Version createFromParcel(final Parcel source) {
            Intrinsics.checkNotNullParameter(source, "source");
            return new Version(source);
        }
        
        @Override
        public Version[] newArray(final int size) {
            // Returns an array of the requested size with every slot null.
            return new Version[size];
        }
    };
}
