/*
 * Wraps two background calls of the cloud SDK as RxJava 1 Observables: uploading a local file to
 * get its remote URL, and fetching one stored record by id as an UpgradeInfo. Each Observable
 * starts its work anew on every subscribe. A result is delivered as one onNext followed by
 * onCompleted. A failure is delivered as onError with a RuntimeException that carries only the SDK
 * exception's text. Both SDK callbacks check isUnsubscribed before emitting, so a result that
 * arrives after unsubscribing is dropped.
 */
package cn.leancloud.avfile;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.SaveCallback;
import com.mitanix.g3.busiz.upgrade.UpgradeInfo;

import java.io.FileNotFoundException;

import rx.Observable;
import rx.Subscriber;

public class AVFileUtil {

    /**
     * Emits the remote URL for the file at path, uploading it under the given name unless it is
     * already a URL.
     */
    public static Observable<String> uploadFile(final String name, final String path) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    if (path.startsWith("http://")) {
                        subscriber.onNext(path);
                        subscriber.onCompleted();
                        return;
                    }
                    // Throws FileNotFoundException, caught below, when path cannot be opened as a
                    // local file.
                    final AVFile file = AVFile.withAbsoluteLocalPath(name, path);
                    // Returns at once; the subscriber only hears about the outcome later, from
                    // inside this callback.
                    file.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (subscriber.isUnsubscribed()) {
                                return;
                            }
                            if (e == null) {
                                // The file's URL is read only after a successful save.
                                String url = file.getUrl().toString();
                                subscriber.onNext(url);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new RuntimeException(e.toString()));
                            }
                        }
                    });
                } catch (FileNotFoundException e) {
                    // Reached synchronously during subscribe, so the error is emitted before
                    // uploadFile's subscriber gets anything else.
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    subscriber.onError(new RuntimeException(e.toString()));
                }
            }
        });
    }


    /**
     * Fetches the object with id objectid from class clasName and copies its fields into a new
     * UpgradeInfo.
     */
    public static Observable<UpgradeInfo> query(final String objectid, final String clasName) {
        return Observable.create(new Observable.OnSubscribe<UpgradeInfo>() {
            @Override
            public void call(final Subscriber<? super UpgradeInfo> subscriber) {
                // Skips the network request entirely if the subscriber has already gone.
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                AVQuery<AVObject> query = new AVQuery<AVObject>(clasName);
                query.getInBackground(objectid, new GetCallback<AVObject>() {
                    @Override
                    public void done(AVObject avObject, AVException e) {
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        if (e != null) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new RuntimeException(e.toString()));
                            }
                        } else {
                            // Expects the record to hold an "apk" file and a "vercode" stored as
                            // an integer; the casts and getAVFile calls run inside the callback,
                            // not in a try block.
                            UpgradeInfo info = new UpgradeInfo();
                            info.setTitle((String) avObject.get("title"));
                            info.setDownloadurl(avObject.getAVFile("apk").getUrl());
                            info.setDescription(((String) avObject.get("description")));
                            info.setVersion( (Integer) avObject.get("vercode"));
                            info.setVersionname( (String) avObject.get("vername"));
                            subscriber.onNext(info);
                            subscriber.onCompleted();
                        }
                    }
                });

            }
        });
    }
}
