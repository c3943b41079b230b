package com.swrve.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SwrveNotificationEngageActivity extends Activity {
    /**
     * Subclasses can override this factory to supply a different SwrveEngage.
     */
    protected SwrveEngage createEngage(Context context) {
        return new SwrveEngage(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            Intent intent = getIntent();
            SwrveEngage engage = createEngage(getApplicationContext());
            engage.processIntent(intent);

            // finish() runs when processIntent returns normally. On an exception the error is
            // logged and the activity is finished as well.
            finish();
        } catch (Exception exp) {
            SwrveLogger.e("SwrveNotificationEngageActivity engage.processIntent", exp);
            finish();
        }
    }

}
