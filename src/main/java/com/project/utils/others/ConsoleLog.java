/*
 * Appends text to, or empties, one UTF-8 log file at resource/console/consoleInformation.txt,
 * relative to the working directory. Both methods create the parent folder first, then open the
 * file, falling back to a writer that discards output if opening fails, so errors are printed and
 * never reach the caller. The only difference is the append flag: append keeps the file's
 * contents, clear truncates them.
 */
package com.project.utils.others;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class ConsoleLog {
    //向文件追加内容
    public static void append(String content) {
        OutputStreamWriter write =null;
        BufferedWriter bufferedWriter=null;
        // Null content does nothing, not even creating the folder.
        if(content!=null){
            String filePath = "resource/console/consoleInformation.txt";
            // mkdirs returns false when the folders already exist, and that result is ignored.
            new File(filePath).getParentFile().mkdirs();
            try {
                // The true flag makes FileOutputStream add to the end of the file rather than
                // replace it.
                write =new OutputStreamWriter(new FileOutputStream(filePath,true), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A file that cannot be opened gets nothing written.
            bufferedWriter = new BufferedWriter(write != null ? write : Writer.nullWriter());
            try {
                bufferedWriter.write(content);
                bufferedWriter.flush();
                // Closed here and again in finally: the second close has no effect after a
                // success, and the finally one still closes the writer when the write throws.
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    //清空文件
    public static void clear() {
        OutputStreamWriter write =null;
        BufferedWriter bufferedWriter=null;
            String filePath = "resource/console/consoleInformation.txt";
            new File(filePath).getParentFile().mkdirs();
            try {
                // Without the append flag, opening the stream already truncates the file to zero
                // length; writing the empty string below adds nothing.
                write =new OutputStreamWriter(new FileOutputStream(filePath), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A file that cannot be opened gets nothing written.
            bufferedWriter = new BufferedWriter(write != null ? write : Writer.nullWriter());
            try {
                bufferedWriter.write("");
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
    }
}
