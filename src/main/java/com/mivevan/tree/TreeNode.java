/*
 * Holds one node as parsed from tree data: its id, its parent's id, name, tree name, type, two
 * parameter strings, a children list and a coordinate rectangle. Links run both ways, through
 * parentId and through the children list, and the tree classes keep the two in step by hand.
 * children stays null until something attaches a child.
 */
package com.mivevan.tree;

import java.util.Arrays;
import java.util.List;

public class TreeNode {
    // 所属的树名
    private String treeName;

    // 该树节点的唯一标识
    private String id;

    // 父树节点
    private String parentId;

    // 树节点名
    private String name;

    // 树节点类型
    private String type;

    //参数1
    private String para1;

    //参数2
    private String para2;

    // 子树节点
    private List children;

    // 树节点的坐标
    private int[] coord;

public TreeNode(){}

    /**
     * children is left null, and the coord array is stored as given rather than copied, so later
     * changes to that array show through.
     */
    public TreeNode(String treeName, String id, String name, String parentId, String type, String para1, String para2, int[] coord) {

        this.treeName = treeName;
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.type = type;
        this.para1 = para1;
        this.para2 = para2;
        this.coord = coord;

    }

    public String getTreeName() {
        return treeName;
    }

    public void setTreeName(String treeName) {
        this.treeName = treeName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The four ints are read as x1, y1, x2, y2 by TreeForest's coordinate search.
     */
    public int[] getCoord() {
        return coord;
    }

    public void setCoord(int[] coord) {
        this.coord = coord;
    }

    public List getChildren() {
        return children;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPara1() {
        return para1;
    }

    public void setPara1(String para1) {
        this.para1 = para1;
    }

    public String getPara2() {
        return para2;
    }

    public void setPara2(String para2) {
        this.para2 = para2;
    }

    @Override
    public String toString() {
        // Prints children through their own toString, so the output covers the whole subtree below
        // this node.
        return "TreeNode{" +
                "treeName='" + treeName + '\'' +
                ", id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", para1='" + para1 + '\'' +
                ", para2='" + para2 + '\'' +
                ", children=" + children +
                ", coord=" + Arrays.toString(coord) +
                '}';
    }

}
