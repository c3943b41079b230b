/*
 * WorkManager task that takes the shared SDK instance, builds a SwrveBackgroundEventSender with
 * the application context, and hands it the worker's input data to send.
 */
package com.swrve.sdk;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class SwrveBackgroundEventSenderWorker extends Worker {

    public SwrveBackgroundEventSenderWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Result workResult = Result.c();
        try {
            SwrveLogger.i("SwrveSDK: SwrveBackgroundEventSenderWorker started.");
            // The cast requires getCommonInstance to return a SwrveSdkBase; any other type throws
            // ClassCastException, which is caught below.
            SwrveSdkBase sdk = (SwrveSdkBase) SwrveSdk.getCommonInstance();
            SwrveBackgroundEventSender backgroundEventSender = new SwrveBackgroundEventSender(sdk, getApplicationContext());
            backgroundEventSender.send(getInputData());

        } catch (Exception exp) {
            // Any exception, including a failed cast, is logged and replaces Result.c() with
            // Result.a() as the returned value.
            SwrveLogger.e("SwrveSDK: SwrveBackgroundEventSenderWorker exception.", exp);
            workResult = Result.a();
        }
        return workResult;
    }
}
