/*
 * build() caches one Retrofit and makes it again when the configured base URL no longer matches.
 * Its client is a copy of the shared OkHttp client plus an interceptor that reads the token on
 * every request. Converters are asked in the order added, so String bodies go to
 * StringConverterFactory and all other types fall to the Gson factory; applySchedulers is meant
 * for compose() on the observables the services return.
 */
package com.mitanix.g3.framework.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.mitanix.g3.Config;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit for the app's server at Config.URL: JSON bodies through Gson, RxJava 1 observables, and
 * the login token from RequestHeader sent as header "token" once it is set.
 */
public class RetrofitUtil {
    private static final RetrofitUtil INSTANCE = new RetrofitUtil();
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private Retrofit retrofit;

    public static RetrofitUtil getInstance() {
        return INSTANCE;
    }

    /** Made again only when Config.URL has changed since the last call. */
    public synchronized Retrofit build() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Config.URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.URL)
                    .client(OkHttpUtil.getInstance().client().newBuilder().addInterceptor(chain -> {
                        Request request = chain.request();
                        // Read per request, not at build time, so a token set after build() is
                        // sent without making Retrofit again.
                        String token = RequestHeader.getInstance().getToken();
                        // With no token the request goes out unchanged; header() replaces any
                        // token header the call already carries.
                        if (token != null && !token.isEmpty()) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    }).build())
                    .addConverterFactory(new StringConverterFactory())
                    .addConverterFactory(new GsonFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /** Does the call on the io scheduler and delivers on the main thread. */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static class GsonFactory extends Converter.Factory {
        private final Gson gson = new Gson();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // The adapter is resolved once when the converter is made, not for every response.
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return body -> {
                try {
                    return adapter.fromJson(body.charStream());
                } finally {
                    // Closes the body even when parsing throws.
                    body.close();
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Serializing with the declared type keeps generic parameters, e.g. a List<Item>
            // argument, instead of only the runtime class.
            return value -> RequestBody.create(JSON, gson.toJson(value, type));
        }
    }
}
