package com.neusoft.android.pacsmobile.source.network.http;

import com.neusoft.android.pacsmobile.source.network.http.model.token.Token;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import okhttp3.Request;
import okhttp3.Response;

import app.local.UserResource;

final class BizApi$NeuAuthenticator$authenticate$1 extends Lambda implements Function1 {

    final String refreshToken;
    final Ref.ObjectRef<Request> request;
    final Response response;
    final UserResource userResource;


    BizApi$NeuAuthenticator$authenticate$1(UserResource userResource, Ref.ObjectRef<Request> request, Response response, String refreshToken) {
        super(1);
        this.userResource = userResource;
        this.request = request;
        this.response = response;
        this.refreshToken = refreshToken;
    }

    public final void handleTokenResult(retrofit2.Response<Token> it) {
        if (it.isSuccessful()) {
            Token token = it.body();
            if (token != null) {
                UserResource userResource = this.userResource;
                Ref.ObjectRef<Request> request = this.request;
                Response response = this.response;
                String refreshToken = this.refreshToken;
                userResource.saveUserInfo(new BizApi$NeuAuthenticator$authenticate$1$1$1(token, refreshToken));
                request.element = response.request().newBuilder().header("Authorization", "Bearer " + token.getAccessToken()).build();
            }
        }

    }

    @Override
    public Object invoke(Object $this$subscribe) {
        this.handleTokenResult((retrofit2.Response<Token>) $this$subscribe);
        return Unit.INSTANCE;
    }
}
