/*
 * Wraps the chat SDK's callback-based conversation lookup and creation in RxJava Observables keyed
 * by a task id. Both read the current client from LCChatKit only when subscribed, and each
 * subscription starts a fresh request. create names the conversation after the task id, and query
 * searches by that same name, so a conversation made by create is one that query can find.
 */
package com.drabetor.english.util;

import cn.leancloud.chatkit.LCChatKit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationsQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ConversationUtil {

    /**
     * Emits the first conversation whose name equals the task id, then completes. When nothing
     * matches it emits null; a failed query is passed to onError, so it is not mistaken for no
     * match.
     */
    public static Observable<AVIMConversation> query(final int taskid) {
        return Observable.create(new Observable.OnSubscribe<AVIMConversation>() {
            @Override
            public void call(final Subscriber<? super AVIMConversation> subscriber) {
                AVIMClient client = LCChatKit.getInstance().getClient();

                final AVIMConversationsQuery conversationsQuery = client.getConversationsQuery();
                // The task id is matched as text, so taskid 42 looks for a conversation named
                // "42".
                conversationsQuery.whereEqualTo("name", String.valueOf(taskid));

                conversationsQuery.findInBackground(new AVIMConversationQueryCallback() {
                    @Override
                    public void done(List<AVIMConversation> avimConversations, AVIMException e) {
                        com.mitanix.g3.framework.util.log.LogUtil.i(this, "AVIMConversationsQuery");
                        // A subscriber that unsubscribed before the background result arrived
                        // receives no further events.
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        if (null != e) {
                            subscriber.onError(e);
                            return;
                        }
                        if (null != avimConversations && !avimConversations.isEmpty()) {
                            // If several conversations share the name, only the first is emitted,
                            // and the query's result order decides which one that is.
                            subscriber.onNext(avimConversations.get(0));
                        } else {
                            subscriber.onNext(null);
                        }
                        subscriber.onCompleted();
                    }
                });

            }
        });
    }

    /**
     * Creates a conversation whose only listed member is the teacher id and whose name is the task
     * id, with no attributes. Unlike query, it does not send a creation error to onError: the
     * subscriber receives null and then completion, so callers must check for null.
     */
    public static Observable<AVIMConversation> create(final int taskid, final int teacherid) {
        return Observable.create(new Observable.OnSubscribe<AVIMConversation>() {
            @Override
            public void call(final Subscriber<? super AVIMConversation> subscriber) {
                AVIMClient client = LCChatKit.getInstance().getClient();
                client.createConversation(Arrays.asList(String.valueOf(teacherid)), String.valueOf(taskid), null, false, false, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        com.mitanix.g3.framework.util.log.LogUtil.i(this, "createConversation");
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        if (null == e) {
                            subscriber.onNext(conversation);
                        } else {
                            subscriber.onNext(null);
                        }
                        subscriber.onCompleted();

                    }
                });
            }
        });

    }
}
