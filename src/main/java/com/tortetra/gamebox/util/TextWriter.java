/*
 * Saves account text in normalised form; null text writes nothing.
 */
package com.tortetra.gamebox.util;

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
			// For example, "#a?x##b?y" collapses to "#a?x#b?y" and then loses its first character,
			// giving "a?x#b?y".
			String collapsed = text.replace("##", "#");
			// A leading "#" is stripped from the collapsed text.
			if (text.startsWith("#"))
				collapsed = collapsed.substring(1, collapsed.length());
			StorageHelper.writeFileAsync(collapsed.getBytes(), FileUtil.getAccountFile(), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
