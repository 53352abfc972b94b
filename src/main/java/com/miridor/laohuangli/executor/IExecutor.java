/*
 * Extends Executor with a variant that runs a task after a delay.
 */
package com.miridor.laohuangli.executor;

import java.util.concurrent.Executor;

public interface IExecutor extends Executor {
    @Override
    void execute(Runnable r);

    void executeDelayed(Runnable r, long delayMillis);
}
