/*
 * Groups a flat list of parsed TreeNode objects into a forest. buildRoots takes each node with a
 * null parent id as a root and lets TreeModel attach its descendants from the same list, and the
 * list constructor or setRoots store the result in roots. The finders search a list the caller
 * passes in: by tree name, by node name down through children, or by a map point tested against
 * each node's scaled rectangle.
 */
package com.mivevan.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeForest implements Serializable {

    /**
     * Root nodes with their children already attached; stays null when the no-argument constructor
     * is used and setRoots is never called.
     */
    private List roots;

    public TreeForest() {
    }

    public TreeForest(List nodeList) {

        roots = buildRoots(nodeList);
    }

    //构造森林
//问题：怎么求出树根节点的结合？
//找出所有的根节点，对应的父Id为null，然后构建树
    public List buildRoots(List list) {
        List rootList = new ArrayList();

        for (Object sub : list) {
            // A node whose parent id is null starts a tree; every other node reaches the forest
            // only when TreeModel hooks it under a root.
            if (null == ((TreeNode) sub).getParentId()) {// 如果父Id 为空表示为根结点

                TreeNode root = ((TreeNode) sub);
                rootList.add(new TreeModel(root, list).getRoot());

            }
        }
        return rootList;
    }

    //根据树名查找节点
    public TreeNode findByTreeName(String treeName, List list) {
        TreeNode t;
        for (Object sub : list) {
            t = (TreeNode) sub;
            if (treeName.equals(t.getTreeName())) {
                return t;
            }
        }

        return null;
    }

    //根据节点名查找节点
    public TreeNode findByName(String nodeName, List list) {
        TreeNode t;
        for (Object sub : list) {
            t = (TreeNode) sub;
            // Depth-first: a node is checked before its children, and a match inside a subtree
            // wins over later siblings.
            if (t.getName().equals(nodeName)) {
                return t;
            } else if (t.getChildren() != null) {
                TreeNode found = findByName(nodeName, t.getChildren());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    //根据坐标，查询地图上对应的结点
    //mode表示地图的分辨率有高低两种

    public TreeNode findByCoord(int[] actualCoord, List list, double refX, double refY, int mode) {
        for (Object sub : list) {
            TreeNode t = (TreeNode) sub;
            if (coordInRange(actualCoord, t.getCoord(), refX, refY, mode)) {
                return t;
            }
        }
        return null;
    }

    private boolean coordInRange(int[] actualCoord, int[] targetCoord, double refX, double refY, int mode) {
        double scaleX = refX;
        double scaleY = refY;
        if (mode == 0) {
            // The rectangle is {x1, y1, x2, y2} divided by the scale, with bounds inclusive: for
            // target {100, 50, 300, 150} and refX = refY = 2, x runs 50..150 and y 25..75, so the
            // point {60, 30} passes.
            if (actualCoord[0] >= targetCoord[0] / scaleX && actualCoord[0] <= targetCoord[2] / scaleX &&
                    actualCoord[1] >= targetCoord[1] / scaleY && actualCoord[1] <= targetCoord[3] / scaleY) {
                return true;
            }

        } else {
            // Any mode other than 0 divides both axes by refY and ignores refX.
            if (actualCoord[0] >= targetCoord[0] / scaleY && actualCoord[0] <= targetCoord[2] / scaleY &&
                    actualCoord[1] >= targetCoord[1] / scaleY && actualCoord[1] <= targetCoord[3] / scaleY) {
                return true;
            }
        }
        return false;
    }

    public void setRoots(List list) {

        this.roots = buildRoots(list);
    }

    public List getRoots() {
        return roots;
    }

}
