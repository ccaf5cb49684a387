/*
 * Holds an Android Context together with a SettingsStore, both set once in the constructor and
 * exposed as public final fields.
 */
package app.flavor;

import android.content.Context;

import app.settings.SettingsStore;

public final class AppContextSettings {

    public final Context context;

    public final SettingsStore settings;

    public AppContextSettings(Context context, SettingsStore settings){
        super();
        this.context = context;
        this.settings = settings;
    }
}
