/*
 * Listens for Enter in MainFrame.consoleArea; the constructor registers the listener and
 * removeListener detaches it. On Enter the console text is trimmed, its line breaks are removed,
 * and the result replaces MainFrame.outputArea's text.
 */
package com.project.utils.others;

import com.main.MainFrame;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

//负责按回车表示结束用户输入内容
public class EnterKeyListener implements KeyListener {

    private static final long serialVersionUID = 1L;
    public EnterKeyListener() {
        // Each new instance registers itself, so two live instances would both react to one Enter.
        MainFrame.consoleArea.addKeyListener(this);
    }

    public void removeListener(){
        MainFrame.consoleArea.removeKeyListener(this);
    }

    @Override
    public void keyTyped(KeyEvent arg0) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // 如果用户按下Enter键
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            synchronized (this){
                // Example: "  ab\ncd \n" trims to "ab\ncd", loses the break to give "abcd", and
                // the last trim leaves it unchanged.
                String text = MainFrame.consoleArea.getText().trim().replace("\n", "").trim();
                MainFrame.outputArea.setText(text);
            }

            long id = Thread.currentThread().getId();
            System.out.println("线程idid为："+id);

        }
    }

    @Override
    public void keyReleased(KeyEvent arg0) {
    }

}
