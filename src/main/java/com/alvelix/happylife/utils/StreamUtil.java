/*
 * Reads files into memory as byte arrays or streams, parses an input stream as UTF-8 JSON, and
 * creates directories. Every reading method logs through AllUtil.printMsg and returns null when
 * the file is missing or reading fails. getFileByteSteam first compresses an image to a temporary
 * JPEG and reads that file instead of the original.
 */
package com.alvelix.happylife.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamUtil {

    /**
     * @Description 得到给定路径图片压缩后的字节数组
     * @param pathId
     * @return byte[]
     */
    public static byte[] getFileByteSteam(String pathId) {
        try {
            // 压缩图片
            String savePath = SelectImageUtil.FILE_SAVEPATH + System.currentTimeMillis() + ".jpg"; // 新图片的完整路径
            // getSmallBitmap loads the image and compressBmpToFile writes it to savePath; the
            // bytes returned are those of this compressed copy.
            ImageCompressUtil.compressBmpToFile(
                    ImageCompressUtil.getSmallBitmap(pathId), new File(savePath));
            InputStream fis = new FileInputStream(savePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int c;
            // Reads one byte at a time until read returns -1 at the end of the file.
            while ((c = fis.read()) != -1) {
                out.write(c);
            }
            byte[] by = out.toByteArray();
            out.flush();
            out.close();
            fis.close();
            // The temporary file is deleted once its bytes are in memory; this step is reached
            // only when every step above succeeded.
            new File(savePath).delete();
            return by;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AllUtil.printMsg("图片解析出错==" + e.getMessage());
        } catch (IOException e1) {
            e1.printStackTrace();
            AllUtil.printMsg("图片解析出错==" + e1.getMessage());
        }
        return null;
    }

    /**
     * @Description 得到给定路径ByteArrayInputStream
     * @param pathId
     * @return ByteArrayInputStream的流
     */
    public static ByteArrayInputStream getByteSteam(String pathId) {
        // Copies the whole file into memory and closes it, so the returned ByteArrayInputStream
        // holds no open file handle.
        try {
            InputStream fis = new FileInputStream(pathId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int c;
            while ((c = fis.read()) != -1) {
                out.write(c);
            }
            byte[] by = out.toByteArray();
            out.close();
            fis.close();
            return new ByteArrayInputStream(by);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AllUtil.printMsg("图片解析出错==" + e.getMessage());
        } catch (IOException e1) {
            e1.printStackTrace();
            AllUtil.printMsg("图片解析出错==" + e1.getMessage());
        }
        return null;
    }
    
    /**
     * @Description 得到给定路径ByteArrayOutputStream
     * @param pathId
     * @return ByteArrayOutputStream
     */
    public static ByteArrayOutputStream getOutByteSteam(String pathId) {
        // Returns the filled output stream rather than its bytes, so the caller can call
        // toByteArray or writeTo on it.
        try {
            InputStream fis = new FileInputStream(pathId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int c;
            while ((c = fis.read()) != -1) {
                out.write(c);
            }
            fis.close();
            return out;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AllUtil.printMsg("图片解析出错==" + e.getMessage());
        } catch (IOException e1) {
            e1.printStackTrace();
            AllUtil.printMsg("图片解析出错==" + e1.getMessage());
        }
        return null;
    }

    /**
     * @Description 得到给定路径getInputStream
     * @param pathId
     * @return getInputStream
     */
    public static InputStream getFileInputStream(String pathId) {
        // Returns the stream still open; the caller owns it and must close it.
        try {
            InputStream fis = new FileInputStream(pathId);
            return fis;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AllUtil.printMsg("图片解析出错==" + e.getMessage());
        }
        return null;
    }

    /**
     * @Description 得到给定路径getFileName
     * @param pathId
     * @return getFileName
     */
    public static String getFileName(String pathId) {
        // Uses only the last path segment and does not touch the file system, so "/a/b/c.jpg"
        // gives "c.jpg" whether or not the file exists.
        File file = new File(pathId);
        return file.getName();
    }

    /**
     * @Description 得到结果
     * @param inStream
     * @return getJsonObject
     */
    public static JSONObject getResultData(InputStream inStream) {
        // A null stream returns null without reading.
        if (inStream != null) {
            JSONObject jsonObject = null;
            try {
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                int len = 0;
                // All bytes are collected before decoding, so a multi-byte UTF-8 character is
                // never split across reads.
                while ((len = inStream.read()) != -1) {
                    outStream.write(len);
                }
                inStream.close();
                String result = new String(outStream.toString("utf-8"));
                jsonObject = new JSONObject(result);
                return jsonObject;
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only after an exception, when jsonObject is still null; bad encoding, an I/O
            // error and malformed JSON all return null.
            return jsonObject;
        } else {
            return null;
        }
    }

    /**
     * @Description 创建目录
     * @param path
     * @return 创建结果
     */
    public static boolean createDrectory(String path) {
        // An empty path, as matchString decides, returns false without touching the file system.
        if(AllUtil.matchString(path)){
            File myPath = new File(path);
            // mkdir creates only the last directory, so the parent must already exist. True means
            // the path was absent and mkdir was called; an existing file or directory gives false.
            if (!myPath.exists() && !myPath.isDirectory()) {// 目录不存在则创建
                AllUtil.printMsg("路径不存在");
                myPath.mkdir();
                return true;
            } else {
                AllUtil.printMsg("目录存在");
                return false;
            }
        }else{
            return false;
        }
    }
}
