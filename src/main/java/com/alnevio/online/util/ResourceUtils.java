/*
 * Reads emoticon packs stored as zip archives: it indexes a pack from its cfg.txt lines, decodes
 * one entry into a Drawable, and extracts an item's gif to the cache directory. Each method opens
 * its own ZipFile and closes it in finally. On an exception it prints the error and returns the
 * result built so far.
 */
package com.alnevio.online.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.domain.EmoticonItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ResourceUtils {

	public static Drawable loadDrawableFromZip(String resourcePath,
			String name) {

		Drawable drawable = null;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(resourcePath);
			ZipEntry iconEntry = zipFile.getEntry(name);
			InputStream is = zipFile.getInputStream(iconEntry);
			Bitmap bitmap = BitmapUtils.decodeStream(is);
			// Built against AppContext's current activity; closing the zip in finally also ends
			// the entry stream.
			drawable = BitmapUtils.toDrawable(AppContext.getInstance().getCurrentActivity(), bitmap);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return drawable;
	}

	private static String pngSuffix = ".png";
	private static String gifSuffix = ".gif";
	private static String configFileName = "cfg.txt";
	public static String iconFileName = "icon.png";

	public static String extractResourcePath(String resourcePath,
			EmoticonItem item) {
		// Stays empty when the archive is missing, the write fails or extraction throws.
		String path = "";
		ZipFile zipFile = null;

		// Every .png in the item path becomes .gif, so an item at pack/a.png is read from entry
		// pack/a.gif.
		String pathStr = item.path.replace(pngSuffix, gifSuffix);
		File file = new File(resourcePath);
		if (file != null && file.exists()) {
			String fileName = FileUtils.toSafeFileName(item.fileName);
			// The cached copy is named from item.fileName alone; when it exists it is returned
			// without opening the archive.
			String filePath = AppConfig.cacheDir + fileName;
			File fileExtracted = new File(filePath);
			if (fileExtracted.exists()) {
				path = fileExtracted.getAbsolutePath();
			} else {
				try {
					zipFile = new ZipFile(resourcePath);
					ZipEntry iconEntry = zipFile.getEntry(pathStr);
					InputStream is = zipFile.getInputStream(iconEntry);
					boolean result = FileUtils.writeStream(filePath, is);
					if (result) {
						fileExtracted = new File(filePath);
						path = fileExtracted.getAbsolutePath();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (zipFile != null) {
						try {
							zipFile.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

		}
		return path;
	}

	public static HashMap parseZipResources(String path) {
		// Stays null if the archive cannot be opened.
		HashMap resources = null;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(path);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			resources = new HashMap<String, EmoticonItem>();

			EmoticonItem iconItem = null;
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String name = entry.getName();
				if (name.endsWith(configFileName)) {
					List<String> lines = FileUtils.readLines(zipFile
							.getInputStream(zipFile.getEntry(name)));
					for (int i = 0; i < lines.size(); i++) {
						String line = lines.get(i);
						// Each line splits on whitespace, so entry pack/cfg.txt with the line
						// a.png x y maps key pack/a.png to EmoticonItem(pack/a.png, x, y). A line
						// with fewer than three fields throws, which ends the parse with only the
						// entries read so far and no icon key.
						String[] datas = line.split("\\s+");
						String picName = name.replace(configFileName,
								datas[0]);
						resources.put(picName,
								new EmoticonItem(picName, datas[1], datas[2]));
					}
				} else if (name.endsWith(iconFileName)) {
					iconItem = new EmoticonItem(name, "", "");

				}
			}
			// Stored under the bare key icon.png. If several entries end in icon.png the last one
			// wins, and if none does the value is null.
			resources.put(iconFileName, iconItem);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return resources;
	}

}
