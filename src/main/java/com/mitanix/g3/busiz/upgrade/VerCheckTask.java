/*
 * Fetches the upgrade description over HTTP and turns it into an UpgradeInfo for UpgradeHelper.
 * Each getObservable call builds a new Retrofit client on the shared OkHttp client, with base URL
 * Config.URL, a string converter and the RxJava call adapter. It requests Config.UPGRADE_URL and
 * maps the body through paresXmlConfig on an IO thread.
 */
package com.mitanix.g3.busiz.upgrade;

import com.mitanix.g3.Config;
import com.mitanix.g3.busiz.upgrade.listener.OnCheckVersion;
import com.mitanix.g3.framework.json.GsonUtil;
import com.mitanix.g3.framework.retrofit.OkHttpUtil;
import com.mitanix.g3.framework.retrofit.StringConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VerCheckTask implements OnCheckVersion {

    @Override
    public Observable<UpgradeInfo> getObservable() {
        OkHttpClient okHttpClient = OkHttpUtil.getInstance().client();
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(Config.URL)
                .addConverterFactory(new StringConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(VerCheckService.class)
                .doGetXmlInfo(Config.UPGRADE_URL)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<String, UpgradeInfo>() {
                    @Override
                    public UpgradeInfo call(String xml) {
                        return paresXmlConfig(xml);
                    }
                });
    }

    /**
     * Parsed with GsonUtil.fromJson, so the body must be JSON matching UpgradeInfo whatever the
     * method name says.
     */
    private UpgradeInfo paresXmlConfig(String xmlConfig) {
        return (UpgradeInfo) GsonUtil.fromJson(xmlConfig, UpgradeInfo.class);
    }
}
