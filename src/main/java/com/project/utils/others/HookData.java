/*
 * JNA mapping of the low-level mouse hook's MSLLHOOKSTRUCT. FieldOrder must follow the native
 * layout for the fields to be read correctly.
 */
package com.project.utils.others;

import com.sun.jna.Structure;
import com.sun.jna.platform.win32.BaseTSD;
import com.sun.jna.platform.win32.WinDef;

/**
 * 低级鼠标钩子的 lParam（MSLLHOOKSTRUCT）。
 */
@Structure.FieldOrder({"pt", "mouseData", "flags", "time", "dwExtraInfo"})
public class HookData extends Structure {
    public WinDef.POINT pt;
    public int mouseData;
    public int flags;
    public int time;
    public BaseTSD.ULONG_PTR dwExtraInfo;
}
