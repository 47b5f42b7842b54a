/*
 * Arrow window with no behaviour beyond AppFrame: the tip point passed to showAt becomes the
 * window's top-left corner.
 */
package com.project.utils.frame;

import javax.swing.ImageIcon;

/**
 * 指引箭头窗口。箭头图片的尖端在左上角，showAt/pointTo 的坐标即按钮的右下角。
 */
public class ArrowFrame extends AppFrame {

    public ArrowFrame(ImageIcon arrowIcon) {
        super(arrowIcon);
    }
}
