package com.selvabex.app.auto_update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selvabex.app.MyAsyncTaskUpdata;

/**
 * Started by the home screen at launch. Runs the update task once and stops itself when the task
 * ends.
 */
public class UploadDataService extends Service {
    private MyAsyncTaskUpdata task;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (task == null) {
            task = new MyAsyncTaskUpdata() {
                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    stopSelf();
                }
            };
            task.execute();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (task != null) task.cancel(true);
        super.onDestroy();
    }
}
