package com.tortetra.gamebox.util;

/**
 * Rewrites the account file with text, collapsing "##" into "#".
 */
final class TextWriter implements Runnable {
	private final String text;

	TextWriter(String text) {
		this.text = text;
	}

	@Override
	public final void run() {
		if (text == null)
			return;
		try {
			String text1 = text.replace("##", "#");
			// A leading "#" is stripped from the collapsed text.
			if (text.startsWith("#"))
				text1 = text1.substring(1, text1.length());
			StorageHelper.writeFileAsync(text1.getBytes(), FileUtil.getAccountFile(), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
