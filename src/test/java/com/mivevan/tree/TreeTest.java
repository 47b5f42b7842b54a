/*
 * Reads the Word2016 1920x1080 125% concept tree resource into nodes, builds a TreeForest, and
 * uses TreeModel to find ancestors, children and nodes by coordinate. It then inserts, moves,
 * prints and removes a node, checking after each step that forest lookups see the change. The
 * second test checks that FileIoUtils.readFileText returns a whole file and rejects a missing one.
 */
package com.mivevan.tree;

import com.project.utils.ocr.FileIoUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TreeTest {
    /**
     * getResource gives a URL path in which the Chinese letters and the % of the file name are
     * escaped, so it is decoded before use as a file path.
     */
    static final String PATH = URLDecoder.decode(TreeTest.class.getClassLoader()
            .getResource("resource/CST/forWord2016专业增强版/ConceptualSubordinateTree1920_1080_125%.txt").getPath(), StandardCharsets.UTF_8);

    @Test
    void aTreeFileBuildsAForestThatCanBeSearchedAndChanged() throws Exception {
        List nodes = TreeLoader.readLines(PATH);
        List fromReader = TreeLoader.readLines(new BufferedReader(new InputStreamReader(new FileInputStream(PATH), StandardCharsets.UTF_8)));
        // The tree file gives 20 nodes whether read by path or through a UTF-8 reader.
        assertEquals(20, nodes.size());
        assertEquals(nodes.size(), fromReader.size());
        assertThrows(UncheckedIOException.class, () -> TreeLoader.readLines(PATH + ".missing"));

        TreeForest forest = new TreeForest(nodes);
        TreeNode word = forest.findByTreeName("Word", forest.getRoots());
        TreeModel model = new TreeModel();
        // all is the flat list of the Word tree that the TreeModel lookups below search.
        List all = model.collectNodes(word, new ArrayList());
        assertEquals(Arrays.asList("Word", "插入", "表格"), model.findAncestors("插入表格", all, new ArrayList()));
        assertEquals(Arrays.asList("插入表格", "绘制表格"), model.findChildren("绘制表格", all, new ArrayList()));
        TreeNode table = forest.findByName("表格", forest.getRoots());
        assertArrayEquals(new int[]{300, 80, 360, 130}, table.getCoord());
        assertEquals("[插入表格图，表格样式图]拖动鼠标选择行数和列数", forest.findByName("插入表格", forest.getRoots()).getPara1());
        // (330, 100) lies inside the table box, 300..360 by 80..130, at scale 1.0.
        assertSame(table, forest.findByCoord(new int[]{330, 100}, all, 1.0, 1.0, 0));
        // At scale 1.25, (264, 80) matches the same box: 264 × 1.25 = 330 and 80 × 1.25 = 100.
        assertSame(table, forest.findByCoord(new int[]{264, 80}, all, 1.25, 1.25, 1));

        // The parent id is the table node's id. insertNode makes the node findable in the forest,
        // and it is added to all by hand because that list was collected earlier.
        TreeNode merge = new TreeNode("Word", "Word3-009", "合并单元格", table.getId(), "按钮", "暂无", "左键单击", new int[]{0, 0, 0, 0});
        model.insertNode(word, merge);
        all.add(merge);
        assertSame(merge, forest.findByName("合并单元格", forest.getRoots()));
        // After swapNodes(a, b) the first node sits under the second: 合并单元格 leaves 表格 and its
        // ancestors end in 布局.
        model.swapNodes("合并单元格", "布局", all);
        assertEquals(Arrays.asList("Word", "布局"), model.findAncestors("合并单元格", all, new ArrayList()));
        assertFalse(table.getChildren().contains(merge));

        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a UTF-8 buffer so what printTree writes for 布局 can be
        // compared, then restored.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        model.printTree(forest.findByName("布局", forest.getRoots()));
        System.setOut(console);
        assertEquals("页边距\n合并单元格\n", printed.toString(StandardCharsets.UTF_8));

        model.swapNodes("合并单元格", "页边距", all);
        assertEquals(Arrays.asList("Word", "布局", "页边距"), model.findAncestors("合并单元格", all, new ArrayList()));
        // removeNode takes the root and the name, and the node must then be absent from the
        // forest.
        model.removeNode(word, "合并单元格");
        assertNull(forest.findByName("合并单元格", forest.getRoots()));
    }

    @Test
    void readFileTextReadsTheWholeFileOrRefusesAMissingOne() throws Exception {
        assertEquals(Files.readString(Paths.get(PATH)), FileIoUtils.readFileText(PATH));
        assertThrows(FileNotFoundException.class, () -> FileIoUtils.readFileText(PATH + ".missing"));
        Path longText = Files.createTempFile("text", ".txt");
        // 1000 copies of four Chinese characters make 4000 characters, 12000 bytes in UTF-8, which
        // must come back whole.
        Files.writeString(longText, "插入表格".repeat(1000));
        assertTrue("插入表格".repeat(1000).equals(FileIoUtils.readFileText(longText.toString())));
        Files.delete(longText);
    }
}
