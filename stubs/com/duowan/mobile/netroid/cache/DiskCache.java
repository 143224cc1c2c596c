// Stands in for the Netroid library's DiskCache: response bodies stored as files with an expiry, trimmed to a byte budget.
package com.duowan.mobile.netroid.cache;

import com.duowan.mobile.netroid.NetworkResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class DiskCache {

	private final File mRoot;
	private final long mMaxBytes;

	public DiskCache(File rootDirectory, int maxCacheSizeInBytes) {
		mRoot = rootDirectory;
		mMaxBytes = maxCacheSizeInBytes;
	}

	private File fileFor(String key) {
		return new File(mRoot, Integer.toHexString(key.hashCode()) + "_" + Integer.toHexString(key.length()));
	}

	public synchronized NetworkResponse get(String key) {
		File file = fileFor(key);
		if (!file.isFile()) {
			return null;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			long expires = in.readLong();
			String storedKey = in.readUTF();
			int status = in.readInt();
			String charset = in.readUTF();
			byte[] data = new byte[in.readInt()];
			in.readFully(data);
			if (!storedKey.equals(shortKey(key)) || expires < System.currentTimeMillis()) {
				return null;
			}
			// Headers are never written to the file, so a cached reply comes back with an empty
			// header map, unlike Netroid's cache, which keeps them.
			return new NetworkResponse(status, data, new HashMap<String, String>(), charset.isEmpty() ? null : charset);
		} catch (IOException e) {
			file.delete();
			return null;
		}
	}

	public synchronized void put(String key, NetworkResponse response, long expireMs) {
		if (response.statusCode / 100 != 2 || response.data == null || (!mRoot.isDirectory() && !mRoot.mkdirs())) {
			return;
		}
		File file = fileFor(key);
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeLong(System.currentTimeMillis() + expireMs);
			out.writeUTF(shortKey(key));
			out.writeInt(response.statusCode);
			out.writeUTF(response.charset == null ? "" : response.charset);
			out.writeInt(response.data.length);
			out.write(response.data);
		} catch (IOException e) {
			file.delete();
			return;
		}
		trim();
	}

	private static String shortKey(String key) {
		return key.length() > 16000 ? key.substring(0, 16000) : key;
	}

	private void trim() {
		File[] files = mRoot.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) total += f.length();
		Arrays.sort(files, Comparator.comparingLong(File::lastModified));
		for (int i = 0; total > mMaxBytes && i < files.length; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}
}
