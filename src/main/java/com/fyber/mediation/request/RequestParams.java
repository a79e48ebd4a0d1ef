/*
 * Collects the parameters of an ad request in two separate maps, each created lazily. One map
 * holds strings and is filled by putString. The other holds objects and is filled by put and put2.
 * getObjectParams creates the object map together with a StringMapView over it, so the view
 * follows later puts into that same map. Typed reads go through getTyped, which returns a value
 * only when it is an instance of the requested class, and getOrDefault substitutes the caller's
 * default otherwise.
 */
package com.fyber.mediation.request;

import android.support.annotation.NonNull;

import com.fyber.requesters.params.RequestParameters;
import com.fyber.utils.MapUtils;
import com.fyber.utils.StringMapView;
import com.fyber.utils.StringUtils;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class holds the parameters used in an Advertisement Request.
 */
public final class RequestParams implements RequestParameters {

    public static String ADVERTISING_ID_KEY = "AD_ID";

    private Map<String, Object> objectParams;
    private Map<String, String> stringParams;
    /**
     * Null until getObjectParams creates it, at the same moment as objectParams, wrapping that
     * map.
     */
    private Map<String, String> stringParamsView;

    static {
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/mediation/b/a;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.fyber")) {
            StartTimeStats startTimeStats = StartTimeStats.getInstance();
            startTimeStats.startMeasure("com.fyber", "Lcom/fyber/mediation/b/a;-><clinit>()V");
            onClassInit();
            startTimeStats.stopMeasure("Lcom/fyber/mediation/b/a;-><clinit>()V");
        }
    }

    public RequestParams() {
    }

    static void onClassInit() {
    }

    /**
     * Add a parameter to the request
     *
     * @param key   the key for the parameter
     * @param value the value for the parameter
     * @return this {@link RequestParams} for pattern chaining
     */
    public final RequestParams putString(final String key, final String value) {
        // Created on the first put, so getStringParams returns null until putString has been
        // called once.
        if (stringParams == null) {
            stringParams = new HashMap<String, String>();
        }

        // A repeated key replaces the earlier value.
        stringParams.put(key, value);
        return this;
    }

    /**
     * Get the string parameters of the request
     *
     * @return Map object with the key->values of the parameters (if set) or null otherwise.
     */
    public final Map<String, String> getStringParams() {
        return stringParams;
    }

    @Override
    public final String getIdentifier() {
        return "";
    }

    @Override
    public final RequestParameters put(String s, Object o) {
        // Delegates so that interface callers and RequestParams callers share one implementation;
        // put2 returns the concrete type for chaining.
        return put2(s,o);
    }

    public final RequestParams put2(String key, Object value) {
        // A null or empty key is dropped silently, but the call still returns this. Going through
        // getObjectParams ensures that the map and its string view exist.
        if(StringUtils.notNullNorEmpty(key)) {
            getObjectParams().put(key, value);
        }
        return this;
    }

    public final Map<String, Object> getObjectParams() {
        if(objectParams == null) {
            objectParams = new HashMap<String, Object>();
            stringParamsView = new StringMapView(objectParams);
        }
        return objectParams;
    }

    public final Map<String, String> getStringParamsView() {
        // An absent or empty object map yields an empty immutable map rather than the view, so
        // callers never get null.
        if(MapUtils.isNotEmpty(objectParams)) {
            return stringParamsView;
        } else {
            return Collections.<String, String>emptyMap();
        }

    }

    @Override
    public final <T> T get(@NonNull String s) {
        if(objectParams != null) {
            // Unchecked cast: a wrong T fails with a ClassCastException at the caller's
            // assignment, not here. Use getTyped for a checked read.
            return (T) objectParams.get(s);
        }
        return null;
    }

    @Override
    public final <T> T getOrDefault(String s, Class<T> aClass, T t) {
        // A stored value of the wrong type counts as missing. For example, a stored Integer 5
        // requested as String yields the default t.
        T value = getTyped(s, aClass);
        if (value != null) {
            return value;
        }
        return t;
    }

    public final <T> T getTyped(String key, Class<T> clazz) {
        if(MapUtils.isNotEmpty(objectParams)) {
            Object object = objectParams.get(key);
            // isAssignableFrom accepts subclasses, so a request for Number returns a stored
            // Integer. An absent key and a null value both give null.
            if(object != null && clazz.isAssignableFrom(object.getClass())) {
                return clazz.cast(object);
            }
        }
        return null;
    }
}
