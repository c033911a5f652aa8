/*
 * Stores progressView's current width in progressWidth when the posted runnable runs;
 * updateProgressBar needs that value above zero.
 */
package com.tortetra.gamebox.details.activity;

final class ProgressWidthUpdater implements Runnable {
	private final GameDetailsActivity activity;

	ProgressWidthUpdater(GameDetailsActivity gameDetailsActivity) {
		activity = gameDetailsActivity;
	}

	@Override
	public final void run() {
		activity.progressWidth = this.activity.progressView.getWidth();
	}
}
