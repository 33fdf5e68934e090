// Stand-in for LeanCloud 4.x's GetCallback: result of fetching one object.
package com.avos.avoscloud;

public interface GetCallback<T extends AVObject> {
    void done(T object, AVException e);
}
