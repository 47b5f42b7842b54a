/*
 * Restart button window sized to its icon at construction. It has no listeners of its own, so
 * clicks are found by the mouse hook comparing the pointer with the icon's bounds.
 */
package com.project.utils.frame;

import javax.swing.ImageIcon;

/**
 * 重做按钮窗口。创建后即按图标定好大小，调用方先读 getWidth/getHeight 再 showAt。
 * 点击由鼠标钩子按位置判断。
 */
public class RestartButtonFrame extends AppFrame {

    public RestartButtonFrame(ImageIcon restartIcon) {
        super(restartIcon);
    }
}
