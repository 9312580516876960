/*
 * Represents a token response decoded by Gson, with access and refresh tokens, expiry, scope, type
 * and a nested Ext. Only the access token, the refresh token and Ext have getters; the other three
 * fields still take part in equals, hashCode and toString.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.token;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

public final class Token {
    @SerializedName("access_token")
    private String accessToken;
    /**
     * Kept as a primitive int, so a missing expires_in key reads as 0.
     */
    @SerializedName("expires_in")
    private int expiresIn;
    private Ext ext;
    @SerializedName("refresh_token")
    private String refreshToken;
    private String scope;
    @SerializedName("token_type")
    private String tokenType;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final Ext getExt() {
        return this.ext;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public String toString() {
        return "Token(accessToken=" + this.accessToken + ", expiresIn=" + this.expiresIn + ", ext=" + this.ext + ", refreshToken=" + this.refreshToken + ", scope=" + this.scope + ", tokenType=" + this.tokenType + ')';
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Token)) {
            return false;
        }
        Token token = (Token) other;
        return Intrinsics.areEqual(this.accessToken, token.accessToken) && this.expiresIn == token.expiresIn && Intrinsics.areEqual(this.ext, token.ext) && Intrinsics.areEqual(this.refreshToken, token.refreshToken) && Intrinsics.areEqual(this.scope, token.scope) && Intrinsics.areEqual(this.tokenType, token.tokenType);
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself, so an expiresIn of 3600 adds 3600 before the
        // next multiply by 31.
        int hashCode = ((Objects.hashCode(this.accessToken) * 31) + Integer.hashCode(this.expiresIn)) * 31;
        // A null Ext contributes 0, the same value Objects.hashCode gives for the null strings.
        Ext ext = this.ext;
        return ((((((hashCode + (ext == null ? 0 : ext.hashCode())) * 31) + Objects.hashCode(this.refreshToken)) * 31) + Objects.hashCode(this.scope)) * 31) + Objects.hashCode(this.tokenType);
    }
}
