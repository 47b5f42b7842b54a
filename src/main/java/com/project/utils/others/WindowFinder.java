/*
 * Finds top-level windows whose titles end with the configured software base name and raises one
 * of them. Constructing a WindowFinder refills the shared static windowTitles through
 * WindowEnumCallback, and findWindows copies matching titles into the caller's list. Both
 * bringToFront and focusWindow look up a handle by the first match and, if that one is missing or
 * hidden, by the last. bringToFront maximizes only when AppConfig.autoMaximizeWindow is set and
 * shows a message when nothing usable is found; focusWindow always maximizes and returns silently.
 */
package com.project.utils.others;

import com.main.AppConfig;
import com.main.MyMain;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;

import java.util.ArrayList;
import java.util.List;

public class WindowFinder{
    /**
     * Raw shared list filled by WindowEnumCallback. Each enumeration starts it afresh, and callers
     * also clear it afterward.
     */
    public static List windowTitles = new ArrayList();
    public WindowFinder() {
        windowTitles.clear();
        // A zero pointer is passed as the callback's extra argument, which WindowEnumCallback does
        // not read.
        Pointer lp = Pointer.createConstant(0);
        System.out.println(lp.toString());
        // EnumWindows makes its callbacks before it returns, so the list is complete when the
        // constructor ends.
        User32.INSTANCE.EnumWindows(new WindowEnumCallback(), lp); // 下面枚举窗口
    }

    public static void bringToFront(){
        List<String> buffer = new ArrayList<>();
        String softwareBaseName = MyMain.getSoftwareBaseName();
        // This local list is the buffer returned by findWindows, not the static field of the same
        // name.
        List<String> windowTitles = WindowFinder.findWindows(buffer, softwareBaseName);
        System.out.println(windowTitles);

        if (windowTitles.size() == 0) {//没找到窗口
            MyMain.showMessage("\r\n\n请打开" + softwareBaseName + "后按提示操作。");
            return;
        }

        //查找我要调出来的窗口
        String realTitle = windowTitles.get(0);
        // FindWindow matches the whole title exactly and returns one window with it, so duplicate
        // titles map to a single handle.
        WinDef.HWND hWnd = User32.INSTANCE.FindWindow(null, realTitle); // 获取窗口句柄
        boolean visible = User32.INSTANCE.IsWindowVisible(hWnd);
        // A missing or hidden first match falls through to the last match; with one match, both
        // lookups use the same title.
        if (hWnd!=null && visible) { // 如果窗口存在且可见
            if (AppConfig.autoMaximizeWindow) {
                User32.INSTANCE.ShowWindow(hWnd, User32.SW_MAXIMIZE); // 最大化
            }
            User32.INSTANCE.SetForegroundWindow(hWnd); // 设置到前台
            User32.INSTANCE.SetFocus(hWnd); // 获得焦点
        } else { //否则取最后一个匹配的窗口
            // With matches [A, B, C], A is tried first and C second; B is never tried.
            WinDef.HWND hWnd1 = User32.INSTANCE.FindWindow(null, windowTitles.get(windowTitles.size() - 1)); // 获取窗口句柄
            boolean visible1 = User32.INSTANCE.IsWindowVisible(hWnd1);
            // A hidden or missing last match ends with the same prompt as no match at all.
            if (!visible1){
                MyMain.showMessage("\r\n\n请打开" + softwareBaseName + "后按提示操作。");
                return;
            }
            if (AppConfig.autoMaximizeWindow) {
                User32.INSTANCE.ShowWindow(hWnd1, User32.SW_MAXIMIZE); // 最大化
            }
            User32.INSTANCE.SetForegroundWindow(hWnd1); // 设置到前台
            User32.INSTANCE.SetFocus(hWnd1); // 获得焦点
        }

        // Reached only on success; the early returns above leave the shared list filled until the
        // next enumeration clears it.
        WindowFinder.windowTitles.clear();
        buffer.clear();
    }

    //把窗口找出来给用户
    public static void focusWindow(){

        //获取全部窗口名称
        List<String> buffer = new ArrayList<>();
        List<String> windowTitles = WindowFinder.findWindows(buffer, MyMain.getSoftwareBaseName());
        // No match ends the call quietly, with no message to the user.
        if (windowTitles.size() == 0) {//没找到窗口
            return;
        }

        //查找我要调出来的窗口
        WinDef.HWND hWnd;
        String realTitle = windowTitles.get(0);
        hWnd = User32.INSTANCE.FindWindow(null, realTitle); // 获取窗口句柄
        boolean visible = User32.INSTANCE.IsWindowVisible(hWnd);
        if (hWnd!=null && visible) { // 如果窗口存在且可见
            User32.INSTANCE.ShowWindow(hWnd, User32.SW_MAXIMIZE); // 最大化
            User32.INSTANCE.SetForegroundWindow(hWnd); // 设置到前台
            User32.INSTANCE.SetFocus(hWnd); // 获得焦点
        } else { //否则取最后一个匹配的窗口
            // The last match is maximized, raised and focused here without regard to its
            // visibility.
            hWnd = User32.INSTANCE.FindWindow(null, windowTitles.get(windowTitles.size() - 1)); // 获取窗口句柄
            boolean visible1 = User32.INSTANCE.IsWindowVisible(hWnd);
            User32.INSTANCE.ShowWindow(hWnd,User32.SW_MAXIMIZE ); // 最大化
            User32.INSTANCE.SetForegroundWindow(hWnd); // 设置到前台
            User32.INSTANCE.SetFocus(hWnd); // 获得焦点
        }

        WindowFinder.windowTitles.clear();
        buffer.clear();
    }


    /**
     * The suffix is matched with endsWith, as plain text. Matches are added to
     * the given list in enumeration order, and that same list is returned.
     */
    public static List findWindows(List matches,String suffix){
        // Building the finder runs a fresh enumeration into the static list, which wf.windowTitles
        // then reads.
        WindowFinder wf = new WindowFinder();
        for (String s : (List<String>)wf.windowTitles) {
            // Example: with suffix "Editor", "notes - Editor" matches but "Editor - notes" does
            // not, and case must agree.
            if(s.endsWith(suffix)){
                matches.add(s);
            }
        }
        return matches;
    }

}
