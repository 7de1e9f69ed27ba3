package com.selvabex.net.loading.task;

import com.selvabex.net.loading.interf.WcfTask;

/**
 * Wraps a ParamsTask with work that runs off the main thread before the call and returns the
 * parameters to send (e.g. zipping pictures).
 */
public class ExtraRunTask implements WcfTask {
    private final ParamsTask task;
    private ExtraRunnable extraRunnable;

    public ExtraRunTask(ParamsTask task) {
        this.task = task;
    }

    public void setExtraRunnable(ExtraRunnable extraRunnable) {
        this.extraRunnable = extraRunnable;
    }

    public ParamsTask getTask() {
        return task;
    }

    public Object[] runExtra(Object[] params) {
        return extraRunnable == null ? params : extraRunnable.onExecute(params);
    }

    @Override
    public String getName() {
        return task.getName();
    }

    public interface ExtraRunnable {
        Object[] onExecute(Object[] params);
    }
}
