/*
 * Runs one WcfTask per execute on a shared pool. An ExtraRunTask first rewrites its inner
 * ParamsTask's parameters through runExtra, then that ParamsTask is called. Any exception, or a
 * null answer, becomes onError; any other answer goes to onSuccess. A result that arrives after
 * the screen is finishing or destroyed is dropped.
 */
package com.selvabex.base.activity;

import android.os.Handler;
import android.os.Looper;

import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A screen that calls the web service through positional-parameter tasks. The call runs off the
 * main thread; onSuccess or onError then runs on the main thread.
 */
public abstract class WcfActivity extends BaseActivity {
    /**
     * Static, so every screen shares one pool; idle threads are reused and new ones made when all
     * are busy.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected void execute(final WcfTask task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    ParamsTask paramsTask;
                    if (task instanceof ExtraRunTask) {
                        ExtraRunTask extra = (ExtraRunTask) task;
                        paramsTask = extra.getTask();
                        // The parameters are replaced before the call, so the inner task runs with
                        // what runExtra returns.
                        paramsTask.setParams(extra.runExtra(paramsTask.getParams()));
                    } else {
                        paramsTask = (ParamsTask) task;
                    }
                    result = paramsTask.call();
                } catch (Exception e) {
                    result = null;
                }
                final String reply = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A late reply for a closed screen is discarded, and neither callback
                        // runs.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (reply == null) {
                            // The task handed to execute is passed back, not the inner ParamsTask,
                            // so the screen can match the reply to its request.
                            onError(task);
                        } else {
                            onSuccess(reply, task);
                        }
                    }
                });
            }
        });
    }

    /** The JSON text the operation answered. */
    public abstract boolean onSuccess(String result, WcfTask task);

    public abstract void onError(WcfTask task);
}
