/*
 * Turns parenthesised text lines into TreeNode objects. cleanLine trims each line, and parseEntry
 * splits it into a map from each group's first word to the words that follow it. parseTrees makes
 * one node per line from its current-node fields, then sets parent ids from every line's child-id
 * list. parseLines instead builds each line's node plus all its listed children at once. Lines
 * that are empty or do not start with '(' are skipped.
 */
package com.mivevan.tree;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TreeParser {

    public static List parseTrees(LineNumberReader reader) {

        String s = null;
        List treeNodeList = new ArrayList();//局部变量
        List lines = new ArrayList();
        LinkedHashMap kvMap = null;
        try {
            while ((s = reader.readLine()) != null) {
                s = cleanLine(s);
                if (s == null) continue;
                kvMap = parseEntry(s);
                // Every parsed map is kept, because parent ids can be set only once all nodes
                // exist; a child's line may come before or after its parent's.
                lines.add(kvMap);
                List list = buildRootNodes(kvMap);
                if (list.isEmpty()) {
                    continue;
                }
                treeNodeList.addAll(list);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        attachSubNodes(treeNodeList, lines);
        return treeNodeList;
    }

    public static List parseLines(BufferedReader reader) {
        String s = null;
        try {
            // The first line is printed and never parsed, so data must begin on the second line.
            System.out.println(reader.readLine());
        } catch (IOException e) {
            e.printStackTrace();
        }
        List treeNodeList = new ArrayList();//局部变量
        LinkedHashMap kvMap = null;
        try {
            while ((s = reader.readLine()) != null) {
                s = cleanLine(s);
                if (s == null) continue;
                kvMap = parseEntry(s);
                List list = buildNodes(kvMap);
                if (list.isEmpty()) continue;
                treeNodeList.addAll(list);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return treeNodeList;
    }

    static String cleanLine(String line) {
        // 空字符串或不以(开头的行不处理
        String pattern1 = null;
        if (line.length() == 0)
            return null;
        if (line.charAt(0) != '(') {
            return null;
        }
        // Finds '(' followed by CJK ideographs and any whitespace. The inner pattern keeps a
        // single whitespace character, so a run of spaces after the key shrinks to one. When no
        // whitespace follows, the inner find fails and the replace changes nothing. replace swaps
        // every occurrence of the matched text in the line.
        Pattern pattern = Pattern.compile("[(]([\u4e00-\u9fa5]*\\s*)");
        Matcher matcher = pattern.matcher(line);
        while (matcher.find()) {
            pattern1 = matcher.group();
            pattern = Pattern.compile("[(]([\u4e00-\u9fa5]*\\s{1})");
            Matcher matcher1 = pattern.matcher(pattern1);
            while (matcher1.find()) {
                pattern1 = matcher1.group();
                break;
            }
            line = line.replace(matcher.group(), pattern1);
        }
        return line;
    }

    // 处理一行，以key, [ matchValue... ] 形式返回
    static LinkedHashMap parseEntry(String line) {
        LinkedHashMap entryMap = new LinkedHashMap();
        Character c;
        Stack<Character> chars = new Stack<Character>();
        StringBuilder value = new StringBuilder();

        // Characters are pushed until ')', and the group is then popped token by token. Tokens
        // therefore come off last first, and the key just after '(' comes off last. A nested group
        // is consumed at its own ')' and is gone from the stack before the outer group closes.
        for (int i = 0; i < line.length(); i++) {
            c = line.charAt(i);
            if (c != ')') {
                chars.push(c);
            } else if (c == ')') {
                // A space before ')' is dropped; a ')' right after '(' closes an empty group and
                // adds nothing to the map.
                if (chars.peek() == ' ') {
                    chars.pop();
                }
                if (chars.peek() == '(') {
                    chars.pop();
                    continue;
                }
                ArrayList list = new ArrayList();
                // For "(k 1 2 3 4)" the list becomes [4, 3, 2, 1, k].
                popToken(chars, value, list);
                while (chars.peek() == ' ') {
                    chars.pop();
                    popToken(chars, value, list);
                }
                if (chars.peek() == '(') {
                    chars.pop();
                }
                // A key seen again in the same line replaces its earlier values. A ')' with
                // nothing pushed before it makes peek throw EmptyStackException.
                entryMap.putAll(splitEntry(list, entryMap));
            }
        }
        return entryMap;
    }

    //构建树节点
    public static List buildNodes(LinkedHashMap kvMap) {
        List nodeList = new ArrayList();

        //临时变量
        String tmpTreeName = "";
        String tmpId = "";
        String tmpParentId = "";
        String tmpType = "";
        String tmpPara1 = "";
        String tmpPara2 = "";
        int[] tmpCoord = new int[4];

        // 从HashMap取出每一行字段
        for (Object key : kvMap.keySet()) {

            // Map keys are unique, so this body runs at most once per line. A key read here that
            // is missing gives null from get, and using it throws NullPointerException.
            if (((String) key).equals("标识")) {//先处理根节点，再处理子节点

                String treeName = ((ArrayList<String>) kvMap.get("树名")).get(0);
                ArrayList<String> tmpIds = (ArrayList<String>) kvMap.get(key);
                ArrayList<String> tmpCurrentNodes = (ArrayList<String>) kvMap.get("当前结点");
                ArrayList<String> tmpSubIds = (ArrayList<String>) kvMap.get("子结点标识");
                ArrayList<String> tmpCoords = (ArrayList<String>) kvMap.get("当前坐标");
                ArrayList<String> tmpSubCoords = (ArrayList<String>) kvMap.get("子结点坐标");

                ArrayList<String> tmpCurrentNodeType = (ArrayList<String>) kvMap.get("当前结点类型");
                ArrayList<String> tmpPara1s = (ArrayList<String>) kvMap.get("参数-1");
                ArrayList<String> tmpPara2s = (ArrayList<String>) kvMap.get("参数-2");

                // A root node is made only when the first current-node name equals the tree name.
                // remove(0) also takes that name out of the map's list.
                if (!tmpCurrentNodes.isEmpty() && treeName.equals(tmpCurrentNodes.get(0))) {
                    String tmpName = tmpCurrentNodes.remove(0);
                    String para1;
                    String para2;

                    tmpId = tmpIds.get(0);
                    tmpParentId = null;
                    tmpType = tmpCurrentNodeType.get(0);
                    // All para1 values are joined with no separator, so [a, b] gives "ab"; only
                    // the first para2 value is kept.
                    for (int i = 0; i < tmpPara1s.size(); i++) {
                        para1 = tmpPara1s.get(i);
                        tmpPara1 += para1;
                    }
                    para2 = tmpPara2s.get(0);
                    tmpPara2 = para2;
                    // Only the first four current coordinates are used, and a non-numeric one
                    // throws NumberFormatException.
                    for (int i = 0; i < 4; i++) {
                        tmpCoord[i] = Integer.parseInt(tmpCoords.get(i));
                    }
                    TreeNode node = new TreeNode(treeName, tmpId, tmpName, tmpParentId, tmpType, tmpPara1, tmpPara2, tmpCoord);
                    nodeList.add(node);
                }//end 根节点处理

                // Children take the row's type and parameters, which stay empty strings when no
                // root was built from this row.
                if (tmpSubIds != null) {
                    for (int i = 0; i < tmpSubIds.size(); i++) {//处理子节点
                        String tmpSubName;
                        int[] coord = new int[4];
                        tmpParentId = tmpIds.get(0);
                        tmpId = tmpSubIds.get(i);
                        tmpSubName = (String) ((ArrayList) kvMap.get("子结点")).get(i);
                        // Child i reads coordinate values 4i to 4i+3, so the second child (i = 1)
                        // reads positions 4..7.
                        for (int j = 0; j < 4; j++) {
                            coord[j] = Integer.parseInt(tmpSubCoords.get(j + 4 * i));
                        }

                        TreeNode node1 = new TreeNode(treeName, tmpId, tmpSubName, tmpParentId, tmpType, tmpPara1, tmpPara2, coord);
                        nodeList.add(node1);

                    }//end for

                }//end if
            }//标识
        }//最外层循环
        return nodeList;
    }


    //构建根节点
    public static List buildRootNodes(LinkedHashMap kvMap) {
        List nodeList = new ArrayList();

        //临时变量
        String tmpTreeName = "";
        String tmpId = "";
        String tmpParentId = "";
        String tmpType = "";
        String tmpPara1 = "";
        String tmpPara2 = "";
        int[] tmpCoord = new int[4];

        // 从HashMap取出每一行字段
        for (Object key : kvMap.keySet()) {

            if (((String) key).equals("标识")) {//根节点

                String treeName = ((ArrayList<String>) kvMap.get("树名")).get(0);
                ArrayList<String> tmpIds = (ArrayList<String>) kvMap.get(key);
                ArrayList<String> tmpCurrentNodes = (ArrayList<String>) kvMap.get("当前结点");
                ArrayList<String> tmpSubIds = (ArrayList<String>) kvMap.get("子结点标识");
                ArrayList<String> tmpCoords = (ArrayList<String>) kvMap.get("当前坐标");
                ArrayList<String> tmpSubCoords = (ArrayList<String>) kvMap.get("子结点坐标");

                ArrayList<String> tmpCurrentNodeType = (ArrayList<String>) kvMap.get("当前结点类型");
                ArrayList<String> tmpPara1s = (ArrayList<String>) kvMap.get("参数-1");
                ArrayList<String> tmpPara2s = (ArrayList<String>) kvMap.get("参数-2");

                // Unlike buildNodes, any non-empty current-node list gives a node, with no
                // tree-name check, and child ids are not turned into nodes here. Parent ids start
                // null and are set later by attachSubNodes.
                if (!tmpCurrentNodes.isEmpty()) {//根节点处理
                    String tmpName = tmpCurrentNodes.remove(0);
                    String para1;
                    String para2;

                    tmpId = tmpIds.get(0);
                    tmpParentId = null;
                    tmpType = tmpCurrentNodeType.get(0);
                    for (int i = 0; i < tmpPara1s.size(); i++) {
                        para1 = tmpPara1s.get(i);
                        tmpPara1 += para1;
                    }
                    para2 = tmpPara2s.get(0);
                    tmpPara2 = para2;
                    for (int i = 0; i < 4; i++) {
                        tmpCoord[i] = Integer.parseInt(tmpCoords.get(i));
                    }
                    TreeNode node = new TreeNode(treeName, tmpId, tmpName, tmpParentId, tmpType, tmpPara1, tmpPara2, tmpCoord);
                    nodeList.add(node);
                }//end 根节点处理
            }//标识
        }//最外层循环
        return nodeList;
    }


    // 以[ matchValue matchValue matchValue name]形式暂存匹配结果，分离对应的key
    static LinkedHashMap splitEntry(ArrayList stack, LinkedHashMap map) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (!stack.isEmpty()) {
            // The key is the last element because parseEntry popped tokens in reverse. Reversing
            // the rest restores line order, and that same list becomes the value.
            String key = (String) stack.remove(stack.size() - 1);
            Collections.reverse(stack);
            linkedHashMap.put(key, stack);
        }
        return linkedHashMap;
    }

    // 把子节点关联到父节点
    public static void attachSubNodes(List treeNodeList, List lines) {

        TreeNode sub;
        String parentId;
        List idList;
        for (Object map : lines) {

            if (((LinkedHashMap) map).containsKey("子结点标识")) {
                parentId = ((ArrayList<String>) ((LinkedHashMap) map).get("标识")).get(0);
                idList = (List) ((LinkedHashMap) map).get("子结点标识");
                for (String id : (List<String>) idList) {
                    // Every node with a matching id gets this parent, duplicates included. Nodes
                    // never listed as a child keep their null parent id and become roots in
                    // TreeForest.
                    for (TreeNode treeNode : (List<TreeNode>) treeNodeList) {
                        if (id.equals(treeNode.getId())) {
                            sub = treeNode;
                            sub.setParentId(parentId);
                        }
                    }
                }//end for
            }//end if
        }//end for
    }//end attachSubNodes方法

    static void popToken(Stack<Character> stack, StringBuilder builder, ArrayList results) {
        // Reads back to the nearest space or '(' and leaves that delimiter on the stack for the
        // caller. Characters come off in reverse, so the builder is reversed before being stored,
        // then cleared for reuse.
        while (stack.peek() != ' ' && stack.peek() != '(') {
            builder.append(stack.pop());
        }
        results.add(builder.reverse().toString());
        builder.delete(0, builder.length());
    }

}//主类
