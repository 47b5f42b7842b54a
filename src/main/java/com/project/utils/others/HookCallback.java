package com.project.utils.others;

import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;

/**
 * Hook procedure whose lParam arrives typed as HookData rather than as a raw pointer.
 */
public interface HookCallback extends WinUser.HOOKPROC {
    /**
     *
     * @param code If code is less than zero,the hook procedure must return the value returned by CallNextHookEx
     * @param wParam wParam of Windows Hooking API
     * @param lParam lParam of Windows Hooking API
     */
    public  WinDef.LRESULT onHookEvent(int code, WinDef.WPARAM wParam, HookData lParam);
}
