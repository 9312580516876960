/*
 * Wraps a single thumbnail URL read from the JSON key "thumbnailurl", with equality and hashing
 * based only on that URL.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class Thumbnail {
    @SerializedName("thumbnailurl")
    private String thumbnailUrl;

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Thumbnail)) {
            return false;
        }
        return Intrinsics.areEqual(this.thumbnailUrl, ((Thumbnail) other).thumbnailUrl);
    }

    public int hashCode() {
        // Equals the URL's String hash, or 0 when the URL is null.
        return Objects.hashCode(this.thumbnailUrl);
    }

    public String toString() {
        return "Thumbnail(thumbnailUrl=" + this.thumbnailUrl + ")";
    }
}
