/*
 * Copies files out of the app's bundled assets onto the device file system. copyDirectory does a
 * flat, one-level copy and prints any IOException instead of throwing it. copyAssetFolder recurses
 * into subfolders and reports overall success as a boolean. Both stream bytes through copyFile.
 */
package com.velleren.crypcrosssolver;

import android.content.res.AssetManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetManagementUtils {

	public static void copyDirectory(AssetManager assetManager, String fromAssetPath, String toPath) {
		try {
	        String[] list = assetManager.list(fromAssetPath);
	        for (String file : list) {
				String filePath = fromAssetPath + "/" + file;
				System.out.println("filePath = " + filePath);
				// isDirectory tests the path on the file system. The dbfiles entry is skipped by
				// exact name, so its contents can be copied flat into the same destination by a
				// separate call.
				if (!isDirectory(filePath) && !"wordnet/dict/dbfiles".equals(filePath)) {
					String fileDest = toPath + "/" + file;
					System.out.println("fileDest = " + fileDest);
					// Both streams close after each file, even on failure. An IOException ends the
					// whole loop, and files copied before it stay in place.
					try (InputStream in = assetManager.open(filePath);
							OutputStream out = new BufferedOutputStream(new FileOutputStream(fileDest))) {
						copyFile(in, out);
						out.flush();
					}
				}
			}
		} catch (IOException e) {
			System.out.println("Soemthing went wrong");
			e.printStackTrace();
		}
	}

	private static boolean isDirectory(String filePath) {
		return new File(filePath).isDirectory();
	}

	public static boolean copyAssetFolder(AssetManager assetManager,
			String fromAssetPath, String toPath) {
		System.out.println("copyAssetFolder fromAssetPath = " + fromAssetPath + ", toPath = " + toPath);
		try {
			String[] files = assetManager.list(fromAssetPath);
			new File(toPath).mkdirs();
			boolean res = true;
			for (String file : files) {
				// Names containing a dot are copied as files, and all other names are recursed
				// into as folders.
				if (file.contains(".")) {
					// Using &= lets the loop keep copying the remaining entries after a failure,
					// while the result stays false if any single copy failed.
					res &= copyAsset(assetManager, fromAssetPath + "/" + file, toPath
							+ "/" + file);
				} else {
					res &= copyAssetFolder(assetManager, fromAssetPath + "/" + file,
							toPath + "/" + file);
				}
			}
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static boolean copyAsset(AssetManager assetManager,
			String fromAssetPath, String toPath) {
		try (InputStream in = assetManager.open(fromAssetPath)) {
			new File(toPath).createNewFile();
			try (OutputStream out = new FileOutputStream(toPath)) {
				copyFile(in, out);
				out.flush();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void copyFile(InputStream in, OutputStream out)
			throws IOException {
		// Reads in 1024-byte chunks until read returns -1. Only the count actually read is
		// written, so a short final chunk is not padded.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
