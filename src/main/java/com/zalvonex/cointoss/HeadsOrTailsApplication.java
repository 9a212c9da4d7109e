package com.zalvonex.cointoss;

import android.app.Application;
import android.content.Context;

import com.zalvonex.cointoss.di.DependencyContainer;

/**
 * The application, declared in the manifest. It keeps the application context and the one
 * dependency container built from it.
 */
public class HeadsOrTailsApplication extends Application {
    private static Context context;
    private static DependencyContainer dependencies;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        dependencies = new DependencyContainer(context);
    }

    public static Context getContext() {
        return context;
    }

    public static DependencyContainer getDependencies() {
        return dependencies;
    }
}
