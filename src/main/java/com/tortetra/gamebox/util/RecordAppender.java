/*
 * Skips a null or empty key and any key already stored, comparing it with the text before the
 * first "?" of each record. Otherwise the whole stored text, with the new record added, is passed
 * to writeFileAsync in one call.
 */
package com.tortetra.gamebox.util;

/**
 * Adds a "key?encryptedPassword" record to the account file, with records separated by "#".
 */
final class RecordAppender implements Runnable {

	private final String key;
	private final String password;
	

	RecordAppender(String key,String password) {
		this.key = key;
		this.password = password;
	}

	@Override
	public final void run() {
		if (key == null || "".equals(key))
			return;
		try {
			// Encryption runs before the duplicate check, so it happens even when nothing is
			// added.
			String encryptedPassword = StorageHelper.encryptAes(password);
			String data = StorageHelper.readIdFromStorage();
			if(!"".equals(data)){
				String[] lines = data.split("#");
				for (String line : lines) {
					String[] items = line.split("\\?");
					String account = items[0];
					if (key.equals(account)) {
						return;//不添加新行到文件 
					}
				}
				//添加新数据到文件末尾
				data = data  + "#" + key  + "?"
						   + encryptedPassword;
				 
			}else{//添加到文件(第一行)
				// Empty storage gets the record alone, with no leading "#".
				data = key  + "?"
				+ encryptedPassword;
			}
			StorageHelper.writeFileAsync(data.getBytes(), FileUtil.getAccountFile(), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
