/*
 * Retrofit interface whose calls return the raw response body as a string; the URL variant also
 * sends header tag:upgrade.
 */
package com.mitanix.g3.busiz.upgrade;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import rx.Observable;

public interface VerCheckService {

    @GET("g3crm_hebei.xml")
    Observable<String> doGetXmlInfo();

    @GET
    @Headers("tag:upgrade")
    Observable<String> doGetXmlInfo(@Url String url);
}
