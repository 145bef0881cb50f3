// Stand-in for the LitePal ORM, which is not served: the application class named in the manifest;
// it hands its context to LitePal so the database can be opened, and gives it to the app by getContext.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LitePal.initialize(this);
    }
}
