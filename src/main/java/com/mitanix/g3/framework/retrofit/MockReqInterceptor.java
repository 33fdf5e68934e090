/*
 * OkHttp interceptor that answers chosen requests from bundled asset files. It takes the request
 * path after Config.URL and looks it up in the netmock.json asset. On a value of "1" it waits 500
 * ms and returns a 200 response built from a matching asset. Every other path proceeds to the
 * network.
 */
package com.mitanix.g3.framework.retrofit;

import com.mitanix.g3.Config;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.framework.util.log.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MockReqInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Expects the URL to start with Config.URL; the rest, with any query cut off below,
        // becomes the lookup key.
        String path = chain.request().url().toString().substring( Config.URL.length());
        int p = path.indexOf("?");
        // A '?' at index 0 is left in place, since only positions above zero cut the query.
        if(p > 0) {
            path = path.substring(0, p);
        }

        String mock = getNetConfig(path);
        LogUtil.i(this,"MockReqInterceptor:"+ mock);

        if ("1".equals(mock)) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            // E.g. path user/login reads asset user_login.json; the same text becomes both the
            // status message and the body.
            String fileName = path.replace("/", "_")+".json";
            String msg = FileUtil.getAssets(fileName);

            Response response = new Response.Builder().
                    code(200).
                    message(msg).
                    request(chain.request()).
                    protocol(Protocol.HTTP_1_0).
                    body(ResponseBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), msg.getBytes())).
                    addHeader("content-type", "application/x-www-form-urlencoded;charset=UTF-8").build();
            return response;
        }

        return chain.proceed(chain.request());
    }

    private String getNetConfig( String path) {

        String filename = "netmock.json";
        try {
            String content = FileUtil.getAssets(filename);
            JSONObject obj = new JSONObject(content);
            // A missing key makes getString throw JSONException, so unlisted paths fall back to
            // "0" and go to the network.
            return obj.getString(path);
        } catch (JSONException e) {
        }
        return "0";
    }

}
