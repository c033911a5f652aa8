package com.tortetra.gamebox.task;

/** Same executors as com.tortetra.gamebox.executor.TaskExecutors. */
public final class TaskExecutors extends com.tortetra.gamebox.executor.TaskExecutors {
}
