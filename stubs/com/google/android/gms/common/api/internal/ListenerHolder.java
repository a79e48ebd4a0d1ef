// Stand-in for Play services' ListenerHolder: keeps a listener and notifies it on its looper.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class ListenerHolder<L> {
    private final Handler handler;
    private final L listener;
    private final ListenerKey<L> key;

    ListenerHolder(Looper looper, L listener, String listenerType) {
        this.handler = new Handler(looper);
        this.listener = listener;
        this.key = new ListenerKey<>(listener, listenerType);
    }

    public ListenerKey<L> getListenerKey() {
        return key;
    }

    public void notifyListener(Notifier<? super L> notifier) {
        handler.post(() -> {
            // The listener is final and this stub has no clear(), so this fails only for a null
            // listener; Play services' holder also fails after clear().
            if (listener == null) {
                notifier.onNotifyListenerFailed();
            } else {
                notifier.notifyListener(listener);
            }
        });
    }

    public interface Notifier<L> {
        void notifyListener(L listener);

        void onNotifyListenerFailed();
    }

    /** Equal for the same listener object under the same type name. */
    public static final class ListenerKey<L> {
        private final L listener;
        private final String listenerType;

        ListenerKey(L listener, String listenerType) {
            this.listener = listener;
            this.listenerType = listenerType;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ListenerKey && ((ListenerKey<?>) other).listener == listener
                    && ((ListenerKey<?>) other).listenerType.equals(listenerType);
        }

        @Override
        public int hashCode() {
            return Objects.hash(System.identityHashCode(listener), listenerType);
        }
    }
}
