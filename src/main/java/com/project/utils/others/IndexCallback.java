/*
 * Callback that receives one int index for each event.
 */
package com.project.utils.others;

public interface IndexCallback {
    void onEvent(int index);
}
