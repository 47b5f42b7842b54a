/*
 * Reads tree data from a file path, from a caller's reader or from a text file packed in the
 * running jar, and hands it to TreeParser. The path and reader variants use parseTrees, which
 * links children to parents by id after every line has been read. The jar variant decodes UTF-8
 * and uses parseLines, which skips the first line and builds children from each row.
 */
package com.mivevan.tree;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import sun.net.www.protocol.jar.JarURLConnection;

public class TreeLoader {

    //通过文件路径读取数据
    public static List readLines(String path) {
        List list = new ArrayList();
        // FileReader uses the platform default charset; try-with-resources closes the file even
        // when parsing throws.
        try (LineNumberReader reader = new LineNumberReader(new FileReader(path))) {
            list = TreeParser.parseTrees(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return list;
    }


    //通过流读取数据
    public static List readLines(BufferedReader bufferedReader) {
        LineNumberReader lineNumberReader = new LineNumberReader(bufferedReader);
        List list = new ArrayList();
        // Closing the LineNumberReader also closes the caller's BufferedReader, so that reader
        // cannot be read again after this returns.
        List treeList = TreeParser.parseTrees(lineNumberReader);
        try {
            lineNumberReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return treeList;

    }

    //从jar包内的固定文件读取数据
    public static List loadFromJar() {
        List list = new ArrayList();
        List nodeList = null;

        URL url = null;
        InputStream inputStream = null;
        Reader reader = null;
        LineNumberReader lineNumberReader = null;
        try {
            // dzb.txt lies at the root of the jar this class is loaded from.
            url = new URL("jar:" + TreeLoader.class.getProtectionDomain().getCodeSource().getLocation() + "!/dzb.txt");
            // The URL resolves only when this class was loaded from a jar file; a failure to open
            // it surfaces as UncheckedIOException.
            URLConnection urlConnection = new JarURLConnection(url, null);
            inputStream = urlConnection.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            reader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader bufferedReader = new BufferedReader(reader);
        nodeList = TreeParser.parseLines(bufferedReader);
        System.out.println("list长度" + nodeList.size());
        try {
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return nodeList;
    }

}
