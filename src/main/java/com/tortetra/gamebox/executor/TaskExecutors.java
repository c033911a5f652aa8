/*
 * Three static pools are created when the class loads and are never shut down in this class.
 * General work and image work each get their own three threads, so slow image loads cannot hold up
 * general tasks.
 */
package com.tortetra.gamebox.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executors: general work, image loading, and file writes (one at a time, in order).
 */
public class TaskExecutors {

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final ExecutorService imageExecutor = Executors.newFixedThreadPool(3);
	/**
	 * One thread runs file tasks in the order they were submitted, so two writes never overlap.
	 */
	private static final ExecutorService fileExecutor = Executors.newSingleThreadExecutor();

	private TaskExecutors() {
	}

	public static ExecutorService getExecutor() {
		return executor;
	}

	public static ExecutorService getImageExecutor() {
		return imageExecutor;
	}

	public static ExecutorService getFileExecutor() {
		return fileExecutor;
	}
}
