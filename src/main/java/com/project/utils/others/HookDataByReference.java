package com.project.utils.others;

import com.sun.jna.Structure;

/**
 * The ByReference marker makes JNA pass this structure as a pointer.
 */
public class HookDataByReference extends HookData implements Structure.ByReference {
    final HookData data;
    public HookDataByReference(HookData data) {
        this.data = data;
    }
}
