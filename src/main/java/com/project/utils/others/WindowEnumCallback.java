/*
 * Receives one call from User32 EnumWindows for each top-level window, reading at most 99 title
 * characters. Non-empty titles other than two system window names are added to
 * WindowFinder.windowTitles, and returning true keeps the enumeration going.
 */
package com.project.utils.others;

import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;

class WindowEnumCallback implements WinUser.WNDENUMPROC {
    @Override
    public boolean callback(WinDef.HWND hWnd, Pointer arg1) {
        char[] windowText = new char[100];
        User32.INSTANCE.GetWindowText(hWnd, windowText, windowText.length);
        // 对枚举的窗口名进行筛选，不为空且其它条件
        if (windowText.length != 0) {
            // Unused slots stay '\0', and trim drops them because it removes every character up to
            // the space.
            String title = String.valueOf(windowText).trim();
            if (!title.equals("") && !title.equals("Default IME") && !title.equals("MSCTFIME UI") ) { // 过滤掉一些非正常窗口
                WindowFinder.windowTitles.add(title); // 将程序窗口标题添加到集合
            }
        }
        return true;
    }
}
