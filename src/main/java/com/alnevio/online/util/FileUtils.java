/*
 * Static helpers for path strings and files on disk. Path helpers split on the last File.separator
 * and the last dot, and return empty or null input unchanged. Writers create missing parent
 * directories through createFile, which calls makeDirs on getParentDir. writeStream stages data in
 * a .temp file and renames it into place, while readLines and writeText rethrow IOException as
 * RuntimeException.
 */
package com.alnevio.online.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    
    /**
     * Strips directories and the last extension, e.g. "/a/b.txt" gives "b", "b.tar.gz" gives
     * "b.tar", and "/a.d/b" gives "b" because that dot lies before the last separator.
     */
    public static String getBaseName(String filename) {
        if (!StringUtils.isEmpty(filename)) {
            int pos = filename.lastIndexOf(".");
            int sep = filename.lastIndexOf(File.separator);
            
            if (sep == -1) {
                if (pos != -1) {
                    filename = filename.substring(0, pos);
                }
            } else {
                if (pos == -1) {
                    filename = filename.substring(sep + 1);
                } else {
                    if (sep < pos) {
                        filename = filename.substring(sep + 1, pos);
                    } else {
                        filename = filename.substring(sep + 1);
                    }
                }
            }
        }
        return filename;
    }
    
    
    /**
     * Returns null for a null stream, otherwise every line without its terminator; closing the
     * reader also closes the given stream.
     */
    public static List readLines(InputStream input) {
        BufferedReader reader = null;
        List lines = new ArrayList();
        if (input != null) {
            try {
                // No charset is given, so bytes are decoded with the platform default charset.
                reader = new BufferedReader(new InputStreamReader(input));
                String aLine;
                while ((aLine = reader.readLine()) != null) {
                    lines.add(aLine);
                }
                reader.close();
            } catch (IOException ex) {
                throw new RuntimeException("IOException occurred. ", ex);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("IOException occurred. ", ex);
                    }
                }
            }
            return lines;
        } else {
            return null;
        }
    }
    
    
    /**
     * 递归创建文件夹
     */
    public static boolean makeDirs(String path) {
        // Null or empty path reports false without touching the disk.
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File folder = new File(path);
        // True when the directory already exists; otherwise mkdirs decides, and it returns false
        // if a plain file occupies the path or creation fails.
        return (folder.exists() && folder.isDirectory()) ? true : folder.mkdirs();
    }
    
    
    /**
     * Copies the stream in 1 KB chunks and returns true only if the final rename succeeds; any
     * exception yields false, and both streams, including the caller's input, are closed before
     * returning.
     */
    public static boolean writeStream(String path, InputStream inputstream) {
        boolean result = false;
        OutputStream outputStream = null;
        try {
            // Writing to a side file means path is only replaced once the whole stream has been
            // copied.
            File file = new File(path + ".temp");
            if (!file.exists()) {
                // createFile also makes parent directories; its result is ignored because
                // FileOutputStream creates the file anyway.
                FileUtils.createFile(file.toString());
            }
            outputStream = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            int len = 0;
            while ((len = inputstream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            result = file.renameTo(new File(path));
        } catch (Exception e) {
            result = false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
        }
        
        return result;
    }
    
    
    /**
     * Writes or appends text and returns true whenever it returns at all, since every IOException
     * is rethrown as RuntimeException.
     */
    public static boolean writeText(String filePath, String text, boolean append) {
        
        FileWriter writer = null;
        try {
            // Makes missing directories; false for an already existing file is ignored, and append
            // decides whether old content is kept.
            createFile(filePath);
            writer = new FileWriter(filePath, append);
            writer.write(text);
            writer.close();
        } catch (IOException ex) {
            throw new RuntimeException("IOException occurred. ", ex);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    throw new RuntimeException("IOException occurred. ", ex);
                }
            }
        }
        return true;
        
    }
    
    
    /**
     * Keeps text after the last separator, e.g. "/a/b.txt" gives "b.txt"; a name without a
     * separator comes back as is.
     */
    public static String getFileName(String filePathOrName) {
        if (!StringUtils.isEmpty(filePathOrName)) {
            int pos = filePathOrName.lastIndexOf(File.separator);
            if (pos != -1) {
                filePathOrName = filePathOrName.substring(pos + 1);
            }
        }
        return filePathOrName;
    }
    
    
    /**
     * 判断文件是否为存在
     */
    public static boolean isFile(String file) {
        // Blank input is false without touching the disk, and a directory is also false.
        if (StringUtils.isBlank(file))
            return false;
        File f = new File(file);
        if (f.exists() && f.isFile())
            return true;
        return false;
    }
    
    
    /**
     * Returns text before the last separator, e.g. "/a/b.txt" gives "/a" and "/x" gives ""; a bare
     * name also gives "".
     */
    public static String getParentDir(String filePath) {
        if (!StringUtils.isEmpty(filePath)) {
            int pos = filePath.lastIndexOf(File.separator);
            if (pos == -1) {
                filePath = "";
            } else {
                filePath = filePath.substring(0, pos);
            }
        }
        return filePath;
    }

    /**
     * 递归删除文件或文件夹
     * 
     * @return 删除成功返回true 删除失败返回false
     */
    public static boolean deleteRecursively(String file) {
        // Blank input counts as success.
        if (StringUtils.isBlank(file))
            return true;
        File f = new File(file);
        // The target is first renamed to its absolute path followed by the current millisecond
        // count, e.g. "/d/cache" plus digits, so the original name is free again right away.
        File toDelete = new File(f.getAbsolutePath() + System.currentTimeMillis());
        f.renameTo(toDelete);
        if (!toDelete.exists())
            return true;
        if (toDelete.isFile())
            return toDelete.delete();
        else if (toDelete.isDirectory()) {
            File[] files = toDelete.listFiles();
            // Child files are deleted without checking results and subdirectories recurse, each
            // renamed again first; the final delete of toDelete fails if any child remains.
            for (File item : files) {
                if (item.isFile())
                    item.delete();
                else if (item.isDirectory())
                    deleteRecursively(item.getAbsolutePath());
            }
            return toDelete.delete();
        }
        // Reached when the path is neither a regular file nor a directory.
        return false;
    }


    /**
     * Text after the last dot, empty when there is no dot or the dot belongs to a directory, e.g.
     * "b.tar.gz" gives "gz" and "/a.d/b" gives ""; blank input is returned unchanged.
     */
    public static String getExtension(String filePathOrName) {
        if (!StringUtils.isBlank(filePathOrName)) {
            int extIndex = filePathOrName.lastIndexOf(".");
            int sepIndex = filePathOrName.lastIndexOf(File.separator);
            if (extIndex == -1) {
                filePathOrName = "";
            } else if (sepIndex >= extIndex) {
                filePathOrName = "";
            } else {
                filePathOrName = filePathOrName.substring(extIndex + 1);
            }
        }
        return filePathOrName;
    }


    /**
     * 创建文件
     * 
     * @return true if and only if the file does not already exist and the file
     *         was successfully created; false if the named file already exists
     */
    public static boolean createFile(String file) {
        if(StringUtils.isBlank(file))
            return false;
        try {
            // A bare name has parent "", for which makeDirs just returns false, and the file is
            // created relative to the working directory.
            FileUtils.makeDirs(FileUtils.getParentDir(file));
            
            // Exceptions here, such as an IOException, are printed and reported as false.
            return new File(file).createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Hashes text with Md5Util, then keeps only the last 127 characters if the cleaned result
     * reaches that length.
     */
    public static String toSafeFileName(String text) {
        String fileName = Md5Util.toHexMd5(text);
        // [\W] matches every character other than letters, digits and underscore.
        fileName = fileName.replaceAll("[\\W]", "");
        if (fileName.length() >= 127) {
            fileName = fileName.substring(fileName.length() - 127, fileName.length());
        }
        return fileName;
    }
    
}
