/*
 * Passes each IAdListener callback on to every listener in a list. add registers a listener once,
 * and every callback copies the list under the lock, then calls the listeners in the order added
 * outside it. Because the loop walks a snapshot, a listener may add to the group from inside a
 * callback without a ConcurrentModificationException; the new listener hears from the next
 * callback on.
 */
package com.dralatec.traceback.web;

import android.webkit.WebView;

import com.dralatec.traceback.IAdListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each ad callback of a view-ad tracker on to every listener that a connector set up for that ad.
 */
final class AdListenerGroup<T> implements IAdListener<WebView, T> {
    /**
     * Touched only under this object's lock, by add, isEmpty and all.
     */
    private final List<IAdListener<Object, Object>> listeners = new ArrayList<>();

    synchronized void add(IAdListener<Object, Object> listener) {
        // contains uses equals, so adding the same listener twice keeps one entry, and two
        // listeners that are equal count as one.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Reads under the same lock as add. The group does not override getTag, so it answers the
     * default null whatever its listeners' tags are.
     */
    synchronized boolean isEmpty() {
        return listeners.isEmpty();
    }

    /**
     * Copying under the lock and iterating outside it means a slow listener never holds the lock
     * while an add waits.
     */
    private synchronized List<IAdListener<Object, Object>> all() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void onAdDisplayed(JSONObject data, WebView view, T owner) {
        // Every listener gets the same JSONObject instance, so a change one listener makes to data
        // is seen by those after it.
        for (IAdListener<Object, Object> listener : all()) {
            listener.onAdDisplayed(data, view, owner);
        }
    }

    @Override
    public void onAdDisplayedExtra(JSONObject data, WebView view, T owner) {
        for (IAdListener<Object, Object> listener : all()) {
            listener.onAdDisplayedExtra(data, view, owner);
        }
    }

    @Override
    public void onAdClickedFromJs(JSONObject data, WebView view, Object source, T owner) {
        for (IAdListener<Object, Object> listener : all()) {
            // The JS click path is forwarded only to onAdClickedFromJs, never to onAdClicked, so
            // listeners can tell the two click sources apart.
            listener.onAdClickedFromJs(data, view, source, owner);
        }
    }

    @Override
    public void onAdClicked(JSONObject data, WebView view, Object source, T owner) {
        for (IAdListener<Object, Object> listener : all()) {
            listener.onAdClicked(data, view, source, owner);
        }
    }

    @Override
    public void onAdClosed(JSONObject data, WebView view, T owner) {
        for (IAdListener<Object, Object> listener : all()) {
            listener.onAdClosed(data, view, owner);
        }
    }

    @Override
    public void onViewAttached(JSONObject data, WebView view, T owner) {
        for (IAdListener<Object, Object> listener : all()) {
            listener.onViewAttached(data, view, owner);
        }
    }

    @Override
    public void onWebChromeClientEvent(JSONObject data, WebView view, Object source, T owner) {
        for (IAdListener<Object, Object> listener : all()) {
            listener.onWebChromeClientEvent(data, view, source, owner);
        }
    }

    @Override
    public void onCustomEvent(JSONObject data, WebView view, T owner) {
        for (IAdListener<Object, Object> listener : all()) {
            listener.onCustomEvent(data, view, owner);
        }
    }
}
