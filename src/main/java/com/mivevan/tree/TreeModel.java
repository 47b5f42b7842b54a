/*
 * Builds and edits one tree of TreeNode objects in memory. The two-argument constructor links
 * children under a root by matching each node's parent id against ids in a flat list, then keeps a
 * post-order list of that tree's nodes for the name-based helpers. Name queries scan a flat list,
 * while removal, insertion and printing walk children lists from a given node. All edits change
 * the shared node objects in place.
 */
package com.mivevan.tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeModel {

    private TreeNode root;
    private List nodes;

    public TreeModel() {

    }

    public TreeModel(TreeNode root) {
        this.root = root;//给单颗树的根节点赋值
    }

    public TreeModel(TreeNode root, List nodes) {
        this.root = buildTree(root, nodes);
        // Collects from the same root object that attachChildren just filled, so nodes holds the
        // whole tree with the root last.
        this.nodes = collectNodes(root, new ArrayList());
    }

    //递归组装树
    // 每构建一个新的节点都要去遍历所有节点，把相关子节点加入到这个新建节点中

    public TreeNode buildTree(TreeNode root, List nodes) {
        return attachChildren(root, nodes);
    }

    //递归添加子结点
    public static TreeNode attachChildren(TreeNode node, List nodes) {

        for (Object sub : nodes) {
            TreeNode t = (TreeNode) sub;
            // Each attached node rescans the whole list, so n nodes cost about n squared
            // comparisons. Children are appended, so running this twice over the same objects
            // lists each child twice, and a parent-id cycle recurses without end.
            if (node.getId().equals(t.getParentId())) {    //从父节点开始遍历，如果找到该父节点的下一级子节点，将其归入父节点
                if (node.getChildren() == null) {
                    node.setChildren(new ArrayList());
                }

                node.getChildren().add(attachChildren(t, nodes));//递归添加子节点
            }
        }
        return node;
    }

    // 后序遍历树放到一个列表中
    public List collectNodes(TreeNode node, List list) {
        if (node.getChildren() != null) {
            for (Object sub : node.getChildren()) {
                collectNodes(((TreeNode) sub), list);
            }
        }
        // The node is added after its children: root R with children A (child A1) and B yields
        // [A1, A, B, R].
        list.add(node);
        return list;
    }

    //遍历祖先节点
    // 功能：返回某一树节点的所有祖先结点的名字，不包括兄弟结点，主要流程是递归找到当前节点的父节点，再找到父节点对应的集合中的的树节点，继续递归;
    public List findAncestors(String tarName, List list, List results) {

        String tmpParentId;

        Iterator iterator= list.iterator();
        while(iterator.hasNext()){
            TreeNode t=(TreeNode) iterator.next();
            if (tarName.equals(t.getName()) && t.getParentId() != null) {        //需要以当前节点的父Id为条件
                tmpParentId = t.getParentId();
                Iterator parentIterator= list.iterator();
                while(parentIterator.hasNext()){
                    TreeNode n=(TreeNode) parentIterator.next();
                    if (tmpParentId.equals(n.getId())) {//根据当前节点的父Id找到属于父节点的名字
                        // Recursing before the add orders results from the top down: for R > A >
                        // A1, asking for A1 yields [R, A]. A name held by two nodes gathers the
                        // ancestors of both.
                        findAncestors(n.getName(), list, results);//找祖辈
                        results.add(n.getName());

                    }
                }
            }
        }//end 整个查找过程结束，如果找到，就返回祖节点名字的集合
        return results;
    }// end

    //遍历兄弟节点

    public List findChildren(String tarName, List list, List results) {

        String tmpParentId;

        Iterator iterator= list.iterator();

        while(iterator.hasNext()){
            TreeNode t=(TreeNode) iterator.next();
            if (tarName.equals(t.getName()) && t.getParentId() != null) {        //需要以当前节点的父Id为条件

                tmpParentId = t.getParentId();

                Iterator siblingIterator= list.iterator();
                while(siblingIterator.hasNext()){
                    TreeNode n=(TreeNode) siblingIterator.next();
                    // Matches every node sharing the parent id, the named node included: with R's
                    // children A and B, asking for A yields [A, B]. A root, whose parent id is
                    // null, yields nothing.
                    if (tmpParentId.equals(n.getParentId())) {//父Id相同的即为兄弟节点
                        results.add(n.getName());
                    }
                }

            }

        }

        return results;
    }// end

    //删除一个节点，先查询到此节点，移除即可
    // 实现了一个删除树节点的操作，而且可以不用跳出循环就可以找到父节点的目标删除
    public void removeNode(TreeNode parent, String name) {
        List children = parent.getChildren();    //拿到的是每一层的children数组（元数据值/引用值）
        if (children == null || children.isEmpty()) {        //链表的末端没有子节点就是无债一身轻
            return;
        }
        for (int i = 0; i < children.size(); i++) {

            // Only the first matching child in one list is removed, and the rest of that list goes
            // unchecked. Callers higher up keep looping, so same-named nodes in other branches can
            // be removed too. The node passed in is never matched itself.
            if (name.equals(((TreeNode) children.get(i)).getName())) {//递归删除，节点挂靠在parent上，所以可以穿越树的每一层
                children.remove(i);
                System.out.println("成功删除~~~~~~~~~~~~~");
                return;
            } else {
                removeNode(((TreeNode) children.get(i)), name);
            }
        }

    }

    //把一个节点及其所有子节点Move到新父节点下
    public void moveNode(TreeNode targetNode, TreeNode parentNode, List list) {

        String targetParentId = parentNode.getId();
        String oldParentId = targetNode.getParentId();
        targetNode.setParentId(targetParentId);        //在树中或者就是在List中修改，这是一颗树的修改
        if (parentNode.getChildren() == null) {
            parentNode.setChildren(new ArrayList());
        }
        // The new parent gets the node before the old parent loses it. remove(Object) compares by
        // identity, because TreeNode keeps Object's equals.
        parentNode.getChildren().add(targetNode);
        Iterator iterator=list.iterator();
        TreeNode oldParent;

        while(iterator.hasNext()){
            oldParent=(TreeNode) iterator.next();
            // If the node was a root, its null old parent id matches nothing, so no children list
            // loses it.
            if (oldParent.getId().equals(oldParentId)) {
                ((List) oldParent.getChildren())
                        .remove(targetNode); //注意：remove(index)和remove(object)的区别
            }
        }

    }

    //按名字查询两个节点，把目标节点及其所有子节点移到指定父节点下

    public void swapNodes(String target, String parentName, List list) {

        TreeNode subNode = null;
        TreeNode parentNode = null;

        TreeNode treeNode;
        Iterator iterator=list.iterator();
        while(iterator.hasNext()){

            treeNode=(TreeNode) iterator.next();
            // There is no break: when several nodes share a name, the last one in the list is
            // used.
            if (target.equals(treeNode.getName())) {
                subNode = treeNode;
            }

            if (parentName.equals(treeNode.getName())) {
                parentNode = treeNode;
            }

        }

        if (subNode != null && parentNode != null) {
            moveNode(subNode, parentNode, list);
        } else {
            System.out.println("子节点或者父节点不存在，无法交换");

        }

    }

    //重载版本，默认使用nodes列表

    public void swapNodes(String target, String parentName) {

        TreeNode subNode = null;
        TreeNode parentNode = null;

        TreeNode treeNode;

        // nodes is set only by the two-argument constructor or setNodes; otherwise it is null
        // here.
        Iterator iterator=nodes.iterator();

        while(iterator.hasNext()){
            treeNode=(TreeNode) iterator.next();
            if (target.equals(treeNode.getName())) {
                subNode = treeNode;
            }

            if (parentName.equals(treeNode.getName())) {
                parentNode = treeNode;
            }
        }


        if (subNode != null && parentNode != null) {
            moveNode(subNode, parentNode, nodes);
        } else {
            System.out.println("子节点或者父节点不存在，无法交换");

        }
    }

// 把一个节点插入到给定节点,递归遍历到目标节点插入

    public void insertNode(TreeNode root, TreeNode targetNode) {

        if (root == null) {
            return;
        }

        List list = root.getChildren();

        if (list == null) {
            list = new ArrayList();
        }

        // Every node whose id equals the new node's parent id receives it, and the search does not
        // go below a match. A children list created for a node that does not match is dropped.
        if (root.getId().equals(targetNode.getParentId())) {

            list.add(targetNode);
            root.setChildren(list);
            System.out.println("插入成功");
        } else {

            for (Object sub : list) {
                TreeNode t = (TreeNode) sub;
                insertNode(t, targetNode);
            }
        }

    }

    //打印树结构
    public void printTree(TreeNode node) {
        List list = node.getChildren();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Prints names pre-order without indentation, starting below the given node, whose own
            // name is not printed.
            System.out.println(((TreeNode) list.get(i)).getName());
            printTree(((TreeNode) list.get(i)));
        }
    }

    public static TreeNode findNodeByName(String name, List list) {
        // Scans the flat list only, unlike TreeForest.findByName, which also walks children; it
        // returns the first match or null.
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(((TreeNode) list.get(i)).getName())) {
                return ((TreeNode) list.get(i));
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Tree [root=" + root + ", nodes=" + nodes + "]";
    }

    public TreeNode getRoot() {
        return root;
    }

    public void setRoot(TreeNode root) {
        this.root = root;
    }

    public List getNodes() {
        return nodes;
    }

    public void setNodes(List nodes) {
        this.nodes = nodes;
    }
}
