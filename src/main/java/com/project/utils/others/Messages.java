/*
 * Holds one public, non-final static message, so any code can read or replace it.
 */
package com.project.utils.others;

public class Messages {
    //未进行登录，或达到使用时长
    public static  String usageLimitMessage = "未成功登录或达到使用时长。" ;
}
