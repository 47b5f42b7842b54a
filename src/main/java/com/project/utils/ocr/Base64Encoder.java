package com.project.utils.ocr;

import java.util.Base64;

/**
 * 图片字节的 Base64 编码（OCR 请求的 image 参数）
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
