/*
 * Reads whole files into memory: readFileText returns a String, and readFileBytes returns a byte
 * array. captureScreenOcr uses readFileBytes for the screenshot. Both throw FileNotFoundException
 * when the path does not exist.
 */
package com.project.utils.ocr;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 文件读取工具类
 */
public class FileIoUtils {
    /**
     * 将文件内容读取为String(无须在最后一行添加换行符)
     */
    public static String readFileText(String fileName) throws IOException {
        File file = new File(fileName);
        if (!file.exists()) {
            throw new FileNotFoundException(fileName);
        }
        // Files over 1 GiB (1024³ bytes) are refused, which also keeps the int cast of the length
        // below within range.
        if (file.length() > 1024 * 1024 * 1024) {
            throw new IOException("File is too large");
        }
        // The bytes are decoded together, so a character split between two reads stays whole.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream((int) (file.length()));
        // 创建字节输入流
        FileInputStream fis = new FileInputStream(fileName);
        // 创建一个长度为10240的Buffer
        byte[] bbuf = new byte[10240];
        // 用于保存实际读取的字节数
        int hasRead = 0;
        while ((hasRead = fis.read(bbuf)) > 0) {
            bytes.write(bbuf, 0, hasRead);
        }
        fis.close();
        // ByteArrayOutputStream.toString() decodes with the platform default charset.
        return bytes.toString();
    }

    /**
     * 根据图片地址(磁盘上实际的图片)，返回图片的 byte[]
     */
    public static byte[] readFileBytes(String imgPath) throws IOException {
        File file = new File(imgPath);
        if (!file.exists()) {
            throw new FileNotFoundException(imgPath);
        }

        // The length is only an initial capacity; the buffer grows if the file is longer when
        // actually read.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream((int) (file.length()));
        BufferedInputStream inputStream = null;

        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
            byte[] buf = new byte[1024];
            int len;
            // Reading stops only at -1 (end of stream); a zero-length read just loops again.
            while (-1 != (len = inputStream.read(buf, 0, buf.length))) {
                buffer.write(buf, 0, len);
            }
            // The finally block still closes the input after the array is taken; closing a
            // ByteArrayOutputStream has no effect.
            return buffer.toByteArray();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            buffer.close();
        }
    }
}
