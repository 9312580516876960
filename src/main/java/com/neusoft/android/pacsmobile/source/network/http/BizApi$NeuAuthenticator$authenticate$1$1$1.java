package com.neusoft.android.pacsmobile.source.network.http;

import com.neusoft.android.pacsmobile.source.network.http.model.token.Token;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.local.UserResource;

final class BizApi$NeuAuthenticator$authenticate$1$1$1 extends Lambda implements Function1 {

    final Token token;
    final String refreshToken;

    BizApi$NeuAuthenticator$authenticate$1$1$1(Token token, String refreshToken) {
        super(1);
        this.token = token;
        this.refreshToken = refreshToken;
    }

    public final void saveTokens(UserResource userResource) {
        userResource.setAccessToken(token.getAccessToken());
        userResource.setRefreshToken(refreshToken);
    }

    @Override
    public Object invoke(Object $this$saveUserInfo) {
        this.saveTokens((UserResource) $this$saveUserInfo);
        return Unit.INSTANCE;
    }
}
