package com.selvabex.app.net;

import android.os.Handler;
import android.os.Looper;

import com.selvabex.base.App;
import com.selvabex.newcity.R;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds the one service client. The server's address is the string resource server_url;
 * replies are delivered on the main thread.
 */
public class RetrofitGenerator {
    public static final String SERVICE_PATH = "service.asmx";

    private static String baseUrl;
    private static WeatherInterfaceApi api;

    public static synchronized WeatherInterfaceApi getWeatherInterfaceApi() {
        if (api == null) {
            final Handler main = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(new OkHttpClient())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .build()
                    .create(WeatherInterfaceApi.class);
        }
        return api;
    }

    public static synchronized String getBaseUrl() {
        if (baseUrl == null) {
            baseUrl = App.getInstance().getString(R.string.server_url);
        }
        return baseUrl;
    }

    /** Points the client at another server (tests start the stub server on a free port). */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        api = null;
    }

    public static String getServiceUrl() {
        return getBaseUrl() + SERVICE_PATH;
    }
}
