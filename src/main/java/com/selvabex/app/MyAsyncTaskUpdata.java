/*
 * Background task that publishes progress values 0 through 99, one every 300 ms, about 30 seconds
 * in all. It stops the loop early once cancelled. Progress updates do nothing beyond the base
 * call, and nothing runs after completion.
 */
package com.selvabex.app;

import android.os.AsyncTask;
import android.util.Log;

public class MyAsyncTaskUpdata extends AsyncTask<Void, Integer, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        //模拟完成工作，每300毫秒完成1%
        for (int i = 0; i < 100; i++) {
            if (!isCancelled()) {
                this.publishProgress(i);
                try {
                    Thread.sleep(300 );
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged, so the loop moves on to the next step
                    // unless the task has been cancelled.
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        Log.i("*****", "doInBackground启动");
        return null;
    }

    /**
     * 执行完成后会调用这个方法
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    /**
     * 在doInBackground执行时触发
     * onProgressUpdate只能在doInBackground中使用publishProgress()来触发
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (isCancelled()) {
            return;
        }


    }


}
