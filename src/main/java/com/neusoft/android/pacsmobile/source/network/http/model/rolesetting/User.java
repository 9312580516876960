/*
 * Holds a login id, user id and user name that Gson reads from the JSON keys loginid, userid and
 * username, and that Android can pass between components as a Parcelable. writeToParcel writes the
 * three strings in that order. CREATOR rebuilds a User through the Parcel constructor, which reads
 * them back in the same order and turns any null into an empty string. The three-argument
 * constructor rejects null, so an instance built through it always holds three non-null strings.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.rolesetting;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class User implements Parcelable {

    /**
     * An empty holder whose only public constructor takes a marker argument and delegates to the
     * private one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Android looks up this static CREATOR field to unparcel a User; newArray returns an array of
     * the given size whose slots are all null.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "source");
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @SerializedName("loginid")
    private final String loginId;

    @SerializedName("userid")
    private final String userId;

    @SerializedName("username")
    private final String username;

    public User(Parcel source) {
        // Java evaluates arguments left to right, so the three reads take loginId, userId and
        // username in the order writeToParcel wrote them.
        this(readStringOrEmpty(source), readStringOrEmpty(source), readStringOrEmpty(source));
    }

    public User(String loginId, String userId, String username) {
        Intrinsics.checkNotNullParameter(loginId, "loginId");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(username, "username");
        this.loginId = loginId;
        this.userId = userId;
        this.username = username;
    }

    // Reads the next string from the parcel, using "" when it is null.
    private static String readStringOrEmpty(Parcel source) {
        Intrinsics.checkNotNullParameter(source, "source");
        String value = source.readString();
        return value == null ? "" : value;
    }

    public final String getLoginId() {
        return loginId;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getUsername() {
        return username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Changing this order, or adding a field, must be matched in the Parcel constructor, or
        // values land in the wrong fields when read back.
        dest.writeString(getLoginId());
        dest.writeString(getUserId());
        dest.writeString(getUsername());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof User)) return false;
        User user = (User) other;
        if (!Intrinsics.areEqual(loginId, user.loginId)) return false;
        if (!Intrinsics.areEqual(userId, user.userId)) return false;
        if (!Intrinsics.areEqual(username, user.username)) return false;

        return true;
    }
    @Override
    public int hashCode() {
        int result = Objects.hashCode(loginId);
        result = 31 * result + Objects.hashCode(userId);
        result = 31 * result + Objects.hashCode(username);
        return result;
    }
    @Override
    public String toString() {
        return "User(loginId=" + loginId + ", userId=" + userId + ", username=" + username + ")";
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
