/*
 * Handles the search button: it resets the guide panel and, when the operation panel has a
 * non-empty selection, recognizes its text and shows it in outputArea. A JSONException from
 * recognition is printed and leaves the output unchanged.
 */
package com.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.json.JSONException;

//查询按钮的监听
class SearchActionListener implements ActionListener{

    final MainFrame mainFrame;

    SearchActionListener(MainFrame frame) {
        mainFrame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        MyMain.guidePanel.reset();

        String recordInfo = "";

        try {

            //提取框选的文字
            if (!MyMain.operationPanel.getSelection().equals("")) {

                //提取文本
                String recognizedText = MyMain.operationPanel.recognizeText();
                System.out.println(recognizedText+"12354gg436");

                //长度少于该值时才去掉符号并显示，否则显示为空
                int maxLength = 38;

                // Only text shorter than 38 characters is kept, with its punctuation stripped; a
                // 40-character result shows an empty string.
                if(recognizedText.length()<maxLength){
                    //去掉符号
                    recordInfo = recognizedText.replaceAll("[\\pP\\p{Punct}]","");
                }

                System.out.println(recordInfo+"12354kk436");
                //显示提示信息
                MainFrame.outputArea.setText(recordInfo);

            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }
}
