// Stand-in for the Fabric SDK's preference store: the app's SharedPreferences of the given name.
package io.fabric.sdk.android.services.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import io.fabric.sdk.android.Kit;

public class PreferenceStoreImpl implements PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStoreImpl(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The store named after the kit's class. */
    public PreferenceStoreImpl(Kit kit) {
        this(kit.getContext(), kit.getClass().getName());
    }

    @Override
    public SharedPreferences get() {
        return preferences;
    }

    @Override
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    @Override
    public boolean save(SharedPreferences.Editor editor) {
        return editor.commit();
    }
}
