// Stand-in for the Fyber SDK's ad request parameters.
package com.fyber.requesters.params;

public interface RequestParameters {
    String getIdentifier();

    RequestParameters put(String key, Object value);

    <T> T get(String key);

    <T> T getOrDefault(String key, Class<T> type, T defaultValue);
}
